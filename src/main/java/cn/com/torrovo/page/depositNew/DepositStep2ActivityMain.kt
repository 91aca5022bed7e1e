/*
 * Collects a deposit amount for one account and payment method, checks it against the method's
 * limits, and picks or accepts a deposit coupon. It then shows the coupon value, the amount to pay
 * and, when enabled, the converted amount. The account and method arrive as intent extras and are
 * kept on DepositStep2ViewModel, whose LiveData results (activity tip, exchange rate, client
 * status) trigger redraws here. Coupon state is held in three derived lists: coupons (usable for
 * this method), sortedCoupons (rebuilt for each typed amount, best first) and couponListForTip
 * (fixed per load, ascending, for upgrade hints). loadCouponLists must run before
 * recalcSortedCoupons, and both must run before a coupon is chosen and updateAmountViews redraws
 * the amounts, label and tip.
 */
package cn.com.torrovo.page.depositNew

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.mvvm.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.data.depositcoupon.DepositMethodObj
import cn.com.torrovo.data.depositcoupon.ExchangeRateData
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.page.coupon.SelectCouponActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.depositNew.vm.DepositStep2ViewModel
import cn.com.torrovo.page.html.HtmlActivity
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityDepositStep2Binding
import unnamed.AnalyticsHelper
import unnamed.ImageLoader2
import unnamed.Logger8
import unnamed.SensorsTracker
import unnamed.ContextColorUtils
import unnamed.ToastUtil
import unnamed.cleanAmount
import unnamed.compareAmount
import unnamed.divide
import unnamed.divideFloat
import unnamed.formatAmount
import unnamed.formatDoubleAmount
import unnamed.multiply
import unnamed.multiplyFloat
import unnamed.normalizeSpaces
import unnamed.parseDouble
import unnamed.parseFloat
import unnamed.parseLong
import unnamed.roundTo
import unnamed.subtract
import unnamed.valueOrDefault
import unnamed.valueOrEmpty
import unnamed.setLinkClickText

import unnamed.ToastUtils
@SuppressLint("SetTextI18n")
open class DepositStep2ActivityMain : BaseMvvmActivity<ActivityDepositStep2Binding, DepositStep2ViewModel>() {

    private var showCouponLog = false
    /**
     * Tip text handed in by the caller under "active". When it is set, initData shows it directly
     * instead of querying the activity info.
     */
    private var activeInfo: String? = null
    /**
     * Set false only when the coupon screen reports that coupons are switched off. While false,
     * findCouponForAmount returns null and nothing is deducted from the pay amount.
     */
    var useCoupon = true
        private set
    /**
     * True when the current selection came from the coupon screen rather than from
     * selectBestCoupon. It switches updateCouponLabel to the hints that compare the pick with the
     * recommended coupon. Any edit of the amount resets it through selectBestCoupon.
     */
    private var manualCouponSelect = false
    /**
     * Cleared when the client-status query reports proClient false, and nothing in this class sets
     * it back. After that, findCouponForAmount returns null and updateCouponLabel returns at once.
     */
    var clientAllowsCoupons = true
        private set
    /**
     * Computed on first use and cached. A missing minimum is parsed from "-1", so any non-negative
     * amount counts as reaching it.
     */
    private val minDepositLimit: Double by lazy {
        viewModel.payMethod?.limitAmountMin.valueOrDefault("-1").parseDouble()
    }
    /**
     * Like currencyType below, this is fixed at first access. If the account is still null at that
     * moment, the empty string stays for the life of the activity.
     */
    private val accountId: String by lazy {
        viewModel.account?.accountId.valueOrEmpty()
    }
    private val currencyType: String by lazy {
        viewModel.account?.currencyType.valueOrEmpty()
    }
    private val dialogColor: Int by lazy {
        ContextCompat.getColor(this, R.color.c034854)
    }
    /**
     * Best-first copy of coupons for the amount currently typed. Type 10 entries are clones whose
     * amount reflects that amount.
     */
    private var sortedCoupons = mutableListOf<DepositCouponDetail>()
    /**
     * Coupons of types 1, 6 and 10 that are usable with this method, as filtered by
     * loadCouponLists. Both other lists are built from it.
     */
    private var coupons = mutableListOf<DepositCouponDetail>()
    /**
     * Number of coupons that pass the same type and method rules but have useStatus "2". It picks
     * the messages shown when no usable coupon applies.
     */
    private var visitableCouponCount = 0
    private var hasCouponType10 = false
    /**
     * Distinct coupon thresholds in ascending order. initDefaultAmount uses them to choose a
     * starting amount.
     */
    private val availableCouponLimits = mutableListOf<Double>()
    /**
     * Last successful exchange-rate result. While null, updateAmountViews draws no converted
     * amount.
     */
    private var exchangeRateData: ExchangeRateData? = null
    /**
     * Coupons in ascending order of value, used for upgrade hints. Type 10 entries are clones
     * valued at their cap, with the deposit needed to reach that cap as the threshold.
     */
    private val couponListForTip = mutableListOf<DepositCouponDetail>()

    fun isViewBindingEnabled(): Boolean = true

    val viewModel get() = mViewModel
    val binding get() = mBinding

    override fun getLayoutId(): Int = R.layout.activity_deposit_step2

    override fun initViewModels(): DepositStep2ViewModel {
        return getActivityViewModel(DepositStep2ViewModel::class.java)
    }

    /**
     * Reads the account and method extras. If either is missing, only a dialog that closes the
     * page is shown; otherwise the coupon lists are built from the method's coupons.
     */
    override fun initParam() {
        super.initParam()
        viewModel.account = intent?.extras?.getSerializable("account") as UserAccountData.Account?
        viewModel.payMethod = intent?.extras?.getSerializable("method") as DepositMethodObj?
        if (intent?.hasExtra("active") == true) {
            activeInfo = intent?.extras?.getString("active", "").valueOrEmpty()
        }
        if (viewModel.account == null || viewModel.payMethod == null) {
            GenericDialog.Builder()
                .setContent(getString(R.string.account_information_is_please_again_later))
                .setCloseable(true)
                .setEndText(getString(R.string.ok))
                .setOnEndListener { finish() }
                .show(this)
        } else {
            loadCouponLists()
        }
    }

    override fun initView() {
        super.initView()
        binding.etAmount.setCurrencyType(currencyType)
        binding.etAmount.setHint("0".formatAmount(currencyType))
        binding.tvAccount.text = getString(R.string.account) + ": " + viewModel.account?.accountId
        binding.tvAccountType.text = viewModel.account?.accountTypeName
        binding.tvCurrency.text = currencyType
        binding.tvPayStatement.setLinkClickText(getString(R.string.link_by_clicking_pay_statement)) {
            openActivity(DepositRulesAndRiskActivity::class.java, bundleOf("method" to viewModel.payMethod))
        }
        if (viewModel.payMethod != null) {
            ImageLoader2.load(this, viewModel.payMethod?.iconUrl, binding.ivPayMethod)
            binding.tvPayMethodName.text = viewModel.payMethod?.name
            // JPY and USC accept whole numbers only, which matches the zero decimal places
            // loadCouponLists uses for them. Other currencies also accept a decimal point.
            binding.etAmount.inputType = if (currencyType == "JPY" || currencyType == "USC") {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
        SensorsTracker.track("DepositDetailPage_View")
    }

    override fun initData() {
        super.initData()
        // The client-status query runs only when the stored coupon switch is "1". Without it,
        // clientAllowsCoupons stays true.
        if (SpManager.getCouponSwitch("") == "1") {
            viewModel.queryUserIsProclient()
        }
        viewModel.fundExchangeRate()
        if (activeInfo == null) {
            viewModel.fundActiveInfo(accountId, currencyType)
        } else {
            binding.tvActiveTip.visibility = View.VISIBLE
            binding.tvActiveTip.text = activeInfo
        }
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.setStartBackIconClickListener { showLeaveDialog() }
        binding.titleBar.setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }
        binding.couponEntry.setOnClickListener(this)

        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every edit, including the setText calls from the saved-amount restore and
            // initDefaultAmount. The error line shows the minimum when the amount compares below
            // it and the maximum when it compares above, and it is hidden otherwise. The coupon is
            // re-chosen even when the amount is outside the limits.
            override fun afterTextChanged(s: Editable?) {
                val amount = s.toString()
                if (amount.compareAmount(viewModel.payMethod?.limitAmountMin.valueOrDefault("-1")) == -1) {
                    binding.tvAmountError.text = "${getString(R.string.min_deposit_amount)}: " +
                            "${viewModel.payMethod?.limitAmountMin.valueOrDefault("-1").formatAmount(currencyType)} $currencyType"
                    binding.tvAmountError.visibility = View.VISIBLE
                } else if (amount.compareAmount(viewModel.payMethod?.limitAmountMax.valueOrDefault("-1")) == 1) {
                    binding.tvAmountError.text = "${getString(R.string.max_deposit_amount)}: " +
                            "${viewModel.payMethod?.limitAmountMax.valueOrDefault("-1").formatAmount(currencyType)} $currencyType"
                    binding.tvAmountError.visibility = View.VISIBLE
                } else {
                    binding.tvAmountError.visibility = View.GONE
                }
                // This must come before selectBestCoupon, because the choice reads sortedCoupons
                // and the type 10 values in it depend on the new amount.
                recalcSortedCoupons(s.toString())
                selectBestCoupon(s.toString())
            }
        })

        // An amount saved when the user left to change the payment method is restored once and
        // then cleared, so the next visit starts from the default again.
        val savedAmount = SpManager.getSavedAmount("")
        if (savedAmount.isNotEmpty()) {
            binding.etAmount.setText(savedAmount)
            SpManager.saveAmount("")
        } else {
            initDefaultAmount()
        }
    }

    /**
     * Starts at the minimum deposit unless every coupon threshold is above it; in that case the
     * lowest threshold is used so that a coupon applies. Example: minimum 100 with thresholds [50,
     * 200] gives 100, and thresholds [200, 500] give 200. With no coupons loaded it falls back to
     * the minimum.
     */
    private fun initDefaultAmount() {
        if (coupons.isEmpty() || availableCouponLimits.isEmpty()) {
            binding.etAmount.setText(minDepositLimit.formatDoubleAmount(currencyType))
        } else {
            val firstLimit = availableCouponLimits.firstOrNull { it <= minDepositLimit }
            if (firstLimit != null) {
                binding.etAmount.setText(minDepositLimit.formatDoubleAmount(currencyType))
            } else {
                binding.etAmount.setText(
                    availableCouponLimits.getOrNull(0)?.let { it.formatDoubleAmount(currencyType) }
                )
            }
        }
    }

    override fun registerObserves() {
        super.registerObserves()
        // Results whose code differs from the one checked are ignored and leave the tip as it was.
        // A result counts as an activity only when activeId is non-empty.
        viewModel.activeLiveData.observe(this) { result ->
            if ("00000000" != result?.resultCode) return@observe
            val activeInfo = result?.data?.obj
            val hasActive = activeInfo?.activeId?.isNotEmpty() == true
            binding.tvActiveTip.visibility = if (hasActive) View.VISIBLE else View.GONE
            if (hasActive) {
                binding.tvActiveTip.text = activeInfo?.position3Txt.valueOrEmpty()
            }
        }

        // The rate is stored before the redraw because updateAmountViews reads exchangeRateData to
        // decide whether to draw the converted amount.
        viewModel.rateLiveData.observe(this) { result ->
            if ("00000000" != result?.resultCode) return@observe
            exchangeRateData = result?.data?.obj
            val showRate = exchangeRateData?.showExchangeRate == true
            binding.exchangeRateGroup.visibility = if (showRate) View.VISIBLE else View.GONE
            logCouponDebug("获取转汇汇率: syncAmount()")
            updateAmountViews()
        }

        viewModel.proclientLiveData.observe(this) { result ->
            val notPro = result?.data?.proClient == false
            if (notPro) {
                binding.couponEntry.visibility = View.GONE
                binding.couponGroup.visibility = View.GONE
                binding.couponDetailRow.visibility = View.GONE
                binding.tvCouponAmount.visibility = View.GONE
                viewModel.selectedCoupon = null
                manualCouponSelect = false
                viewModel.payMethod?.typeCoupons?.clear()
                sortedCoupons.clear()
                availableCouponLimits.clear()
                clientAllowsCoupons = false
                updateAmountViews()
            }
        }

        viewModel.showAgreement.observe(this) {
            showCouponAgreementDialog()
        }

        // Navigation requested by the view model is carried out here, as is the raw intent below.
        viewModel.toActivityParam.observe(this) { params ->
            openActivity(params.first, params.second)
        }

        viewModel.toIntent.observe(this) { intent ->
            startActivity(intent)
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Repeats the text watcher's limit checks. A failing amount stops here with a toast
            // and an error report, and only a passing amount starts the loading dialog and the
            // pre-check request.
            R.id.tvNext -> {
                val amount = binding.etAmount.text.toString()
                if (amount.compareAmount(viewModel.payMethod?.limitAmountMin.valueOrDefault("-1")) == -1) {
                    val msg = getString(R.string.the_amount_of_higher_than_x, viewModel.payMethod?.limitAmountMin.valueOrDefault("-1"))
                    ToastUtils.show(msg)
                    viewModel.errorBuryPoint(msg)
                    return
                }
                if (amount.compareAmount(viewModel.payMethod?.limitAmountMax.valueOrDefault("-1")) == 1) {
                    val msg = getString(R.string.the_amount_of_less_than_x, viewModel.payMethod?.limitAmountMax.valueOrDefault("-1"))
                    ToastUtils.show(msg)
                    viewModel.errorBuryPoint(msg)
                    return
                }
                showLoadDialog()
                viewModel.depositPreChk(amount)
            }
            R.id.clPayMethod -> {
                AnalyticsHelper.logEvent("deposit_lvl2_payment_method_button_click", bundleOf("Current" to viewModel.payMethod?.name))
                val amount = binding.etAmount.text.toString()
                // The amount is saved only when it is positive, so initListener restores it if
                // this page opens again. finish returns to the previous page.
                if (amount.parseFloat() > 0f) {
                    SpManager.saveAmount(amount)
                }
                finish()
            }
            R.id.clCoupon -> {
                val amount = binding.etAmount.text.toString()
                val bundle = Bundle().apply {
                    // The current selection is sent only while coupons are in use. The answer
                    // comes back through couponLauncher to handleActivityResult.
                    if (useCoupon) {
                        putString("selectCouponId", viewModel.selectedCoupon?.couponId.valueOrEmpty())
                        putString("selectUserCouponId", viewModel.selectedCoupon?.userCouponId.valueOrEmpty())
                    }
                    putBoolean("isUseCoupon", useCoupon)
                    putSerializable("payMethod", viewModel.payMethod)
                    putString("depositAmount", amount)
                }
                val intent = Intent().apply {
                    setClass(this@DepositStep2ActivityMain, SelectCouponActivity::class.java)
                    putExtras(bundle)
                }
                couponLauncher.launch(intent)
            }
            R.id.tvCouponTitle -> {
                XPopup.Builder(this)
                    .navigationBarColor(ContextColorUtils.getColor(this, R.attr.popUpNavBarColor))
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.coupons),
                            arrayListOf(HintLocalData(getString(R.string.some_coupons_may_check_before_applying)))
                        )
                    )
                    .show()
            }
        }
    }

    /**
     * Leave logs the choice, tracks the back click and closes the page. Stay only logs the choice.
     */
    private fun showLeaveDialog() {
        GenericDialog.Builder()
            .setTitle(getString(R.string.are_you_sure_page))
            .setContent(getString(R.string.you_wont_be_funds))
            .setCloseable(true)
            .setEndText(getString(R.string.stay_on_this_page))
            .setStartText(getString(R.string.leave_this_page))
            .setCancelTextColor(dialogColor)
            .setOnStartListener {
                AnalyticsHelper.logEvent("deposit_lvl2_return_pop_up_button_click", bundleOf("Position" to "Leave"))
                trackBackClick()
                finish()
            }
            .setOnEndListener {
                AnalyticsHelper.logEvent("deposit_lvl2_return_pop_up_button_click", bundleOf("Position" to "Stay"))
            }
            .show(this)
    }

    private fun trackBackClick() {
        val props = JSONObject().apply {
            put("current_page_name", "")
            put("account_type", viewModel.account?.accountTypeName.valueOrEmpty())
            put("account_info", viewModel.account?.accountId.valueOrEmpty())
            put("account_currency", viewModel.account?.currencyType.valueOrEmpty())
        }
        SensorsTracker.track("DepositPage_Back_Click", props)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity to the binding as its click listener; clicks then arrive in onClick
        // and are told apart by view id.
        binding.setOnClickListener(this)
    }

    /**
     * Registered as a property initializer, which meets the AndroidX rule that result launchers
     * are registered before the activity reaches STARTED.
     */
    private val couponLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleActivityResult(result) }

    /**
     * Dispatches on the result code the coupon screen sets. Only the four codes listed act; any
     * other result leaves the page unchanged.
     */
    private fun handleActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            253 -> finish()
            // Replaces the method's coupons with the returned list when one is present and
            // broadcasts a refresh. It then takes the returned selection and rebuilds every
            // derived list. manualCouponSelect is true only if a coupon came back.
            255 -> {
                if (result.data?.extras?.containsKey("datalist") == true) {
                    val list = result.data?.extras?.getSerializable("datalist") as ArrayList<DepositCouponDetail>?
                    viewModel.payMethod?.typeCoupons?.clear()
                    viewModel.payMethod?.typeCoupons?.addAll(list!!)
                    EventBus.getDefault().post("refresh_deposit_list")
                }
                useCoupon = true
                viewModel.selectedCoupon = result.data?.extras?.getSerializable("currentCoupon") as DepositCouponDetail?
                manualCouponSelect = viewModel.selectedCoupon != null
                loadCouponLists()
                updateSelectedCouponAmount()
                // The sorted list is rebuilt for the current amount and the views are redrawn,
                // keeping the returned selection.
                recalcSortedCoupons(binding.etAmount.text.toString())
                updateAmountViews()
            }
            // Keeps the lists and only takes the returned selection. A type 10 coupon's amount is
            // recomputed for the typed amount before the redraw.
            254 -> {
                useCoupon = true
                viewModel.selectedCoupon = result.data?.extras?.getSerializable("currentCoupon") as DepositCouponDetail?
                manualCouponSelect = viewModel.selectedCoupon != null
                updateSelectedCouponAmount()
                updateAmountViews()
            }
            // Carries the use-coupon switch, and a missing extra counts as true. Switching on with
            // no selection auto-picks the best coupon. Switching off clears the selection and
            // marks it manual.
            100 -> {
                val isUse = result.data?.extras?.getBoolean("isUseCoupon", true) ?: true
                useCoupon = isUse
                if (isUse) {
                    if (viewModel.selectedCoupon == null) {
                        selectBestCoupon(binding.etAmount.text.toString())
                    } else {
                        updateSelectedCouponAmount()
                        updateAmountViews()
                    }
                } else {
                    manualCouponSelect = true
                    viewModel.selectedCoupon = null
                    updateAmountViews()
                }
            }
        }
    }

    /**
     * For a type 10 selection only, rewrites its amount in place as the entered amount × discount
     * / 100 at two decimals, capped at maxAmount. An amount below the coupon's threshold is
     * replaced by the threshold. Example: with discount 10, cap 50 and threshold 100, entering 200
     * gives 20, entering 40 gives 10 and entering 800 gives 50.
     */
    private fun updateSelectedCouponAmount() {
        val coupon = viewModel.selectedCoupon
        if (coupon != null && "10" == coupon.couponType) {
            val amount = binding.etAmount.text.toString()
            val calcAmount = if (amount.parseDouble() < coupon.limitMinDeposit.parseDouble()) {
                coupon.limitMinDeposit
            } else {
                amount
            }
            coupon.amount = coupon.maxAmount.parseDouble()
                .coerceAtMost(calcAmount.multiply(coupon.discount).divide("100", 2).parseDouble()).toString()
        }
    }

    /**
     * Returns the first coupon in best-first order whose threshold the amount reaches, so the
     * highest reachable value wins. Example: sorted [50 at threshold 500, 20 at threshold 100]
     * yields the 20 coupon for 300 and the 50 coupon for 600.
     */
    private fun findCouponForAmount(amount: String): DepositCouponDetail? {
        return if (clientAllowsCoupons && useCoupon && sortedCoupons.isNotEmpty()) {
            sortedCoupons.firstOrNull { amount.parseDouble() - it.limitMinDeposit.parseDouble() >= 0 }
        } else null
    }

    /**
     * Scans the ascending tip list for the first coupon that is worth more than the selection and
     * has a higher threshold. With no selection, the defaults "0" and "-1" make this the cheapest
     * coupon with a positive value.
     */
    private fun findNextUpgradeCoupon(): DepositCouponDetail? {
        val currentAmount = viewModel.selectedCoupon?.amount.valueOrDefault("0")
        val currentLimit = viewModel.selectedCoupon?.limitMinDeposit.valueOrDefault("-1")
        return couponListForTip.firstOrNull {
            it.amount.parseDouble() > currentAmount.parseDouble() &&
                    it.limitMinDeposit.parseDouble() > currentLimit.parseDouble()
        }
    }

    /**
     * Coupons match when their value text and parsed threshold are equal. A null on either side
     * also counts as a match.
     */
    private fun isSameCoupon(a: DepositCouponDetail?, b: DepositCouponDetail?): Boolean {
        return a == null || b == null || (a.amount.valueOrEmpty() == b.amount.valueOrEmpty() &&
                a.limitMinDeposit.valueOrDefault("-1").parseDouble() == b.limitMinDeposit.valueOrDefault("-1").parseDouble())
    }

    /**
     * Redraws the entered amount, the coupon line, the pay amount and the converted amount from
     * the current text and selection. It calls updateCouponLabel first, so the label and tip use
     * the same state.
     */
    private fun updateAmountViews() {
        val amount = binding.etAmount.text.toString().formatAmount(currencyType)
        binding.tvDepositAmount.text = "${amount.valueOrEmpty()} $currencyType".normalizeSpaces(" ").valueOrEmpty()
        updateCouponLabel(amount)

        // Only type 1 coupons reduce the pay amount. Types 6 and 10 are shown with a plus sign and
        // couponAmount stays "0" for them, while type 2 leaves the coupon text as it was.
        var couponAmount = "0"
        if (useCoupon) {
            if (viewModel.selectedCoupon != null) {
                when (viewModel.selectedCoupon?.couponType) {
                    "1" -> {
                        couponAmount = viewModel.selectedCoupon?.amount.valueOrDefault("0")
                        binding.tvCouponAmount.text = "-${viewModel.selectedCoupon?.amount.valueOrEmpty().formatAmount(currencyType)} $currencyType".normalizeSpaces(" ").valueOrEmpty()
                    }
                    "2" -> {
                    }
                    "6" -> {
                        binding.tvCouponAmount.text = "+${viewModel.selectedCoupon?.amount.valueOrEmpty().formatAmount(currencyType)} $currencyType".normalizeSpaces(" ").valueOrEmpty()
                    }
                    "10" -> {
                        // The type 10 value is recomputed from the shown amount as amount ×
                        // discount / 100, capped by the coupon's stored amount. Example: 300 at
                        // discount 10 with a stored amount of 50 shows +30.
                        val cashback = amount.parseFloat().multiplyFloat(
                            viewModel.selectedCoupon?.discount.valueOrEmpty().parseFloat().divideFloat(100f, 6)
                        )
                        val maxCashback = viewModel.selectedCoupon?.amount.valueOrEmpty().parseFloat()
                        val dynamicAmount = cashback.coerceAtMost(maxCashback).toString()
                        binding.tvCouponAmount.text = "+${dynamicAmount.formatAmount(currencyType)} $currencyType".normalizeSpaces(" ").valueOrEmpty()
                    }
                }
            } else {
                binding.tvCouponAmount.text = "${"".formatAmount(currencyType).valueOrEmpty()} $currencyType".normalizeSpaces(" ").valueOrEmpty()
            }
        } else {
            binding.tvCouponAmount.text = "${"".formatAmount(currencyType).valueOrEmpty()} $currencyType".normalizeSpaces(" ").valueOrEmpty()
        }

        val subtractAmount = amount.subtract(couponAmount)
        var payAmount = subtractAmount.formatAmount(currencyType).cleanAmount(currencyType)
        // A deduction larger than the deposit would give a negative result, so the full amount is
        // shown instead. Example: a 30 deposit with a 50 coupon shows 30.
        payAmount = if (payAmount.contains("-")) {
            amount.formatAmount(currencyType).cleanAmount(currencyType)
        } else payAmount
        binding.tvPayAmount.text = "${payAmount.valueOrEmpty()} $currencyType".normalizeSpaces(" ").valueOrEmpty()

        if (exchangeRateData?.showExchangeRate == true) {
            binding.tvExchangeRateTitle.text = "${getString(R.string.exchanges_rates)}" +
                    " (${exchangeRateData?.currencyFrom}" +
                    "/" + "${exchangeRateData?.currencyTo}):"
            val rate = exchangeRateData?.rate
            val targetCurrency = exchangeRateData?.currencyTo.valueOrEmpty()
            binding.tvExchangeRate.text = rate.toString()
            // The converted amount uses the amount after deduction times the rate, formatted for
            // the target currency.
            val tradedAmount = subtractAmount.multiply(rate).formatAmount(targetCurrency).cleanAmount(targetCurrency)
            binding.tvConvertedAmount.text = "$tradedAmount $targetCurrency"
        }
    }

    /**
     * Open, so a subclass can replace it. It returns at once when the client may not use coupons.
     * The first part sets the status text and arrow: a selection shows its value in green, no
     * selection shows how many sorted coupons exist, and switched-off coupons show not_selected.
     */
    protected open fun updateCouponLabel(amount: String) {
        if (!clientAllowsCoupons) return

        val tvCouponCount = binding.tvCouponStatus
        tvCouponCount.setTextColor(ContextColorUtils.getColor(this, R.attr.color_c1e1e1e_cebffffff))
        if (useCoupon) {
            if (viewModel.selectedCoupon != null) {
                when {
                    "1" == viewModel.selectedCoupon?.couponType -> {
                        tvCouponCount.text = "${getString(R.string.rebate)} ${viewModel.selectedCoupon?.amount.valueOrEmpty().formatAmount(currencyType)} $currencyType"
                    }
                    "10" == viewModel.selectedCoupon?.couponType -> {
                        val cashback = amount.parseFloat().multiplyFloat(
                            viewModel.selectedCoupon?.discount.valueOrEmpty().parseFloat().divideFloat(100f, 6)
                        )
                        val maxCashback = viewModel.selectedCoupon?.amount.valueOrEmpty().parseFloat()
                        val dynamicAmount = cashback.coerceAtMost(maxCashback).toString()
                        tvCouponCount.text = "${getString(R.string.cashback)} ${dynamicAmount.formatAmount(currencyType)} $currencyType"
                    }
                    else -> {
                        tvCouponCount.text = "${getString(R.string.cashback)} ${viewModel.selectedCoupon?.amount.valueOrEmpty().formatAmount(currencyType)} $currencyType"
                    }
                }
                tvCouponCount.setTextColor(ContextCompat.getColor(this, R.color.c00c79c))
                binding.couponArrow.visibility = View.VISIBLE
            } else {
                when (sortedCoupons.size) {
                    0 -> {
                        binding.couponArrow.visibility = View.GONE
                        // An empty list shows the method message only when coupons with useStatus
                        // "2" exist; otherwise the text is left blank.
                        tvCouponCount.text = if (visitableCouponCount > 0) getString(R.string.no_coupons_available_for_this_payment_method) else ""
                    }
                    1 -> {
                        binding.couponArrow.visibility = View.VISIBLE
                        tvCouponCount.text = getString(R.string._1_coupon_available)
                    }
                    else -> {
                        binding.couponArrow.visibility = View.VISIBLE
                        tvCouponCount.text = getString(R.string.x_coupons_available, sortedCoupons.size.toString())
                    }
                }
            }
        } else {
            tvCouponCount.text = getString(R.string.not_selected)
            binding.couponArrow.visibility = View.GONE
        }

        val targetTv = binding.tvCouponTip
        // The second part chooses the hint under the coupon row. isLess compares the amount with
        // the minimum deposit.
        val isLess = amount.parseDouble() < minDepositLimit
        if (useCoupon) {
            if (viewModel.selectedCoupon != null) {
                // A manual pick is compared with what findCouponForAmount would choose. The same
                // coupon gets the standard hint. A different one gets an upgrade hint when below
                // the minimum, the standard hint when value and threshold match, and the
                // youve_selected_a_upgrade text otherwise. With no recommendation the hint is
                // hidden.
                if (manualCouponSelect) {
                    val shouldCoupon = findCouponForAmount(amount)
                    if (shouldCoupon != null) {
                        if (shouldCoupon.userCouponId == viewModel.selectedCoupon?.userCouponId.valueOrEmpty()) {
                            logCouponDebug("[优惠券提示] 用户手动选券 -- 与我们推荐给他的一样")
                            showCouponTip()
                        } else {
                            if (isLess) {
                                showUpgradeHint(shouldCoupon)
                                targetTv.visibility = View.VISIBLE
                            } else {
                                logCouponDebug("[优惠券提示] 用户手动选券 -- 不是该档最大优惠的券")
                                if (isSameCoupon(shouldCoupon, viewModel.selectedCoupon)) {
                                    showCouponTip()
                                } else {
                                    targetTv.text = getString(R.string.youve_selected_a_upgrade_view_all_coupons_here)
                                    targetTv.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else {
                        targetTv.visibility = View.GONE
                    }
                } else {
                    // Automatic picks always get the standard hint.
                    showCouponTip()
                }
            } else {
                // Without a selection: the standard hint if usable coupons exist, a useStatus "2"
                // message if only those exist, and no hint otherwise.
                if (sortedCoupons.isNotEmpty()) {
                    logCouponDebug("[优惠券提示] 无选中优惠券情况 -- 推荐下一档：")
                    showCouponTip()
                } else {
                    if (visitableCouponCount > 0) {
                        targetTv.text = if (1 == visitableCouponCount) getString(R.string._1_coupon_is_visit_deposit_order)
                        else getString(R.string.x_coupon_are_visit_deposit_order, visitableCouponCount.toString())
                        targetTv.visibility = View.VISIBLE
                    } else {
                        targetTv.visibility = View.GONE
                    }
                }
            }
        } else {
            targetTv.visibility = View.GONE
        }
    }

    /**
     * needRecharge is the gap to the next threshold, floored at zero; when the amount is below the
     * minimum and that threshold is at or under it, the gap to the minimum is used instead.
     * Example: minimum 100, amount 20, threshold 50 gives 80; threshold 500 gives 480.
     */
    private fun showUpgradeHint(nextCoupon: DepositCouponDetail) {
        val lessThanMin = binding.etAmount.text.toString().parseDouble() < minDepositLimit
        logCouponDebug("[优惠券提示] 推荐下一档: $nextCoupon")
        val threshold = nextCoupon.limitMinDeposit.valueOrDefault("-1").parseDouble()
        val needRecharge = if (lessThanMin && threshold <= minDepositLimit) {
            minDepositLimit - binding.etAmount.text.toString().parseDouble()
        } else {
            (threshold - binding.etAmount.text.toString().parseDouble()).coerceAtLeast(0.0)
        }
        val desc = if ("1" == nextCoupon.couponType) {
            getString(
                R.string.top_up_to_get_x_rebate_x_view_all_coupons_here,
                "$currencyType ${nextCoupon.amount.formatAmount(currencyType)}",
                "$currencyType ${needRecharge.formatDoubleAmount(currencyType)}"
            )
        } else {
            getString(
                R.string.top_up_to_get_x_cashback_x_view_all_coupons_here,
                "$currencyType ${nextCoupon.amount.formatAmount(currencyType)}",
                "$currencyType ${needRecharge.formatDoubleAmount(currencyType)}"
            )
        }
        binding.tvCouponTip.text = desc
    }

    /**
     * Every automatic choice clears the manual flag. The selection becomes null when no coupon is
     * reachable.
     */
    private fun selectBestCoupon(amount: String) {
        manualCouponSelect = false
        viewModel.selectedCoupon = findCouponForAmount(amount)
        updateAmountViews()
    }

    /**
     * Shows an upgrade hint when a better coupon exists. Otherwise it shows the useStatus "2"
     * message when such coupons exist, or hides the tip.
     */
    private fun showCouponTip() {
        val nextCoupon = findNextUpgradeCoupon()
        if (nextCoupon != null) {
            logCouponDebug("[优惠券提示] 有选中优惠券情况：")
            showUpgradeHint(nextCoupon)
            binding.tvCouponTip.visibility = View.VISIBLE
        } else {
            logCouponDebug("[优惠券提示] 已经是最大优惠力度的券了，无需再提示")
            if (visitableCouponCount > 0) {
                binding.tvCouponTip.text = if (1 == visitableCouponCount) getString(R.string._1_coupon_is_visit_deposit_order)
                else getString(R.string.x_coupon_are_visit_deposit_order, visitableCouponCount.toString())
                binding.tvCouponTip.visibility = View.VISIBLE
            } else {
                binding.tvCouponTip.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps coupons of types 1, 6 and 10 without useStatus "2". Non-crm coupons must also list
     * "all" or the method code, and a missing code is compared as "-1". The count below applies
     * the same rules but keeps only useStatus "2".
     */
    private fun loadCouponLists() {
        coupons.clear()
        coupons.addAll(viewModel.payMethod?.typeCoupons?.filter { coupon ->
            if (coupon.couponType == "1" || coupon.couponType == "6" || coupon.couponType == "10") {
                if (coupon.couponSource != "crm") {
                    if (!coupon.limitPayTypes.contains("all")) {
                        coupon.limitPayTypes.contains(viewModel.payMethod?.code ?: "-1") &&
                                coupon.useStatus != "2"
                    } else coupon.useStatus != "2"
                } else coupon.useStatus != "2"
            } else false
        }.orEmpty())

        // 统计 useStatus 为 2 的优惠券数量
        visitableCouponCount = viewModel.payMethod?.typeCoupons?.count { coupon ->
            if (coupon.couponType == "1" || coupon.couponType == "6" || coupon.couponType == "10") {
                if (coupon.couponSource != "crm") {
                    if (!coupon.limitPayTypes.contains("all")) {
                        coupon.limitPayTypes.contains(viewModel.payMethod?.code ?: "-1") &&
                                coupon.useStatus == "2"
                    } else coupon.useStatus == "2"
                } else coupon.useStatus == "2"
            } else false
        } ?: 0

        // Records whether clones are needed for type 10 values.
        hasCouponType10 = coupons.any { "10" == it.couponType }

        availableCouponLimits.clear()
        couponListForTip.clear()
        sortedCoupons.clear()

        if (coupons.isNotEmpty()) {
            if (hasCouponType10) {
                // Decimal places for type 10 thresholds: 8 for BTC and ETH, 0 for JPY and USC, and
                // 2 otherwise.
                val decimalPlaces = when (currencyType) {
                    "BTC" -> 8
                    "ETH" -> 8
                    "JPY" -> 0
                    "USC" -> 0
                    else -> 2
                }
                coupons.forEach { coupon ->
                    val tipCoupon = if ("10" == coupon.couponType) {
                        // Cloned so the tip values never change the coupons used for selection.
                        // The tip threshold is maxAmount × 100 divided by discount at the currency's
                        // decimal places. The tip amount is the cap.
                        val cloned = coupon.clone()
                        // Example: maxAmount 50 with discount 10 in a 2-decimal currency gives 50
                        // × 100 / 10 = 500.00.
                        cloned.limitMinDeposit = cloned.maxAmount.multiply("100").divide(cloned.discount, decimalPlaces)
                            .roundTo(decimalPlaces, false)
                        cloned.amount = cloned.maxAmount
                        cloned
                    } else {
                        coupon
                    }
                    couponListForTip.add(tipCoupon)
                }
            } else {
                couponListForTip.addAll(coupons)
            }
            // 按金额升序，再按门槛升序、过期时间升序
            couponListForTip.sortWith { o1, o2 ->
                val expireDiff = o1.expireTime.parseLong() - o2.expireTime.parseLong()
                // Orders by ascending amount, then ascending threshold, then earlier expiry.
                val amountDiff = o1.amount.parseDouble() - o2.amount.parseDouble()
                val limitDiff = o1.limitMinDeposit.parseDouble() - o2.limitMinDeposit.parseDouble()
                when {
                    amountDiff > 0 -> 1
                    amountDiff < 0 -> -1
                    limitDiff > 0 -> 1
                    limitDiff < 0 -> -1
                    expireDiff > 0 -> 1
                    expireDiff == 0L -> 0
                    else -> -1
                }
            }

            // Sorts by threshold, and groupBy keeps the order in which keys first appear, so each
            // threshold is added once in ascending order. Keys are the raw strings.
            coupons.sortedWith { o1, o2 ->
                if (o1.limitMinDeposit.valueOrDefault("-1").parseDouble() -
                    o2.limitMinDeposit.valueOrDefault("-1").parseDouble() > 0) 1 else -1
            }
                .groupBy { it.limitMinDeposit.valueOrDefault("-1") }
                .forEach { entry -> availableCouponLimits.add(entry.key.parseDouble()) }

            logCouponDebug("depositLimitList: $availableCouponLimits")
            logCouponDebug("availableCouponList------ ")
            coupons.forEach { logCouponDebug(it.toString()) }
            logCouponDebug("couponListForTip------")
            couponListForTip.forEach { logCouponDebug(it.toString()) }
        }
    }

    /**
     * Rebuilds sortedCoupons for the given amount. Type 10 clones get the same capped value that
     * updateSelectedCouponAmount computes, and the originals in coupons stay untouched, so each
     * call starts from the same values.
     */
    private fun recalcSortedCoupons(amount: String) {
        sortedCoupons.clear()
        if (coupons.isNotEmpty()) {
            if (hasCouponType10) {
                coupons.forEach { coupon ->
                    val cloneCoupon = if ("10" == coupon.couponType) {
                        val cloned = coupon.clone()
                        val calcAmount = if (amount.parseDouble() < cloned.limitMinDeposit.parseDouble()) {
                            cloned.limitMinDeposit
                        } else {
                            amount
                        }
                        cloned.amount = cloned.maxAmount.parseDouble()
                            .coerceAtMost(calcAmount.multiply(cloned.discount).divide("100", 2).parseDouble()).toString()
                        cloned
                    } else {
                        coupon
                    }
                    sortedCoupons.add(cloneCoupon)
                }
            } else {
                sortedCoupons.addAll(coupons)
            }
            // 按金额降序，再按门槛升序、过期时间升序
            sortedCoupons.sortWith { o1, o2 ->
                val expireDiff = o1.expireTime.parseLong() - o2.expireTime.parseLong()
                // A higher amount comes first. With equal amounts, the lower threshold comes first
                // and then the earlier expiry.
                val amountDiff = o1.amount.parseDouble() - o2.amount.parseDouble()
                val limitDiff = o1.limitMinDeposit.parseDouble() - o2.limitMinDeposit.parseDouble()
                when {
                    amountDiff > 0 -> -1
                    amountDiff < 0 || limitDiff > 0 -> 1
                    limitDiff < 0 -> -1
                    expireDiff > 0 -> 1
                    expireDiff == 0L -> 0
                    else -> -1
                }
            }
        }
        logCouponDebug("sortedByAmountCouponList------ inputAmount: $amount")
        sortedCoupons.forEach { logCouponDebug(it.toString()) }
    }

    /**
     * The end button records agreement as 1 on the view model. The link opens the selected
     * coupon's detail page.
     */
    private fun showCouponAgreementDialog() {
        GenericDialog.Builder()
            .setLinkText(Html.fromHtml("<u>${getString(R.string.click_to_view_cs)}<u/>"))
            .setContent(getString(R.string.please_carefully_read_promotion))
            .setCloseable(true)
            .setOnLinkClick { openCouponDetail() }
            .setOnEndListener { viewModel.agreeCouponRule = 1 }
            .show(this)
    }

    private fun openCouponDetail() {
        // Does nothing without a selection. Otherwise it opens HtmlActivity with the coupon's
        // infoUrl, account, currency, userCouponId and trade type 3.
        val selectedCoupon = viewModel.selectedCoupon ?: return
        val bundle = Bundle().apply {
            putString("mt4AccountId", accountId)
            putString("currency", currencyType)
            putString("userCouponId", viewModel.selectedCoupon?.userCouponId.valueOrEmpty())
            putInt("tradeType", 3)
            putString("title", getString(R.string.deposit_coupon))
            putString("url", selectedCoupon.infoUrl)
        }
        val intent = Intent(this, HtmlActivity::class.java).putExtras(bundle)
        startActivity(intent)
    }

    /**
     * EventBus calls this on the main thread, and only the update_deposit_coupon_list tag acts. A
     * payload that is not a list becomes empty, which clears the method's coupons. The current
     * selection is kept while the lists are rebuilt and the views redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        if ("update_deposit_coupon_list" == event.tag) {
            val couponList = event.data as? List<DepositCouponDetail>
            viewModel.payMethod?.typeCoupons?.clear()
            viewModel.payMethod?.typeCoupons?.addAll(couponList.orEmpty())
            loadCouponLists()
            recalcSortedCoupons(binding.etAmount.text.toString())
            updateAmountViews()
        }
    }

    private fun logCouponDebug(msg: String) {
        if (showCouponLog) {
            Logger8.log("dev", msg)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.logEvent("deposit_lvl2_page_view")
    }
}
