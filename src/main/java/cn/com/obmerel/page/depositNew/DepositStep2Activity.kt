/*
 * Runs the second step of a deposit: the user enters an amount for one payment method and account,
 * sees a coupon, the total and an optional exchange-rate line, then submits. The account and
 * method arrive as intent extras and are kept on the view model. Coupons come from the method's
 * typeCoupons and are rebuilt into three lists: available coupons, a tip list sorted ascending,
 * and a list sorted for the current amount. Each amount edit re-sorts the coupons, auto-picks one
 * and redraws the summary; results from the coupon picker and event-bus updates go through the
 * same rebuild and redraw path.
 */
package cn.com.obmerel.page.depositNew

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.data.depositcoupon.DepositCouponDetail
import cn.com.obmerel.data.depositcoupon.DepositMethodObj
import cn.com.obmerel.data.depositcoupon.ExchangeRateBean
import cn.com.obmerel.data.depositcoupon.ExchangeRateData
import cn.com.obmerel.data.depositcoupon.LossActiveData
import cn.com.obmerel.data.depositcoupon.QueryUserIsProclientBean
import cn.com.obmerel.data.depositcoupon.UserAccountData
import cn.com.obmerel.page.coupon.SelectCouponActivity
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityDepositStep2Binding
import unnamed.AnalyticsHelper
import unnamed.DataTrackUtils
import unnamed.DepositStep2ViewModel
import unnamed.PopupBuilder
import unnamed.PrefsUtils
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.compareAmountTo
import unnamed.divFloat
import unnamed.divide
import unnamed.floatOrDefault
import unnamed.formatAmount
import unnamed.ha2
import unnamed.ifNull
import unnamed.ifNullOrEmpty
import unnamed.mulFloat
import unnamed.multiply
import unnamed.pk3
import unnamed.subtract
import unnamed.toAmountString
import unnamed.toDisplayAmount
import unnamed.toDoubleOrDefault
import unnamed.toLongOrDefault
import unnamed.toScale
import unnamed.w09

/**
 * Coupon state here is only changed on the main thread, by lifecycle callbacks, the text watcher,
 * the activity-result callback and a MAIN-mode event subscriber. Because of that, the lists can be
 * cleared and refilled without locking.
 */
@SuppressLint("SetTextI18n")
class DepositStep2Activity : BaseMvvmActivity<ActivityDepositStep2Binding, DepositStep2ViewModel>() {
    /**
     * Read once, on first access, from the payment method's limitAmountMin, with "-1" passed as
     * the fallback to ifNullOrEmpty. Later changes to paymentMethod are not picked up. It should
     * not be touched before initIntent has set paymentMethod.
     */
    private val minAmount: Double by lazy {
        viewModel.paymentMethod?.limitAmountMin.ifNullOrEmpty("-1").toDoubleOrDefault()
    }
    /**
     * False only after the coupon picker returns isUseCoupon = false with result code 100. Codes
     * 254 and 255 set it back to true. While false, findBestCoupon returns null and the summary
     * shows no coupon value.
     */
    private var isUseCoupon = true
    /**
     * Cleared for non-proclient users. After that, updateCouponLabel returns at once and
     * findBestCoupon never picks a coupon.
     */
    private var isCouponIconDisplay = true
    private var availableCoupons: MutableList<DepositCouponDetail> = mutableListOf() //该笔交易全部可用优惠券列表
    private var sortedCoupons: MutableList<DepositCouponDetail> = mutableListOf()   //该笔交易全部可用优惠券列表（输入金额时排序）
    private var depositLimitList = mutableListOf<Double>()                    //所有可用优惠券的限额，用于获取默认金额
    private var couponListForTip = mutableListOf<DepositCouponDetail>()  //用于显示优惠券提示的list
    /**
     * True when the current coupon came from the picker rather than from findBestCoupon.
     * updateCouponLabel uses it to decide whether to compare the pick against the best coupon for
     * the amount. Every amount edit resets it through selectCouponForAmount.
     */
    private var isManualCouponSelected = false
    /**
     * Counts the coupons that pass the same type and pay-type filter as availableCoupons but have
     * useStatus "2". It drives the "visit deposit order" tip when nothing usable is left.
     */
    private var couponNotUsedCount: Int = 0
    private var hasCashbackCoupon: Boolean = false  // 是否存在返现券
    private var currentExchangeRateBean: ExchangeRateData? = null   //当前支付配置 - 汇率处理 Bean
    /**
     * Set in initIntent only when the intent has an "active" extra. A non-null value makes
     * initData show it directly and skip the loss-activity query.
     */
    private var activeText: String? = null
    /**
     * Both values are lazy and read the account once. This means they are fixed for the activity's
     * life once first used after initIntent.
     */
    private val currency by lazy { viewModel.account?.currencyType.ifNull() }
    private val accountId by lazy { viewModel.account?.accountId.ifNull() }

    /**
     * Registered in a field initializer so that registration happens before the activity is
     * started, which AndroidX requires. Every picker result is routed to handleActivityResult.
     */
    private val couponResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            handleActivityResult(res)
        }

    /**
     * Runs before initData, initParams and initListener. Those read account and paymentMethod, and
     * initListener also reads the coupon lists built here.
     */
    override fun initIntent() {
        super.initIntent()

        viewModel.run {
            // 1 - 账户信息
            account = intent?.extras?.getSerializable("account") as UserAccountData.Account?
            // 2 - payment method
            paymentMethod = intent?.extras?.getSerializable("method") as DepositMethodObj?

            if (intent?.hasExtra("active") == true) {
                // The extra default is the empty string, so a present extra always gives a
                // non-null activeText, even when it is empty.
                activeText = intent?.extras?.getString("active", "").ifNull()
            }
            // Coupons are built only when both extras deserialized. Otherwise a dialog is shown
            // whose confirm button finishes the activity. The rest of the setup still runs with
            // null values.
            if (account != null && paymentMethod != null) {
                // 更新可用优惠券
                updateAvailableCoupons()
            } else {
                // Cancelable, so dismissing without confirming leaves the user on an incomplete
                // page.
                GenericDialog.Builder()
                    .setContent(getString(R.string.account_information_is_please_again_later))
                    .setCancelable(true).setConfirmText(getString(R.string.ok)).setOnConfirm { finish() }
                    .show(this@DepositStep2Activity)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_deposit_step2

    override fun initViewModel(): DepositStep2ViewModel = createViewModel(this, DepositStep2ViewModel::class.java)

    /**
     * A saved "supervise_num" of "1" is the only case where the proclient status is requested.
     * Without that request, the coupon rows stay visible.
     */
    override fun initData() {
        super.initData()

        when (SpUtils.getString("supervise_num", "")) {
            "1" -> viewModel.queryUserIsProclient()
            else -> Unit
        }

        viewModel.queryExchangeRate()
        // The loss-activity query uses the lazy accountId and currency, so it fixes them here if
        // nothing has read them yet.
        if (activeText == null) {
            viewModel.queryLossActive(accountId, currency) // 活动文案
        } else {
            binding.tvActiveText.visibility = View.VISIBLE
            binding.tvActiveText.text = activeText
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.getInstance().logEventWithoutParams("deposit_lvl2_page_view")
    }

    override fun initWidget() {
        super.initWidget()

        // Each LiveData is routed to a handler that updates the views. The exchange-rate and
        // proclient handlers both end in updateSummary, so a late response redraws the totals.
        viewModel.lossActiveLiveData.observe(this) { data -> updateActiveText(data) }
        // 获取转汇汇率数据
        viewModel.exchangeRateLiveData.observe(this) { data -> updateExchangeRate(data) }
        // 获取是否是guest
        viewModel.userIsProclientLiveData.observe(this) { data -> hideCouponsForNonProclient(data) }

        // 显示弹窗
        viewModel.promotionDialogLiveData.observe(this) { showCouponPromotionDialog() }
        // 跳转页面
        viewModel.openActivityLiveData.observe(this) { pendingDeposit -> startActivityFromPair(pendingDeposit) }

        viewModel.startIntentLiveData.observe(this) { data -> startActivity(data) }
    }

    override fun initParams() {
        super.initParams()

        // Static header and account rows. The hint and the input filter depend on the account
        // currency.
        binding.run {
            layoutTitle.ivRight.visibility = View.VISIBLE
            layoutTitle.tvTitle.text = getString(R.string.deposit)

            etAmount.setCurrencyType(currency)
            etAmount.hint = "0".toAmountString(currency) // 金额格式化

            tvAccount.text = getString(R.string.account) + ": " + viewModel.account?.showItemValue
            tvAccountType.text = viewModel.account?.accountTypeName
            tvCurrency.text = currency

            tvStatement.setLinkSpan(getString(R.string.link_by_clicking_pay_statement)) {
                openActivityWithBundle(
                    DepositRulesAndRiskActivity::class.java,
                    bundleOf("method" to viewModel.paymentMethod)
                )
            }

            // The amount field accepts decimals except for JPY and USC, which take whole numbers
            // only.
            if (viewModel.paymentMethod != null) {
                pk3.e(this@DepositStep2Activity, viewModel.paymentMethod?.iconUrl, ivPayMethodIcon)
                tvPayMethodName.text = viewModel.paymentMethod?.name
                // input type
                etAmount.inputType =
                    if (currency != "JPY" && currency != "USC") InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
            }

            DataTrackUtils.track("DepositDetailPage_View")
        }

    }

    /**
     * Does nothing when no coupon is selected. Otherwise it opens the coupon's infoUrl in
     * HtmlActivity with the account, currency and user coupon id, and tradeType 3.
     */
    private fun openCouponDetails() {
        val selectCoupon = viewModel.selectedCoupon ?: return
        Bundle().run {
            putString("mt4AccountId", accountId)
            putString("currency", currency)
            putString("userCouponId", viewModel.selectedCoupon?.userCouponId.ifNull())
            putInt("tradeType", 3)
            putString("title", getString(R.string.deposit_coupon))
            putString("url", selectCoupon.infoUrl)
            startActivity(Intent(this@DepositStep2Activity, HtmlActivity::class.java).putExtras(this))
        }
    }

    // 调试日志（空实现）
    private fun logDebug(message: String) { }

    /**
     * Picks the starting amount from the coupon limits. depositLimitList holds the distinct
     * limitMinDeposit values in ascending order, so a match exists only if the smallest limit is
     * at or below the method minimum. Example: limits [50, 200] with minimum 100 give 100; limits
     * [200, 500] with minimum 100 give 200.
     */
    private fun setDefaultAmount() {
        // 没有可用默认取值的券，就取最小限额
        if (availableCoupons.isEmpty() || depositLimitList.isEmpty()) {
            binding.etAmount.setText(minAmount.formatAmount(currency))  // 金额格式化
            return
        }

        // 存在小于等于最小限额的档位，则取最小限额
        val targetAmount = depositLimitList.firstOrNull { it <= minAmount }

        // A tier at or below the minimum is already reached by the minimum, so the minimum itself
        // is the default.
        if (targetAmount != null) {
            binding.etAmount.setText(minAmount.formatAmount(currency))  // 金额格式化

        } else {
            // The smallest limit above the minimum, so the first coupon tier is reached straight
            // away.
            val defaultAmount = depositLimitList.getOrNull(0)
            binding.etAmount.setText(defaultAmount?.formatAmount(currency))  // 金额格式化

        }
    }


    override fun initListener() {
        super.initListener()

        binding.run {
            layoutTitle.ivLeft.setOnClickListener(this@DepositStep2Activity)
            layoutTitle.ivRight.setOnClickListener(this@DepositStep2Activity)
            tvCouponTitle.setOnClickListener(this@DepositStep2Activity)

            etAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every edit, including the setText calls below. Warnings are computed
                    // on the raw text: -1 from compareAmountTo against limitAmountMin shows the
                    // minimum warning, and 1 against limitAmountMax shows the maximum warning.
                    val inputAmount = s.toString()

                    // 检查是否低于最小金额
                    if (inputAmount.compareAmountTo(viewModel.paymentMethod?.limitAmountMin.ifNullOrEmpty("-1")) == -1) {
                        val minAmount = viewModel.paymentMethod?.limitAmountMin.ifNullOrEmpty("-1")
                        tvAmountWarn.text = "${getString(R.string.min_deposit_amount)}: ${minAmount.toAmountString(currency)} $currency"
                        tvAmountWarn.visibility = View.VISIBLE
                    } else if (s.toString().compareAmountTo(viewModel.paymentMethod?.limitAmountMax.ifNullOrEmpty("-1")) == 1) {
                        val maxAmount = viewModel.paymentMethod?.limitAmountMax.ifNullOrEmpty("-1")
                        tvAmountWarn.text = "${getString(R.string.max_deposit_amount)}: ${maxAmount.toAmountString(currency)} $currency"
                        tvAmountWarn.visibility = View.VISIBLE
                    } else {
                        tvAmountWarn.visibility = View.GONE
                    }
                    // Sorting must come first, because selectCouponForAmount reads sortedCoupons.
                    // Auto-selection also replaces any coupon that was picked by hand.
                    sortCouponsByAmount(s.toString())
                    selectCouponForAmount(s.toString())
                }
            })

            // The watcher is added before this setText so that the starting amount also sorts,
            // selects and redraws. An amount saved when the user left to switch payment method is
            // used once and then cleared, so later visits fall back to setDefaultAmount.
            val amount = PrefsUtils.get("deposit_reset_pay_method", "") as String
            if (amount.isEmpty()) {
                setDefaultAmount()
            } else {
                binding.etAmount.setText(amount)
                PrefsUtils.put("deposit_reset_pay_method", "")
            }
        }
    }

    override fun needEventBus(): Boolean = true

    /**
     * Delivered on the main thread. This is why it can rewrite the coupon lists that the text
     * watcher and the summary read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            "update_deposit_coupon_list" -> {
                // A null data value, or one that is not a List, empties the method's coupons. The
                // rebuild below does not re-sort for the amount or redraw the summary.
                val couponList = event.data as? List<DepositCouponDetail>

                viewModel.paymentMethod?.typeCoupons?.run {
                    clear()
                    addAll(couponList ?: emptyList())
                }

                updateAvailableCoupons()
            }

            else -> {}
        }
    }


    /**
     * 更新可用优惠券列表
     */
    private fun updateAvailableCoupons() {
        // Keeps deposit coupons of type 1, 6 or 10. Coupons whose source is not "crm" must also
        // allow "all" or this method's code in limitPayTypes; "crm" coupons skip that check. In
        // both cases, useStatus "2" is excluded here and counted separately below.
        availableCoupons.run {
            clear()
            addAll(
                viewModel.paymentMethod
                    ?.typeCoupons
                    ?.filter { coupon ->
                        (coupon.couponType == "1" || coupon.couponType == "6" || coupon.couponType == "10")
                                && when (coupon.couponSource != "crm") { // 条件判断
                            // When paymentMethod is null, the code "-1" is matched. In practice
                            // only an "all" entry then qualifies.
                            true -> (coupon.limitPayTypes.contains("all") ||
                                    coupon.limitPayTypes.contains(viewModel.paymentMethod?.code ?: "-1")) && coupon.useStatus != "2"

                            false -> coupon.useStatus != "2"
                        }
                    } ?: emptyList()
            )
        }


        // useStatus为2的券数量
        couponNotUsedCount = viewModel.paymentMethod?.typeCoupons
            ?.count { coupon ->
                (coupon.couponType == "1" || coupon.couponType == "6" || coupon.couponType == "10")
                        && when (coupon.couponSource != "crm") {
                    // Mirrors the filter above with useStatus == "2". Each coupon of these types
                    // that passes the pay-type check is counted on exactly one side.
                    true -> (coupon.limitPayTypes.contains("all") ||
                            coupon.limitPayTypes.contains(viewModel.paymentMethod?.code ?: "-1")) && coupon.useStatus == "2"

                    false -> coupon.useStatus == "2"
                }
            } ?: 0
        // 根据couponType判断是否存在返现券
        hasCashbackCoupon = availableCoupons.any { it.couponType == "10" }
        // 清空depositLimitList、couponListForTip、sortedByAmountCouponList
        depositLimitList.clear()
        couponListForTip.clear()
        sortedCoupons.clear()

        // With no usable coupon, the three derived lists stay empty. setDefaultAmount then falls
        // back to the minimum, and findBestCoupon returns null.
        if (availableCoupons.isNotEmpty()) {
            // 构建couponList：availableCouponList中，返现券的limitMinDeposit由maxAmount和discount计算，amount等于maxAmount
            if (hasCashbackCoupon) {
                // Decimal places used for the derived cashback limit: 0 for USC and JPY, 8 for BTC
                // and ETH, and 2 otherwise.
                val maxAmountScale = when (currency) {
                    "USC" -> 0
                    "JPY" -> 0
                    "BTC" -> 8
                    "ETH" -> 8
                    else -> 2
                }
                // Type 10 coupons enter the tip list as clones. Each clone's limit is maxAmount
                // divided by discount and its amount is maxAmount, so tips compare cashback
                // coupons at their cap. The entries in availableCoupons keep their own values.
                // Example: maxAmount "50" and discount "10" give a limit of 5 at scale 2.
                availableCoupons.forEach { coupon ->
                    val formattedCoupon = if (coupon.couponType == "10") {//返现券
                        coupon.clone().apply {
                            limitMinDeposit =
                                coupon.maxAmount.divide(coupon.discount, maxAmountScale).toScale(maxAmountScale, false)
                            amount = coupon.maxAmount
                        }
                    } else {//非返现券
                        coupon
                    }
                    couponListForTip.add(formattedCoupon)
                }

            } else {
                couponListForTip.addAll(availableCoupons)
            }

            // 对couponList按照金额、限额、过期时间升序排序
            couponListForTip.sortWith { o1, o2 -> compareCouponsByExpiry(o1, o2) }
            // 对可用优惠券按照限额升序排序后分组，key为limitMinDeposit
            val sortedByLimit = availableCoupons.sortedWith { o1, o2 -> compareByLimitMinDeposit(o1, o2) }

            // 创建分组映射（key: limitMinDeposit）
            val groupedByLimit = mutableMapOf<String, MutableList<DepositCouponDetail>>()

            // The limits are grouped in ascending order. Because a LinkedHashMap keeps insertion
            // order, depositLimitList ends up with distinct limits ascending, and empty limits
            // become -1. Example: limits 100, 100, 300 give [100.0, 300.0].
            sortedByLimit.forEach { coupon ->
                val key = coupon.limitMinDeposit.ifNullOrEmpty("-1")
                groupedByLimit.getOrPut(key) { mutableListOf() }.add(coupon)
            }

            // 提取所有分组的key（转为Double，升序）
            depositLimitList = groupedByLimit.keys
                .map { it.toDoubleOrDefault() }
                .toMutableList()

            logDebug("depositLimitList: $depositLimitList")
            logDebug("availableCouponList------ ")
            availableCoupons.forEach { coupon ->
                logDebug("$coupon")
            }

            // 输出couponList
            logDebug("couponListForTip------")
            couponListForTip.forEach { coupon ->
                logDebug("$coupon")
            }


        }
    }

    /**
     * Ascending order by amount, then by limitMinDeposit, then by expireTime. findHigherCoupon
     * takes the first match from this order, so it suggests the smallest coupon that still beats
     * the current one.
     */
    private fun compareCouponsByExpiry(o1: DepositCouponDetail, o2: DepositCouponDetail): Int {
        val time = o1.expireTime.toLongOrDefault() - o2.expireTime.toLongOrDefault()
        val amount = o1.amount.toDoubleOrDefault() - o2.amount.toDoubleOrDefault()
        val limitDeposit = o1.limitMinDeposit.toDoubleOrDefault() - o2.limitMinDeposit.toDoubleOrDefault()
        // 返回比较结果
        return when {
            amount > 0 -> 1   // o1 在 o2 之后
            amount < 0 -> -1  // o1 在 o2 之前
            limitDeposit > 0 -> 1   // o1 在 o2 之后
            limitDeposit < 0 -> -1  // o1 在 o2 之前
            time > 0 -> 1   // o1 在 o2 之后
            time < 0 -> -1  // o1 在 o2 之前
            else -> 0       // 相等
        }
    }

    /**
     * Ascending by limit, with "-1" for an empty limit. It never returns 0: equal limits return
     * -1.
     */
    private fun compareByLimitMinDeposit(o1: DepositCouponDetail, o2: DepositCouponDetail): Int {
        val limit1 = (o1.limitMinDeposit.ifNullOrEmpty("-1").toDoubleOrDefault())
        val limit2 = (o2.limitMinDeposit.ifNullOrEmpty("-1").toDoubleOrDefault())

        val diff = limit1 - limit2
        return when {
            diff > 0 -> 1   // o1 在 o2 之后
            else -> -1       // 小于或相等
        }
    }

    /** 选券页面结果回传 */
    private fun handleActivityResult(result: ActivityResult) {
        // Codes 100, 254, 253 and 255 come from the coupon picker. Any other code, including a
        // plain back press, leaves the state unchanged.
        when (result.resultCode) {
            100 -> { // SelectCouponActivity 返回的结果
                // A missing extra counts as true. Choosing to use coupons without picking one
                // falls back to auto-selection for the current amount.
                isUseCoupon = result.data?.extras?.getBoolean("isUseCoupon", true) ?: true

                if (isUseCoupon) {
                    if (viewModel.selectedCoupon == null) {
                        // 没选
                        selectCouponForAmount(binding.etAmount.text.toString())
                    } else {
                        // 直接选券
                        updateCashbackAmount()
                        updateSummary()
                    }
                } else {
                    // 不使用优惠券
                    isManualCouponSelected = true
                    // The summary is redrawn with no coupon, and isManualCouponSelected stays
                    // true.
                    viewModel.selectedCoupon = null
                    updateSummary()
                }
            }
            // A coupon picked directly. A null currentCoupon clears the choice, and the manual
            // flag follows whether one was picked.
            254 -> {
                isUseCoupon = true
                viewModel.selectedCoupon = result.data?.extras?.getSerializable("currentCoupon") as DepositCouponDetail?
                isManualCouponSelected = viewModel.selectedCoupon != null
                updateCashbackAmount()
                updateSummary()
            }
            // Code 253 closes this step too.
            253 -> finish()
            // Code 255 may bring a full replacement list under "datalist". It is copied into the
            // method's typeCoupons before the available lists are rebuilt below.
            255 -> {
                result.data?.extras?.run {
                    if (containsKey("datalist")) {
                        // 更新列表
                        (result.data?.extras?.getSerializable("datalist") as ArrayList<DepositCouponDetail>).also {
                            viewModel.paymentMethod?.typeCoupons?.clear()
                            viewModel.paymentMethod?.typeCoupons?.addAll(it)
                        }

                        ha2.c().l("refresh_deposit_list")
                    }
                }
                // 选券后操作
                isUseCoupon = true
                viewModel.selectedCoupon = result.data?.extras?.getSerializable("currentCoupon") as DepositCouponDetail?
                isManualCouponSelected = viewModel.selectedCoupon != null
                // Order matters. The lists are rebuilt from the new typeCoupons, then re-sorted
                // for the current amount, then the summary is redrawn, keeping the picked coupon.
                updateAvailableCoupons()
                updateCashbackAmount()
                sortCouponsByAmount(binding.etAmount.text.toString())
                updateSummary()
            }
        }
    }

    /** 选中返现券时，按输入金额重新计算返现金额 */
    private fun updateCashbackAmount() {
        // Only cashback coupons (type 10) are changed. The selected object's amount is overwritten
        // in place with the cashback for the entered amount, and updateCouponLabel later compares
        // against that value.
        viewModel.selectedCoupon?.apply {
            if (couponType == "10") {  //返现券
                // Amounts below the coupon's limit are priced as if the limit had been entered.
                // This lets the preview show the cashback at the first qualifying amount.
                val depositAmount = binding.etAmount.text.toString()
                // 用当前输入金额与最小值比较
                val amountForCalculation = if (depositAmount.toDoubleOrDefault() < limitMinDeposit.toDoubleOrDefault()) {
                    limitMinDeposit
                } else {
                    depositAmount
                }

                // Example: entered 300, limit 100, discount 10, maxAmount 50 gives 300 × 10 / 100
                // = 30, which is under 50, so 30. Entered 50 is priced at 100, giving 10.
                val calculatedAmount =  // 核心计算：((当前金额)*折扣)/100，并限制最大值为maxAmount
                    minOf(maxAmount.toDoubleOrDefault(), amountForCalculation.multiply(discount).divide("100", 2).toDoubleOrDefault())

                amount = calculatedAmount.toString()
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onClick(v: View?) {
        super.onClick(v)
        // Clicks come from the binding listener set in onCreate and the title and coupon-title
        // listeners set in initListener.
        when (v?.id) {
            R.id.tvCouponTitle -> {
                PopupBuilder.Builder(this).setBackgroundColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
                    .asCustom(
                        InfoBottomListXPopup(
                            this@DepositStep2Activity, getString(R.string.coupons), arrayListOf(
                                HintLocalData(getString(R.string.some_coupons_may_check_before_applying)))
                        )
                    ).show()
            }

            // The picker gets the amount, the method and the use flag. The selected ids are sent
            // only when coupons are in use, so after "not using" nothing is marked as preselected.
            R.id.clCoupon -> {
                val amount = binding.etAmount.text.toString()
                val intent = Intent()
                val bundleData = Bundle().apply {
                    if (isUseCoupon) {
                        putString("selectCouponId", viewModel.selectedCoupon?.couponId.ifNull())
                        putString("selectUserCouponId", viewModel.selectedCoupon?.userCouponId.ifNull())
                    }
                    putBoolean("isUseCoupon", isUseCoupon)
                    putSerializable("payMethod", viewModel.paymentMethod)
                    putString("depositAmount", amount)
                }
                couponResultLauncher.launch(intent.apply {
                    setClass(this@DepositStep2Activity, SelectCouponActivity::class.java)
                    putExtras(bundleData)
                })
            }

            R.id.clPayMethod -> {
                AnalyticsHelper.getInstance().logEvent("deposit_lvl2_payment_method_button_click", bundleOf("Current" to viewModel.paymentMethod?.name))

                // Only a positive amount is saved. initListener of the next instance restores it
                // once, and this step then closes so the user can pick another method.
                val amount = binding.etAmount.text.toString()
                // 金额大于0时保存，切换支付方式后回填
                if (amount.floatOrDefault() > 0f) {
                    PrefsUtils.put("deposit_reset_pay_method", amount)
                }
                finish()
            }

            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }

            // Uses the same -1 and 1 checks as the text watcher. Out-of-range amounts are shown to
            // the user and tracked, and no submit happens. The reply to submitDeposit comes back
            // through openActivityLiveData or startIntentLiveData.
            R.id.tvNext -> {
                val amount = binding.etAmount.text.toString()
                if (amount.compareAmountTo(viewModel.paymentMethod?.limitAmountMin.ifNullOrEmpty("-1")) == -1) {
                    val min = viewModel.paymentMethod?.limitAmountMin.ifNullOrEmpty("-1")
                    val message = getString(R.string.the_amount_of_higher_than_x, min)
                    w09.a(message)
                    viewModel.trackAmountError(message)
                    return
                }

                if (amount.compareAmountTo(viewModel.paymentMethod?.limitAmountMax.ifNullOrEmpty("-1")) == 1) {
                    val max = viewModel.paymentMethod?.limitAmountMax.ifNullOrEmpty("-1")
                    val message = getString(R.string.the_amount_of_less_than_x, max)
                    w09.a(message)
                    viewModel.trackAmountError(message)
                    return
                }

                showLoadDialog()
                viewModel.submitDeposit(amount)
            }

            // The confirm button keeps the user on the page and the cancel button leaves. Both
            // choices are logged with their position before acting.
            R.id.ivLeft -> {
                GenericDialog.Builder()
                    .setTitle(getString(R.string.are_you_sure_page))
                    .setContent(getString(R.string.you_wont_be_funds))
                    .setCancelable(true).setConfirmText(getString(R.string.stay_on_this_page)).setCancelText(getString(R.string.leave_this_page))
                    .setCancelTextColor(ContextCompat.getColor(this, R.color.c3eadff)).setOnCancel { // Leave this page
                        AnalyticsHelper.getInstance().logEvent("deposit_lvl2_return_pop_up_button_click", bundleOf("Position" to "Leave"))
                        finish()
                    }.setOnConfirm { // Stay on this page
                        AnalyticsHelper.getInstance().logEvent("deposit_lvl2_return_pop_up_button_click", bundleOf("Position" to "Stay"))
                    }.show(this)
            }

            else -> Unit
        }

    }

    /**
     * Confirming calls confirmPromotion(1). The link opens the selected coupon's details, and it
     * does nothing if the selection was cleared.
     */
    private fun showCouponPromotionDialog() {
        GenericDialog.Builder().setLinkText(Html.fromHtml("<u>" + getString(R.string.click_to_view_cs) + "<u/>"))
            .setContent(getString(R.string.please_carefully_read_promotion))
            .setCancelable(true)
            .setOnLinkClick { openCouponDetails() }
            .setOnConfirm { viewModel.confirmPromotion(1) }
            .show(this@DepositStep2Activity)

    }

    /** 进入支付状态页面 */
    private fun startActivityFromPair(pendingDeposit: Pair<Class<*>, Bundle>) {
        // The pair gives the target activity class and its extras, as posted by the view model.
        openActivityWithBundle(pendingDeposit.first, pendingDeposit.second)
    }

    /**
     * Rebuilds sortedCoupons for one amount. Cashback clones get the amount they would pay at that
     * input, using the same limit floor and maxAmount cap as updateCashbackAmount. The list is
     * then ordered by compareCouponsByAmount, so findBestCoupon meets the highest value first.
     */
    fun sortCouponsByAmount(inputAmount: String) {
        sortedCoupons.clear()
        if (availableCoupons.isNotEmpty()) {
            // 构建sortedByAmountCouponList：availableCouponList中，返现券的amount是根据inputAmount计算所得
            if (hasCashbackCoupon) {
                availableCoupons.forEach { coupon ->
                    val formattedCoupon = if (coupon.couponType == "10") {//返现券
                        coupon.clone().apply {
                            val amountForCalculation =// 用当前输入金额与最小值比较
                                if (inputAmount.toDoubleOrDefault() < limitMinDeposit.toDoubleOrDefault()) {
                                    limitMinDeposit
                                } else {
                                    inputAmount
                                }

                            amount = // 核心计算：((当前金额)*折扣)/100，并限制最大值为maxAmount
                                minOf(
                                    maxAmount.toDoubleOrDefault(),
                                    amountForCalculation.multiply(discount).divide("100", 2).toDoubleOrDefault()
                                ).toString()
                        }
                    } else {//非返现券
                        coupon
                    }
                    sortedCoupons.add(formattedCoupon)
                }

            } else {
                sortedCoupons.addAll(availableCoupons)
            }
            // Example: a fixed coupon of 20 with limit 200 and a cashback coupon worth 30 at this
            // amount sort as cashback then fixed. The first coupon whose limit the input meets
            // wins.
            sortedCoupons.sortWith { o1, o2 -> compareCouponsByAmount(o1, o2) }
        }
        logDebug("sortedByAmountCouponList------ inputAmount: $inputAmount")
        sortedCoupons.forEach { coupon ->
            logDebug("$coupon")
        }
    }

    /**
     * Orders coupons by amount from highest to lowest. Ties then go by lower limitMinDeposit
     * first, then by earlier expireTime.
     */
    private fun compareCouponsByAmount(o1: DepositCouponDetail, o2: DepositCouponDetail): Int {
        val time = o1.expireTime.toLongOrDefault() - o2.expireTime.toLongOrDefault()
        val amount = o1.amount.toDoubleOrDefault() - o2.amount.toDoubleOrDefault()
        val limitDeposit = o1.limitMinDeposit.toDoubleOrDefault() - o2.limitMinDeposit.toDoubleOrDefault()
        // 返回比较结果：金额降序，限额和过期时间升序
        return when {
            amount > 0 -> -1  // o1 在 o2 之前
            amount < 0 -> 1   // o1 在 o2 之后
            limitDeposit > 0 -> 1   // o1 在 o2 之后
            limitDeposit < 0 -> -1  // o1 在 o2 之前
            time > 0 -> 1   // o1 在 o2 之后
            time < 0 -> -1  // o1 在 o2 之前
            else -> 0       // 相等
        }
    }

    /** 按输入金额自动选券 */
    private fun selectCouponForAmount(inputAmount: String) {
        // Any automatic pick drops the manual flag. Afterwards the selection is whatever
        // findBestCoupon returns for this text, which may be null.
        isManualCouponSelected = false
        viewModel.selectedCoupon = findBestCoupon(inputAmount)
        updateSummary()
    }

    private fun updateExchangeRate(data: ExchangeRateBean?) {

        // Ignores any response whose resultCode is not "00000000", including null, so the previous
        // rate bean and rate row stay.
        if (data?.resultCode != "00000000") return

        currentExchangeRateBean = data?.data?.obj

        // The rate row is shown only when the server sets showExchangeRate. updateSummary fills it
        // from the same flag.
        val isShow = currentExchangeRateBean?.showExchangeRate ?: false
        binding.clRate.visibility = if (isShow) View.VISIBLE else View.GONE

        logDebug("获取转汇汇率: syncAmount()")

        updateSummary()
    }

    private fun hideCouponsForNonProclient(data: QueryUserIsProclientBean?) {
        // 用户是否是guest 不下发优惠券可用信息
        if (data?.data?.obj?.proclient == false) {
            // Only an explicit proclient == false hides coupons. A null response leaves them as
            // they are.
            binding.tvCouponTitle.visibility = View.GONE
            binding.clCoupon.visibility = View.GONE
            binding.tvCouponLabel.visibility = View.GONE
            binding.tvCouponValue.visibility = View.GONE

            // Clears the selection and the method's coupons. availableCoupons and couponListForTip
            // are left as they were, and isCouponIconDisplay = false blocks any later automatic
            // pick or label update.
            viewModel.selectedCoupon = null
            isManualCouponSelected = false

            viewModel.paymentMethod?.typeCoupons?.clear()
            sortedCoupons.clear()
            depositLimitList.clear()
            isCouponIconDisplay = false

            updateSummary()
        }
    }

    /**
     * Only a "00000000" result changes the banner. The text is shown when activeId is non-empty
     * and is hidden otherwise.
     */
    private fun updateActiveText(data: LossActiveData?) {
        // 是否有活动
        if (data?.resultCode == "00000000") {
            val obj = data?.data?.obj
            val haveActivity = obj?.activeId?.length?.let { it > 0 } ?: false
            binding.tvActiveText.visibility = if (haveActivity) View.VISIBLE else View.GONE
            if (haveActivity) {
                binding.tvActiveText.text = obj?.position3Txt.ifNull()
            }
        }
    }

    /**
     * Suggests the next stronger coupon when one exists. If none does, it falls back to the count
     * of coupons with useStatus "2", or hides the tip.
     */
    private fun showMaxCouponTip() {// 查找优惠力度更高的券并提示
        val tip = findHigherCoupon()
        if (tip != null) {  // 有的话就推荐
            logDebug("[优惠券提示] 有选中优惠券情况：")
            showNextTierRecommendation(tip)
            binding.tvCouponTip.visibility = View.VISIBLE
        } else {
            logDebug("[优惠券提示] 已经是最大优惠力度的券了，无需再提示")
            if (couponNotUsedCount > 0) {
                binding.tvCouponTip.text = if (1 == couponNotUsedCount) getString(R.string._1_coupon_is_visit_deposit_order) else getString(
                    R.string.x_coupon_are_visit_deposit_order, couponNotUsedCount.toString())
                binding.tvCouponTip.visibility = View.VISIBLE
            } else {
                binding.tvCouponTip.visibility = View.GONE
            }
        }
    }

    /**
     * A coupon counts as higher only if both its amount and its limit are strictly greater. With
     * no selection, the floors are 0 and -1. Example: selected 10 at limit 100 against the tip
     * entries [10/50, 20/200] gives 20/200.
     */
    private fun findHigherCoupon(): DepositCouponDetail? {
        val selectedAmount = viewModel.selectedCoupon?.amount.ifNullOrEmpty("0")
        val selectedLimit = viewModel.selectedCoupon?.limitMinDeposit.ifNullOrEmpty("-1")
        return couponListForTip.firstOrNull { coupon ->
            val amount = coupon.amount
            val limitDeposit = coupon.limitMinDeposit
            amount.toDoubleOrDefault() > selectedAmount.toDoubleOrDefault() &&
                    limitDeposit.toDoubleOrDefault() > selectedLimit.toDoubleOrDefault()
        }
    }

    /**
     * The parameters are two coupons. A null on either side counts as the same tier. Amounts are
     * compared as strings and limits as numbers.
     */
    private fun isSameCouponTier(selectedAmount: DepositCouponDetail?, bestCoupon: DepositCouponDetail?): Boolean {
        if (selectedAmount == null || bestCoupon == null) {
            return true
        }

        return (selectedAmount.amount.ifNull() == bestCoupon.amount.ifNull()) && (selectedAmount.limitMinDeposit.ifNullOrEmpty("-1").toDoubleOrDefault() == bestCoupon.limitMinDeposit.ifNullOrEmpty("-1").toDoubleOrDefault())
    }

    /**
     * bigNumber is the amount as formatted by updateSummary. It sets the status line and the tip
     * line, and neither is touched once coupons are hidden.
     */
    private fun updateCouponLabel(bigNumber: String) {
        if (!isCouponIconDisplay) return

        binding.tvCouponStatus.setTextColor(ThemeManager.getInstance().getAttrColor(this@DepositStep2Activity, R.attr.color_c3d3d3d_cdeffffff))
        if (isUseCoupon) {
            if (viewModel.selectedCoupon != null) {
                // Type 1 shows the stored amount as a rebate. Type 10 recomputes the cashback as
                // amount × discount / 100 capped at the coupon amount. Other types show the stored
                // amount as cashback.
                if ("1" == viewModel.selectedCoupon?.couponType) {
                    binding.tvCouponStatus.text = getString(R.string.rebate) + " " + viewModel.selectedCoupon?.amount.ifNull().toAmountString(currency) + " $currency"
                } else if ("10" == viewModel.selectedCoupon?.couponType) {
                    val cashbackAmount = bigNumber.floatOrDefault().mulFloat(
                        viewModel.selectedCoupon?.discount.ifNull().floatOrDefault().divFloat(100f, 6)
                    )
                    val couponAmount = viewModel.selectedCoupon?.amount.ifNull().floatOrDefault()
                    binding.tvCouponStatus.text =
                        getString(R.string.cashback) + " " + cashbackAmount.coerceAtMost(couponAmount).toString().toAmountString(currency) + " $currency"
                } else {
                    binding.tvCouponStatus.text = getString(R.string.cashback) + " " + viewModel.selectedCoupon?.amount.ifNull()
                        .toAmountString(currency) + " $currency"
                }

                binding.tvCouponStatus.setTextColor(ContextCompat.getColor(this, R.color.c07cca4))
                binding.ivCoupon.visibility = View.VISIBLE

            } else {
                // With nothing selected, the status counts the coupons sorted for this amount. The
                // "no coupons" text appears only when some coupons have useStatus "2".
                val size = sortedCoupons.size
                binding.tvCouponStatus.text = when (size) {
                    0 -> {
                        binding.ivCoupon.visibility = View.GONE
                        if (couponNotUsedCount > 0) getString(R.string.no_coupons_available_for_this_payment_method) else ""
                    }
                    1 -> {
                        binding.ivCoupon.visibility = View.VISIBLE
                        getString(R.string._1_coupon_available)
                    }
                    else -> {
                        binding.ivCoupon.visibility = View.VISIBLE
                        getString(R.string.x_coupons_available, size)
                    }
                }
            }
        } else {
            binding.tvCouponStatus.text = getString(R.string.not_selected)
            binding.ivCoupon.visibility = View.GONE
        }

        // The tip logic runs on the amount against the lazy method minimum, not against each
        // coupon's limit.
        val isLowerMinAmount = bigNumber.toDoubleOrDefault() < minAmount
        if (isUseCoupon) {
            if (viewModel.selectedCoupon != null) {
                // A manual pick that equals the best coupon for this amount gets the higher-tier
                // tip. Otherwise, below the minimum it recommends the best coupon. At a valid
                // amount it shows the upgrade hint only when the tiers differ.
                if (isManualCouponSelected) {
                    // 情况1: 手动选券
                    val bestCoupon = findBestCoupon(bigNumber)
                    if (bestCoupon != null) {
                        if (bestCoupon.userCouponId == viewModel.selectedCoupon?.userCouponId.ifNull()) {
                            logDebug("[优惠券提示] 用户手动选券 -- 与我们推荐给他的一样")
                            showMaxCouponTip()
                        } else if (isLowerMinAmount) {
                            showNextTierRecommendation(bestCoupon)
                        } else {
                            logDebug("[优惠券提示] 用户手动选券 -- 不是该档最大优惠的券")
                            val sameCoupon = isSameCouponTier(bestCoupon, viewModel.selectedCoupon)
                            if (sameCoupon) {
                                showMaxCouponTip()
                            } else {
                                binding.tvCouponTip.text = getString(R.string.youve_selected_a_upgrade_view_all_coupons_here)
                                binding.tvCouponTip.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        binding.tvCouponTip.visibility = View.GONE
                    }
                } else {
                    showMaxCouponTip()
                }
            } else {
                // 情况2: 无选中优惠券
                if (sortedCoupons.isNotEmpty()) {
                    logDebug("[优惠券提示] 无选中优惠券情况 -- 推荐下一档：")
                    showMaxCouponTip()
                } else {
                    if (couponNotUsedCount > 0) {
                        binding.tvCouponTip.text =
                            if (1 == couponNotUsedCount) getString(R.string._1_coupon_is_visit_deposit_order) else getString(
                                R.string.x_coupon_are_visit_deposit_order, couponNotUsedCount.toString())
                        binding.tvCouponTip.visibility = View.VISIBLE
                    } else {
                        binding.tvCouponTip.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.tvCouponTip.visibility = View.GONE
        }
    }

    /**
     * Builds the "top up" tip for one coupon. The gap is the extra amount to enter, and the text
     * says rebate for type 1 and cashback for other types.
     */
    private fun showNextTierRecommendation(nextTier: DepositCouponDetail) {
        val isLowerMinAmount = binding.etAmount.text.toString().toDoubleOrDefault() < minAmount
        logDebug("[优惠券提示] 推荐下一档: $nextTier")

        val nextTierLimitMinDeposit = nextTier.limitMinDeposit.ifNullOrEmpty("-1").toDoubleOrDefault()
        // Example: entered 80 with minimum 100 and a tier limit of 50 gives a gap of 20, the
        // distance to the minimum. Entered 150 with limit 500 gives 350. Entered 600 with limit
        // 500 is clamped to 0.
        val tierGapAmount =
            if ((isLowerMinAmount) && (nextTierLimitMinDeposit <= minAmount)) {
                minAmount - binding.etAmount.text.toString().toDoubleOrDefault()
            } else {
                (nextTierLimitMinDeposit - binding.etAmount.text.toString().toDoubleOrDefault()).coerceAtLeast(0.0)
            }

        binding.tvCouponTip.text =
            if ("1" == nextTier.couponType)
                getString(R.string.top_up_to_get_x_rebate_x_view_all_coupons_here, currency + " " + nextTier.amount.toAmountString(currency), currency + " " + tierGapAmount.formatAmount(currency))
            else
                getString(R.string.top_up_to_get_x_cashback_x_view_all_coupons_here, currency + " " + nextTier.amount.toAmountString(currency), currency + " " + tierGapAmount.formatAmount(currency))
    }

    /**
     * Redraws every summary row from the current text and selection. It is called after each
     * amount edit, picker result, rate update and proclient hide, and the coupon label is updated
     * first.
     */
    fun updateSummary() {
        val amount = binding.etAmount.text.toString().toAmountString(currency)

        binding.tvDepositAmount.text = "$amount $currency"

        updateCouponLabel(amount)

        // Only a fixed coupon (type 1) reduces what is paid. Types 6 and 10 are shown with a plus
        // sign and leave the total as it is.
        var couponCount = "0"
        if (isUseCoupon) {

            if (viewModel.selectedCoupon != null) {
                when (viewModel.selectedCoupon?.couponType) {
                    "1" -> {// fixed
                        couponCount = viewModel.selectedCoupon?.amount.ifNullOrEmpty("0")
                        binding.tvCouponValue.text =
                            "-" + viewModel.selectedCoupon?.amount.ifNull().toAmountString(currency) + " $currency"
                    }

                    "6" -> {// exp
                        binding.tvCouponValue.text =
                            "+" + viewModel.selectedCoupon?.amount.ifNull().toAmountString(currency) + " $currency"
                    }

                    "10" -> {// cashback
                        // Uses the same cashback formula as updateCouponLabel, capped at the
                        // selected coupon's amount. It is display only.
                        val cashbackAmount =
                            amount.floatOrDefault().mulFloat(viewModel.selectedCoupon?.discount.ifNull().floatOrDefault().divFloat(100f, 6))
                        val couponWorth = cashbackAmount.coerceAtMost(viewModel.selectedCoupon?.amount.ifNull().floatOrDefault())
                        binding.tvCouponValue.text =
                            "+" + couponWorth.toString().toAmountString(currency) + " $currency"
                    }

                    else -> Unit
                }


            } else {
                // No coupon, or coupons turned off, shows the formatted empty value in the coupon
                // row.
                binding.tvCouponValue.text = "${"".toAmountString(currency)} $currency"
            }
        } else {
            binding.tvCouponValue.text = "${"".toAmountString(currency)} $currency"
        }


        // Example: amount 100 with a fixed coupon of 20 gives 80. A coupon larger than the amount
        // would give a negative total, and then the plain amount is shown instead.
        val payTotal = amount.subtract(couponCount)
        val formattedTotal = payTotal.toAmountString(currency).toDisplayAmount(currency)

        // 结果为负数时显示输入金额
        val total = if (formattedTotal.startsWith("-")) amount.toAmountString(currency).toDisplayAmount(currency) else formattedTotal
        binding.tvTotalAmount.text = "$total $currency"

        // The converted amount is the coupon-adjusted total times the server rate, formatted in
        // the target currency. The row is updated only when showExchangeRate is true.
        if (currentExchangeRateBean?.showExchangeRate == true) {

            binding.tvRateTitle.text = getString(
                R.string.exchanges_rates_x_x,
                currentExchangeRateBean?.currencyFrom, currentExchangeRateBean?.currencyTo
            )

            val rate = currentExchangeRateBean?.rate

            val currencyTo =
                currentExchangeRateBean?.currencyTo.ifNull()

            binding.tvRate.text = rate.toString()

            val fee = payTotal.multiply(rate)

            val fee1 = fee.toAmountString(currencyTo).toDisplayAmount(currencyTo)

            binding.tvExchangeAmount.text = "$fee1 $currencyTo"
        }


    }

    /** 获取可用券( 输入金额满足限额的第一张券 ) */
    private fun findBestCoupon(inputAmount: String): DepositCouponDetail? {
        // Returns a coupon only when coupons are shown and in use, the sorted list is not empty,
        // and the amount is at least the method minimum.
        if (isCouponIconDisplay && isUseCoupon && sortedCoupons.isNotEmpty() && inputAmount.toDoubleOrDefault() >= minAmount) {
            // sortedCoupons is ordered by amount from highest to lowest, so the first coupon whose
            // limit the input meets gives the most. Example: with 300 entered and coupons 30/limit
            // 500 and 20/limit 200, the 20 coupon is picked.
            return sortedCoupons.firstOrNull { inputAmount.toDoubleOrDefault() - it.limitMinDeposit.toDoubleOrDefault() >= 0.0 }
        }
        return null
    }
}
