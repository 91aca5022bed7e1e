/*
 * Lets the user add funds to or remove funds from a copied strategy, with the mode, strategy and
 * minimum amount taken from the intent. initIntent stores the strategy, mode and minimum in the
 * view model, and initParams reads them back to fill the labels and seed the amount field.
 * initWidget observes the view model's live data for the header, the copy settings and the submit
 * result. In remove mode the available balance comes from the copy settings; in add mode
 * onDataRefresh sets it from free margin. The amount is capped at that balance on every edit and
 * checked against the minimum before it is submitted.
 */
package cn.com.obmerel.trade.st.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.trade.st.StrategyOrderBaseData

import unnamed.ActivityStStrategyAddOrRemoveFundsBinding
import unnamed.DataRefreshListener
import unnamed.EventBusHolder
import unnamed.ImageLoader2
import unnamed.IntParser
import unnamed.PopupBuilder
import unnamed.StStrategyAddOrRemoveFundsViewModel
import unnamed.StringUtils
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.TradeAccountManager
import unnamed.UserManager

class StStrategyAddOrRemoveFundsActivity : BaseMvvmActivity<ActivityStStrategyAddOrRemoveFundsBinding, StStrategyAddOrRemoveFundsViewModel>(), DataRefreshListener {

    /**
     * Lazy, so the user's currency type is read once, on first use through currencyCode.
     */
    private val currencyLazy = lazy { readDefaultCurrency() }

    private fun readDefaultCurrency(): String {
        // A missing currency type becomes an empty string, which matches no case in the
        // minimum-amount lookup and so gives the 50.00 default.
        return UserManager.getInstance().getUserInfo().getCurrencyType() ?: ""
    }
    /**
     * Swaps the amount field's border drawable on focus change; a null view is ignored.
     */
    private fun updateFocusBackground(tv: View?, hasFocus: Boolean) {
        tv?.setBackgroundResource(if (hasFocus) R.drawable.draw_shape_stroke_ca63d3d3d_c61ffffff_r10 else R.drawable.draw_shape_stroke_c1f3d3d3d_c1fffffff_r10)
    }
    val currencyCode get() = currencyLazy.value

    override fun getLayoutId(): Int {
        return R.layout.activity_st_strategy_add_or_remove_funds
    }

    override fun initViewModel(): StStrategyAddOrRemoveFundsViewModel {
        return createViewModel(this, StStrategyAddOrRemoveFundsViewModel::class.java)
    }
    override fun initData() {
        super.initData()
        viewModel.loadData()
    }

    override fun initListener() {
        super.initListener()
        mViewBind.layoutTitle.ivLeft.setOnClickListener(this)
        mViewBind.tvProfitSharingTitle.setOnClickListener(this)
        mViewBind.tvSettlementTitle.setOnClickListener(this)
        mViewBind.tvNext.setOnClickListener(this)
        mViewBind.etMoney.setOnFocusChangeListener { tv, hasFocus ->
            updateFocusBackground(tv, hasFocus)
        }
        mViewBind.etMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int,) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int,) {

            }
            // Rewrites the field when the typed value exceeds the available balance. For example,
            // with a balance of 120.5, typing 130 is replaced by the formatted 120.5 and the
            // cursor moves to the end. The setText call re-enters this watcher, but the new text
            // equals the cap, so compare does not return 1 again.
            override fun afterTextChanged(editable: Editable?) {
                // Cap the entered amount at the available balance
                val value = StringUtils.orEmptyText(editable)
                if(IntParser.compare(value.toString(), IntParser.format(viewModel.getAvailableBalance())) == 1) {
                    mViewBind.etMoney.setText(IntParser.format(viewModel.getAvailableBalance()))
                    mViewBind.etMoney.setSelection(mViewBind.etMoney.text.toString().length)
                }
            }
        })
    }

    override fun initIntent() {
        super.initIntent()
        EventBusHolder.getInstance().register(this)
        // The strategy passed in the extras is pushed into live data; the header observer
        // registered in initWidget receives the latest value when it subscribes.
        if(intent?.extras?.getSerializable("data_strategy") != null){
            viewModel.getStrategyOrderLiveData().value = intent?.extras?.getSerializable("data_strategy") as StrategyOrderBaseData
        }
        viewModel.initShareStrategyData()
        if (intent?.extras?.containsKey("SOURCE_TYPE") == true) {
            // Only the exact string "REMOVE" selects removal; any other value selects adding, and
            // a missing key leaves the view model's current mode.
            viewModel.setRemoveFunds("REMOVE" == intent?.extras?.getString("SOURCE_TYPE"))
        }
        // In add mode the minimum depends on the currency: HKD gives 400.00, USC or INR 4000.00,
        // JPY 7000.00, and anything else 50.00. Remove mode has no minimum (0.00).
        viewModel.setMinAmount(if(viewModel.isAddFunds()){
            when (currencyCode) {
                "HKD" -> 400.00
                "USC", "INR" -> 4000.00
                "JPY" -> 7000.00
                else -> 50.00
            }
        } else 0.00
        )
    }

    override fun initParams() {
        super.initParams()
        mViewBind.layoutTitle.tvTitle.text = getString(if(viewModel.isAddFunds()) R.string.add_funds else R.string.remove_funds)
        mViewBind.tvStrategyId.text = ("ID:" + (viewModel.getShareStrategyData()?.strategyNo ?: ""))
        // The share ratio is multiplied by 100 and formatted with no decimals, then a percent sign
        // is appended.
        mViewBind.tvProfitSharing.text = (IntParser.formatDecimal(IntParser.multiply(viewModel.getShareStrategyData()?.profitShareRatio ?: "", "100"), 0) + "%")
        mViewBind.tvMoneyTitle.text = (getString(if(viewModel.isAddFunds()) R.string.money_allocated else R.string.money_removed))
        mViewBind.tvCurrency.text = (currencyCode)
        // The hint shows the minimum amount in add mode and 0.00 in remove mode.
        mViewBind.etMoney.hint = ("${getString(R.string.min_dot)} ${IntParser.format(if(viewModel.isAddFunds())viewModel.getMinAmount() else 0.00)}")
        mViewBind.etMoney.setCurrencyType(UserManager.getInstance().getUserInfo().getCurrencyType() ?: "")
        // Seeds the field with the minimum amount or zero; this also passes through the text
        // watcher's cap.
        mViewBind.etMoney.setText(if(viewModel.isAddFunds()) IntParser.format(viewModel.getMinAmount()) else  IntParser.formatAmount("0"))
    }

    override fun initWidget() {
        super.initWidget()
        viewModel.getStrategyOrderLiveData().observe(this) {
            ImageLoader2.load(
                this@StStrategyAddOrRemoveFundsActivity,
                it.profilePictureUrl,
                mViewBind.ivAvatar,
                R.mipmap.ic_launcher
            )
            mViewBind.tvStrategyName.text = it.signalStrategyName ?: ""
        }
        viewModel.getCopySettingsLiveData().observe(this) {
            // Missing settings or a zero minFollowVolume is treated as bad data, and the error
            // dialog closes the screen.
            if(it != null && 0.00 != StringUtils.orZero(it.minFollowVolume)) {
                // In remove mode, available = balance + profit − marginUsed − minFollowAmount,
                // clamped at zero. For example, 1000 + 50 − 200 − 300 = 550, while a minimum of
                // 1000 gives −150, which is shown as 0.
                if(viewModel.isAddFunds().not()) {
                    val order = viewModel.getShareStrategyData()
                    // 剩余可用金额=总Equity（账户余额+ 浮动盈亏 - 已用保证金） - 信号员最小策略资金分配金额。
                    viewModel.setAvailableBalance(StringUtils.orZero(order?.balance?.toDoubleOrNull())+StringUtils.orZero(order?.profit)-StringUtils.orZero(order?.marginUsed)-StringUtils.orZero(it.minFollowAmount))
                    viewModel.setAvailableBalance(viewModel.getAvailableBalance().coerceAtLeast(0.00))
                    mViewBind.tvAvailableBalance.text = "${getString(R.string.available_balance)}: ${IntParser.formatByCurrency(viewModel.getAvailableBalance().toString(), currencyCode, false)} ${currencyCode}"
                }
                // Frequency codes 1, 2 and 3 map to daily, weekly and monthly; any other code
                // leaves the label blank.
                mViewBind.tvSettlement.text = when{
                    it.settlementFrequency == 1 -> getString(R.string.daily)
                    it.settlementFrequency == 2 -> getString(R.string.weekly)
                    it.settlementFrequency == 3 -> getString(R.string.monthly)
                    else -> ""
                }
                mViewBind.tvStopLoss.text = "${getString(R.string.stop_loss)}: ${IntParser.formatNumber(it.stopLossPercentage) + "%"}"
            }else showDataErrorDialog()
        }
        // Every emitted submit result shows the success dialog, and closing that dialog finishes
        // the screen.
        viewModel.getFundsResultLiveData().observe(this) {
            GenericDialog.Builder()
                .setShowClose(true)
                .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
                .setTitle(getString(R.string.success))
                .setHideAllButtons(true)
                .setCloseClick {
                    finish()
                }
                .show(this)
        }
    }

    override fun onDataRefresh() {
        val data = viewModel.getShareStrategyData()
        if (data != null) {
            // Return rate = (totalHistoryProfit + profit) / investmentAmount × 100. For example,
            // (30 + 20) / 500 × 100 = 10%.
            val totalProfit = data.totalHistoryProfit + data.profit
            val investmentAmount = data.investmentAmount
            val returnRate = totalProfit / (if (investmentAmount != null) IntParser.parseDouble(investmentAmount) else 0.0) * 100
            // Without a positive investment amount the return rate is shown as infinite
            mViewBind.tvReturnRate.text = if (IntParser.compare(data.investmentAmount, "0") == 1) IntParser.format(returnRate, "2") + "%" else "\u221e"
        }
        // Remove mode stops here, so the balance computed from the copy settings is not
        // overwritten by free margin.
        if (!viewModel.isAddFunds()) {
            return
        }
        // In add mode, the available balance is the account's free margin, clamped at zero.
        viewModel.setAvailableBalance(TradeAccountManager.getInstance().getAccountInfo().freeMargin.coerceAtLeast(0.0))
        mViewBind.tvAvailableBalance.text = "${getString(R.string.available_balance)}: ${IntParser.format(viewModel.getAvailableBalance())} ${currencyCode}"
    }

    /**
     * Offers a single OK button that finishes the activity, so the screen is not left open with
     * unusable settings.
     */
    fun showDataErrorDialog() {
        GenericDialog.Builder()
            .setTitle(getString(R.string.data_exception_please_try_again_later))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.ok))
            .setButtonClick {
                finish()
            }
            .show(this)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when(view?.id) {
            R.id.ivLeft -> finish()
            R.id.tvNext -> {
                val value = StringUtils.orEmptyString(mViewBind.etMoney.text?.toString())
                // An empty value or zero is rejected with a toast before the minimum check.
                if (value.isEmpty() || IntParser.compare(value,"0") == 0) {
                    ToastUtils.show(getString(R.string.please_enter_a_valid_value))
                    return
                }
                // A value below the minimum is reset to the minimum, the cursor moves to the end,
                // a toast names the minimum in the user's currency, and nothing is submitted.
                if (IntParser.compare(value,viewModel.getMinAmount().toString()) == -1) {
                    mViewBind.etMoney.setText(IntParser.format(viewModel.getMinAmount()))
                    mViewBind.etMoney.setSelection(mViewBind.etMoney.text.toString().length)
                    ToastUtils.show(getString(R.string.the_minimum_required_amount_is_x,"${IntParser.formatAmount(viewModel.getMinAmount().toString(), currencyCode)} ${currencyCode}"))
                    return
                }
                // Removal submits only after the user confirms the dialog; adding submits at once.
                if(viewModel.isAddFunds().not()) {
                    GenericDialog.Builder()
                        .setTitle(getString(R.string.confirm_remove_funds))
                        .setDetail(getString(R.string.this_action_will_any_be_deducted))
                        .setRightText(getString(R.string.confirm))
                        .setLeftText(getString(R.string.cancel))
                        .setRightClick {
                            viewModel.submitFunds(value)
                        }
                        .show(this)
                }else viewModel.submitFunds(value)
            }
            // Shows an explanatory bottom popup for the settlement frequency label.
            R.id.tvSettlementTitle -> {
                PopupBuilder.PopupBuilderOptions(this)
                    .asCustom(
                        InfoBottomListXPopup(
                            this@StStrategyAddOrRemoveFundsActivity,
                            getString(R.string.settlement_frequency),
                            arrayListOf(HintLocalData(getString(R.string.the_profit_sharing_amount_settlement_cycle)))
                        )
                    )
                    .show()
            }
            // Shows an explanatory bottom popup for the profit-sharing ratio label.
            R.id.tvProfitSharingTitle -> {
                PopupBuilder.PopupBuilderOptions(this)
                    .asCustom(
                        InfoBottomListXPopup(
                            this@StStrategyAddOrRemoveFundsActivity,
                            getString(R.string.profit_sharing_ratio),
                            arrayListOf(HintLocalData(getString(R.string.the_percentage_of_signal_provider)))
                        )
                    )
                    .show()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the event bus registration in initIntent so the activity is not kept
        // registered after it is destroyed.
        EventBusHolder.getInstance().unregister(this)
    }
    
}
