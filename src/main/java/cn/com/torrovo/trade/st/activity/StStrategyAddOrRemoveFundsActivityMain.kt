/*
 * Drives a screen for adding money to, or removing money from, a copied trading strategy, and
 * splits the entered amount into a balance part and a credit part. initParam reads intent extras
 * and the cached minimum. initView works out the ceiling and the available or removable balance
 * and credit for the current mode. initData requests copy settings, and their observer replaces
 * the minimum with the server value. The amount field's TextWatcher clamps input to
 * mViewModel.maxAllocatedMoney and redraws the split; Next validates the amount and calls
 * stTradeUpdateAllocationApi, whose success observer closes the screen. isAdd, maxAllocatedMoney
 * and minAllocatedMoney live in the view model and are shared by every step.
 */
package cn.com.torrovo.trade.st.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.init.StShareAccountInfoData
import cn.com.torrovo.signals.stsignal.dialog.BottomGSTipDialog
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.model.StStrategyAddOrRemoveViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import unnamed.AccountCallback
import unnamed.ActivityStStrategyAddOrRemoveFundsBinding
import unnamed.CreditCalculator
import unnamed.EventBusHelper
import unnamed.ImageLoader2
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.formatBySeparator
import unnamed.addAsDouble
import unnamed.compareStrings
import unnamed.formatAmount
import unnamed.formatCurrencyAmount
import unnamed.formatNumberWithCurrency
import unnamed.formatDecimal
import unnamed.formatStringWithCurrency
import unnamed.multiplyStrings
import unnamed.orDefault
import unnamed.parseDoubleOrDefault
import unnamed.parseDoubleOrZero
import unnamed.parseFloatOrDefault
import unnamed.moveCursorToEnd
import unnamed.subtractAsDouble
import unnamed.subtractStrings
import unnamed.toSafeDouble
import unnamed.toNumericString
import unnamed.toSafeString
import unnamed.trimZeros

/**
 * Also an AccountCallback; its onCallback redraws the return rate from the view model's shared
 * strategy data.
 */
open class StStrategyAddOrRemoveFundsActivityMain<VB : ActivityStStrategyAddOrRemoveFundsBinding,VM : StStrategyAddOrRemoveViewModel> : BaseMvvmActivity<VB,VM>(),AccountCallback {
    /**
     * Set in initView only in add mode, from the parsed display text, and read only by the
     * add-mode cap in updateAmountDisplay.
     */
    var availableCredit = 0f//可用信用额
    /**
     * Read from the strategy_min_follow_amount extra, with an empty string used when the extra is
     * absent; only the remove-mode removable limit uses it.
     */
    var minFollowAmount = 0.0

    /**
     * Resolved on first access and reused for labels, formatting and the cached-minimum lookup, so
     * a currency change while the screen is open is not picked up.
     */
    val currencyType: String by lazy { UserSession.getCurrencyType() }
    /**
     * Captured on first access; if ShareDataManager later hands out a different object, this
     * screen keeps reading the first one.
     */
    private val shareAccountInfo: StShareAccountInfoData by lazy { ShareDataManager.stAccountInfo }
    private val greenColor: Int by lazy { ContextCompat.getColor(this, R.color.c00c79c) }
    private val redColor: Int by lazy { ContextCompat.getColor(this, R.color.cf44040) }

    /**
     * Three observers: header data fills avatar and name, copy settings finish the screen setup,
     * and the allocation result ends the flow.
     */
    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        mViewModel.baseDataLiveData.observe(this){
            ImageLoader2.load(this, it?.profilePictureUrl, mBinding.ivAvatar, com.brand.config.R.mipmap.ic_launcher)
            // Null header data leaves the strategy name empty.
            mBinding.tvStrategyName.text = it?.signalStrategyName?:""
        }
        mViewModel.stStrategyCopySettingsLiveData.observe(this){
            // Null settings or a zero minimum follow volume count as unusable: the dialog finishes
            // the screen on OK, and the hint is still drawn from the cached minimum.
            if(it == null || 0.0 == it.minFollowVolume.toSafeDouble()){
                showDataExceptionDialog()
                updateMinAllocationHint()
                return@observe
            }

            // Codes 1, 2 and 3 map to daily, weekly and monthly; any other code leaves the text
            // empty.
            mBinding.tvSettlementFrequency.text = when(it.settlementFrequency){
                1 -> getString(R.string.daily)
                2 -> getString(R.string.weekly)
                3 -> getString(R.string.monthly)
                else -> ""
            }

            mBinding.tvGSUserBalanceTip.text = getString(R.string.to_qualify_for_the_x_other_currencies,it.eligibleFundLevel.orEmpty().toNumericString()+" USD")
            // The eligibility tip is shown only when isProfitShieldStrategy is true; false or null
            // hides it.
            mBinding.tvGSUserBalanceTip.visibility = if(it.isProfitShieldStrategy == true){
                View.VISIBLE
            }else{
                View.GONE
            }

            mBinding.tvStopLoss.text = (getString(R.string.stop_loss)+": "+ it.stopLossPercentage.trimZeros()+"%").formatBySeparator(":")

            //更新最小可用余额。后台返回为准
            mViewModel.minAllocatedMoney = it.minCurrencyFollowingAmount.parseDoubleOrDefault(mViewModel.minAllocatedMoney)

            // Runs after minAllocatedMoney has taken the server value (parseDoubleOrDefault keeps
            // the cached value if the field can't be parsed), so the hint shows that figure.
            updateMinAllocationHint()
        }
        // Any emission is treated as success; the emitted value is not read, and the dialog's only
        // button finishes the activity.
        mViewModel.stTradeUpdateAllocationLiveData.observe(this){
            //成功弹框
            CenterActionWithIconDialog.Builder(this)
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.success))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .setOnSingleButtonListener {
                    finish()
                }
                .build().showDialog()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Lets KeyboardUtil hide the soft keyboard for touches outside the input, then dispatches
        // normally so the touch still reaches its target.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun initData() {
        super.initData()
        mViewModel.stStrategyCopySettingsApi()
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh only plays its animation: it finishes after 100 ms without reloading
        // data, and load-more is off.
        mBinding.mRefreshLayout.setEnableLoadMore(false)
        mBinding.mRefreshLayout.setOnRefreshListener{
            mBinding.mRefreshLayout.finishRefresh(100)
        }
        // All info labels and Next share onClick, which branches on the view id.
        mBinding.tvProfitSharingTitle.setOnClickListener(this)
        mBinding.tvSettlementTitle.setOnClickListener(this)
        mBinding.tvAvailableInvestment.setOnClickListener(this)
        mBinding.tvUsedCredit.setOnClickListener(this)
        mBinding.tvUsedBalance.setOnClickListener(this)
        mBinding.tvGSUserBalanceTip.setOnClickListener(this)
        mBinding.tvNext.setOnClickListener(this)

        // Swaps between a stroked background while focused and a plain one otherwise.
        mBinding.etAmount.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            v?.setBackgroundResource(
                if(hasFocus)  R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c0affffff_r10
                else R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10
            )
        }

        mBinding.etAmount.addTextChangedListener( object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including the setText calls made here, in
            // updateMinAllocationHint and in onClick.
            override fun afterTextChanged(s: Editable?) {
                val inputText = toSafeString(s)
                // A typed value that compares greater than the maximum is replaced by the
                // formatted maximum, e.g. 950 against 700 becomes 700 with the cursor at the end.
                // That setText re-enters this watcher synchronously, so the split below is drawn
                // in the nested call and again when this call resumes.
                if (inputText.compareStrings(mViewModel.maxAllocatedMoney.toString().formatAmount(isDecimalRounding = true)) == 1) {
                    val maxAllocatedMoneyStr = mViewModel.maxAllocatedMoney.formatNumberWithCurrency(currencyType, true)
                    mBinding.etAmount.setText(maxAllocatedMoneyStr)
                    mBinding.etAmount.setSelection(maxAllocatedMoneyStr.length)
                }

                // Add mode splits against the whole account's equity and credit; remove mode
                // rebuilds the strategy's equity as balance plus profit plus used credit, the same
                // formula initView uses.
                if(mViewModel.isAdd){
                    updateAmountDisplay(shareAccountInfo.equity, shareAccountInfo.credit)
                }else {
                    val calcStrategyData = mViewModel.calcStrategyData
                    val usedCredit = calcStrategyData?.investmentCredit.parseDoubleOrZero()
                    val equity = calcStrategyData?.balance.parseDoubleOrZero()
                        .addAsDouble(calcStrategyData?.profit.toSafeDouble())
                        .addAsDouble(usedCredit)
                    updateAmountDisplay(equity,usedCredit)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initParam(savedInstanceState: Bundle?) {
        // Paired with the unregister call in onDestroy.
        EventBusHelper.getInstance().register(this)
        // The serializable data_strategy extra is pushed into baseDataLiveData so its observer
        // fills avatar and name.
        intent?.extras?.getSerializable("data_strategy")?.let {
            mViewModel.baseDataLiveData.setValue(intent?.extras?.getSerializable("data_strategy") as StrategyOrderBaseData?)
        }
        mViewModel.initShareFollowStrategyData()
        intent?.apply {
            extras?.run {
                // isAdd is written only when SOURCE_TYPE is present; without it the view model's
                // existing value stands, and initView reads it for every label.
                if (true == containsKey("SOURCE_TYPE")) {
                    val sourceType = getIntent()?.extras?.getString("SOURCE_TYPE")
                    mViewModel.isAdd = "REMOVE" == sourceType
                }
            }
        }
        //最小可用余额。服务端返回为准（先拿本地缓存并更新）
        minFollowAmount = intent?.extras?.getString("strategy_min_follow_amount","").orEmpty().toNumericString().parseDoubleOrZero()
        // Cached per-currency minimum, used until the copy settings observer replaces it with the
        // server value.
        mViewModel.minAllocatedMoney = StorageConfig.getMinAllocatedMoney(currencyType)
    }

    /**
     * Needs isAdd, minFollowAmount and the view model's strategy data to be ready; each mode fills
     * the same widgets with different meanings and sets the ceiling for input.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        //标题
        mBinding.mHeaderBar.setTitleText(getString(if (mViewModel.isAdd) R.string.add_funds else R.string.remove_funds))
        //策略编号
        mBinding.tvStrategyId.text = (getString(R.string.strategy_id) + "：" + mViewModel.shareStrategyData?.strategyNo).formatBySeparator("：")
        //分润比例
        mBinding.tvProfitSharingRatio.text =
            mViewModel.shareStrategyData?.profitShareRatio.orEmpty()
                .multiplyStrings("100")
                .formatDecimal(0) + "%"
        //【金额已分配/金额已移除】
        mBinding.tvMoneyAllocatedTitle.text = getString(if (mViewModel.isAdd) R.string.money_allocated else R.string.money_removed)

        mBinding.tvCurrency.text = currencyType
        mBinding.etAmount.setCurrencyType(UserSession.getCurrencyType())
        mBinding.tvUsedCreditCurrency.text = currencyType
        mBinding.tvUsedBalanceCurrency.text = currencyType

        if (mViewModel.isAdd){
            mBinding.tvUsedCredit.text = getString(R.string.used_credit)
            mBinding.tvUsedBalance.text = getString(R.string.used_balance)
            //初始化信用额
            val equity = if( ShareDataManager.fetchShareOrders().isNotEmpty()){
                CreditCalculator.getAvailableBalance(shareAccountInfo.equity,shareAccountInfo.margin,shareAccountInfo.credit, shareAccountInfo.profit)
            }else{
                shareAccountInfo.balance.coerceAtLeast(0.0)
            }.formatNumberWithCurrency(currencyType, false)

            val formattedEquity = (equity +" "+ currencyType).formatBySeparator(" ")
            val equityNum = equity.parseDoubleOrZero()
            //【可用余额】
            mBinding.tvAvailableBalance.text =
                (getString(R.string.available_balance) + ": " + formattedEquity).formatBySeparator(": ")

            // Available credit is derived from that rounded balance plus the account's equity and
            // credit, and the field keeps the parsed display value for the cap in
            // updateAmountDisplay.
            val credit = CreditCalculator.getAvailableCredit(equityNum, shareAccountInfo.equity, shareAccountInfo.credit).formatNumberWithCurrency(currencyType, false)
            val formattedCredit = (credit +" "+ currencyType).formatBySeparator(" ")
            availableCredit = credit.parseFloatOrDefault()

            //【可用信用额】
            mBinding.tvAvailableCredit.text =
                (getString(R.string.available_credit) + ": " + formattedCredit).formatBySeparator(": ")

            // The add ceiling is usable balance plus available credit, floored at 0: 500 and 200
            // give 700, which the TextWatcher and updateAmountDisplay clamp to.
            mViewModel.maxAllocatedMoney = equityNum.addAsDouble(availableCredit.toDouble()).coerceAtLeast(0.0)
            val maxAllocatedMoney = (mViewModel.maxAllocatedMoney.formatAmount(currencyType) +" "+currencyType).formatBySeparator(" ")
            //【可用投资额】
            mBinding.tvAvailableInvestment.text =
                (getString(R.string.available_investment) + ": " + maxAllocatedMoney).formatBySeparator(
                    ": "
                )

            //设置底部的文字显示
            updateAmountDisplay(shareAccountInfo.equity, shareAccountInfo.credit)
        }else {
            // In remove mode the same widgets show removed and removable figures.
            mBinding.tvUsedCredit.text = getString(R.string.removed_credit)
            mBinding.tvUsedBalance.text = getString(R.string.removed_balance)

            //初始化信用额来自本地计算
            val calcStrategyData = mViewModel.calcStrategyData
            val usedCredit = calcStrategyData?.investmentCredit.parseDoubleOrZero()
            val balance = calcStrategyData?.balance.parseDoubleOrZero()
            // For example, balance 800, profit -50 and used credit 200 give equity 950.
            val equity = balance.addAsDouble(calcStrategyData?.profit.toSafeDouble()).addAsDouble(usedCredit)

            //最大可移除投资额
            val maxRemovable = CreditCalculator.calcRemovableBase(equity,calcStrategyData?.marginUsed.toSafeDouble())
                .coerceAtMost(CreditCalculator.calcRemovableLimit(balance,usedCredit,minFollowAmount))
            // maxRemovable is the smaller of the base from equity and used margin and the limit
            // from balance, used credit and minFollowAmount; only the ceiling is floored at 0, and
            // the split below uses the unfloored value.
            mViewModel.maxAllocatedMoney = maxRemovable.coerceAtLeast(0.0)

            //【最大可移除投资额】
            val maxAllocatedMoneyStr = (mViewModel.maxAllocatedMoney.formatAmount(currencyType)+" "+currencyType).formatBySeparator(" ")
            mBinding.tvAvailableInvestment.text = (getString(R.string.max_removable_investment) + ": " + maxAllocatedMoneyStr).formatBySeparator(": ")

            // With no used credit, the whole removable amount counts as balance; otherwise
            // calcRemovableRatio picks the balance share. For example, 600 removable and 0 used
            // credit show 600 balance and 0 credit.
            val removedRatio = if(0.0 == usedCredit) {
                maxRemovable.toFloat()
            }else{
                CreditCalculator.calcRemovableRatio(maxRemovable,equity, usedCredit)
            }

            // This local shadows the availableCredit field, so the field keeps 0 in remove mode.
            val availableCredit = removedRatio.formatNumberWithCurrency(currencyType, false)
            val formattedAvailableCredit = (availableCredit +" "+currencyType).formatBySeparator(" ")
            val shareLogedUsedBalance = availableCredit.parseFloatOrDefault()
            //【可移除余额】
            mBinding.tvAvailableBalance.text =
                (getString(R.string.removable_balance) + ": " + formattedAvailableCredit).formatBySeparator(": ")

            //【可移除信用额】=最大可移除投资额-可移除余额
            val removableCredit = maxRemovable.subtractAsDouble(shareLogedUsedBalance.toDouble())
                .coerceAtLeast(0.0)
                .formatNumberWithCurrency(currencyType, false)
            // Removable credit is maxRemovable minus the displayed removable balance, floored at
            // 0; for example, 600 minus 450 gives 150.
            val formattedRemovableCredit = (removableCredit +" "+currencyType).formatBySeparator(" ")
            mBinding.tvAvailableCredit.text =
                (getString(R.string.removable_credit) + ": " + formattedRemovableCredit).formatBySeparator(": ")

            // Draws the bottom split from the strategy's own equity and used credit instead of the
            // account's.
            updateAmountDisplay(equity,usedCredit)
        }

        // Opens the soft keyboard on the amount field 100 ms after setup, posted on the field
        // itself.
        mBinding.etAmount.postDelayed({ KeyboardUtil.showSoftInput(mBinding.etAmount) }, 100)
    }

    @SuppressLint("SetTextI18n")
    override fun onCallback() {
        val shareStrategyData = mViewModel.shareStrategyData
        if(shareStrategyData != null){
            // Return rate is total history profit plus open profit over the invested amount, times
            // 100; 50 + 10 over 400 gives 15%.
            val profit = shareStrategyData.totalHistoryProfit + shareStrategyData.profit
            val capital = shareStrategyData.investmentAmount?.parseDoubleOrZero() ?: 0.0
            //收益率公式 =（总收益+未结收益）÷投资额
            val startingEquityNum: Double = if (capital != 0.0) {
                profit / capital * 100
            } else {
                0.0
            }

            // The percentage appears only when investmentAmount compares greater than "0";
            // otherwise ∞ is shown.
            mBinding.tvReturnRate.text = if (shareStrategyData.investmentAmount.compareStrings("0") == 1) {
                startingEquityNum.formatAmount("2") + "%"
            } else {
                "∞"
            }
            // Colour follows the computed number, so the ∞ case, with its rate of 0.0, is green.
            mBinding.tvReturnRate.setTextColor(if (startingEquityNum >= 0.0) greenColor else redColor)
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tvProfitSharingTitle -> {
                BottomInfoListDialog.Builder(this).setTitle(getString(R.string.profit_sharing_ratio)).setDataList(arrayListOf(
                    HintLocalData(getString(R.string.the_percentage_of_signal_provider)))
                ).build().show()
            }
            R.id.tvSettlementTitle -> {
                BottomInfoListDialog.Builder(this).setTitle(getString(R.string.settlement_frequency)).setDataList(
                    arrayListOf(
                    HintLocalData(getString(R.string.the_profit_sharing_amount_settlement_cycle)))
                ).build().show()
            }
            // Info labels open a bottom sheet whose title and tip follow the current mode.
            R.id.tvAvailableInvestment -> {
                val title = getString(if (mViewModel.isAdd) R.string.available_investment else R.string.max_removable_investment)
                val tip = getString(if (mViewModel.isAdd) R.string.the_sum_of_level_requirement else R.string.the_sum_of_signal_provider)

                BottomInfoListDialog.Builder(this).setTitle(title).setDataList(
                    arrayListOf(
                    HintLocalData(tip))
                ).build().show()
            }
            R.id.tvUsedCredit -> {
                val title = getString(if (mViewModel.isAdd) R.string.used_credit else R.string.removed_credit)
                val tip = getString(if (mViewModel.isAdd) R.string.the_use_of_the_equity_credit else R.string.the_removal_of_the_equity_credit)

                BottomInfoListDialog.Builder(this).setTitle(title).setDataList(arrayListOf(
                    HintLocalData(tip))
                ).build().show()
            }
            R.id.tvUsedBalance -> {
                val title = getString(if (mViewModel.isAdd) R.string.used_balance else R.string.removed_balance)
                val tip = getString(
                    if (mViewModel.isAdd) R.string.based_on_the_the_the_if_the_the_strategy
                    else R.string.based_on_the_the_the_credit_equity)
                BottomInfoListDialog.Builder(this).setTitle(title).setDataList(
                    arrayListOf(
                    HintLocalData(tip))
                ).build().show()
            }

            R.id.tvGSUserBalanceTip -> {
                BottomGSTipDialog.Builder(
                    this, BottomGSTipDialog.TipType.BALANCE).setContent(
                    getString(R.string.growth_shield_fund_eligible_funds)
                ).build().showDialog()
            }

            // Next applies its checks in order, and each failing check returns before any request
            // is made.
            R.id.tvNext -> {
                // 处理以下点击事件
                val inputText = mBinding.etAmount.text?.toString().orEmpty().toNumericString()
                // An empty amount or one equal to zero stops with a toast.
                if (TextUtils.isEmpty(inputText) || inputText.compareStrings("0") == 0) {
                    ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                    return
                }
                // Only add mode enforces the minimum. With a minimum of 100 and an input of 40,
                // the field becomes 100 (re-running the TextWatcher), a toast shows the minimum
                // and nothing is sent, so Next must be pressed again.
                if (mViewModel.isAdd && inputText.compareStrings(mViewModel.minAllocatedMoney.toString()) == -1) {
                    mBinding.etAmount.setText(mViewModel.minAllocatedMoney.formatAmount())
                    mBinding.etAmount.setSelection(mBinding.etAmount.text.toString().length)
                    ToastUtils.show(
                        getString(
                            R.string.the_minimum_required_amount_is_x,
                            mViewModel.minAllocatedMoney.toString().formatCurrencyAmount(currencyType) +" "+currencyType
                        )
                    )
                    return
                }

                // Removal is refused while the whole account's balance is negative; the check uses
                // shareAccountInfo, not the strategy's data.
                if (!mViewModel.isAdd && shareAccountInfo.balance < 0.0) {
                    CenterActionDialog.Builder(this)
                        .setContent(getString(R.string.cannot_remove_copy_you_stop_copying))
                        .setSingleButtonText(getString(R.string.ok))
                        .setSingleButton(true)
                        .build()
                        .showDialog()
                    return
                }
                // Removal sends the request only from the confirm button; cancel sends nothing.
                if(!mViewModel.isAdd){
                    CenterActionDialog.Builder(this)
                        .setTitle(getString(R.string.confirm_remove_funds))
                        .setContent(getString(R.string.this_action_will_any_be_deducted))
                        .setStartText(getString(R.string.confirm))
                        .setEndText(getString(R.string.cancel))
                        .setOnStartListener {
                            mViewModel.stTradeUpdateAllocationApi(inputText)
                        }.build().showDialog()
                    return
                }
                // Add mode sends the numeric string from the field without a confirm step.
                mViewModel.stTradeUpdateAllocationApi(inputText)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the EventBus registration made in initParam.
        EventBusHelper.getInstance().unregister(this)
    }

    fun showDataExceptionDialog(){
        // Its only button finishes the activity; used when copy settings are unusable.
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.data_exception_please_try_again_later))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .setOnSingleButtonListener {
                finish()
            }.build()
            .showDialog()
    }

    /**
     * 更新最小金额提示
     */
    fun updateMinAllocationHint() {
        // In add mode the hint shows minAllocatedMoney; in remove mode it shows zero, and that
        // zero is also written into the field, which fires the TextWatcher and redraws the split.
        val minAmountStr = (if (mViewModel.isAdd) mViewModel.minAllocatedMoney else 0.0).formatAmount()
        mBinding.etAmount.hint = getString(R.string.min_dot) +" "+ minAmountStr
        if (!mViewModel.isAdd) {
            mBinding.etAmount.setText(minAmountStr)
            mBinding.etAmount.moveCursorToEnd()
        }
    }

    /**
     * 计算分配额度
     */
    private fun updateAmountDisplay(equity: Double, usedCredit: Double) {
        //投资金额
        val inputText = mBinding.etAmount.text.toString().orDefault("0")
        // The allocation is the typed text capped at the formatted maximum; an empty field counts
        // as "0".
        val maxAllocatedMoneyStr = mViewModel.maxAllocatedMoney.formatNumberWithCurrency(currencyType, true)
        val allocationText = if (inputText.compareStrings(maxAllocatedMoneyStr) != 1) {
            inputText
        } else {
            maxAllocatedMoneyStr
        }

        // CreditCalculator gives the balance portion of the allocation and the rest is credit: an
        // allocation of 1000 with a 600 balance portion leaves 400 credit.
        val maxAllocation = CreditCalculator.calcMaxAllocation(allocationText, equity, usedCredit).formatNumberWithCurrency(currencyType, false)
        val maxAllocationFloat = maxAllocation.parseFloatOrDefault()
        mBinding.tvUsedBalanceAmount.text = maxAllocation

        // 使用减法后再解析结果
        val availableBalanceStr = subtractStrings(allocationText, maxAllocationFloat.toString())
        // The subtraction is done on strings and then parsed; a negative result is shown as 0.
        val balanceValue = availableBalanceStr.parseDoubleOrZero()

        mBinding.tvUsedCreditAmount.text = balanceValue.coerceAtLeast(0.0).formatNumberWithCurrency(currencyType, false)

        if (mViewModel.isAdd) {
            // In add mode, credit is capped at availableCredit: with 1000 typed and 400 credit
            // against 300 available, credit shows 300 and balance shows 1000 minus 300, i.e. 700.
            if(balanceValue > availableCredit){
                mBinding.tvUsedCreditAmount.text = availableCredit.coerceAtLeast(0.0f).formatNumberWithCurrency(currencyType, false)
                // 使用减法后再解析结果
                val availableCreditStr = subtractStrings(inputText, availableCredit.toString())
                mBinding.tvUsedBalanceAmount.text = availableCreditStr.formatStringWithCurrency(currencyType, false)
            }
        } else {
            // In remove mode the same cap uses the strategy's used credit, and balance shows the
            // typed amount minus it.
            if(balanceValue > usedCredit){
                mBinding.tvUsedCreditAmount.text = usedCredit.coerceAtLeast(0.0).formatNumberWithCurrency(currencyType, false)
                // 使用减法后再解析结果
                val usedCreditStr = subtractStrings(inputText, usedCredit.toString())
                mBinding.tvUsedBalanceAmount.text = usedCreditStr.formatStringWithCurrency(currencyType, false)
            }
        }
    }
}
