package cn.com.obmerel.trade.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.BottomListDialog
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.common.view.system.ObservableScrollView
import cn.com.obmerel.page.StickyEvent
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.trade.model.NewOrderModel
import cn.com.obmerel.trade.presenter.NewOrderPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountActionHelper
import unnamed.OrderRepository
import unnamed.AccountPrefs
import unnamed.AccountSelectAdapter
import unnamed.ActivityNewOrderBinding
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.NewOrderView
import unnamed.PopupHelper
import unnamed.ProductPriceListener
import unnamed.SpUtils
import unnamed.TextWatcherAdapter
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UrlConstants
import unnamed.clickNoRepeat
import unnamed.formatDecimal
import unnamed.formatFloat
import unnamed.formatNumber
import unnamed.formatPrice
import unnamed.ha2
import unnamed.hx9
import unnamed.isMultipleOf
import unnamed.mathAdd
import unnamed.mathCompare
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.mathSub
import unnamed.numCurrencyFormat
import unnamed.pm8
import unnamed.toCurrencyFormat
import unnamed.toDoubleCatching
import unnamed.updateText
import unnamed.updateTextColor

/**
 * Acts as the NewOrderView the presenter reports back to (insufficient funds, success, hints,
 * misquotes) and as the ProductPriceListener whose onPriceRefresh drives the live panel.
 */
@SuppressLint("SetTextI18n")
class NewOrderActivity : BaseFrameActivity<NewOrderPresenter, NewOrderModel>(), NewOrderView, ProductPriceListener {

    /**
     * Inflated on first use; onCreate triggers that through setContentView, and every later view
     * access, including the cleanup in onDestroy, goes through this one instance.
     */
    private val binding by lazy { inflateBinding(this) }
    /**
     * Colours and backgrounds are resolved once on first use, so refreshOrderPanel reuses them on
     * every price tick instead of looking them up each time.
     */
    private val upBackground by lazy { resolveUpBackground(this) }
    private val downBackground by lazy { resolveDownBackground(this) }
    private val neutralColor by lazy { resolveNeutralColor(this) }
    private val greenColor by lazy { resolveGreenColor(this) }
    private val redColor by lazy { resolveRedColor(this) }
    /**
     * Fills itself from the presenter's trade type list at the moment it is first touched and
     * titles itself with the list's first entry.
     */
    private val tradeTypeAdapter by lazy { createTradeTypeAdapter(this) }
    /**
     * Wraps the same adapter, so a selection made in the popup and the adapter's selected title
     * stay in step.
     */
    private val tradeTypePopup by lazy { createTradeTypePopup(this) }

    /**
     * Each watcher is kept in a field so onDestroy can detach exactly the instance that
     * initListener attached.
     */
    var volumeWatcher: TextWatcher? = null
    var takeProfitWatcher: TextWatcher? = null
    var stopLossWatcher: TextWatcher? = null
    var atPriceWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
    }

    /**
     * Detaches the four watchers from their fields; the null checks cover a teardown that happens
     * before initListener ever ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        volumeWatcher?.let { getBinding().layoutVolume.etVolume.removeTextChangedListener(it) }
        takeProfitWatcher?.let { getBinding().layoutTpSl.etTakeProfit.removeTextChangedListener(it) }
        stopLossWatcher?.let { getBinding().layoutTpSl.etStopLoss.removeTextChangedListener(it) }
        atPriceWatcher?.let { getBinding().layoutAtPrice.etAtPrice.removeTextChangedListener(it) }
        ha2.c().t(this)
    }

    /**
     * Receives plain string tags on the main thread; only two tags are acted on and any other tag
     * is ignored.
     */
    @pm8(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        if (tag == "app_on_resume") {
            val securityState = SpUtils.getInt("security_set_state", 0)
            val hasOrderLock = SpUtils.getBoolean("app_lock_order", false)
            // The screen closes on resume only when the stored security state is 2 and the order
            // lock flag is still set; either condition alone leaves it open.
            if (securityState == 2 && hasOrderLock) {
                finish()
            }
        } else if (tag == "to_new_order") {
            // This tag matches the one initParam passes to AccountActionHelper.checkAppLock, and
            // receiving it clears the order lock flag so a later resume no longer closes the
            // screen.
            SpUtils.putBoolean("app_lock_order", false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Events stop arriving while the screen is not in the foreground.
        EventBusHolder.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Unregistering first keeps a repeated onResume from registering this subscriber a second
        // time.
        EventBusHolder.getInstance().unregister(this)
        EventBusHolder.getInstance().register(this)
    }

    override fun initParam() {
        ha2.c().q(this)
        // With the order lock flag set, the lock check is started with the "to_new_order" tag that
        // onMsgEvent later answers.
        if (SpUtils.getBoolean("app_lock_order", false)) {
            AccountActionHelper.checkAppLock(this, "to_new_order")
        }
        // With no symbols loaded the method returns before super.initParam and before the
        // presenter gets its type, lot or product, so loadProductData does not run here.
        if (AppDataManager.getInstance().getSymbolList().size == 0) return

        super.initParam()

        // A missing type extra falls back to "0", the buy side; an empty default lot makes
        // initVolume start from the product's minimum volume.
        mPresenter.setTradeType(getIntent()?.getExtras()?.getString("param_order_type") ?: "0")
        mPresenter.setDefaultLot(getIntent()?.getExtras()?.getString("param_order_volume") ?: "")
        // Without a product from the caller, the first enabled product is used
        mPresenter.setProductName(
            getIntent()?.getExtras()?.getString("param_order_name_product")
                ?: (AppDataManager.getInstance().getSymbolList().firstOrNull { "2" == it.getEnable() }?.getSymbol() ?: "")
        )

        // Needs the product name set just above, because loadProductData looks the product up by
        // that name.
        loadProductData()
    }

    /**
     * Only the result code is checked, so any result of 255 swaps the product; a missing extra
     * sets an empty name, which matches no symbol and leaves only the label updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 255) {
            mPresenter.setProductName(data?.getExtras()?.getString("param_order_name_product") ?: "")
            loadProductData()
        }
    }

    override fun initView() {
        super.initView()
        getBinding().layoutTitle.tvTitle.text = getString(R.string.new_order)

        // Uses the side stored by initParam, so the indicators, button text and step labels match
        // the launching intent before any price arrives.
        switchTradeType(mPresenter.getTradeType())
        // An account type of "3" is reported as Demo and every other value as Live;
        // showInsufficientFunds uses the same test.
        AnalyticsHelper.getInstance().trackEvent(
            "trades_page_view",
            hashMapOf(
                "Account" to if ("3" == AccountPrefs.getAccountType()) "Demo" else "Live",
                "Instrument_name" to mPresenter.getProductName()
            )
        )
    }

    override fun initListener() {
        super.initListener()
        // All buttons and step labels share this activity as listener and are told apart by id in
        // onClick.
        getBinding().layoutTitle.ivLeft.setOnClickListener(this)
        getBinding().tvGoProduct.setOnClickListener(this)
        getBinding().tvType.setOnClickListener(this)
        getBinding().layoutTradeType.clSell.setOnClickListener(this)
        getBinding().layoutTradeType.clBuy.setOnClickListener(this)

        getBinding().layoutAtPrice.ivAtPriceDown.setOnClickListener(this)
        getBinding().layoutAtPrice.ivAtPriceUp.setOnClickListener(this)
        getBinding().layoutAtPrice.tvAtPriceStart.setOnClickListener(this)
        getBinding().layoutAtPrice.tvAtPriceCenter.setOnClickListener(this)
        getBinding().layoutAtPrice.tvAtPriceEnd.setOnClickListener(this)

        getBinding().ivStopLimitPriceDown.setOnClickListener(this)
        getBinding().ivStopLimitPriceUp.setOnClickListener(this)
        getBinding().tvStopLimitPriceStart.setOnClickListener(this)
        getBinding().tvStopLimitPriceCenter.setOnClickListener(this)
        getBinding().tvStopLimitPriceEnd.setOnClickListener(this)

        getBinding().layoutVolume.ivHandCountDown.setOnClickListener(this)
        getBinding().layoutVolume.ivHandCountUp.setOnClickListener(this)
        getBinding().layoutVolume.tvCountStart.setOnClickListener(this)
        getBinding().layoutVolume.tvCountCenter.setOnClickListener(this)
        getBinding().layoutVolume.tvCountEnd.setOnClickListener(this)

        getBinding().layoutTpSl.ivTakeProfitCountDown.setOnClickListener(this)
        getBinding().layoutTpSl.ivTakeProfitCountUp.setOnClickListener(this)
        getBinding().layoutTpSl.tvTakeProfitStart.setOnClickListener(this)
        getBinding().layoutTpSl.tvTakeProfitCenter.setOnClickListener(this)
        getBinding().layoutTpSl.tvTakeProfitEnd.setOnClickListener(this)
        getBinding().layoutTpSl.ivStopLossCountDown.setOnClickListener(this)
        getBinding().layoutTpSl.ivStopLossCountUp.setOnClickListener(this)
        getBinding().layoutTpSl.tvStopLossStart.setOnClickListener(this)
        getBinding().layoutTpSl.tvStopLossCenter.setOnClickListener(this)
        getBinding().layoutTpSl.tvStopLossEnd.setOnClickListener(this)
        getBinding().tvRequiredMarginTitle.setOnClickListener(this)

        // The submit button bypasses onClick and goes straight to submitOrder through
        // onNextClicked.
        getBinding().tvNext.clickNoRepeat { onNextClicked(it) }

        // Both toggles go through handlers that fill or clear the matching price field and then
        // record the click.
        getBinding().layoutTpSl.cbTakeProfit.setOnCheckedChangeListener { view, checked -> onTakeProfitToggled(view, checked) }
        getBinding().layoutTpSl.cbStopLoss.setOnCheckedChangeListener { view, checked -> onStopLossToggled(view, checked) }

        // Attaching the watcher does not run it, so text set earlier is not trimmed until the next
        // edit.
        volumeWatcher = VolumeTextWatcher().also { getBinding().layoutVolume.etVolume.addTextChangedListener(it) }
        // Keeps at most the product's digits after the point and nine digits before it
        takeProfitWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(str: Editable) {
                val amount = str.toString()
                if (amount.contains(".")) {
                    val dotIndex = amount.indexOf(".")
                    // With 5 digits, "1.123456" has its point at 1 and six decimals, so delete(7,
                    // 8) removes the last character and leaves "1.12345". The deletion itself
                    // fires the watcher again, so longer pasted text is trimmed one character per
                    // pass.
                    if (amount.length - dotIndex - 1 > mPresenter.getDigits()) {
                        str.delete(dotIndex + 1 + mPresenter.getDigits(), dotIndex + 2 + mPresenter.getDigits())
                    }
                    // With more than nine digits before the point, the digit just before it is
                    // removed: "1234567890.5" has its point at 10 and becomes "123456789.5".
                    if (dotIndex > 9) {
                        val end = dotIndex - 1
                        if (end in 0..str.length && dotIndex in 0..str.length) {
                            str.delete(end, dotIndex)
                        }
                    }
                } else if (amount.length > 9) {
                    str.delete(amount.length - 1, amount.length)
                }

                // amount was read before any trimming, so every non-empty entry ticks the box;
                // ticking runs onTakeProfitToggled, which rewrites the field with its own
                // non-empty text and fires this watcher once more.
                if (!getBinding().layoutTpSl.cbTakeProfit.isChecked && amount.isNotEmpty()) {
                    getBinding().layoutTpSl.cbTakeProfit.isChecked = true
                }
            }
        }.also { getBinding().layoutTpSl.etTakeProfit.addTextChangedListener(it) }

        // Applies the same digit limits as the take-profit watcher and ticks the stop-loss box on
        // any non-empty entry.
        stopLossWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(str: Editable) {
                val amount = str.toString()
                if (amount.contains(".")) {
                    val dotIndex = amount.indexOf(".")
                    if (amount.length - dotIndex - 1 > mPresenter.getDigits()) {
                        str.delete(dotIndex + 1 + mPresenter.getDigits(), dotIndex + 2 + mPresenter.getDigits())
                    }
                    if (dotIndex > 9) {
                        val end = dotIndex - 1
                        if (end in 0..str.length && dotIndex in 0..str.length) {
                            str.delete(end, dotIndex)
                        }
                    }
                } else if (amount.length > 9) {
                    str.delete(amount.length - 1, amount.length)
                }

                if (!getBinding().layoutTpSl.cbStopLoss.isChecked && amount.isNotEmpty()) {
                    getBinding().layoutTpSl.cbStopLoss.isChecked = true
                }
            }
        }.also { getBinding().layoutTpSl.etStopLoss.addTextChangedListener(it) }

        // Trims like the take-profit watcher but never ticks a box, and the decimal deletion runs
        // only when its end index fits inside the text.
        atPriceWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(str: Editable) {
                val amount = str.toString()
                if (amount.contains(".")) {
                    val dotIndex = amount.indexOf(".")
                    if (amount.length - dotIndex - 1 > mPresenter.getDigits()) {
                        val end = dotIndex + 2 + mPresenter.getDigits()
                        if (end <= str.length) {
                            str.delete(dotIndex + 1 + mPresenter.getDigits(), end)
                        }
                    }
                    if (dotIndex > 9) {
                        val end = dotIndex - 1
                        if (end in 0..str.length && dotIndex in 0..str.length) {
                            str.delete(end, dotIndex)
                        }
                    }
                } else if (amount.length > 9) {
                    str.delete(amount.length - 1, amount.length)
                }
            }
        }.also { getBinding().layoutAtPrice.etAtPrice.addTextChangedListener(it) }

        // Prices are only refreshed while the page is not being scrolled
        getBinding().scrollView.setOnScrollListener(object : ObservableScrollView.ScrollListener {
            override fun onScrollStateChanged(view: ObservableScrollView, offset: Int) {
                mPresenter.setNeedFresh(offset == 0)
            }

            override fun onScrollChanged(
                view: ObservableScrollView,
                isVisibleBoundary: Boolean,
                x: Int,
                y: Int,
                oldX: Int,
                oldY: Int
            ) {
            }
        })
    }

    /**
     * Built once on first use, titled with the type string and showing the shared trade type
     * adapter.
     */
    private fun createTradeTypePopup(activity: NewOrderActivity): BottomSelectPopup? {
        return BottomSelectPopup.build(
            activity,
            activity.getString(R.string.type),
            activity.getTradeTypeAdapter()
        )
    }

    private fun createTradeTypeAdapter(activity: NewOrderActivity): AccountSelectAdapter {
        return AccountSelectAdapter(
            isCheckedVisibled = false
        ).apply {
            // The list is read from the presenter, so its entries depend on the side set in the
            // presenter when the adapter is first built.
            setList(activity.mPresenter.getTradeTypeList())
            setSelectTitle(activity.mPresenter.getTradeTypeList().getOrNull(0)?.getShowItemValue())
            // Position in this list is the trade type index used everywhere else on the screen: 0
            // for market, 3 for the type that shows the stop-limit field.
            setOnItemClickListener { _, view, position ->
                onTradeTypeItemClick(this, view, position)
            }
        }
    }

    private fun onTradeTypeItemClick(
        adapterItem: AccountSelectAdapter,
        view: View,
        position: Int
    ) {
        // Tapping the type that is already selected does nothing, so the prices entered for it are
        // kept.
        if (mPresenter.getTradeTypeIndex() == position) return
        mPresenter.setTradeTypeIndex(position)
        // getOrNull keeps an out-of-range position from throwing; the title then becomes null.
        val entity = adapterItem.getData().getOrNull(position)
        adapterItem.setSelectTitle(entity?.getShowItemValue())
        adapterItem.notifyDataSetChanged()

        // Redraws labels and visibility for the new index before any price is written, so the step
        // labels and the pending comparison sign match the chosen type.
        updateTradeTypeUi()

        // A pending type still showing the initial price gets a price one stop level away from the market
        if (mPresenter.getTradeTypeIndex() != 0 && getBinding().layoutAtPrice.etAtPrice.text.toString() == "0.01") {
            mPresenter.getProductData()?.let { product ->
                val digits = product.getDigits()
                // The stop level arrives as whole price units and is divided by ten to the power
                // of the digits to become a price distance.
                val stopsLevel = mPresenter.getProductData()?.getStopslevel().toDoubleCatching() /
                    10.0.pow(digits).toFloat()

                var priceText = ""
                var nextPrice = 0.0
                // For a sell, index 1 starts one stop level above bid and the other indexes one
                // below. The stop-limit field is set one stop level above that price. For example,
                // bid 1.10000, stop level 0.0003 and index 3 give 1.09970 and 1.10000.
                if (mPresenter.getTradeType() == "1") {
                    val tp = if (mPresenter.getTradeTypeIndex() == 1) {
                        product.getBid() + stopsLevel
                    } else {
                        product.getBid() - stopsLevel
                    }
                    priceText = tp.formatNumber(mPresenter.getDigits(), false)
                    nextPrice = priceText.toDoubleCatching() + stopsLevel
                } else {
                    // For a buy, index 1 starts one stop level below ask and the other indexes one
                    // above, and the stop-limit field sits one stop level below that price: ask
                    // 1.10020, stop level 0.0003 and index 2 give 1.10050 and 1.10020.
                    val sl = if (mPresenter.getTradeTypeIndex() == 1) {
                        product.getAsk() - stopsLevel
                    } else {
                        product.getAsk() + stopsLevel
                    }
                    priceText = sl.formatNumber(mPresenter.getDigits(), false)
                    nextPrice = priceText.toDoubleCatching() - stopsLevel
                }

                // Setting the at-price fires its watcher, which trims the text to the product's
                // digits before refreshOrderPanel reads it back.
                getBinding().layoutAtPrice.etAtPrice.setText(priceText)
                getBinding().etStopLimitPrice.setText(
                    nextPrice.formatNumber(mPresenter.getDigits(), false)
                )
            }
        }

        getTradeTypePopup()?.p()
    }

    /**
     * The view argument is not used; every tap leads to the same validation and send path.
     */
    private fun onNextClicked(it: View?) {
        submitOrder()
    }

    /**
     * The toggle's own handler runs before the click is recorded.
     */
    private fun onTakeProfitToggled(view: CompoundButton?, checked: Boolean) {
        onTakeProfitCheckChanged(checked)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onStopLossToggled(view: CompoundButton?, checked: Boolean) {
        onStopLossCheckChanged(checked)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * These resolvers run only through the lazy fields above, so each colour or drawable is looked
     * up once per screen.
     */
    private fun resolveRedColor(activity: NewOrderActivity): Int {
        return ContextCompat.getColor(activity.context, R.color.cf21852)
    }

    private fun resolveNeutralColor(activity: NewOrderActivity): Int {
        return ThemeManager.getInstance().getAttrColor(activity.context, R.attr.color_c3d3d3d_cdeffffff)
    }

    private fun resolveGreenColor(activity: NewOrderActivity): Int {
        return ContextCompat.getColor(activity.context, R.color.c07cca4)
    }

    private fun resolveDownBackground(activity: NewOrderActivity): Drawable? {
        return ContextCompat.getDrawable(activity.context, R.drawable.draw_order_trade_type_bg_select_down)
    }

    private fun resolveUpBackground(activity: NewOrderActivity): Drawable? {
        return ContextCompat.getDrawable(activity.context, R.drawable.draw_order_trade_type_bg_select_up)
    }

    private fun inflateBinding(activity: NewOrderActivity): ActivityNewOrderBinding {
        return ActivityNewOrderBinding.inflate(activity.layoutInflater)
    }

    /**
     * Thin accessors over the lazy fields; the first call to each one creates the value.
     */
    private fun getRedColor(): Int = redColor

    private fun getNeutralColor(): Int = neutralColor

    private fun getDownBackground(): Drawable? = downBackground

    private fun getUpBackground(): Drawable? = upBackground

    private fun getGreenColor(): Int = greenColor

    private fun getBinding(): ActivityNewOrderBinding = binding

    private fun getTradeTypePopup(): BottomSelectPopup? = tradeTypePopup

    private fun getTradeTypeAdapter(): AccountSelectAdapter = tradeTypeAdapter

    /**
     * Opens the deposit flow offered from the insufficient-funds dialog.
     */
    private fun openDeposit(activity: NewOrderActivity) {
        activity.openActivity(DepositStep1Activity::class.java)
    }

    /**
     * The page URL is built from UrlConstants.getH5Url plus a fixed path and opened in
     * HtmlActivity with the title and a tradeType extra of 3.
     */
    private fun openMarginFormulas(activity: NewOrderActivity) {
        Bundle().apply {
            putString("title", activity.getString(R.string.margin_formulas))
            putString("url", UrlConstants.getH5Url() + "active/socialTradingV2/marginCalculation.html")
            putInt("tradeType", 3)
            activity.openActivityWithBundle(HtmlActivity::class.java, this)
        }
    }

    /**
     * A market order (index 0) posts the sticky event naming the open-orders item, every pending
     * type the one naming the pending-orders item; the stack is then popped back to MainActivity
     * and this screen finished.
     */
    private fun onOrderSuccessConfirmed(activity: NewOrderActivity) {
        if (activity.mPresenter.getTradeTypeIndex() == 0) {
            ha2.c().o(StickyEvent("main_show_orders_item_open_order"))
        } else {
            ha2.c().o(StickyEvent("main_show_orders_item_pending_order"))
        }
        ActivityStack.getInstance().popToActivity(MainActivity::class.java)
        (activity.getActivityContext() as Activity).finish()
    }

    /**
     * Shows the product name at once, then returns early when no symbol carries that name, which
     * leaves the previously loaded data and fields in place.
     */
    private fun loadProductData() {
        getBinding().tvGoProduct.setText(mPresenter.getProductName())

        val productData = (AppDataManager.getInstance().getSymbolList().firstOrNull {
            it.getSymbol() == mPresenter.getProductName()
        } ?: return)

        // The price view is reset and given the new digits before any price reaches it from
        // refreshOrderPanel.
        getBinding().viewPrice.resetData()
        getBinding().viewPrice.setDigits(productData.getDigits())

        mPresenter.setProductData(productData)
        // A missing minimum volume falls back to "0.01" in the presenter, while the range label
        // below shows the raw value as it came.
        mPresenter.setMinVolume(productData.getMinvolume() ?: "0.01")
        mPresenter.setMaxVolume(productData.getMaxvolume())
        mPresenter.setStepVolume(productData.getStepvolume())
        // The label reads as "(min-max" followed by the lot unit string and ")", e.g. "(0.01-50"
        // plus the unit and ")".
        getBinding().layoutVolume.tvVolumeRange.text = "(${productData.getMinvolume()}-${productData.getMaxvolume()}${getString(R.string.lot)})"
        mPresenter.setDigits(productData.getDigits())

        // With no decimal places the at-price field accepts plain integers only, so no point can
        // be typed.
        if (mPresenter.getDigits() == 0) {
            getBinding().layoutAtPrice.etAtPrice.inputType = InputType.TYPE_CLASS_NUMBER
        }

        // Runs after the volume limits and step are stored, because initVolume reads them from the
        // presenter.
        initVolume()

        // Converts the stop level from price units into a price distance with eight decimals: a
        // stop level of 30 at 5 digits gives 0.0003.
        val stopLevel = productData.getStopslevel().mathDiv(
            10.0.pow(mPresenter.getDigits()).toString(),
            8
        )

        // One price unit, used as the step for every price stepper: 3 digits give 0.001.
        mPresenter.setMinProfit((1 / 10.0.pow(mPresenter.getDigits())).toString())

        if (mPresenter.getTradeTypeIndex() == 0) {
            // A market sell takes both bounds from ask: with ask 1.10020 and stop level 0.0003,
            // take profit must be <=1.09990 and stop loss >=1.10050. The fields are filled only
            // while their box is ticked and cleared otherwise.
            if (mPresenter.getTradeType() == "1") {
                val sl = productData.getAsk().toString().mathSub(stopLevel)
                    .formatPrice(mPresenter.getDigits())
                getBinding().layoutTpSl.tvTakeProfitRange.text = "<=$sl"
                getBinding().layoutTpSl.etTakeProfit.setText(if (getBinding().layoutTpSl.cbTakeProfit.isChecked) sl else null)
                val tp = productData.getAsk().toString().mathAdd(stopLevel)
                    .formatPrice(mPresenter.getDigits())
                getBinding().layoutTpSl.tvStopLossRange.text = ">=$tp"
                getBinding().layoutTpSl.etStopLoss.setText(if (getBinding().layoutTpSl.cbStopLoss.isChecked) tp else null)
            } else {
                // A market buy takes both bounds from bid: with bid 1.10000 and stop level 0.0003,
                // take profit must be >=1.10030 and stop loss <=1.09970.
                val sl = productData.getBid().toString().mathAdd(stopLevel)
                    .formatPrice(mPresenter.getDigits())
                getBinding().layoutTpSl.tvTakeProfitRange.text = ">=$sl"
                getBinding().layoutTpSl.etTakeProfit.setText(if (getBinding().layoutTpSl.cbTakeProfit.isChecked) sl else null)
                val tp = productData.getBid().toString().mathSub(stopLevel)
                    .formatPrice(mPresenter.getDigits())
                getBinding().layoutTpSl.tvStopLossRange.text = "<=$tp"
                getBinding().layoutTpSl.etStopLoss.setText(if (getBinding().layoutTpSl.cbStopLoss.isChecked) tp else null)
            }
        } else {
            // For a pending sell, index 1 starts one stop level above bid and the others one
            // below, and the stop-limit price sits one stop level above the at-price. Index 3
            // takes its take-profit and stop-loss bounds from the stop-limit price; the other
            // indexes take them from the at-price.
            if (mPresenter.getTradeType() == "1") {
                val pending = if (mPresenter.getTradeTypeIndex() == 1) {
                    productData.getBid().toString().mathAdd(stopLevel)
                } else {
                    productData.getBid().toString().mathSub(stopLevel)
                }
                // The at-price is formatted to the product's digits before it is written, and the
                // stop-limit price is derived from this formatted text, not from the raw sum.
                val atPrice = pending.formatDecimal(mPresenter.getDigits(), false)
                getBinding().layoutAtPrice.etAtPrice.setText(atPrice)

                // Reading the field back picks up any trimming the at-price watcher applied after
                // setText, so the bounds start from the text the user sees.
                val atStr = getBinding().layoutAtPrice.etAtPrice.text.toString().trim()
                val stopLimit = atPrice.mathAdd(stopLevel)
                getBinding().etStopLimitPrice.setText(stopLimit.formatDecimal(mPresenter.getDigits(), false))

                // Despite the names, tp is the lower bound and feeds the take-profit label, sl the
                // upper bound and feeds the stop-loss label; at 1.09970 with stop level 0.0003
                // they are 1.09940 and 1.10000.
                val tp = if (mPresenter.getTradeTypeIndex() != 3) {
                    atStr.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                } else {
                    stopLimit.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                }

                val sl = if (mPresenter.getTradeTypeIndex() != 3) {
                    atStr.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                } else {
                    stopLimit.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                }

                getBinding().layoutTpSl.tvTakeProfitRange.text = "<=$tp"
                getBinding().layoutTpSl.tvStopLossRange.text = ">=$sl"
                getBinding().layoutTpSl.etTakeProfit.setText(if (getBinding().layoutTpSl.cbTakeProfit.isChecked) tp else null)
                getBinding().layoutTpSl.etStopLoss.setText(if (getBinding().layoutTpSl.cbStopLoss.isChecked) sl else null)
                getBinding().layoutAtPrice.tvAtPriceRange.text = "${mPresenter.getPendingTypeStr()}=$atPrice"
            } else {
                // For a pending buy, index 1 starts one stop level below ask and the other indexes
                // one above.
                val pending = if (mPresenter.getTradeTypeIndex() == 1) {
                    productData.getAsk().toString().mathSub(stopLevel)
                } else {
                    productData.getAsk().toString().mathAdd(stopLevel)
                }
                val atPrice = pending.formatDecimal(mPresenter.getDigits(), false)
                getBinding().layoutAtPrice.etAtPrice.setText(atPrice)

                // The stop-limit price sits one stop level below the at-price, the mirror of the
                // sell side.
                val stopLimit = atPrice.mathSub(stopLevel)
                getBinding().etStopLimitPrice.setText(stopLimit.formatPrice(mPresenter.getDigits()))

                // For a buy the names are the other way round from the labels: sl, the upper
                // bound, goes to the take-profit label and tp, the lower bound, to the stop-loss
                // label.
                val atStr = getBinding().layoutAtPrice.etAtPrice.text.toString().trim()
                val tp = if (mPresenter.getTradeTypeIndex() != 3) {
                    atStr.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                } else {
                    stopLimit.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                }

                val sl = if (mPresenter.getTradeTypeIndex() != 3) {
                    atStr.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                } else {
                    stopLimit.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                }

                getBinding().layoutTpSl.tvTakeProfitRange.text = ">=$sl"
                getBinding().layoutTpSl.tvStopLossRange.text = "<=$tp"
                getBinding().layoutTpSl.etTakeProfit.setText(if (getBinding().layoutTpSl.cbTakeProfit.isChecked) sl else null)
                getBinding().layoutTpSl.etStopLoss.setText(if (getBinding().layoutTpSl.cbStopLoss.isChecked) tp else null)
                // pendingTypeStr is "<" or ">", so the label reads "<=price" or ">=price", which
                // submitOrder strips back to a number.
                getBinding().layoutAtPrice.tvAtPriceRange.text = "${mPresenter.getPendingTypeStr()}=$atPrice"
            }
        }
    }

    /**
     * Sets the type name, submit text, field visibility, comparison sign and at-price step labels
     * from the current side and type index; it writes no prices.
     */
    private fun updateTradeTypeUi() {
        getBinding().tvType.text = mPresenter.getTradeTypeList().getOrNull(mPresenter.getTradeTypeIndex())?.getShowItemValue()
        if (mPresenter.getTradeTypeIndex() == 0) {
            // At market the button reads buy or sell by side; for a pending type it shows the
            // type's own name.
            getBinding().tvNext.setText(if (mPresenter.getTradeType() == "0") R.string.buy else R.string.sell)
        } else {
            getBinding().tvNext.text = mPresenter.getTradeTypeList().getOrNull(mPresenter.getTradeTypeIndex())?.getShowItemValue() ?: ""
        }

        // The at-price block is hidden for a market order, and the stop-limit block shows only at
        // index 3.
        getBinding().layoutAtPrice.root.visibility = if (mPresenter.getTradeTypeIndex() == 0) View.GONE else View.VISIBLE
        getBinding().ctlStopLimitPrice.visibility = if (mPresenter.getTradeTypeIndex() == 3) View.VISIBLE else View.GONE

        // Tracing the cases, buy index 1 and sell indexes 2 and 3 get "<", while buy indexes 2 and
        // 3 and sell index 1 get ">".
        mPresenter.setPendingTypeStr(
            if ((if (mPresenter.getTradeType() == "0") mPresenter.getTradeTypeIndex() == 1 else mPresenter.getTradeTypeIndex() != 1)) "<" else ">"
        )

        if (mPresenter.getTradeTypeIndex() != 0) {
            // These three side and index pairs are exactly the ones adjustAtPrice steps downwards,
            // so the minus labels match the direction those buttons move the price.
            if (
                (mPresenter.getTradeType() == "1" && mPresenter.getTradeTypeIndex() == 3) ||
                (mPresenter.getTradeType() == "0" && mPresenter.getTradeTypeIndex() == 1) ||
                (mPresenter.getTradeType() == "1" && mPresenter.getTradeTypeIndex() == 2)
            ) {
                getBinding().layoutAtPrice.tvAtPriceStart.text = "-10\n${getString(R.string.points)}"
                getBinding().layoutAtPrice.tvAtPriceCenter.text = "-100\n${getString(R.string.points)}"
                getBinding().layoutAtPrice.tvAtPriceEnd.text = "-500\n${getString(R.string.points)}"
            } else {
                getBinding().layoutAtPrice.tvAtPriceStart.text = "+10\n${getString(R.string.points)}"
                getBinding().layoutAtPrice.tvAtPriceCenter.text = "+100\n${getString(R.string.points)}"
                getBinding().layoutAtPrice.tvAtPriceEnd.text = "+500\n${getString(R.string.points)}"
            }
        }
    }

    /**
     * type 0, 1 or 2 picks the small, middle or large increment from the same table initVolume
     * uses for the labels, e.g. step "0.01" and volume 0.10 with type 1 give 0.60.
     */
    private fun adjustVolume(type: Int) {
        var amount = getBinding().layoutVolume.etVolume.text.toString()
        // The step is matched as text, so a step written in any other form, such as "0.1", uses
        // the last table.
        when (mPresenter.getStepVolume()) {
            "0.01" -> when (type) {
                0 -> amount = amount.mathAdd("0.05")
                1 -> amount = amount.mathAdd("0.50")
                2 -> amount = amount.mathAdd("5.00")
            }
            "0.10" -> when (type) {
                0 -> amount = amount.mathAdd("0.50")
                1 -> amount = amount.mathAdd("1.00")
                2 -> amount = amount.mathAdd("5.00")
            }
            else -> when (type) {
                0 -> amount = amount.mathAdd("5.00")
                1 -> amount = amount.mathAdd("10.00")
                2 -> amount = amount.mathAdd("20.00")
            }
        }

        // A sum above the maximum is cut to it: maximum 50, volume 48 and step 1 with type 2 give
        // 68, which becomes 50.
        if (amount.mathCompare(mPresenter.getMaxVolume()) == 1) {
            amount = mPresenter.getMaxVolume()
        }
        // The field is written only when the amount is not above 1000; otherwise the tap leaves
        // the volume unchanged.
        if (amount.mathCompare("1000") != 1) {
            getBinding().layoutVolume.etVolume.setText(amount.formatDecimal(2, false))
        }
    }

    /**
     * type is a count of price units; for a buy it is negated before use.
     */
    private fun adjustStopLimitPrice(type: Int) {
        var value = type
        if (mPresenter.getTradeType() == "0") {
            value *= -1
        }

        val stopLimit = getBinding().etStopLimitPrice.text.toString()
        // The stop-limit field shows only at index 3, where neither pair matches, so a buy moves
        // down and a sell moves up: at 5 digits, 10 units on a buy take 1.10020 to 1.10010, as the
        // labels in updatePointHints show.
        val next = if (
            (mPresenter.getTradeType() == "0" && mPresenter.getTradeTypeIndex() == 1) ||
            (mPresenter.getTradeType() == "1" && mPresenter.getTradeTypeIndex() == 2)
        ) {
            stopLimit.mathSub(mPresenter.getMinProfit().mathMul(value.toString()))
        } else {
            stopLimit.mathAdd(mPresenter.getMinProfit().mathMul(value.toString()))
        }
        // The result is written only while it stays below 1000000; anything equal or higher is
        // dropped.
        if (next.mathCompare("1000000") !in 0..1) {
            getBinding().etStopLimitPrice.setText(next.formatDecimal(mPresenter.getDigits(), false))
        }
    }

    private fun adjustAtPrice(type: Int) {
        val atPrice = getBinding().layoutAtPrice.etAtPrice.text.toString()
        // Moves by type times one price unit, subtracting for the same three side and index pairs
        // that updateTradeTypeUi labels with minus signs.
        val next = if (
            (mPresenter.getTradeType() == "1" && mPresenter.getTradeTypeIndex() == 3) ||
            (mPresenter.getTradeType() == "0" && mPresenter.getTradeTypeIndex() == 1) ||
            (mPresenter.getTradeType() == "1" && mPresenter.getTradeTypeIndex() == 2)
        ) {
            atPrice.mathSub(mPresenter.getMinProfit().mathMul(type.toString()))
        } else {
            atPrice.mathAdd(mPresenter.getMinProfit().mathMul(type.toString()))
        }
        if (next.mathCompare("1000000") !in 0..1) {
            getBinding().layoutAtPrice.etAtPrice.setText(next.formatDecimal(mPresenter.getDigits(), false))
        }
    }

    /**
     * Every price push goes through refreshOrderPanel, which itself skips work while the page is
     * scrolling.
     */
    override fun onPriceRefresh() {
        refreshOrderPanel()
    }

    override fun showInsufficientFunds() {
        // Account type "3" gets only a toast; every other account gets a dialog whose right button
        // opens the deposit flow.
        if (AccountPrefs.getAccountType() == "3") {
            ToastUtils.show(getString(R.string.insufficient_funds))
        } else {
            GenericDialog.Builder()
                .setTitle(getString(R.string.order_rejected))
                .setRightText(getString(R.string.deposit))
                .setDetail(getString(R.string.insufficient_funds_to_deposit))
                .setRightClick { openDeposit(this) }
                .show(this)
        }
    }

    override fun showOrderSuccessDialog(title: String?, dialogContent: String) {
        // Only a market order sends the "change_of_open_order" tag, 200 ms later; lifecycleScope
        // cancels the wait if the screen is destroyed first.
        if (mPresenter.getTradeTypeIndex() == 0) {
            lifecycleScope.launch {
                delay(200L)
                ha2.c().l("change_of_open_order")
            }
        }
        // Confirming the dialog runs onOrderSuccessConfirmed, which leaves this screen.
        BottomListDialog.showDialog(this, title, arrayOf(dialogContent)) { onOrderSuccessConfirmed(this) }
    }

    /**
     * Shows the presenter's message in a single-button dialog with no follow-up action.
     */
    override fun showHintDialog(hintMsg: String) {
        GenericDialog.Builder()
            .setDetail(hintMsg)
            .setSingleButton(true)
            .show(this)
    }

    /**
     * kind 0 steps take profit and any other kind stop loss; type is the number of price units to
     * move.
     */
    private fun applyProfitStep(kind: Int, type: Int) {
        if (kind == 0) {
            // Ticking the box first lets the check handler fill an empty field with its bound, so
            // the step starts from that bound rather than from an empty value.
            if (!getBinding().layoutTpSl.cbTakeProfit.isChecked) {
                getBinding().layoutTpSl.cbTakeProfit.isChecked = true
            }
            val tp = getBinding().layoutTpSl.etTakeProfit.text.toString()
            // A buy raises take profit and a sell lowers it, matching the plus and minus labels
            // set in updatePointHints.
            val next = if (mPresenter.getTradeType() == "0") {
                tp.mathAdd(mPresenter.getMinProfit().mathMul(type.toString()))
            } else {
                tp.mathSub(mPresenter.getMinProfit().mathMul(type.toString()))
            }
            // The step is applied only while the result stays below 1000000, and the cursor is
            // then moved to the end of the new text.
            if (next.mathCompare("1000000") !in 0..1) {
                getBinding().layoutTpSl.etTakeProfit.setText(next.formatDecimal(mPresenter.getDigits(), false))
                getBinding().layoutTpSl.etTakeProfit.setSelection(getBinding().layoutTpSl.etTakeProfit.text.toString().length)
            }
        } else {
            if (!getBinding().layoutTpSl.cbStopLoss.isChecked) {
                getBinding().layoutTpSl.cbStopLoss.isChecked = true
            }
            val sl = getBinding().layoutTpSl.etStopLoss.text.toString()
            // Stop loss moves the opposite way: down for a buy, up for a sell.
            val next = if (mPresenter.getTradeType() == "0") {
                sl.mathSub(mPresenter.getMinProfit().mathMul(type.toString()))
            } else {
                sl.mathAdd(mPresenter.getMinProfit().mathMul(type.toString()))
            }
            if (next.mathCompare("1000000") !in 0..1) {
                getBinding().layoutTpSl.etStopLoss.setText(next.formatDecimal(mPresenter.getDigits(), false))
                getBinding().layoutTpSl.etStopLoss.setSelection(getBinding().layoutTpSl.etStopLoss.text.toString().length)
            }
        }
    }

    /**
     * Labels follow the side only: for a buy, take profit steps show plus and stop loss and
     * stop-limit minus; for a sell, the signs flip, matching applyProfitStep and
     * adjustStopLimitPrice.
     */
    private fun updatePointHints() {
        val prefix = getString(R.string.points)
        if (mPresenter.getTradeType() == "0") {
            getBinding().layoutTpSl.tvTakeProfitStart.text = "+10\n$prefix"
            getBinding().layoutTpSl.tvTakeProfitCenter.text = "+100\n$prefix"
            getBinding().layoutTpSl.tvTakeProfitEnd.text = "+500\n$prefix"
            getBinding().layoutTpSl.tvStopLossStart.text = "-10\n$prefix"
            getBinding().layoutTpSl.tvStopLossCenter.text = "-100\n$prefix"
            getBinding().layoutTpSl.tvStopLossEnd.text = "-500\n$prefix"
            getBinding().tvStopLimitPriceStart.text = "-10\n$prefix"
            getBinding().tvStopLimitPriceCenter.text = "-100\n$prefix"
            getBinding().tvStopLimitPriceEnd.text = "-500\n$prefix"
        } else {
            getBinding().layoutTpSl.tvTakeProfitStart.text = "-10\n$prefix"
            getBinding().layoutTpSl.tvTakeProfitCenter.text = "-100\n$prefix"
            getBinding().layoutTpSl.tvTakeProfitEnd.text = "-500\n$prefix"
            getBinding().layoutTpSl.tvStopLossStart.text = "+10\n$prefix"
            getBinding().layoutTpSl.tvStopLossCenter.text = "+100\n$prefix"
            getBinding().layoutTpSl.tvStopLossEnd.text = "+500\n$prefix"
            getBinding().tvStopLimitPriceStart.text = "+10\n$prefix"
            getBinding().tvStopLimitPriceCenter.text = "+100\n$prefix"
            getBinding().tvStopLimitPriceEnd.text = "+500\n$prefix"
        }
    }

    /**
     * The title quotes ask for a buy and bid for a sell, read from the product data last stored by
     * refreshOrderPanel or loadProductData.
     */
    override fun showPriceMisquoteDialog() {
        GenericDialog.Builder()
            .setTitle(
                getString(
                    R.string.do_you_wish_order_at_x,
                    if (mPresenter.getTradeType() == "0") {
                        mPresenter.getProductData()?.getAsk()?.toString()
                    } else {
                        mPresenter.getProductData()?.getBid()?.toString()
                    }
                )
            )
            .setDetail(getString(R.string.price_misquote_by_incurred))
            .setLeftClick { onMisquoteCancelled() }
            .setRightClick { confirmMisquoteOrder(this) }
            .show(this)
    }

    /**
     * Declining hands the cancel to OrderRepository; the order is not sent.
     */
    private fun onMisquoteCancelled() {
        OrderRepository.getInstance().onMisquoteCancel()
    }

    /**
     * Accepting re-reads volume, take profit and stop loss from the fields and sends a market
     * order through tradeOrdersOpen with 0; the at-price and stop-limit values are not touched.
     */
    private fun confirmMisquoteOrder(activity: NewOrderActivity) {
        activity.mPresenter.also {
            it.setVolumeParam(activity.getBinding().layoutVolume.etVolume.text.toString())
            it.setTpParam(activity.getBinding().layoutTpSl.etTakeProfit.text.toString())
            it.setSlParam(activity.getBinding().layoutTpSl.etStopLoss.text.toString())
            it.tradeOrdersOpen(0)
        }
    }

    /**
     * Skipped while the page is scrolling, as set by the scroll listener in initListener.
     */
    private fun refreshOrderPanel() {
        if (!mPresenter.isNeedFresh()) return

        // The product is looked up again on every tick so the presenter keeps the latest quote; a
        // name with no matching symbol ends the refresh.
        val productData = AppDataManager.getInstance().getSymbolList().firstOrNull {
            it.getSymbol() == mPresenter.getProductName()
        } ?: return

        mPresenter.setProductData(productData)

        DirectionUtil.setPriceText(
            getBinding().layoutTradeType.tvOrderSellRate,
            productData.getBid().formatFloat(productData.getDigits(), false)
        )
        DirectionUtil.setPriceText(
            getBinding().layoutTradeType.tvOrderBuyRate,
            productData.getAsk().formatFloat(productData.getDigits(), false)
        )

        // Only the selected side is coloured by its tick direction: a type of 1 gives the up
        // background and green, any other the down background and red.
        if (mPresenter.getTradeType() == "1") {
            if (productData.getBidType() == 1) {
                getBinding().layoutTradeType.clSell.setBackground(getUpBackground())
                getBinding().layoutTradeType.tvOrderSellRate.updateTextColor(getGreenColor())
            } else {
                getBinding().layoutTradeType.clSell.setBackground(getDownBackground())
                getBinding().layoutTradeType.tvOrderSellRate.updateTextColor(getRedColor())
            }
        }

        if (mPresenter.getTradeType() == "0") {
            if (productData.getAskType() == 1) {
                getBinding().layoutTradeType.clBuy.setBackground(getUpBackground())
                getBinding().layoutTradeType.tvOrderBuyRate.updateTextColor(getGreenColor())
            } else {
                getBinding().layoutTradeType.clBuy.setBackground(getDownBackground())
                getBinding().layoutTradeType.tvOrderBuyRate.updateTextColor(getRedColor())
            }
        }

        if (mPresenter.getTradeType() == "0") {
            if (productData.getAskType() == 1) {
                getBinding().layoutTradeType.clBuy.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
                getBinding().layoutTradeType.tvOrderBuyRate.setTextColor(ContextCompat.getColor(this.getActivityContext(), R.color.c07cca4))
            } else {
                getBinding().layoutTradeType.clBuy.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
                getBinding().layoutTradeType.tvOrderBuyRate.setTextColor(ContextCompat.getColor(this.getActivityContext(), R.color.cf21852))
            }
        }

        // An empty volume field is treated as 0.01 lots, so margin figures still show while the
        // user retypes the volume.
        val side = if (mPresenter.getTradeType() == "1") "bid" else "ask"
        val volume = if (TextUtils.isEmpty(getBinding().layoutVolume.etVolume.text.toString())) {
            "0.01"
        } else {
            getBinding().layoutVolume.etVolume.text.toString()
        }
        // Required margin for the chosen volume, priced on bid for a sell and ask for a buy.
        val requiredMargin = DirectionUtil.calcRequiredMargin(mPresenter.getProductData(), volume, side)
        getBinding().tvRequiredMarginValue.updateText(
            requiredMargin.numCurrencyFormat() + " " + mPresenter.getCurrencyType()
        )

        // Copy-trading accounts take free margin, equity and margin from the ST share account
        // data, all others from the regular share account data.
        val isStAccount = AccountPrefs.isStAccount()
        val freeMargin = if (isStAccount) {
            AppDataManager.getInstance().getStShareAccountData().getFreeMargin()
        } else {
            AppDataManager.getInstance().getShareAccountData().getFreeMargin()
        }
        getBinding().tvFreeMargin.updateText(
            freeMargin.toCurrencyFormat() + " " + mPresenter.getCurrencyType()
        )
        // Free margin turns red when it is below the required margin and uses the neutral colour
        // otherwise, including when they are equal.
        getBinding().tvFreeMargin.updateTextColor(
            if (freeMargin.toString().mathCompare(requiredMargin) == -1) getRedColor() else getNeutralColor()
        )

        // Margin level after opening: (equity + profit at the current price) * 100 / (margin + required margin)
        val equity = if (isStAccount) {
            AppDataManager.getInstance().getStShareAccountData().getEquity()
        } else {
            AppDataManager.getInstance().getShareAccountData().getEquity()
        }
        val margin = if (isStAccount) {
            AppDataManager.getInstance().getStShareAccountData().getMargin()
        } else {
            AppDataManager.getInstance().getShareAccountData().getMargin()
        }
        // Equity after opening adds the profit that calcCurrentProfit reports for this volume at
        // the current bid or ask.
        val equityAfterOpen = equity.toString().mathAdd(
            AppDataManager.getInstance().calcCurrentProfit(
                productData,
                (if ("1" == mPresenter.getTradeType()) productData.getBid() else productData.getAsk()).toString(),
                volume,
                mPresenter.getTradeType()
            ).toString()
        )
        val marginAfterOpen = margin.toString().mathAdd(requiredMargin)
        // Equity 1000 with a profit of -2, margin 200 and required margin 50 give 998 * 100 / 250,
        // shown as 399.2 with two decimals and a percent sign.
        getBinding().tvMarginLevel.text = equityAfterOpen.mathMul("100").mathDiv(marginAfterOpen, 2) + "%"

        // Here the stop level is divided with one more decimal place than the product's digits,
        // rather than the eight used in loadProductData.
        val stopLevel = productData.getStopslevel().mathDiv(
            10.0.pow(productData.getDigits()).toString(),
            productData.getDigits() + 1
        )

        // At market only the bound labels are refreshed; the take-profit and stop-loss fields keep
        // whatever the user entered.
        if (mPresenter.getTradeTypeIndex() == 0) {
            // A sell bounds both values from ask and a buy from bid, the same rule loadProductData
            // uses.
            if (mPresenter.getTradeType() == "1") {
                val takeProfitLimit = productData.getAsk().toString().mathSub(stopLevel)
                getBinding().layoutTpSl.tvTakeProfitRange.text =
                    "<=" + takeProfitLimit.formatDecimal(productData.getDigits(), false)
                val stopLossLimit = productData.getAsk().toString().mathAdd(stopLevel)
                getBinding().layoutTpSl.tvStopLossRange.text =
                    ">=" + stopLossLimit.formatPrice(productData.getDigits())
            } else {
                val takeProfitLimit = productData.getBid().toString().mathAdd(stopLevel)
                getBinding().layoutTpSl.tvTakeProfitRange.text =
                    ">=" + takeProfitLimit.formatDecimal(productData.getDigits(), false)
                val stopLossLimit = productData.getBid().toString().mathSub(stopLevel)
                getBinding().layoutTpSl.tvStopLossRange.text =
                    "<=" + stopLossLimit.formatPrice(productData.getDigits())
            }
            getBinding().viewPrice.updatePrice(productData.getBid(), productData.getAsk())
            // With the box ticked, the estimate prices the entered take profit against bid for a
            // sell or ask for a buy at the current volume; unticked, it shows dashes.
            getBinding().layoutTpSl.tvTakeProfitEstimate.text = if (getBinding().layoutTpSl.cbTakeProfit.isChecked) {
                getString(R.string.estimation) + ": " + AppDataManager.getInstance().calcProfit(
                    productData,
                    (if ("1" == mPresenter.getTradeType()) productData.getBid() else productData.getAsk()).toString(),
                    volume,
                    mPresenter.getTradeType(),
                    getBinding().layoutTpSl.etTakeProfit.text.toString()
                ).toString().numCurrencyFormat() + " " + mPresenter.getCurrencyType()
            } else {
                getString(R.string.estimation) + "\uff1a - - - -"
            }
            getBinding().layoutTpSl.tvStopLossEstimate.text = if (getBinding().layoutTpSl.cbStopLoss.isChecked) {
                getString(R.string.estimation) + ": " + AppDataManager.getInstance().calcProfit(
                    productData,
                    (if ("1" == mPresenter.getTradeType()) productData.getBid() else productData.getAsk()).toString(),
                    volume,
                    mPresenter.getTradeType(),
                    getBinding().layoutTpSl.etStopLoss.text.toString()
                ).toString().numCurrencyFormat() + " " + mPresenter.getCurrencyType()
            } else {
                getString(R.string.estimation) + "\uff1a - - - -"
            }
        } else {
            // Pending bounds come from the at-price the user entered, or at index 3 from the
            // entered stop-limit price.
            val atPrice = getBinding().layoutAtPrice.etAtPrice.text.toString().trim()
            val stopLimitPrice = getBinding().etStopLimitPrice.text.toString().trim()
            if (mPresenter.getTradeType() == "1") {
                // The at-price label is rebuilt from the current bid, so it follows the market
                // while the entered at-price stays as typed.
                val pendingPrice = (if (mPresenter.getTradeTypeIndex() == 1) {
                    productData.getBid().toString().mathAdd(stopLevel)
                } else {
                    productData.getBid().toString().mathSub(stopLevel)
                }).formatDecimal(mPresenter.getDigits(), false)
                val stopLossLimit: String
                val takeProfitLimit: String
                if (mPresenter.getTradeTypeIndex() != 3) {
                    stopLossLimit = atPrice.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                    takeProfitLimit = atPrice.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                } else {
                    stopLossLimit = stopLimitPrice.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                    takeProfitLimit = stopLimitPrice.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                }
                getBinding().layoutAtPrice.tvAtPriceRange.text = "${mPresenter.getPendingTypeStr()}=$pendingPrice"
                // The stop-limit label for a sell is the entered at-price plus the stop level; for
                // a buy it is the at-price minus the stop level.
                getBinding().tvStopLimitPriceRange.text = ">=" + getBinding().layoutAtPrice.etAtPrice.text.toString()
                    .mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                getBinding().layoutTpSl.tvTakeProfitRange.text = "<=$takeProfitLimit"
                getBinding().layoutTpSl.tvStopLossRange.text = ">=$stopLossLimit"
            } else {
                val stopLossLimit: String
                val takeProfitLimit: String
                if (mPresenter.getTradeTypeIndex() != 3) {
                    stopLossLimit = atPrice.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                    takeProfitLimit = atPrice.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                } else {
                    stopLossLimit = stopLimitPrice.mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                    takeProfitLimit = stopLimitPrice.mathAdd(stopLevel).formatPrice(mPresenter.getDigits())
                }
                val pendingPrice = (if (mPresenter.getTradeTypeIndex() == 1) {
                    productData.getAsk().toString().mathSub(stopLevel)
                } else {
                    productData.getAsk().toString().mathAdd(stopLevel)
                }).formatDecimal(mPresenter.getDigits(), false)
                getBinding().layoutAtPrice.tvAtPriceRange.text = "${mPresenter.getPendingTypeStr()}=$pendingPrice"
                getBinding().tvStopLimitPriceRange.text = "<=" + getBinding().layoutAtPrice.etAtPrice.text.toString()
                    .mathSub(stopLevel).formatPrice(mPresenter.getDigits())
                getBinding().layoutTpSl.tvTakeProfitRange.text = ">=$takeProfitLimit"
                getBinding().layoutTpSl.tvStopLossRange.text = "<=$stopLossLimit"
            }
            getBinding().viewPrice.updatePrice(productData.getBid(), productData.getAsk())
            // For a pending order the estimates use the entered at-price as the opening price
            // instead of the current bid or ask.
            getBinding().layoutTpSl.tvTakeProfitEstimate.text = if (getBinding().layoutTpSl.cbTakeProfit.isChecked) {
                getString(R.string.estimation) + ": " + AppDataManager.getInstance().calcProfit(
                    productData,
                    getBinding().layoutAtPrice.etAtPrice.text.toString(),
                    volume,
                    mPresenter.getTradeType(),
                    getBinding().layoutTpSl.etTakeProfit.text.toString()
                ).toString().numCurrencyFormat() + " " + mPresenter.getCurrencyType()
            } else {
                getString(R.string.estimation) + "\uff1a - - - -"
            }
            getBinding().layoutTpSl.tvStopLossEstimate.text = if (getBinding().layoutTpSl.cbStopLoss.isChecked) {
                getString(R.string.estimation) + ": " + AppDataManager.getInstance().calcProfit(
                    productData,
                    getBinding().layoutAtPrice.etAtPrice.text.toString(),
                    volume,
                    mPresenter.getTradeType(),
                    getBinding().layoutTpSl.etStopLoss.text.toString()
                ).toString().numCurrencyFormat() + " " + mPresenter.getCurrencyType()
            } else {
                getString(R.string.estimation) + "\uff1a - - - -"
            }
        }
    }

    /**
     * Stores the side and rebuilds the presenter's type list before the adapter reads its title,
     * so the title comes from the list for the new side.
     */
    private fun switchTradeType(type: String) {
        mPresenter.setTradeType(type)
        mPresenter.initTradeTypeList()
        getTradeTypeAdapter().setSelectTitle(mPresenter.getTradeTypeList().getOrNull(mPresenter.getTradeTypeIndex())?.getShowItemValue())
        getTradeTypeAdapter().notifyDataSetChanged()

        // Only the side not chosen is greyed here; the chosen side's background and price colour
        // are set by refreshOrderPanel on the next tick.
        if (type == "1") {
            getBinding().layoutTradeType.viewBuyIndicator.visibility = View.GONE
            getBinding().layoutTradeType.clBuy.setBackgroundResource(R.drawable.draw_order_trade_type_bg_un_select)
            getBinding().layoutTradeType.tvOrderBuyRate.setTextColor(ContextCompat.getColor(context, R.color.cc6c6c6))
            getBinding().layoutTradeType.viewSellIndicator.visibility = View.VISIBLE
        } else {
            getBinding().layoutTradeType.viewBuyIndicator.visibility = View.VISIBLE
            getBinding().layoutTradeType.clSell.setBackgroundResource(R.drawable.draw_order_trade_type_bg_un_select)
            getBinding().layoutTradeType.tvOrderSellRate.setTextColor(ContextCompat.getColor(context, R.color.cc6c6c6))
            getBinding().layoutTradeType.viewSellIndicator.visibility = View.GONE
        }

        // Relabels the submit button, sign and step labels for the new side; the price fields and
        // bounds keep their values until the next load or refresh.
        updateTradeTypeUi()
        updatePointHints()
    }

    /**
     * Picks the starting volume and the labels of the three quick-add buttons from the presenter's
     * minimum, step and default lot.
     */
    private fun initVolume() {
        val minVolume = mPresenter.getMinVolume().toDoubleCatching()
        val stepVolume = mPresenter.getStepVolume().toDoubleCatching()
        // A volume that is not a multiple of the step is raised to the next step
        val defaultLot = if (TextUtils.isEmpty(mPresenter.getDefaultLot())) {
            // An empty default lot starts from the minimum volume, raised to the next step when
            // the minimum is not a multiple of it.
            if (isMultipleOf(minVolume, stepVolume)) {
                minVolume
            } else {
                // Truncating the ratio and adding one step rounds up: minimum 0.015 with step 0.01
                // gives 1.5, truncated to 1, so 0.01 + 0.01 = 0.02.
                stepVolume + ((minVolume / stepVolume).toInt() * stepVolume)
            }
        } else {
            val defaultVolume = mPresenter.getDefaultLot().toDoubleCatching()
            if (isMultipleOf(defaultVolume, stepVolume)) {
                defaultVolume
            } else {
                stepVolume + ((defaultVolume / stepVolume).toInt() * stepVolume)
            }
        }

        // Writing the volume fires VolumeTextWatcher, which trims anything beyond three whole
        // digits or two decimals.
        getBinding().layoutVolume.etVolume.setText(defaultLot.formatNumber(2, false))

        // The labels mirror the increments adjustVolume adds, so each button shows the amount it
        // will add.
        when (mPresenter.getStepVolume()) {
            "0.01" -> {
                getBinding().layoutVolume.tvCountStart.text = "+0.05"
                getBinding().layoutVolume.tvCountCenter.text = "+0.50"
                getBinding().layoutVolume.tvCountEnd.text = "+5.00"
            }
            "0.10" -> {
                getBinding().layoutVolume.tvCountStart.text = "+0.50"
                getBinding().layoutVolume.tvCountCenter.text = "+1.00"
                getBinding().layoutVolume.tvCountEnd.text = "+5.00"
            }
            else -> {
                getBinding().layoutVolume.tvCountStart.text = "+5.00"
                getBinding().layoutVolume.tvCountCenter.text = "+10.00"
                getBinding().layoutVolume.tvCountEnd.text = "+20.00"
            }
        }
    }

    /**
     * Stores the new state in the presenter, then fills or clears the stop-loss field.
     */
    private fun onStopLossCheckChanged(checked: Boolean) {
        mPresenter.setCbNewOrderStop(checked)
        getBinding().layoutTpSl.etStopLoss.setText(
            if (checked) {
                // An empty field is filled with the current bound, stripped of its "<=" or ">="
                // sign; a field that already has text keeps it.
                if (TextUtils.isEmpty(getBinding().layoutTpSl.etStopLoss.text.toString().trim())) {
                    getBinding().layoutTpSl.tvStopLossRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    getBinding().layoutTpSl.etStopLoss.text.toString()
                }
            } else {
                null
            }
        )
        // The cursor moves to the end of whatever text the field now holds, including none after
        // unticking.
        getBinding().layoutTpSl.etStopLoss.setSelection(getBinding().layoutTpSl.etStopLoss.text.toString().length)
    }

    /**
     * Same rule as the stop-loss handler, applied to the take-profit field, its bound label and
     * the presenter's take-profit flag.
     */
    private fun onTakeProfitCheckChanged(checked: Boolean) {
        mPresenter.setCbNewOrderTake(checked)
        getBinding().layoutTpSl.etTakeProfit.setText(
            if (checked) {
                if (TextUtils.isEmpty(getBinding().layoutTpSl.etTakeProfit.text.toString().trim())) {
                    getBinding().layoutTpSl.tvTakeProfitRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    getBinding().layoutTpSl.etTakeProfit.text.toString()
                }
            } else {
                null
            }
        )
        getBinding().layoutTpSl.etTakeProfit.setSelection(getBinding().layoutTpSl.etTakeProfit.text.toString().length)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> finish()
            // Opens the product list with the current name and request code 255, the code
            // onActivityResult answers.
            R.id.tvGoProduct -> {
                val bundle = Bundle()
                bundle.putString("selectProductName", mPresenter.getProductName())
                openActivityForResult(ProductListActivity::class.java, bundle, 255)
            }
            R.id.clSell -> switchTradeType("1")
            R.id.clBuy -> switchTradeType("0")
            R.id.tvType -> getTradeTypePopup()?.K()
            R.id.ivAtPriceDown -> {
                var str = getBinding().layoutAtPrice.etAtPrice.text.toString()
                // Stepping down stops when the at-price is not above zero; the early return
                // records the click itself because it skips the end of the method.
                if (str.mathCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Moves by one price unit, e.g. 1.10000 becomes 1.09999 at 5 digits.
                val next = str.mathSub(mPresenter.getMinProfit())
                getBinding().layoutAtPrice.etAtPrice.setText(next.formatDecimal(mPresenter.getDigits(), false))
            }
            R.id.ivAtPriceUp -> {
                val next = getBinding().layoutAtPrice.etAtPrice.text.toString().mathAdd(mPresenter.getMinProfit())
                getBinding().layoutAtPrice.etAtPrice.setText(next.formatDecimal(mPresenter.getDigits(), false))
            }
            // 10, 100 and 500 are counts of price units, so at 5 digits the large button moves the
            // price by 0.005.
            R.id.tvAtPriceStart -> adjustAtPrice(10)
            R.id.tvAtPriceCenter -> adjustAtPrice(100)
            R.id.tvAtPriceEnd -> adjustAtPrice(500)
            R.id.ivStopLimitPriceDown -> {
                var str = getBinding().etStopLimitPrice.text.toString()
                if (str.mathCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                str = str.mathSub(mPresenter.getMinProfit())
                getBinding().etStopLimitPrice.setText(str.formatDecimal(mPresenter.getDigits(), false))
            }
            R.id.ivStopLimitPriceUp -> {
                var str = getBinding().etStopLimitPrice.text.toString()
                str = str.mathAdd(mPresenter.getMinProfit())
                getBinding().etStopLimitPrice.setText(str.formatDecimal(mPresenter.getDigits(), false))
            }
            // Same unit counts as the at-price buttons, with the direction chosen by side inside
            // adjustStopLimitPrice.
            R.id.tvStopLimitPriceStart -> adjustStopLimitPrice(10)
            R.id.tvStopLimitPriceCenter -> adjustStopLimitPrice(100)
            R.id.tvStopLimitPriceEnd -> adjustStopLimitPrice(500)
            R.id.ivHandCountDown -> {
                var str = getBinding().layoutVolume.etVolume.text.toString()
                val prev = str.mathSub(mPresenter.getStepVolume())
                // The check is on the current volume, not on the result: with minimum 0.01 and
                // volume 0.01 the tap changes nothing.
                if (str.mathCompare(mPresenter.getMinVolume()) != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                getBinding().layoutVolume.etVolume.setText(prev.formatDecimal(2, false))
            }
            R.id.ivHandCountUp -> {
                var str = getBinding().layoutVolume.etVolume.text.toString()
                val next = str.mathAdd(mPresenter.getStepVolume())
                // Stepping up is refused once the current volume is at or above the maximum.
                if (str.mathCompare(mPresenter.getMaxVolume()) != -1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                getBinding().layoutVolume.etVolume.setText(next.formatDecimal(2, false))
            }
            // 0, 1 and 2 select the small, middle and large increment of the current step table.
            R.id.tvCountStart -> adjustVolume(0)
            R.id.tvCountCenter -> adjustVolume(1)
            R.id.tvCountEnd -> adjustVolume(2)
            R.id.ivTakeProfitCountDown -> {
                // The box is ticked before reading the field, so an empty field is first filled
                // from its bound by the check handler.
                if (!getBinding().layoutTpSl.cbTakeProfit.isChecked) {
                    getBinding().layoutTpSl.cbTakeProfit.isChecked = true
                }
                var str = getBinding().layoutTpSl.etTakeProfit.text.toString()
                // A value that is not above zero is left unchanged.
                if (str.mathCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                str = str.mathSub(mPresenter.getMinProfit())
                getBinding().layoutTpSl.etTakeProfit.setText(str.formatPrice(mPresenter.getDigits()))
                getBinding().layoutTpSl.etTakeProfit.setSelection(getBinding().layoutTpSl.etTakeProfit.text.toString().length)
            }
            R.id.ivTakeProfitCountUp -> {
                if (!getBinding().layoutTpSl.cbTakeProfit.isChecked) {
                    getBinding().layoutTpSl.cbTakeProfit.isChecked = true
                }
                var str = getBinding().layoutTpSl.etTakeProfit.text.toString()
                str = str.mathAdd(mPresenter.getMinProfit())
                getBinding().layoutTpSl.etTakeProfit.setText(str.formatDecimal(mPresenter.getDigits(), false))
                getBinding().layoutTpSl.etTakeProfit.setSelection(getBinding().layoutTpSl.etTakeProfit.text.toString().length)
            }
            // applyProfitStep picks the direction by side, matching the signed labels from
            // updatePointHints.
            R.id.tvTakeProfitStart -> applyProfitStep(0, 10)
            R.id.tvTakeProfitCenter -> applyProfitStep(0, 100)
            R.id.tvTakeProfitEnd -> applyProfitStep(0, 500)
            R.id.ivStopLossCountDown -> {
                if (!getBinding().layoutTpSl.cbStopLoss.isChecked) {
                    getBinding().layoutTpSl.cbStopLoss.isChecked = true
                }
                var str = getBinding().layoutTpSl.etStopLoss.text.toString()
                if (str.mathCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                str = str.mathSub(mPresenter.getMinProfit())
                getBinding().layoutTpSl.etStopLoss.setText(str.formatDecimal(mPresenter.getDigits(), false))
                getBinding().layoutTpSl.etStopLoss.setSelection(getBinding().layoutTpSl.etStopLoss.text.toString().length)
            }
            R.id.ivStopLossCountUp -> {
                if (!getBinding().layoutTpSl.cbStopLoss.isChecked) {
                    getBinding().layoutTpSl.cbStopLoss.isChecked = true
                }
                var str = getBinding().layoutTpSl.etStopLoss.text.toString()
                str = str.mathAdd(mPresenter.getMinProfit())
                getBinding().layoutTpSl.etStopLoss.setText(str.formatDecimal(mPresenter.getDigits(), false))
                getBinding().layoutTpSl.etStopLoss.setSelection(getBinding().layoutTpSl.etStopLoss.text.toString().length)
            }
            R.id.tvStopLossStart -> applyProfitStep(1, 10)
            R.id.tvStopLossCenter -> applyProfitStep(1, 100)
            R.id.tvStopLossEnd -> applyProfitStep(1, 500)
            // Shows an InfoBottomListXPopup with the margin explanation; its click callback opens
            // the margin formulas page.
            R.id.tvRequiredMarginTitle -> {
                hx9.a(this)
                    .q(ThemeManager.getInstance().getAttrColor(this.context, R.attr.color_cffffff_c1d243a))
                    .n(PopupHelper.getInstance())
                    .a(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.margin),
                            arrayListOf(HintLocalData(getString(R.string.a_portion_of_open_position))),
                            getString(R.string.formulas_and_examples)
                        ).setClickCallback { openMarginFormulas(this) }
                    )
                    .K()
            }
        }
        // Branches that return early call trackViewOnClick themselves, so each path through this
        // method records the click once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Copies every field into the presenter before checking anything, so the presenter holds the
     * entered values even when a check rejects the order.
     */
    private fun submitOrder() {
        mPresenter.setVolumeParam(getBinding().layoutVolume.etVolume.text.toString())
        mPresenter.setTpParam(getBinding().layoutTpSl.etTakeProfit.text.toString())
        mPresenter.setSlParam(getBinding().layoutTpSl.etStopLoss.text.toString())
        mPresenter.setAtPriceParam(getBinding().layoutAtPrice.etAtPrice.text.toString())
        mPresenter.setStopLimitPriceParam(getBinding().etStopLimitPrice.text.toString())

        // Volume checks run in order: empty, zero, then outside the product's range or off its
        // step; each failure shows a toast and stops.
        if (TextUtils.isEmpty(getBinding().layoutVolume.etVolume.text.toString())) {
            ToastUtils.show(getString(R.string.please_enter_correct_volume))
            return
        }

        val amount = getBinding().layoutVolume.etVolume.text.toString().toDoubleCatching()
        if (amount == 0.0) {
            ToastUtils.show(getString(R.string.number_error))
            return
        }

        // The limits are read from the stored product data, so a volume of 0.015 with step 0.01
        // fails isMultipleOf and is rejected.
        if (amount > mPresenter.getProductData()?.getMaxvolume().toDoubleCatching() ||
            amount < mPresenter.getProductData()?.getMinvolume().toDoubleCatching() ||
            !isMultipleOf(amount, mPresenter.getProductData()?.getStepvolume().toDoubleCatching())
        ) {
            ToastUtils.show(getString(R.string.number_of_lots_enter))
            return
        }

        // Bounds come from the labels last written by loadProductData or refreshOrderPanel, with
        // the "<=" or ">=" sign removed.
        val stopLossText = getBinding().layoutTpSl.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
        val takeProfitText = getBinding().layoutTpSl.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")

        if (mPresenter.getTradeTypeIndex() == 0) {
            // For a market sell, take profit above its bound or stop loss below its bound is
            // rejected; the buy branch mirrors this. Unticked boxes skip their check.
            if (mPresenter.getTradeType() == "1") {
                if (getBinding().layoutTpSl.cbTakeProfit.isChecked &&
                    mPresenter.getTpParam().mathCompare(takeProfitText) == 1
                ) {
                    ToastUtils.show(getString(R.string.error_take_profit_range))
                    return
                }
                if (getBinding().layoutTpSl.cbStopLoss.isChecked &&
                    mPresenter.getSlParam().mathCompare(stopLossText) == -1
                ) {
                    ToastUtils.show(getString(R.string.error_stop_loss_range))
                    return
                }
            } else {
                if (getBinding().layoutTpSl.cbTakeProfit.isChecked &&
                    mPresenter.getTpParam().mathCompare(takeProfitText) == -1
                ) {
                    ToastUtils.show(getString(R.string.error_take_profit_range))
                    return
                }
                if (getBinding().layoutTpSl.cbStopLoss.isChecked &&
                    mPresenter.getSlParam().mathCompare(stopLossText) == 1
                ) {
                    ToastUtils.show(getString(R.string.error_stop_loss_range))
                    return
                }
            }

            // Copy-trading accounts open through stTradePositionOpen, all others through
            // tradeOrdersOpen.
            if (AccountPrefs.isStAccount()) {
                mPresenter.stTradePositionOpen()
            } else {
                mPresenter.tradeOrdersOpen()
            }
        } else {
            val atPriceText = getBinding().layoutAtPrice.tvAtPriceRange.text.toString()
                .replace(">=", "")
                .replace("<=", "")

            // Direction in which the entered at-price is out of range
            val atPriceDirection = if (
                if (mPresenter.getTradeType() == "0") {
                    // Tracing the cases, buy index 1 and sell indexes 2 and 3 reject an at-price
                    // above the label, while buy indexes 2 and 3 and sell index 1 reject one
                    // below, matching the signs set in updateTradeTypeUi.
                    mPresenter.getTradeTypeIndex() == 1
                } else {
                    mPresenter.getTradeTypeIndex() != 1
                }
            ) 1 else -1
            // Direction in which take profit is out of range; stop loss uses the opposite one
            val takeProfitDirection = if (mPresenter.getTradeTypeIndex() == 1) -atPriceDirection else atPriceDirection

            // Tracing every index, takeProfitDirection comes out -1 for a buy and 1 for a sell, so
            // pending take profit and stop loss are checked the same way as at market.
            if (getBinding().layoutTpSl.cbTakeProfit.isChecked &&
                mPresenter.getTpParam().mathCompare(takeProfitText) == takeProfitDirection
            ) {
                ToastUtils.show(getString(R.string.error_take_profit_range))
                return
            }
            if (getBinding().layoutTpSl.cbStopLoss.isChecked &&
                mPresenter.getSlParam().mathCompare(stopLossText) == -takeProfitDirection
            ) {
                ToastUtils.show(getString(R.string.error_stop_loss_range))
                return
            }

            // The at-price is checked last, after both bounds, so a take-profit or stop-loss error
            // is shown first when several values are out of range.
            if (mPresenter.getAtPriceParam().mathCompare(atPriceText) == atPriceDirection) {
                ToastUtils.show(getString(R.string.error_at_price_range))
                return
            }

            // Pending orders go through stTradeOrderOpen for copy-trading accounts and through
            // tradeOrdersPending otherwise.
            if (AccountPrefs.isStAccount()) {
                mPresenter.stTradeOrderOpen()
            } else {
                mPresenter.tradeOrdersPending()
            }
        }
    }

    // Limits the lot input to three digits before the point and two after it
    class VolumeTextWatcher : TextWatcherAdapter() {
        override fun afterTextChanged(str: Editable) {
            val amount = str.toString()
            if (amount.contains(".")) {
                val dotIndex = amount.indexOf(".")
                // Text starting with the point is left untouched.
                if (dotIndex <= 0) return

                // Only one extra decimal is removed per pass: "12.345" becomes "12.34", and the
                // deletion re-runs the watcher for any further excess.
                if (amount.length - dotIndex - 1 > 2) {
                    str.delete(dotIndex + 3, dotIndex + 4)
                }

                // More than three digits before the point loses the digit just before it: "1234.5"
                // becomes "123.5".
                if (dotIndex > 3) {
                    val end = dotIndex - 1
                    if (end in 0..str.length && dotIndex in 0..str.length) {
                        str.delete(end, dotIndex)
                    }
                }
            } else if (amount.length > 3) {
                // Without a point, a fourth digit is dropped from the end: "1234" becomes "123".
                str.delete(amount.length - 1, amount.length)
            }
        }
    }
}
