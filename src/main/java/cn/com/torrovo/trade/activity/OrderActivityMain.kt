/*
 * Runs an order-entry screen where the user picks a product, a side ("0" buy, "1" sell), an order
 * type by list index, a volume in lots (unit "1") or a currency amount (unit "2"), and an optional
 * take profit and stop loss. Index 0 hides the pending-price row, and index 3 also shows the
 * stop-limit row. initParam copies the intent into the view model, then initView's initProduct
 * loads the product limits and seeds prices, bounds and volume. After that, text watchers on the
 * five input fields trim each edit and re-run the checks, and loadProductData recomputes bounds
 * from the latest bid and ask. Shared state lives in the view model. The visibility of the error
 * labels is what checkAndSubmit reads before it calls any submit method.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.trade.dialog.OrderConfirmDialog
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog

import kotlinx.coroutines.launch

import unnamed.AccountOpener
import unnamed.ActivityOrderBinding
import unnamed.ActivityStack
import unnamed.ContextColorUtils
import unnamed.ConnectState
import unnamed.DimensionUtils
import org.greenrobot.eventbus.EventBus
import unnamed.WebUrls
import unnamed.HintLocalDataAdapter
import unnamed.HttpUrlConfig
import unnamed.LabelProvider
import unnamed.LoginStateManager
import unnamed.MathUtil
import unnamed.NumberUtil
import unnamed.StringUtils
import unnamed.OrderRepository
import unnamed.PriceRefreshCallback
import unnamed.PriceRefreshManager
import unnamed.ViewUtils2
import unnamed.SelectItemAdapter
import unnamed.TextExt
import unnamed.ToastUtil
import unnamed.TradeDataCache
import unnamed.TradeTypeHelper
import unnamed.UserSession

import unnamed.ToastUtils
/**
 * The class is open and generic over its binding and view-model types. It registers itself with
 * PriceRefreshManager as a PriceRefreshCallback only between onResume and onPause. The lint
 * suppression covers the whole-list notifyDataSetChanged calls made on the two selection adapters.
 */
@SuppressLint("NotifyDataSetChanged")
open class OrderActivityMain<VB : ActivityOrderBinding, VM : OrderViewModel> : BaseMvvmActivity<VB, VM>(),
    PriceRefreshCallback {

    /**
     * These entry points need only a Context, so code outside this activity can open the order
     * screen without an instance.
     */
    companion object {
        /**
         * Starts OrderActivity, not this class, and copies any given bundle into the intent.
         * startActivity is reached through a safe call, so a null context does nothing. This path
         * performs no account checks.
         */
        fun openOrderActivity(context: Context?, bundle: Bundle?) {
            val openIntent = Intent(context, OrderActivity::class.java)
            if (bundle != null) {
                openIntent.putExtras(bundle)
            }
            context?.startActivity(openIntent)
        }

        /**
         * This is the checked entry point. An ST account whose trading is locked gets a one-button
         * dialog and the screen is not opened. Every other caller goes through ViewUtils2.noRepeat
         * around openOrderActivity.
         */
        fun startOrderActivity(context: Context?, bundle: Bundle?) {
            if (UserSession.isStAccount() && UserSession.isStTradeLocked()) {
                GenericDialog.Builder().setContent(context?.getString(R.string.your_account_is_trade_now))
                    .setIsOneButton(true)
                    .setSingleButtonText(StringUtils.ifNull(context?.getString(R.string.confirm)))
                    .show(context)
                return
            }

            ViewUtils2.noRepeat {
                openOrderActivity(context, bundle)
            }
        }
    }

    /**
     * Background drawables and colors for the buy/sell toggle and the submit button.
     * selectTradeType and refreshSubmitButton swap between them.
     */
    private val greenShapeRes: Int by lazy { R.drawable.shape_c00c79c_r10 }

    private val redShapeRes: Int by lazy { R.drawable.shape_cf44040_r10 }

    private val darkGrayShapeRes: Int by lazy { R.drawable.draw_shape_c0a1e1e1e_c262930_r10 }

    private val grayShapeRes: Int by lazy { R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 }

    private val redRoundRes: Int by lazy { R.drawable.draw_shape_cf44040_r100 }

    private val greenRoundRes: Int by lazy { R.drawable.draw_shape_c00c79c_r100 }

    private val whiteColorRes: Int by lazy { R.color.cebffffff }

    private val redColorRes: Int by lazy { R.color.cf44040 }

    /**
     * Theme-attribute colors are resolved from the activity's context. Making them lazy delays
     * that until first use, after the activity is attached, instead of at construction.
     */
    private val secondaryTextColorAttr: Int by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_ca61e1e1e_c99ffffff)
    }

    private val primaryTextColorAttr: Int by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff)
    }

    private val tertiaryTextColorAttr: Int by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff)
    }

    /**
     * The dialogs and their adapters are built on first use. createUnitDialog rebuilds the unit
     * list before it reads unitSelector, and tradeTypeDialog pulls in tradeTypeSelector, so each
     * adapter copies a list that already exists.
     */
    private val orderTypeDialog: BottomListDialog by lazy { createOrderTypeDialog() }

    private val tradeTypeSelector: SelectItemAdapter by lazy { createTradeTypeAdapter() }

    private val tradeTypeDialog: BottomListDialog by lazy { createTradeTypeDialog() }

    private val unitSelector: SelectItemAdapter by lazy { createUnitAdapter() }

    private val volumeUnitDialog: BottomListDialog by lazy { createUnitDialog() }

    /**
     * One watcher serves the volume field and picks its parser from the unit at each edit. Storing
     * the new unit before rewriting the text therefore makes the rewritten text parse in the new
     * unit.
     */
    private val volumeWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (mViewModel.getUnit() == "1") {
                    onLotsChanged(s)
                } else {
                    onAmountChanged(s)
                }
            }
        }
    }

    /**
     * The at-price and stop-limit fields share this watcher. An edit in either field trims it and
     * then re-checks both prices.
     */
    private val pendingWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                onPriceChanged(s)
            }
        }
    }

    /**
     * The take-profit and stop-loss fields share this watcher. An edit in either field re-checks
     * both against their bounds.
     */
    private val tpSlWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                onTpSlChanged(s)
            }
        }
    }

    /**
     * This override re-reads the current product from OrderRepository and then calls the chart's
     * refreshIfExpanded.
     */
    override fun loadProductData() {
        refreshProduct()
        mBinding.chartView.refreshIfExpanded()
    }

    /**
     * Recomputes everything that depends on the product's latest prices, and returns early,
     * changing nothing, when the symbol is missing from the product list. The order of steps
     * matters: bid/ask text, points, bounds for the order type, the TP/SL checks, volume
     * conversion, margin, then the volume check. Each later step reads what an earlier one stored,
     * e.g. checkTpSl reads the bounds, and refreshMargin reads the input volume
     * refreshVolumeConvert sets.
     */
    private fun refreshProduct() {
        val find = OrderRepository.getProductList().find { shareProductData ->
            shareProductData.symbol == mViewModel.getProductName()
        } ?: return
        mViewModel.setProductData(find)
        refreshBidAsk(find)
        // An empty input volume falls back to 0.01 lots. That fallback only feeds the market
        // estimated-profit text below.
        var defaultLot = mViewModel.getInputVolume()
        if (TextUtils.isEmpty(defaultLot)) {
            defaultLot = "0.01"
        }
        // Turns stopLevel from points into a price distance at digits+1 decimals. For example,
        // stopLevel 30 with 5 digits gives 30 / 100000 = 0.000300.
        val pow =
            NumberUtil.div(find.stopLevel, Math.pow(10.0, find.digits.toDouble()).toString(), find.digits + 1)
        refreshPoints()
        // Market orders take their TP/SL bounds from bid or ask. Pending orders take them from the
        // entered prices and re-check those prices against the refreshed range labels.
        if (mViewModel.getTradeTypeIndex() == 0) {
            initMarketTpSlRange(find, pow)
            refreshEstimatedProfit(find, defaultLot)
        } else {
            refreshPendingOrderView(find, pow)
            checkAtPrice()
            checkStopLimitPrice()
        }
        checkTpSl()
        refreshVolumeConvert()
        refreshMargin()
        checkVolume(mBinding.etVolume.text.toString())
        // tvMaxOpen holds a label followed by the number, so the text after the last space is the
        // shown maximum, e.g. "<label> 1.23" yields "1.23".
        val volumeText = mBinding.tvMaxOpen.text.toString()
        val maxText = NumberUtil.substringSafe(volumeText, volumeText.lastIndexOf(" ") + 1, volumeText.length)
        // Max open is recomputed here only on the first sync, or while the shown maximum is zero
        // or below. Otherwise it waits for a seek-bar drag, a plus/minus tap, a price edit, or a
        // unit or side change.
        if (mViewModel.isFirstSync() || NumberUtil.compare(
                maxText,
                "0"
            ) != 1
        ) {
            mViewModel.setFirstSync(false)
            refreshMaxOpen()
        }
    }

    /**
     * Gives the boundary shown in the at-price range label for a buy. Index 1 sits one stop level
     * below ask, and any other pending index sits one level above. For example, ask 1.10200 with
     * level 0.00030 gives 1.10170 or 1.10230.
     */
    private fun getBuyPendingPrice(shareProductData: ShareProductData, stopLevel: String): String {
        return if (mViewModel.getTradeTypeIndex() == 1) {
            NumberUtil.format(
                NumberUtil.sub(
                    shareProductData.ask.toString(),
                    stopLevel
                ), mViewModel.getDigits(), false
            )
        } else {
            NumberUtil.format(
                NumberUtil.add(
                    shareProductData.ask.toString(),
                    stopLevel
                ), mViewModel.getDigits(), false
            )
        }
    }

    /**
     * Sets the buy-side bounds one stop level either side of the order's own price. That price is
     * the stop-limit price at index 3 and the at-price otherwise. tp holds price - level and sl
     * holds price + level, and each goes to the opposite setter. So 1.10170 with 0.00030 stores a
     * take-profit bound of 1.10200 and a stop-loss bound of 1.10140.
     */
    private fun initBuyPendingRange(
        atPrice: String,
        stopLimitPrice: String,
        stopLevel: String
    ) {
        var tp = ""
        var sl = ""

        if (mViewModel.getTradeTypeIndex() == 3) {
            tp = NumberUtil.formatRound(
                NumberUtil.sub(
                    stopLimitPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
            sl = NumberUtil.formatRound(
                NumberUtil.add(
                    stopLimitPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
        } else {
            tp = NumberUtil.formatRound(
                NumberUtil.sub(
                    atPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
            sl = NumberUtil.formatRound(
                NumberUtil.add(
                    atPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
        }
        mViewModel.setTakeProfitRange(sl)
        mViewModel.setStopLossRange(tp)
    }

    /**
     * Sell-side mirror of initBuyPendingRange. The take-profit bound becomes price - level and the
     * stop-loss bound price + level. The base is the stop-limit price for index 3 and the at-price
     * otherwise.
     */
    private fun initSellPendingRange(
        atPrice: String,
        stopLimitPrice: String,
        stopLevel: String
    ) {
        var tp = ""
        var sl = ""

        if (mViewModel.getTradeTypeIndex() == 3) {
            tp = NumberUtil.formatRound(
                NumberUtil.add(
                    stopLimitPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
            sl = NumberUtil.formatRound(
                NumberUtil.sub(
                    stopLimitPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
        } else {
            tp = NumberUtil.formatRound(
                NumberUtil.add(
                    atPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
            sl = NumberUtil.formatRound(
                NumberUtil.sub(
                    atPrice,
                    stopLevel
                ), mViewModel.getDigits()
            )
        }
        mViewModel.setTakeProfitRange(sl)
        mViewModel.setStopLossRange(tp)
    }

    /**
     * Sets the market-order bounds, each rounded to the product digits. Sell ("1") works from ask:
     * take profit ask - level, stop loss ask + level. Buy works from bid: take profit bid + level,
     * stop loss bid - level. checkTpSl later treats each bound as a maximum or a minimum depending
     * on the side.
     */
    private fun initMarketTpSlRange(shareProductData: ShareProductData, newStopLevel: String) {
        if (mViewModel.getTradeType() == "1") {
            var atPrice = NumberUtil.sub(
                shareProductData.ask.toString(),
                newStopLevel
            )
            mViewModel.setTakeProfitRange(
                NumberUtil.formatRound(
                    atPrice,
                    mViewModel.getDigits()
                )
            )

            atPrice = NumberUtil.add(
                shareProductData.ask.toString(),
                newStopLevel
            )
            mViewModel.setStopLossRange(
                NumberUtil.formatRound(
                    atPrice,
                    mViewModel.getDigits()
                )
            )
        } else {
            var atPrice = NumberUtil.add(
                shareProductData.bid.toString(),
                newStopLevel
            )
            mViewModel.setTakeProfitRange(
                NumberUtil.formatRound(
                    atPrice,
                    mViewModel.getDigits()
                )
            )

            atPrice = NumberUtil.sub(
                shareProductData.bid.toString(),
                newStopLevel
            )
            mViewModel.setStopLossRange(
                NumberUtil.formatRound(
                    atPrice,
                    mViewModel.getDigits()
                )
            )
        }
    }

    /**
     * Sell counterpart of getBuyPendingPrice. Index 1 sits one stop level above bid, and other
     * pending indexes sit one level below.
     */
    private fun getSellPendingPrice(shareProductData: ShareProductData, newStopLevel: String): String {
        return if (mViewModel.getTradeTypeIndex() == 1) {
            NumberUtil.format(
                NumberUtil.add(
                    shareProductData.bid.toString(),
                    newStopLevel
                ), mViewModel.getDigits(), false
            )
        } else {
            NumberUtil.format(
                NumberUtil.sub(
                    shareProductData.bid.toString(),
                    newStopLevel
                ), mViewModel.getDigits(), false
            )
        }
    }

    /**
     * Runs on every focus change of the at-price field and reformats the text to the product
     * digits. An empty field is left empty. setText reruns pendingWatcher, so both price checks
     * and the seek-bar reset run again.
     */
    fun formatAtPrice() {
        val currentPrice = mBinding.etAtPrice.text.toString()
        if (currentPrice.isEmpty()) {
            return
        }
        mBinding.etAtPrice.setText(
            NumberUtil.format(
                currentPrice,
                mViewModel.getDigits(),
                false
            )
        )
    }

    /**
     * Same pattern as formatAtPrice for the stop-limit field. The rewrite reruns pendingWatcher.
     */
    fun formatStopLimitPrice() {
        val newPendingPrice = mBinding.etStopLimitPrice.text.toString()
        if (newPendingPrice.isEmpty()) {
            return
        }
        mBinding.etStopLimitPrice.setText(
            NumberUtil.format(
                newPendingPrice,
                mViewModel.getDigits(),
                false
            )
        )
    }

    /**
     * Same pattern for stop loss. The rewrite runs tpSlWatcher, so checkTpSl runs again.
     */
    fun formatStopLoss() {
        val newStopLossPrice = mBinding.etStopLoss.text.toString()
        if (newStopLossPrice.isEmpty()) {
            return
        }
        mBinding.etStopLoss.setText(
            NumberUtil.format(
                newStopLossPrice,
                mViewModel.getDigits(),
                false
            )
        )
    }

    /**
     * Same pattern for take profit, also re-triggering checkTpSl through tpSlWatcher.
     */
    fun formatTakeProfit() {
        val newTakeProfitPrice = mBinding.etTakeProfit.text.toString()
        if (newTakeProfitPrice.isEmpty()) {
            return
        }
        mBinding.etTakeProfit.setText(
            NumberUtil.format(
                newTakeProfitPrice,
                mViewModel.getDigits(),
                false
            )
        )
    }

    /**
     * Normalises the volume text by unit: lots to two decimals, amounts through formatAmount. The
     * rewrite reruns volumeWatcher, which parses the text in the current unit.
     */
    fun formatVolume() {
        if (mBinding.etVolume.text.toString().isEmpty()) {
            return
        }
        if (mViewModel.getUnit() == "1") {
            val newOpenLots = mBinding.etVolume.text.toString()
            mBinding.etVolume.setText(NumberUtil.format(newOpenLots, 2, false))
        } else {
            val newOpenLots = mBinding.etVolume.text.toString()
            mBinding.etVolume.setText(
                NumberUtil.formatAmount(newOpenLots)
            )
        }
    }

    /**
     * Gives max open as an amount. The lot maximum is capped at the product's max volume, then
     * converted at getOpenPrice, which is empty for market orders.
     */
    private fun calculateMaxOpenAmount(): String {
        var maxV = calculateMaxOpenVolume()
        if (NumberUtil.compare(maxV, mViewModel.getMaxVolume()) == 1) {
            maxV = mViewModel.getMaxVolume()
        }

        return TradeTypeHelper.lotsToAmount(
            mViewModel.getProductData(),
            maxV,
            mViewModel.getTradeType(),
            getOpenPrice()
        )
    }

    /**
     * Gives the lots that can be opened, cut down to whole volume steps and capped at the product
     * maximum. Example: TradeTypeHelper reports 1.237 lots with step 0.01. The quotient at one
     * decimal is 123.7, the text before the point is 123, and 123 × 0.01 gives 1.23.
     */
    private fun calculateMaxOpenVolume(): String {
        var maxOpenVolume = TradeTypeHelper.maxOpenLots(
            mViewModel.getTradeType(),
            mViewModel.getProductData(),
            getOpenPrice()
        )
        maxOpenVolume = NumberUtil.div(
            maxOpenVolume,
            mViewModel.getStepVolume(),
            1
        )
        // keep only whole steps
        maxOpenVolume = NumberUtil.formatRound(
            NumberUtil.multiply(
                NumberUtil.substringOr(maxOpenVolume, 0, maxOpenVolume.indexOf("."), maxOpenVolume),
                mViewModel.getStepVolume()
            ),
            2
        )

        if (NumberUtil.compare(maxOpenVolume, mViewModel.getMaxVolume()) == 1) {
            maxOpenVolume = mViewModel.getMaxVolume()
        }
        return maxOpenVolume
    }

    /**
     * Gives the price used by the sizing and conversion helpers. It is empty for market orders,
     * the at-price for pending orders, and the stop-limit price for index 3. A blank field becomes
     * "0", not empty.
     */
    private fun getOpenPrice(): String {
        return if (mViewModel.getTradeTypeIndex() != 0) {
            var atPrice = mBinding.etAtPrice.text.toString()
            if (atPrice.isBlank()) {
                atPrice = "0"
            }
            if (mViewModel.getTradeTypeIndex() == 3) {
                val stopLimitPrice = mBinding.etStopLimitPrice.text.toString()
                atPrice = if (stopLimitPrice.isBlank()) {
                    "0"
                } else {
                    stopLimitPrice
                }
            }
            atPrice
        } else {
            ""
        }
    }

    /**
     * Routes view-model outcomes to the UI: success navigation, insufficient funds, token errors,
     * hint text and the misquote prompt. The observers follow this activity's lifecycle.
     */
    override fun createObserver() {
        mViewModel.getSubmitOrderSuccessLiveData().observe(this) {
            onSubmitSuccess()
        }

        mViewModel.getFundLackLiveData().observe(this) {
            showFundLackDialog()
        }

        mViewModel.getTokenErrorLiveData().observe(this) {
            showTokenErrorDialog(it)
        }

        mViewModel.getHintDataDialogLiveData().observe(this) {
            showHintDialog(it)
        }

        mViewModel.getCheckDelayLiveData().observe(this) {
            showPriceMisquoteDialog()
        }
    }

    /**
     * Wires every control. The watchers added here are removed in onDestroy, which works because
     * each lazy watcher is a single instance.
     */
    override fun initListener() {
        // Pull-to-refresh only ends the spinner after 100 ms. It reloads nothing.
        mBinding.refreshLayout.setOnRefreshListener {
            mBinding.refreshLayout.finishRefresh(100)
        }

        // The symbol picker is opened with 255 as the last argument. onActivityResult takes the
        // chosen product when the result code is 255.
        ViewUtils2.throttleClick(mBinding.tvProductName) {
            val bundle = Bundle()
            bundle.putString("selectProductName", mViewModel.getProductName())
            openActivity(SelectSymbolActivity::class.java, bundle, 255)
            mViewModel.tradePageProductClick()
        }

        ViewUtils2.throttleClick(mBinding.ivKLine) {
            val bundle = Bundle()
            bundle.putString("param_product_name", mViewModel.getProductName())
            bundle.putString("is_from", "order")
            openActivity(KLineActivity::class.java, bundle)
            mViewModel.tradePageKChartBtnClick()
        }

        // Throughout this class, "1" is sell and "0" is buy.
        ViewUtils2.throttleClick(mBinding.layoutSell) {
            selectTradeType("1")
        }
        ViewUtils2.throttleClick(mBinding.layoutBuy) {
            selectTradeType("0")
        }

        ViewUtils2.throttleClick(mBinding.ivOrderTypesInfo) {
            orderTypeDialog.show()
            mViewModel.tradePageOrderTypesAnnotationClick()
        }

        ViewUtils2.throttleClick(mBinding.layoutTradeType) {
            tradeTypeDialog.show()
        }

        mBinding.etVolume.addTextChangedListener(volumeWatcher)
        // Both focus changes reformat the text first. Gaining focus marks the volume as typed and
        // zeroes the seek bar, so the bar's listener won't write over the text. Losing focus
        // clears that mark.
        mBinding.etVolume.setOnFocusChangeListener { _, hasFocus ->
            mBinding.layoutVolume.isSelected = hasFocus
            formatVolume()

            if (hasFocus) {
                mViewModel.setInputVolumeFromKeyBoard(true)

                refreshVolumeConvert()
                mBinding.volSeekBar.setProgress(0)
            } else {
                mViewModel.setInputVolumeFromKeyBoard(false)
            }
            refreshVolumeHint()
        }

        ViewUtils2.throttleClick(mBinding.layoutVolumeInput) {
            KeyboardUtil.showSoftInput(mBinding.etVolume)
        }

        mBinding.ivVolumePlus.setOnClickListener {
            volumePlus()
        }

        mBinding.ivVolumeMinus.setOnClickListener {
            volumeMinus()
        }

        // Focus is cleared before the unit dialog opens. The focus listener then reformats the
        // value in the old unit before switchUnit reads it.
        ViewUtils2.throttleClick(mBinding.tvVolumeUnit) {
            mBinding.etVolume.clearFocus()
            volumeUnitDialog.show()
        }

        // A user drag hides the keyboard, clears the typed mark and recomputes max open. The
        // branch below then writes max × progress / 100 into the field. Changes not made by the
        // user only write while the typed mark is already clear.
        mBinding.volSeekBar.setOnSeekBarChangeListener { _, progress, fromUser ->
            if (fromUser) {
                KeyboardUtil.hideSoftInput(mBinding.etVolume)
                mBinding.etVolume.clearFocus()
                mViewModel.setInputVolumeFromKeyBoard(false)
                refreshMaxOpen()
                mViewModel.tradePageVolumeControlClick()
            }
            if (!mViewModel.isInputVolumeFromKeyBoard()) {
                // Example: max open 2.00 lots at progress 40 gives 2.00 × 0.4 = 0.80. In lots,
                // this is then cut to whole steps: 0.80 / 0.01 = 80.00, integer part 80, back to
                // 0.80.
                val volume = NumberUtil.multiply(
                    if (mViewModel.getUnit() == "1") mViewModel.getMaxOpenVolume() else mViewModel.getMaxOpenAmount(),
                    (progress / 100f).toString()
                )
                if (mViewModel.getUnit() == "1") {
                    // Below the minimum volume the field shows 0.00. The watcher's checkVolume
                    // call then shows the minimum error.
                    if (NumberUtil.compare(volume, mViewModel.getMinVolume()) != -1) {
                        val steps = NumberUtil.div(volume, mViewModel.getStepVolume(), 2)
                        val lots = NumberUtil.formatRound(
                            NumberUtil.multiply(
                                NumberUtil.substringOr(steps, 0, steps.indexOf("."), steps),
                                mViewModel.getStepVolume()
                            ), 2
                        )
                        mBinding.etVolume.setText(lots)
                    } else {
                        mBinding.etVolume.setText("0.00")
                    }
                } else if (NumberUtil.compare(volume, mViewModel.getMinAmount(getOpenPrice())) != -1) {
                    mBinding.etVolume.setText(volume)
                } else {
                    mBinding.etVolume.setText(NumberUtil.formatRound("0", mViewModel.getDigits()))
                }
            }
        }

        // The margin info dialog's link opens HtmlActivity with a URL built from the configured
        // base URL, the API path and a margin-calculation route.
        mBinding.tvMarginTitle.setOnClickListener {
            BottomInfoListDialog.Builder(this)
                .setTitle(getString(R.string.margin))
                .setDataList(arrayListOf(HintLocalData(getString(R.string.a_portion_of_open_position))))
                .setLinkText(getString(R.string.formulas_and_examples))
                .setLinkListener {
                    val bundle = Bundle()
                    bundle.putString("title", getString(R.string.margin_formulas))
                    bundle.putString(
                        "url",
                        HttpUrlConfig.getBaseUrl() + HttpUrlConfig.getApiPath() + "/socialTrading/marginCalculation"
                    )
                    bundle.putInt("tradeType", 3)
                    openActivity(HtmlActivity::class.java, bundle)
                }
                .build()
                .showDialog()
            mViewModel.tradePageMarginAnnotationClick()
        }

        mBinding.etAtPrice.addTextChangedListener(pendingWatcher)
        // Focus changes reformat the at-price. Losing focus also clears the typed mark, so the
        // next seek-bar change can drive the volume again.
        mBinding.etAtPrice.setOnFocusChangeListener { _, hasFocus ->
            mBinding.layoutAtPrice.isSelected = hasFocus
            formatAtPrice()

            if (!hasFocus) {
                mViewModel.setInputVolumeFromKeyBoard(false)
            }
        }

        mBinding.ivAtPricePlus.setOnClickListener {
            atPricePlus()
        }

        mBinding.ivAtPriceMinus.setOnClickListener {
            atPriceMinus()
        }

        mBinding.etStopLimitPrice.addTextChangedListener(pendingWatcher)

        mBinding.ivStopLimitPlus.setOnClickListener {
            stopLimitPricePlus()
        }

        mBinding.ivStopLimitMinus.setOnClickListener {
            stopLimitPriceMinus()
        }

        mBinding.etStopLimitPrice.setOnFocusChangeListener { _, hasFocus ->
            mBinding.layoutStopLimitPrice.isSelected = hasFocus
            formatStopLimitPrice()

            if (!hasFocus) {
                mViewModel.setInputVolumeFromKeyBoard(false)
            }
        }

        // Both the icon and the title toggle take profit, flipping the stored checkbox state.
        ViewUtils2.throttleClick(mBinding.ivTakeProfitCheck) {
            setTakeProfitEnable(!mViewModel.getTakeProfitCb())
        }

        ViewUtils2.throttleClick(mBinding.tvTakeProfitTitle) {
            setTakeProfitEnable(!mViewModel.getTakeProfitCb())
        }
        mBinding.etTakeProfit.addTextChangedListener(tpSlWatcher)
        mBinding.ivTakeProfitPlus.setOnClickListener {
            takeProfitPlus()
        }
        mBinding.ivTakeProfitMinus.setOnClickListener {
            takeProfitMinus()
        }
        mBinding.etTakeProfit.setOnFocusChangeListener { _, hasFocus ->
            mBinding.layoutTakeProfit.isSelected = hasFocus
            formatTakeProfit()
        }

        // Stop-loss counterpart of the take-profit toggle, also wired to both the icon and the
        // title.
        ViewUtils2.throttleClick(mBinding.ivStopLossCheck) {
            setStopLossEnable(!mViewModel.getStopLossCb())
        }

        ViewUtils2.throttleClick(mBinding.tvStopLossTitle) {
            setStopLossEnable(!mViewModel.getStopLossCb())
        }
        mBinding.etStopLoss.addTextChangedListener(tpSlWatcher)
        mBinding.ivStopLossPlus.setOnClickListener {
            stopLossPlus()
        }
        mBinding.ivStopLossMinus.setOnClickListener {
            stopLossMinus()
        }

        mBinding.etStopLoss.setOnFocusChangeListener { _, hasFocus ->
            mBinding.layoutStopLoss.isSelected = hasFocus
            formatStopLoss()
        }

        // Bottom padding follows the chart's expanded state: 370 dp when expanded, 193 dp when
        // collapsed.
        mBinding.chartView.setExpandStateListener { expand ->
            mBinding.layoutContent.setPadding(0, 0, 0, DimensionUtils.dp2px(if (expand) 370 else 193).toInt())
        }

        // When the stored confirm state is "1", the order is validated and sent at once. Otherwise
        // the field values are copied into the view model before the confirm dialog, which is
        // given that view model, is built. Its confirm action runs checkAndSubmit, which copies
        // them again. sensorsTrack runs on both paths.
        ViewUtils2.throttleClick(mBinding.tvSubmit) {
            if (UserSession.getOrderConfirmState() == "1") {
                checkAndSubmit()
            } else {
                mViewModel.setVolumeParam(mViewModel.getInputVolume())
                mViewModel.setTpParam(mBinding.etTakeProfit.text.toString())
                mViewModel.setSlParam(mBinding.etStopLoss.text.toString())
                mViewModel.setAtPriceParam(mBinding.etAtPrice.text.toString())
                mViewModel.setStopLimitPriceParam(mBinding.etStopLimitPrice.text.toString())
                showOrderConfirmDialog()
            }
            mViewModel.sensorsTrack()
        }
    }

    /**
     * Builds the explanatory list of order types. The stop-limit entry is added only while
     * UserSession allows stop-limit orders. Because the dialog is held in a lazy field, the list
     * is fixed at first use.
     */
    private fun createOrderTypeDialog(): BottomListDialog {
        val dialogBuild = BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.order_types))

        val adapter = HintLocalDataAdapter()
        val tradeList = ArrayList<HintLocalData>()
        tradeList.add(
            HintLocalData(
                getString(R.string.market_order),
                getString(R.string.an_order_to_market_price)
            )
        )
        tradeList.add(
            HintLocalData(
                getString(R.string.limit_order),
                getString(R.string.an_order_placed_to_either_certain_price)
            )
        )
        tradeList.add(
            HintLocalData(
                getString(R.string.stop_order),
                getString(R.string.an_order_placed_to_buy_certain_price)
            )
        )
        if (UserSession.isStopLimitEnabled()) {
            tradeList.add(
                HintLocalData(
                    getString(R.string.stop_limit_order),
                    getString(R.string.an_order_that_and_for_execution)
                )
            )
        }

        adapter.setList(tradeList)

        return dialogBuild.setAdapter(adapter)
            .build()
    }

    /**
     * Refreshes the pending-order rows: the at-price range label, the stop-limit range label, the
     * TP/SL bounds and the estimated results. A range label is the comparison sign, then '=', then
     * the price. checkAtPrice and checkStopLimitPrice strip the sign to read the number back.
     */
    private fun refreshPendingOrderView(shareProductData: ShareProductData, newStopLevel: String) {
        val atPriceStr = mBinding.etAtPrice.text.toString().trim()
        val stopLimitPriceStr = mBinding.etStopLimitPrice.text.toString().trim()
        var vol = mViewModel.getInputVolume()
        if (TextUtils.isEmpty(vol)) {
            vol = "0.01"
        }

        // For a sell, the stop-limit bound is at-price + level, labelled ">=". For a buy it is
        // at-price - level, labelled "<=".
        if (mViewModel.getTradeType() == "1") {
            val atPrice = getSellPendingPrice(shareProductData, newStopLevel)
            initSellPendingRange(atPriceStr, stopLimitPriceStr, newStopLevel)

            ViewUtils2.updateText(
                mBinding.tvAtPriceRange,
                StringUtils.ifNull(TextExt.formatText("${mViewModel.getPendingTypeStr()}=${atPrice}"))
            )
            val limitPrice = NumberUtil.formatRound(
                NumberUtil.add(
                    mBinding.etAtPrice.text.toString(),
                    newStopLevel
                ), mViewModel.getDigits()
            )
            ViewUtils2.updateText(
                mBinding.tvStopLimitPriceRange, StringUtils.ifNull(TextExt.formatText(">=${limitPrice}"))
            )
        } else {
            val atPrice = getBuyPendingPrice(shareProductData, newStopLevel)
            initBuyPendingRange(atPriceStr, stopLimitPriceStr, newStopLevel)

            ViewUtils2.updateText(
                mBinding.tvAtPriceRange,
                StringUtils.ifNull(TextExt.formatText("${mViewModel.getPendingTypeStr()}=${atPrice}"))
            )
            val limitPrice = NumberUtil.formatRound(
                NumberUtil.sub(
                    mBinding.etAtPrice.text.toString(),
                    newStopLevel
                ), mViewModel.getDigits()
            )
            ViewUtils2.updateText(
                mBinding.tvStopLimitPriceRange, StringUtils.ifNull(TextExt.formatText("<=${limitPrice}"))
            )
        }

        // The estimate uses the entered at-price as entry and the volume (0.01 when none is
        // entered) with the entered target. An unticked box shows dashes and the currency.
        mBinding.tvTakeProfitEstimated.text = if (mViewModel.getTakeProfitCb()) {
            TextExt.formatWithSeparator(
                "" + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            shareProductData,
                            mBinding.etAtPrice.text.toString(),
                            vol,
                            mViewModel.getTradeType(),
                            mBinding.etTakeProfit.text.toString()
                        ).toString()
                    ) + " ${mViewModel.getCurrencyType()}",
                    " "
                ),
                ": "
            )
        } else {
            "-- ${mViewModel.getCurrencyType()}"
        }

        mBinding.tvStopLossEstimated.text = if (mViewModel.getStopLossCb()) {
            TextExt.formatWithSeparator(
                "" + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            shareProductData,
                            mBinding.etAtPrice.text.toString(),
                            vol,
                            mViewModel.getTradeType(),
                            mBinding.etStopLoss.text.toString()
                        ).toString()
                    ) + " ${mViewModel.getCurrencyType()}",
                    " "
                ),
                ": "
            )
        } else {
            "-- ${mViewModel.getCurrencyType()}"
        }
    }

    /**
     * Adapter for the order-type list. Tapping the current index does nothing. Another index is
     * stored, the title and list redrawn, the rows and checks refreshed, pending prices seeded
     * once, the seek bar reset and the dialog closed.
     */
    private fun createTradeTypeAdapter(): SelectItemAdapter {
        return SelectItemAdapter(showSelectIcon = false).apply {
            this.setNewInstance(mViewModel.getTradeTypeList() as MutableList<LabelProvider>)
            this.setSelectTitle(
                mViewModel.getTradeTypeList().getOrNull(0)?.showItemValue
            )
            this.setOnItemClickListener { _, _, position ->
                if (mViewModel.getTradeTypeIndex() == position) {
                    return@setOnItemClickListener
                }

                mViewModel.setTradeTypeIndex(position)
                this.setSelectTitle(
                    this.data.getOrNull(position)?.showItemValue
                )

                this.notifyDataSetChanged()
                refreshTradeTypeView()
                initPendingPrice()
                resetSeekBar()
                tradeTypeDialog.dismiss()
            }
        }
    }

    private fun createTradeTypeDialog(): BottomListDialog {
        val dialogBuild = BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.type))
        return dialogBuild.setAdapter(tradeTypeSelector).build()
    }

    /**
     * Updates labels and row visibility for the current order type, then sets the comparison sign.
     * The sign is "<" for a buy at index 1 and for a sell at any index other than 1, and ">"
     * otherwise. checkAtPrice picks its flag from the same condition, so the label and the error
     * direction agree.
     */
    private fun refreshTradeTypeView() {
        mBinding.tvTradeType.text =
            mViewModel.getTradeTypeList().getOrNull(mViewModel.getTradeTypeIndex())?.showItemValue

        if (mViewModel.getTradeTypeIndex() == 0) {
            mBinding.tvSubmit.text =
                getString(if (mViewModel.getTradeType() == "0") R.string.buy else R.string.sell)
        } else {
            mBinding.tvSubmit.text =
                mViewModel.getTradeTypeList().getOrNull(mViewModel.getTradeTypeIndex())?.showItemValue ?: ""
        }
        mBinding.layoutPendingPrice.visibility =
            if (mViewModel.getTradeTypeIndex() == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        mBinding.layoutStopLimit.visibility =
            if (mViewModel.getTradeTypeIndex() == 3) {
                View.VISIBLE
            } else {
                View.GONE
            }
        mViewModel.setPendingTypeStr(
            if (if (mViewModel.getTradeType() == "0") mViewModel.getTradeTypeIndex() == 1
                else mViewModel.getTradeTypeIndex() != 1
            ) "<" else ">"
        )

        // Market orders have no price fields. For other types the at-price is checked, and the
        // stop-limit price only at index 3.
        if (mViewModel.getTradeTypeIndex() != 0) {
            checkAtPrice()
            if (mViewModel.getTradeTypeIndex() == 3) {
                checkStopLimitPrice()
            }
        }
    }

    /**
     * Adapter for the unit list. Position 0 maps to unit "1" (lots) and position 1 to unit "2"
     * (amount). The unit is stored before switchUnit so the rewritten text parses in that unit,
     * and SpManager keeps it for later visits.
     */
    private fun createUnitAdapter(): SelectItemAdapter {
        return SelectItemAdapter(showSelectIcon = false).apply {
            this.setNewInstance(mViewModel.getUnitTypeList() as MutableList<LabelProvider>)
            this.setSelectTitle(
                mViewModel.getUnitTypeList().getOrNull(0)?.showItemValue
            )

            this.setOnItemClickListener { _, _, position ->
                if (mViewModel.getUnit() == "${position + 1}") {
                    return@setOnItemClickListener
                }
                mViewModel.setUnit("${position + 1}")

                this.setSelectTitle(
                    this.data.getOrNull(position)?.showItemValue
                )
                this.notifyDataSetChanged()

                switchUnit(this.getSelectTitle() ?: getString(R.string.lots))
                SpManager.setVolumeUnit(mViewModel.getUnit())
                volumeUnitDialog.dismiss()
            }
        }
    }

    /**
     * Rebuilds the unit list before unitSelector is read, so an adapter created here copies a
     * populated list.
     */
    private fun createUnitDialog(): BottomListDialog {
        mViewModel.initUintTypeList(this)

        val dialogBuild = BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.volume_unit))
        return dialogBuild.setAdapter(unitSelector).build()
    }

    /**
     * Runs after a successful submit. It re-checks market state in a coroutine and remembers the
     * entered volume for the product. It then posts a sticky event named for open orders (market)
     * or pending orders (other types) and unwinds the activity stack to MainActivity.
     */
    private fun onSubmitSuccess() {
        lifecycleScope.launch {
            mViewModel.getProductData()?.let { refreshMarketState(it) }
        }

        mViewModel.storageProduceLots(mViewModel.getInputVolume())
        if (mViewModel.getTradeTypeIndex() == 0) {
            EventBus.getDefault()
                .postSticky(
                    StickyEvent(
                        "main_show_orders_item_open"
                    )
                )
        } else {
            EventBus.getDefault()
                .postSticky(
                    StickyEvent(
                        "main_show_orders_item_pending"
                    )
                )
        }
        ActivityStack.getInstance().finishTo(MainActivity::class.java)
    }

    /**
     * Checks disconnection first, then market closed; otherwise it hides the tip. The product
     * name's top padding is 16 dp while a tip shows and 8 dp when hidden.
     */
    fun refreshMarketState(shareProductData: ShareProductData) {
        if (!mViewModel.isConnected()) {
            mBinding.tvMarketTip.text = getString(
                R.string.network_disconnected_please_again_later
            )
            mBinding.tvMarketTip.visibility = View.VISIBLE
            mBinding.tvProductName.setPadding(
                0,
                DimensionUtils.dp2px(16).toInt(),
                0,
                DimensionUtils.dp2px(8).toInt()
            )
        } else if (shareProductData.marketClose) {
            mBinding.tvMarketTip.text = getString(R.string.market_is_closed)
            mBinding.tvMarketTip.visibility = View.VISIBLE
            mBinding.tvProductName.setPadding(
                0,
                DimensionUtils.dp2px(16).toInt(),
                0,
                DimensionUtils.dp2px(8).toInt()
            )
        } else {
            mBinding.tvMarketTip.visibility = View.GONE
            mBinding.tvProductName.setPadding(
                0,
                DimensionUtils.dp2px(8).toInt(),
                0,
                DimensionUtils.dp2px(8).toInt()
            )
        }
    }

    /**
     * An empty field is seeded with the stop-loss bound and nothing else happens. Otherwise one
     * tick (minProfit, 1 / 10^digits) is added and the text reformatted, e.g. 1950.25 becomes
     * 1950.26 at 2 digits. The cursor moves to the end after the rewrite.
     */
    private fun stopLossPlus() {
        var newStopLossPrice = mBinding.etStopLoss.text.toString()

        if (newStopLossPrice.isEmpty()) {
            mBinding.etStopLoss.setText(mViewModel.getStopLossRange())
            mBinding.etStopLoss.setSelection(mBinding.etStopLoss.text.toString().length)
            return
        }

        newStopLossPrice = NumberUtil.add(
            newStopLossPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etStopLoss.setText(
            NumberUtil.format(
                newStopLossPrice,
                mViewModel.getDigits(),
                false
            )
        )
        mBinding.etStopLoss.setSelection(mBinding.etStopLoss.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Stop Loss",
            "Plus"
        )
    }

    /**
     * An empty field is seeded by initAtPrice from the current bid or ask. Otherwise one tick is
     * added.
     */
    private fun atPricePlus() {
        var newAtPrice = mBinding.etAtPrice.text.toString()
        if (newAtPrice.isEmpty()) {
            initAtPrice()
            mBinding.etAtPrice.setSelection(mBinding.etAtPrice.text.toString().length)
            return
        }

        newAtPrice = NumberUtil.add(
            newAtPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etAtPrice.setText(
            NumberUtil.format(
                newAtPrice,
                mViewModel.getDigits(),
                false
            )
        )
        mBinding.etAtPrice.setSelection(mBinding.etAtPrice.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Pending Price",
            "Plus"
        )
    }

    /**
     * An empty field is seeded by initStopLimitPrice. Otherwise one tick is added.
     */
    private fun stopLimitPricePlus() {
        var newPendingPrice = mBinding.etStopLimitPrice.text.toString()
        if (newPendingPrice.isEmpty()) {
            initStopLimitPrice()
            mBinding.etStopLimitPrice.setSelection(mBinding.etStopLimitPrice.text.toString().length)
            return
        }

        newPendingPrice = NumberUtil.add(
            newPendingPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etStopLimitPrice.setText(
            NumberUtil.format(
                newPendingPrice,
                mViewModel.getDigits(),
                false
            )
        )
        mBinding.etStopLimitPrice.setSelection(mBinding.etStopLimitPrice.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Stop Limit Price",
            "Plus"
        )
    }

    /**
     * An empty field is seeded as in atPricePlus. A price at or below zero is left unchanged, and
     * any other price drops by one tick.
     */
    private fun atPriceMinus() {
        var newPendingPrice = mBinding.etAtPrice.text.toString()
        if (newPendingPrice.isEmpty()) {
            initAtPrice()
            mBinding.etAtPrice.setSelection(mBinding.etAtPrice.text.toString().length)
            return
        }
        if (NumberUtil.compare(
                newPendingPrice,
                "0"
            ) != 1
        ) {
            return
        }
        newPendingPrice = NumberUtil.sub(
            newPendingPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etAtPrice.setText(
            NumberUtil.format(
                newPendingPrice,
                mViewModel.getDigits(),
                false
            )
        )
        mBinding.etAtPrice.setSelection(mBinding.etAtPrice.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Pending Price",
            "Minus"
        )
    }

    /**
     * Stop-limit counterpart of atPriceMinus, with the same empty and non-positive cases.
     */
    private fun stopLimitPriceMinus() {
        var newPendingPrice = mBinding.etStopLimitPrice.text.toString()
        if (newPendingPrice.isEmpty()) {
            initStopLimitPrice()
            mBinding.etStopLimitPrice.setSelection(mBinding.etStopLimitPrice.text.toString().length)
            return
        }
        if (NumberUtil.compare(
                newPendingPrice,
                "0"
            ) != 1
        ) {
            return
        }
        newPendingPrice = NumberUtil.sub(
            newPendingPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etStopLimitPrice.setText(
            NumberUtil.format(
                newPendingPrice,
                mViewModel.getDigits(),
                false
            )
        )
        mBinding.etStopLimitPrice.setSelection(mBinding.etStopLimitPrice.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Stop Limit Price",
            "Minus"
        )
    }

    /**
     * An empty field is seeded with the stop-loss bound. A value at or below zero stays. Otherwise
     * one tick is taken off.
     */
    private fun stopLossMinus() {
        var newStopLossPrice = mBinding.etStopLoss.text.toString()
        if (newStopLossPrice.isEmpty()) {
            mBinding.etStopLoss.setText(mViewModel.getStopLossRange())
            mBinding.etStopLoss.setSelection(mBinding.etStopLoss.text.toString().length)
            return
        }
        if (NumberUtil.compare(
                newStopLossPrice,
                "0"
            ) != 1
        ) {
            return
        }

        newStopLossPrice = NumberUtil.sub(
            newStopLossPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etStopLoss.setText(
            NumberUtil.format(
                newStopLossPrice,
                mViewModel.getDigits(),
                false
            )
        )
        mBinding.etStopLoss.setSelection(mBinding.etStopLoss.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Stop Loss",
            "Minus"
        )
    }

    /**
     * Take-profit counterpart of stopLossMinus. The result goes through formatRound to the product
     * digits.
     */
    private fun takeProfitMinus() {
        var newTakeProfitPrice = mBinding.etTakeProfit.text.toString()
        if (newTakeProfitPrice.isEmpty()) {
            mBinding.etTakeProfit.setText(mViewModel.getTakeProfitRange())
            mBinding.etTakeProfit.setSelection(mBinding.etTakeProfit.text.toString().length)
            return
        }
        if (NumberUtil.compare(
                newTakeProfitPrice,
                "0"
            ) != 1
        ) {
            return
        }

        newTakeProfitPrice = NumberUtil.sub(
            newTakeProfitPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etTakeProfit.setText(
            NumberUtil.formatRound(
                newTakeProfitPrice,
                mViewModel.getDigits()
            )
        )
        mBinding.etTakeProfit.setSelection(mBinding.etTakeProfit.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Take Profit",
            "Minus"
        )
    }

    /**
     * Recomputes max open first, so the cap reflects current prices. In lots, a value at or above
     * max is only re-validated; otherwise one step is added.
     */
    private fun volumePlus() {
        refreshMaxOpen()
        if (mViewModel.getUnit() == "1") {
            var openLots = mBinding.etVolume.text.toString()
            if (NumberUtil.compare(
                    openLots,
                    mViewModel.getMaxOpenVolume()
                ) != -1
            ) {
                checkVolume(openLots)
                return
            }
            openLots = NumberUtil.add(
                openLots,
                mViewModel.getStepVolume()
            )
            mBinding.etVolume.setText(NumberUtil.format(openLots, 2, false))
        } else {
            var openLots = mBinding.etVolume.text.toString()
            // In amount mode the value is first clamped: below the minimum it jumps to the
            // minimum, above max open it drops to the maximum. Each clamp returns before the
            // seek-bar reset.
            if (NumberUtil.compare(
                    openLots,
                    mViewModel.getMinAmount(getOpenPrice())
                ) == -1
            ) {
                mBinding.etVolume.setText(mViewModel.getMinAmount(getOpenPrice()))
                mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
                return
            }
            if (NumberUtil.compare(
                    openLots,
                    mViewModel.getMaxOpenAmount()
                ) == 1
            ) {
                mBinding.etVolume.setText(mViewModel.getMaxOpenAmount())
                mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
                return
            }
            // A value exactly at max open stays as it is.
            if (NumberUtil.compare(
                    openLots,
                    mViewModel.getMaxOpenAmount()
                ) != -1
            ) {
                return
            }

            // round to whole amount steps
            openLots = NumberUtil.multiply(
                NumberUtil.div(
                    NumberUtil.add(openLots, mViewModel.getMinStepAmount(getOpenPrice())),
                    mViewModel.getMinStepAmount(getOpenPrice()),
                    0
                ),
                mViewModel.getMinStepAmount(getOpenPrice())
            )
            // The stepped amount moves to a whole multiple of the amount step, e.g. 1000 with step
            // 100 gives 1100. It is then capped at max open.
            if (NumberUtil.compare(
                    openLots,
                    mViewModel.getMaxOpenAmount()
                ) == 1
            ) {
                openLots = mViewModel.getMaxOpenAmount()
            }
            mBinding.etVolume.setText(NumberUtil.formatAmount(openLots))
        }

        // Marks the volume as typed and zeroes the seek bar, so a later bar callback won't replace
        // the stepped value.
        mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
        mViewModel.setInputVolumeFromKeyBoard(true)
        mBinding.volSeekBar.setProgress(0)

        mViewModel.tradePagePlusMinusBtnClick("Volume", "Plus")
    }

    /**
     * Recomputes max open, then steps the volume down by one unit step.
     */
    private fun volumeMinus() {
        refreshMaxOpen()
        if (mViewModel.getUnit() == "1") {
            val openLots = mBinding.etVolume.text.toString()
            // In lots, an empty field is refilled by initVolume.
            if (openLots.isEmpty()) {
                initVolume()
                mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
                return
            }
            val newLots = NumberUtil.sub(openLots, mViewModel.getStepVolume())
            // The current value, not newLots, is compared with the minimum. So 0.01 at minimum
            // 0.01 stays put, while 0.05 with step 0.01 becomes 0.04.
            if (NumberUtil.compare(openLots, mViewModel.getMinVolume()) != 1) {
                return
            }
            mBinding.etVolume.setText(NumberUtil.format(newLots, 2, false))
        } else {
            val openLots = mBinding.etVolume.text.toString()
            // Amounts get the same clamps as volumePlus, and a value at the minimum stays.
            if (NumberUtil.compare(openLots, mViewModel.getMinAmount(getOpenPrice())) == -1) {
                mBinding.etVolume.setText(mViewModel.getMinAmount(getOpenPrice()))
                mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
                return
            }
            if (NumberUtil.compare(openLots, mViewModel.getMaxOpenAmount()) == 1) {
                mBinding.etVolume.setText(mViewModel.getMaxOpenAmount())
                mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
                return
            }
            if (NumberUtil.compare(openLots, mViewModel.getMinAmount(getOpenPrice())) != 1) {
                return
            }
            // round to whole amount steps
            val newAmount = NumberUtil.multiply(
                NumberUtil.div(
                    NumberUtil.sub(openLots, mViewModel.getMinStepAmount(getOpenPrice())),
                    mViewModel.getMinStepAmount(getOpenPrice()),
                    0
                ),
                mViewModel.getMinStepAmount(getOpenPrice())
            )
            // A stepped result under one step falls back to the minimum amount, e.g. 150 with step
            // 100 gives 0, which is replaced by the minimum.
            val amount = if (NumberUtil.compare(newAmount, mViewModel.getMinStepAmount(getOpenPrice())) == -1) {
                mViewModel.getMinAmount(getOpenPrice())
            } else {
                newAmount
            }
            mBinding.etVolume.setText(NumberUtil.formatAmount(amount))
        }
        mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
        mViewModel.setInputVolumeFromKeyBoard(true)
        mBinding.volSeekBar.setProgress(0)
        mViewModel.tradePagePlusMinusBtnClick("Volume", "Minus")
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. The order is:
     * minimum volume or amount, lots being a multiple of the product step, then the TP and SL
     * error labels, then the at-price and stop-limit errors or their blank visible fields. Only
     * then are the field values copied to the view model. The market or pending submit is chosen
     * next, using the ST variant for ST accounts.
     */
    private fun checkAndSubmit() {
        if (mViewModel.getUnit() == "1") {
            if (NumberUtil.compare(mViewModel.getInputVolume(), mViewModel.getMinVolume()) == -1) {
                ToastUtils.show(
                    getString(R.string.the_minimum_value_volume_is, mViewModel.getMinVolume()) + " " +
                        getString(R.string.lots) + " "
                )
                return
            }
        } else if (NumberUtil.compare(
                mBinding.etVolume.text.toString(),
                mViewModel.getMinAmount(getOpenPrice())
            ) == -1
        ) {
            ToastUtils.show(
                getString(R.string.the_minimum_value_volume_is, mViewModel.getMinAmount(getOpenPrice())) + " " +
                    mViewModel.getCurrencyType() + " "
            )
            return
        }
        // The multiple check uses the input volume, which holds converted lots even in amount
        // mode, against the product's step volume.
        if (!MathUtil.isMultiple(
                NumberUtil.toDoubleOrZero(mViewModel.getInputVolume()),
                NumberUtil.toDoubleOrZero(mViewModel.getProductData()?.stepVolume)
            )
        ) {
            ToastUtils.show(getString(R.string.number_of_lots_re_enter))
            return
        }
        if (mBinding.tvTakeProfitError.visibility == View.VISIBLE) {
            ToastUtils.show(getString(R.string.the_set_take_is_invalid))
            return
        }
        if (mBinding.tvStopLossError.visibility == View.VISIBLE) {
            ToastUtils.show(getString(R.string.the_set_stop_is_invalid))
            return
        }
        // A visible but blank price field counts as invalid, even though no error label shows for
        // it.
        if (mBinding.tvAtPriceError.visibility == View.VISIBLE ||
            (mBinding.layoutAtPrice.visibility == View.VISIBLE && mBinding.etAtPrice.text.toString().isBlank())
        ) {
            ToastUtils.show(getString(R.string.the_set_open_is_invalid))
            return
        }
        if (mBinding.tvStopLimitPriceError.visibility == View.VISIBLE ||
            (mBinding.layoutStopLimitPrice.visibility == View.VISIBLE &&
                mBinding.etStopLimitPrice.text.toString().isBlank())
        ) {
            ToastUtils.show(getString(R.string.the_set_stop_limit_is_invalid))
            return
        }
        mViewModel.setVolumeParam(mViewModel.getInputVolume())
        mViewModel.setTpParam(mBinding.etTakeProfit.text.toString())
        mViewModel.setSlParam(mBinding.etStopLoss.text.toString())
        mViewModel.setAtPriceParam(mBinding.etAtPrice.text.toString())
        mViewModel.setStopLimitPriceParam(mBinding.etStopLimitPrice.text.toString())
        if (mViewModel.getTradeTypeIndex() == 0) {
            if (UserSession.isStAccount()) {
                mViewModel.stSubmitOrder()
            } else {
                mViewModel.submitOrder()
            }
        } else {
            // A pending order also needs a parsed at-price above zero, or it is refused here.
            if (NumberUtil.toDoubleOrZero(mViewModel.getAtPriceParam()) <= 0.0) {
                ToastUtils.show(getString(R.string.the_set_open_is_invalid))
                return
            }
            if (UserSession.isStAccount()) {
                mViewModel.stSubmitPendingOrder()
            } else {
                mViewModel.submitPendingOrder()
            }
        }
    }

    /**
     * On confirm, checkAndSubmit runs first, then the confirmation choice and tracking are
     * recorded. If validation stops with a toast, the choice is still recorded.
     */
    private fun showOrderConfirmDialog() {
        OrderConfirmDialog.OrderConfirmDialogBuilder(this@OrderActivityMain)
            .setTitle(getString(R.string.order_confirmation_uppercase))
            .setViewModel(mViewModel)
            .setOnConfirm { isUsePointer ->
                checkAndSubmit()
                mViewModel.setOrderConfirmation(isUsePointer)
                mViewModel.tradeOpenConfirm()
            }
            .build()
            .showDialog()
    }

    /**
     * Offers to send at the current ask (buy) or bid (sell). The start button refreshes
     * TradeDataCache. The end button re-copies volume, TP and SL and calls submitOrder(0).
     */
    private fun showPriceMisquoteDialog() {
        val price = if (mViewModel.getTradeType() == "0") {
            mViewModel.getProductData()?.ask
        } else {
            mViewModel.getProductData()?.bid
        }
        GenericDialog.Builder()
            .setTitle(getString(R.string.do_you_wish_order_at_x, price.toString()))
            .setContent(getString(R.string.price_misquote_by_incurred))
            .setOnStartListener {
                TradeDataCache.getInstance().refresh()
            }
            .setOnEndListener {
                mViewModel.setVolumeParam(mViewModel.getInputVolume())
                mViewModel.setTpParam(mBinding.etTakeProfit.text.toString())
                mViewModel.setSlParam(mBinding.etStopLoss.text.toString())
                mViewModel.submitOrder(0)
            }
            .show(this)
    }

    /**
     * One-button dialog showing the view model's hint message as is.
     */
    fun showHintDialog(hintMsg: String) {
        GenericDialog.Builder()
            .setContent(hintMsg)
            .setIsOneButton(true)
            .show(this)
    }

    /**
     * Closing the dialog posts the plain string "logout_account" on the default EventBus.
     */
    fun showTokenErrorDialog(msg: String) {
        GenericDialog.Builder()
            .setContent(StringUtils.ifNull(msg))
            .setIsOneButton(true)
            .setSingleButtonListener {
                EventBus.getDefault().post("logout_account")
            }.show(this)
    }

    /**
     * Account type "3" only gets a toast. Other accounts get a rejection dialog whose end button
     * opens the deposit page.
     */
    private fun showFundLackDialog() {
        if (UserSession.getAccountType() == "3") {
            ToastUtils.show(getString(R.string.insufficient_funds))
        } else {
            GenericDialog.Builder()
                .setTitle(getString(R.string.order_rejected))
                .setEndText(getString(R.string.deposit))
                .setContent(getString(R.string.insufficient_funds_to_deposit))
                .setOnEndListener {
                    NewHtmlActivity.startPage(
                        this@OrderActivityMain,
                        WebUrls.getDepositUrl()
                    )
                }
                .show(this)
        }
    }

    /**
     * Runs when the keyboard reports height 0. Every field has a focus listener, so clearing focus
     * reformats each text.
     */
    private fun clearAllFocus() {
        mBinding.etVolume.clearFocus()
        mBinding.etAtPrice.clearFocus()
        mBinding.etStopLimitPrice.clearFocus()
        mBinding.etTakeProfit.clearFocus()
        mBinding.etStopLoss.clearFocus()
    }

    /**
     * Shows the distance from the at-price to the side's price in points: |price - bid| for a sell
     * and |price - ask| for a buy, times 10^digits. Example: 1.10250 against ask 1.10200 at 5
     * digits gives 0.00050 × 100000 = 50 points. Market orders skip this, and an empty field
     * counts as 0.
     */
    fun refreshPoints() {
        if (mViewModel.getTradeTypeIndex() == 0) {
            return
        }

        val shareProductData = mViewModel.getProductData() ?: return
        val atPriceText = mBinding.etAtPrice.text.toString()
        val price = NumberUtil.toFloatOrZero(if (atPriceText.isEmpty()) "0" else atPriceText)
        val points =
            if (mViewModel.getTradeType() == "1") {
                Math.abs(price - shareProductData.bid)
            } else {
                Math.abs(price - shareProductData.ask)
            } * Math.pow(10.0, shareProductData.digits.toDouble()).toFloat()
        mBinding.tvAtPricePoints.text = "${NumberUtil.format(points, 0, true)} ${getString(R.string.points)}"
    }

    /**
     * Seeds the at-price and stop-limit price for pending types, once until the view model's flag
     * is reset. For a buy, the at-price is ask - level at index 1 and ask + level otherwise, and
     * the stop-limit is one level below that. For a sell, the at-price is bid + level at index 1
     * and bid - level otherwise, and the stop-limit is one level above. Example: ask 1.10200,
     * level 0.0003, buy index 1 gives 1.10170 and 1.10140.
     */
    fun initPendingPrice() {
        if (mViewModel.getTradeTypeIndex() != 0 && !mViewModel.isInitAtPrice()) {
            mViewModel.getProductData()?.let {
                val stopLevel = NumberUtil.toDoubleOrZero(
                    mViewModel.getProductData()?.stopLevel
                ) / Math.pow(10.0, it.digits.toDouble()).toFloat()
                val orderPrice: String
                val stopLimitPrice: Double
                if (mViewModel.getTradeType() == "1") {
                    mViewModel.getTradeTypeIndex()
                    orderPrice = NumberUtil.format(
                        if (mViewModel.getTradeTypeIndex() == 1) it.bid + stopLevel else it.bid - stopLevel,
                        mViewModel.getDigits(),
                        false
                    )
                    stopLimitPrice = NumberUtil.toDoubleOrZero(orderPrice) + stopLevel
                } else {
                    val tradeTypeIndex = mViewModel.getTradeTypeIndex()
                    val ask = it.ask
                    orderPrice = NumberUtil.format(
                        if (tradeTypeIndex == 1) ask - stopLevel else ask + stopLevel,
                        mViewModel.getDigits(),
                        false
                    )
                    stopLimitPrice = NumberUtil.toDoubleOrZero(orderPrice) - stopLevel
                }

                mBinding.etAtPrice.setText(orderPrice)
                mBinding.etStopLimitPrice.setText(
                    NumberUtil.format(
                        stopLimitPrice,
                        mViewModel.getDigits(),
                        false
                    )
                )
                mViewModel.setInitAtPrice(true)
            }
        }
    }

    /**
     * Lots is what initProduct seeds, so unit "1" needs nothing. For any other stored unit, the
     * second list entry's label is selected and switchUnit converts the seeded lots into an
     * amount.
     */
    fun initUnit() {
        if (mViewModel.getUnit() != "1") {
            unitSelector.setSelectTitle(
                mViewModel.getUnitTypeList()
                    .getOrNull(if (mViewModel.getUnit() != "1") 1 else 0)?.showItemValue
            )
            switchUnit(unitSelector.getSelectTitle() ?: getString(R.string.lots))
        }
    }

    /**
     * Margin is computed for the converted lots at the open price. Free margin turns red when the
     * required margin is larger. The level label shows the view model's level after the trade with
     * a percent sign.
     */
    private fun refreshMargin() {
        val margin = mViewModel.getMargin(
            mViewModel.getInputVolume(),
            getOpenPrice()
        )
        val freeMargin = mViewModel.getFreeMargin()

        mBinding.tvMargin.text = TextExt.formatWithSeparator("$margin ${mViewModel.getCurrencyType()}", " ")
        mBinding.tvFreeMargin.text = TextExt.formatWithSeparator("$freeMargin ${mViewModel.getCurrencyType()}", " ")
        if (NumberUtil.compare(margin, freeMargin) == 1) {
            mBinding.tvFreeMargin.setTextColor(getColor(redColorRes))
        } else {
            mBinding.tvFreeMargin.setTextColor(primaryTextColorAttr)
        }
        ViewUtils2.updateText(
            mBinding.tvMarginLevel,
            "${
                mViewModel.getMarginLevelAfterTrading(
                    mViewModel.getProductData(),
                    mViewModel.getInputVolume(),
                    getOpenPrice()
                )
            }%"
        )
    }

    /**
     * Shows the min or max error for the current unit, or hides it when the value is in range.
     * Lots are compared with minVolume and the cached max open volume. Amounts are compared with
     * the minimum amount at the open price and the cached max open amount. refreshMaxOpen must run
     * first for the maximum to be current.
     */
    fun checkVolume(volumeStr: String) {
        if (mViewModel.getUnit() == "1") {
            if (NumberUtil.compare(
                    volumeStr,
                    mViewModel.getMinVolume()
                ) == -1
            ) {
                mBinding.tvVolumeError.visibility = View.VISIBLE
                mBinding.tvVolumeError.text =
                    "${getString(R.string.min_value)}: ${mViewModel.getMinVolume()} ${getString(R.string.lots)}"
            } else if (NumberUtil.compare(
                    volumeStr,
                    mViewModel.getMaxOpenVolume()
                ) == 1
            ) {
                mBinding.tvVolumeError.visibility = View.VISIBLE
                mBinding.tvVolumeError.text =
                    "${getString(R.string.max_value)}: ${mViewModel.getMaxOpenVolume()} ${getString(R.string.lots)}"
            } else {
                mBinding.tvVolumeError.visibility = View.GONE
            }
        } else {
            if (NumberUtil.compare(
                    volumeStr,
                    mViewModel.getMinAmount(getOpenPrice())
                ) == -1
            ) {
                mBinding.tvVolumeError.visibility = View.VISIBLE
                mBinding.tvVolumeError.text =
                    "${getString(R.string.min_value)}: ${mViewModel.getMinAmount(getOpenPrice())} ${mViewModel.getCurrencyType()}"
            } else if (NumberUtil.compare(
                    volumeStr,
                    mViewModel.getMaxOpenAmount()
                ) == 1
            ) {
                mBinding.tvVolumeError.visibility = View.VISIBLE
                mBinding.tvVolumeError.text =
                    "${getString(R.string.max_value)}: ${mViewModel.getMaxOpenAmount()} ${mViewModel.getCurrencyType()}"
            } else {
                mBinding.tvVolumeError.visibility = View.GONE
            }
        }
    }

    /**
     * Writes only the at-price, using the same formula as initPendingPrice and ignoring the seeded
     * flag.
     */
    fun initAtPrice() {
        mViewModel.getProductData()?.let { productData ->
            val stopLevel = NumberUtil.toDoubleOrZero(
                mViewModel.getProductData()?.stopLevel
            ) / Math.pow(10.0, productData.digits.toDouble()).toFloat()
            val atPrice = if (mViewModel.getTradeType() == "1") {
                NumberUtil.format(
                    if (mViewModel.getTradeTypeIndex() == 1) productData.bid + stopLevel else productData.bid - stopLevel,
                    mViewModel.getDigits(),
                    false
                )
            } else {
                val tradeTypeIndex = mViewModel.getTradeTypeIndex()
                val ask = productData.ask
                NumberUtil.format(
                    if (tradeTypeIndex == 1) ask - stopLevel else ask + stopLevel,
                    mViewModel.getDigits(),
                    false
                )
            }
            mBinding.etAtPrice.setText(atPrice)
        }
    }

    /**
     * The typed mark is set before the bar is zeroed. If the bar reports this change, its listener
     * then leaves the volume text alone.
     */
    fun resetSeekBar() {
        refreshMaxOpen()
        mViewModel.setInputVolumeFromKeyBoard(true)
        mBinding.volSeekBar.setProgress(0)
    }

    /**
     * Stores the side and recolours the buttons: the chosen side red (sell) or green (buy), the
     * other gray. It rebuilds the order-type list for the side and reapplies the label for the
     * current index. The remaining calls recompute labels, range checks, max open, the conversion
     * label and the submit colours.
     */
    private fun selectTradeType(type: String) {
        mViewModel.setTradeType(type)
        if ("1" == type) {
            mBinding.layoutSell.setBackgroundResource(redShapeRes)
            mBinding.layoutBuy.setBackgroundResource(darkGrayShapeRes)
            mBinding.tvSellTitle.setTextColor(getColor(whiteColorRes))
            mBinding.tvSellPrice.setTextColor(getColor(whiteColorRes))
            mBinding.tvBuyTitle.setTextColor(secondaryTextColorAttr)
            mBinding.tvBuyPrice.setTextColor(secondaryTextColorAttr)
        } else {
            mBinding.layoutSell.setBackgroundResource(darkGrayShapeRes)
            mBinding.layoutBuy.setBackgroundResource(greenShapeRes)
            mBinding.tvSellTitle.setTextColor(secondaryTextColorAttr)
            mBinding.tvSellPrice.setTextColor(secondaryTextColorAttr)
            mBinding.tvBuyTitle.setTextColor(getColor(whiteColorRes))
            mBinding.tvBuyPrice.setTextColor(getColor(whiteColorRes))
        }
        mViewModel.initTradeTypeList(this)
        tradeTypeSelector.setSelectTitle(
            mViewModel.getTradeTypeList().getOrNull(mViewModel.getTradeTypeIndex())?.showItemValue
        )
        tradeTypeSelector.notifyDataSetChanged()
        refreshTradeTypeView()
        refreshMaxOpen()
        refreshVolumeConvert()
        refreshSubmitButton()
    }

    /**
     * The conversion hint shows only while the volume field has focus and holds non-blank text.
     */
    private fun refreshVolumeHint() {
        val isVisible = mBinding.etVolume.hasFocus() && !mBinding.etVolume.text.toString().isBlank()
        mBinding.tvVolumeConvert.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Ticking seeds the field with the current bound and re-checks. Unticking hides the row and
     * error but keeps the text.
     */
    fun setTakeProfitEnable(enable: Boolean) {
        mViewModel.setTakeProfitCb(enable)
        mBinding.layoutTakeProfitContent.visibility = if (enable) View.VISIBLE else View.GONE
        mBinding.tvTakeProfitError.visibility = View.GONE
        mBinding.ivTakeProfitCheck.setImageResource(
            if (enable) {
                R.drawable.icon2_cb_tick_circle_c00c79c
            } else {
                R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            }
        )

        if (enable) {
            mBinding.etTakeProfit.setText(
                mViewModel.getTakeProfitRange()
            )
            checkTpSl()
        }
    }

    /**
     * Stop-loss counterpart of setTakeProfitEnable.
     */
    private fun setStopLossEnable(enable: Boolean) {
        mViewModel.setStopLossCb(enable)
        mBinding.layoutStopLossContent.visibility = if (enable) View.VISIBLE else View.GONE
        mBinding.tvStopLossError.visibility = View.GONE
        mBinding.ivStopLossCheck.setImageResource(
            if (enable) {
                R.drawable.icon2_cb_tick_circle_c00c79c
            } else {
                R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            }
        )

        if (enable) {
            mBinding.etStopLoss.setText(
                mViewModel.getStopLossRange()
            )
            checkTpSl()
        }
    }

    /**
     * An empty field is seeded with the take-profit bound. Otherwise one tick is added and the
     * text reformatted.
     */
    fun takeProfitPlus() {
        var newTakeProfitPrice = mBinding.etTakeProfit.text.toString()

        if (newTakeProfitPrice.isEmpty()) {
            mBinding.etTakeProfit.setText(mViewModel.getTakeProfitRange())
            mBinding.etTakeProfit.setSelection(mBinding.etTakeProfit.text.toString().length)
            return
        }

        newTakeProfitPrice = NumberUtil.add(
            newTakeProfitPrice,
            mViewModel.getMinProfit()
        )
        mBinding.etTakeProfit.setText(
            NumberUtil.format(
                newTakeProfitPrice,
                mViewModel.getDigits(),
                false
            )
        )
        mBinding.etTakeProfit.setSelection(mBinding.etTakeProfit.text.toString().length)

        mViewModel.tradePagePlusMinusBtnClick(
            "Take Profit",
            "Plus"
        )
    }

    /**
     * The submit button is red for a sell and green for a buy, with white text in both cases.
     */
    private fun refreshSubmitButton() {
        mBinding.tvSubmit.setTextColor(getColor(whiteColorRes))
        mBinding.tvSubmit.setBackgroundResource(
            if (mViewModel.getTradeType() == "1") redRoundRes else greenRoundRes
        )
    }

    /**
     * Writes bid into the sell button and ask into the buy button, both at product digits, plus
     * the product's spread text.
     */
    private fun refreshBidAsk(shareProductData: ShareProductData) {
        TradeTypeHelper.setPriceText(
            mBinding.tvSellPrice,
            NumberUtil.format(shareProductData.bid, shareProductData.digits, false)
        )
        TradeTypeHelper.setPriceText(
            mBinding.tvBuyPrice,
            NumberUtil.format(shareProductData.ask, shareProductData.digits, false)
        )
        mBinding.tvSpread.text = shareProductData.spreadUI
    }

    /**
     * Computes the at-price as initAtPrice does, then moves one more stop level: up for a sell,
     * down for a buy. Only the stop-limit field is written.
     */
    fun initStopLimitPrice() {
        mViewModel.getProductData()?.let { productData ->
            val stopLevel = NumberUtil.toDoubleOrZero(
                mViewModel.getProductData()?.stopLevel
            ) / Math.pow(10.0, productData.digits.toDouble()).toFloat()
            val stopLimitPrice = if (mViewModel.getTradeType() == "1") {
                NumberUtil.toDoubleOrZero(
                    NumberUtil.format(
                        if (mViewModel.getTradeTypeIndex() == 1) productData.bid + stopLevel else productData.bid - stopLevel,
                        mViewModel.getDigits(),
                        false
                    )
                ) + stopLevel
            } else {
                val tradeTypeIndex = mViewModel.getTradeTypeIndex()
                val ask = productData.ask
                NumberUtil.toDoubleOrZero(
                    NumberUtil.format(
                        if (tradeTypeIndex == 1) ask - stopLevel else ask + stopLevel,
                        mViewModel.getDigits(),
                        false
                    )
                ) - stopLevel
            }
            mBinding.etStopLimitPrice.setText(
                NumberUtil.format(stopLimitPrice, mViewModel.getDigits(), false)
            )
        }
    }

    /**
     * Both callers change the unit before this runs. Moving to amount ("2"), the field still holds
     * lots; they become the input volume and are converted to an amount. Moving to lots, the field
     * holds an amount, which is converted to lots. Max open is then recomputed, and the value
     * clamped to the new unit's range before it is written back, e.g. an amount of 80 under a
     * minimum of 100 becomes 100.
     */
    private fun switchUnit(s: String) {
        mBinding.tvVolumeUnit.text = s
        val convertText: String
        if (mViewModel.getUnit() == "2") {
            mViewModel.setInputVolume(mBinding.etVolume.text.toString())
            mViewModel.setInputAmount(
                TradeTypeHelper.lotsToAmount(
                    mViewModel.getProductData(),
                    mViewModel.getInputVolume(),
                    mViewModel.getTradeType(),
                    getOpenPrice()
                )
            )
            convertText = "\u2248 " + mViewModel.getInputVolume() + " " + getString(R.string.lots)
        } else {
            mViewModel.setInputAmount(mBinding.etVolume.text.toString())
            mViewModel.setInputVolume(
                TradeTypeHelper.amountToLots(
                    mBinding.etVolume.text.toString(),
                    mViewModel.getProductData(),
                    mViewModel.getTradeType(),
                    getOpenPrice()
                )
            )
            convertText = "\u2248 " + mViewModel.getInputAmount() + " " + mViewModel.getCurrencyType()
        }
        mBinding.tvVolumeConvert.text = convertText
        refreshMaxOpen()
        // The clamps use the max open values refreshMaxOpen has just stored.
        if (mViewModel.getUnit() == "2") {
            var inputAmount = mViewModel.getInputAmount()
            if (NumberUtil.compare(inputAmount, mViewModel.getMinAmount(getOpenPrice())) == -1) {
                inputAmount = mViewModel.getMinAmount(getOpenPrice())
                mViewModel.setInputAmount(inputAmount)
            }
            if (NumberUtil.compare(inputAmount, mViewModel.getMaxOpenAmount()) == 1) {
                inputAmount = mViewModel.getMaxOpenAmount()
                mViewModel.setInputAmount(inputAmount)
            }
            mBinding.etVolume.setText(NumberUtil.formatAmount(inputAmount))
        } else {
            var inputVolume = mViewModel.getInputVolume()
            if (NumberUtil.compare(inputVolume, mViewModel.getMinVolume()) == -1) {
                inputVolume = mViewModel.getMinVolume()
                mViewModel.setInputVolume(inputVolume)
            }
            if (NumberUtil.compare(inputVolume, mViewModel.getMaxOpenVolume()) == 1) {
                inputVolume = mViewModel.getMaxOpenVolume()
                mViewModel.setInputVolume(inputVolume)
            }
            mBinding.etVolume.setText(NumberUtil.formatRound(inputVolume, 2))
        }
        // The view model is told a unit switch took place; this class only sets the flag.
        mViewModel.setSwitchUnit(true)
    }

    /**
     * Trims amount input in place. More decimals than the currency allows lose the character just
     * past the limit. An integer part over nine digits loses the digit before the point. Text
     * without a point loses its last character past nine. Deleting from the Editable re-enters the
     * watcher, so trimming repeats until the text fits. Example with two currency digits: "12.345"
     * loses index 5, leaving "12.34".
     */
    fun onAmountChanged(s: Editable) {
        val content = s.toString()
        if (content.contains(".")) {
            val pointIndex = content.indexOf(".")
            if (content.length - pointIndex - 1 > mViewModel.getCurrencyDigits()
            ) {
                if (pointIndex + 2 + mViewModel.getCurrencyDigits() <= s.length
                ) {
                    s.delete(
                        pointIndex + 1 + mViewModel.getCurrencyDigits(),
                        pointIndex + 2 + mViewModel.getCurrencyDigits()
                    )
                }
            }
            if (pointIndex > 9) {
                if (pointIndex - 1 >= 0 && pointIndex - 1 <= s.length &&
                    pointIndex >= 0 && pointIndex <= s.length
                ) {
                    s.delete(pointIndex - 1, pointIndex)
                }
            }
        } else {
            if (content.length > 9) {
                //大于9位数，删除最后一位
                s.delete(content.length - 1, content.length)
            }
        }
        // These refreshes run on every pass, and the last pass sees the final text.
        refreshVolumeConvert()
        checkVolume(s.toString())
        refreshMargin()
        refreshVolumeHint()
    }

    /**
     * Same trimming as onAmountChanged, using the product's price digits. Both price checks and
     * the seek-bar reset follow, since the open price feeds max open and the conversions.
     */
    fun onPriceChanged(s: Editable) {
        val content = s.toString()
        if (content.contains(".")) {
            val pointIndex = content.indexOf(".")
            if (content.length - pointIndex - 1 > mViewModel.getDigits()
            ) {
                if (pointIndex + 2 + mViewModel.getDigits() <= s.length
                ) {
                    s.delete(
                        pointIndex + 1 + mViewModel.getDigits(),
                        pointIndex + 2 + mViewModel.getDigits()
                    )
                }
            }
            if (pointIndex > 9) {
                if (pointIndex - 1 >= 0 && pointIndex - 1 <= s.length &&
                    pointIndex >= 0 && pointIndex <= s.length
                ) {
                    s.delete(pointIndex - 1, pointIndex)
                }
            }
        } else {
            if (content.length > 9) {
                //大于9位数，删除最后一位
                s.delete(content.length - 1, content.length)
            }
        }
        checkAtPrice()
        checkStopLimitPrice()
        resetSeekBar()
    }

    /**
     * Same trimming by price digits, then take profit and stop loss are both re-checked.
     */
    fun onTpSlChanged(s: Editable) {
        val content = s.toString()
        if (content.contains(".")) {
            val pointIndex = content.indexOf(".")
            if (content.length - pointIndex - 1 > mViewModel.getDigits()
            ) {
                s.delete(
                    pointIndex + 1 + mViewModel.getDigits(),
                    pointIndex + 2 + mViewModel.getDigits()
                )
            }
            if (pointIndex > 9) {
                if (pointIndex - 1 >= 0 && pointIndex - 1 <= s.length &&
                    pointIndex >= 0 && pointIndex <= s.length
                ) {
                    s.delete(pointIndex - 1, pointIndex)
                }
            }
        } else {
            if (content.length > 9) {
                //大于9位数，删除最后一位
                s.delete(content.length - 1, content.length)
            }
        }
        checkTpSl()
    }

    /**
     * Lots allow two decimals and five integer digits. Text whose point comes first, such as ".5",
     * returns before any refresh. Example: "1.234" loses index 4, leaving "1.23". "123456" without
     * a point loses its last character.
     */
    fun onLotsChanged(s: Editable) {
        val content = s.toString()
        if (content.contains(".")) {
            val pointIndex = content.indexOf(".")
            if (pointIndex <= 0) {
                return
            }
            // at most 2 decimals
            if (content.length - pointIndex - 1 > 2) {
                s.delete(pointIndex + 3, pointIndex + 4)
            }
            if (pointIndex > 5) {
                if (pointIndex - 1 >= 0 && pointIndex - 1 <= s.length &&
                    pointIndex >= 0 && pointIndex <= s.length
                ) {
                    s.delete(pointIndex - 1, pointIndex)
                }
            }
        } else {
            if (content.length > 5) {
                s.delete(content.length - 1, content.length)
            }
        }
        refreshVolumeConvert()
        checkVolume(s.toString())
        refreshMargin()
        refreshVolumeHint()
    }

    /**
     * Picks the take-profit flag and passes its negation for stop loss. Traced case by case, the
     * flag is the same for every order type: -1 for a buy and 1 for a sell. For pending orders,
     * the side condition and the index-1 flip cancel out, e.g. buy at index 1 gets 1 from the
     * condition and -1 after the flip.
     */
    private fun checkTpSl() {
        val tradeTypeIndex = mViewModel.getTradeTypeIndex()
        // 1: the entered price may not be above the range, -1: not below it
        var flag = -1
        if (tradeTypeIndex == 0) {
            if (mViewModel.getTradeType() == "1") {
                flag = 1
            }
            checkTakeProfit(flag)
            checkStopLoss(-flag)
        } else {
            if (if (mViewModel.getTradeType() == "0") mViewModel.getTradeTypeIndex() == 1
                else mViewModel.getTradeTypeIndex() != 1
            ) {
                flag = 1
            }
            if (mViewModel.getTradeTypeIndex() == 1) {
                flag = -flag
            }
            checkTakeProfit(flag)
            checkStopLoss(-flag)
        }
    }

    /**
     * An error needs compare to equal the flag, so a value equal to the bound passes. Flag -1
     * means the value may not go below the bound; 1 means it may not go above. The error label
     * shows only while the box is ticked, and the estimate rows hide while the value is out of
     * range.
     */
    private fun checkTakeProfit(flag: Int) {
        val result = NumberUtil.compare(mBinding.etTakeProfit.text.toString(), mViewModel.getTakeProfitRange())
        if (result == flag) {
            mBinding.tvTakeProfitError.text =
                if (flag == 1) {
                    getString(R.string.max_value) + ": " + mViewModel.getTakeProfitRange()
                } else {
                    getString(R.string.min_value) + ": " + mViewModel.getTakeProfitRange()
                }
            mBinding.tvTakeProfitError.visibility = if (!mViewModel.getTakeProfitCb()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            mBinding.tvTakeProfitEstimatedTitle.visibility = View.GONE
            mBinding.tvTakeProfitEstimated.visibility = View.GONE
        } else {
            mBinding.tvTakeProfitError.visibility = View.GONE

            mBinding.tvTakeProfitEstimatedTitle.visibility = if (mViewModel.getTakeProfitCb()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            mBinding.tvTakeProfitEstimated.visibility = if (!mViewModel.getTakeProfitCb()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Stop-loss counterpart of checkTakeProfit, comparing against the stop-loss bound.
     */
    private fun checkStopLoss(flag: Int) {
        val result = NumberUtil.compare(mBinding.etStopLoss.text.toString(), mViewModel.getStopLossRange())
        if (result == flag) {
            mBinding.tvStopLossError.text =
                if (flag == 1) {
                    getString(R.string.max_value) + ": " + mViewModel.getStopLossRange()
                } else {
                    getString(R.string.min_value) + ": " + mViewModel.getStopLossRange()
                }
            mBinding.tvStopLossError.visibility = if (!mViewModel.getStopLossCb()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            mBinding.tvStopLossEstimatedTitle.visibility = View.GONE
            mBinding.tvStopLossEstimated.visibility = View.GONE
        } else {
            mBinding.tvStopLossError.visibility = View.GONE

            mBinding.tvStopLossEstimatedTitle.visibility = if (mViewModel.getStopLossCb()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            mBinding.tvStopLossEstimated.visibility = if (!mViewModel.getStopLossCb()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Runs only for index 3. The bound is read back from the range label with the comparison signs
     * stripped, so the label must already be set. Buy uses flag 1, meaning the price may not
     * exceed the bound. Sell uses -1, meaning it may not fall below.
     */
    private fun checkStopLimitPrice() {
        if (mViewModel.getTradeTypeIndex() != 3) {
            return
        }
        val content = mBinding.tvStopLimitPriceRange.text.toString()
            .replace(">=", "")
            .replace("<=", "")
            .replace("=>", "")
            .replace("=<", "")
        val flag =
            if (mViewModel.getTradeType() == "0") {
                1
            } else {
                -1
            }
        val result = NumberUtil.compare(
            mBinding.etStopLimitPrice.text.toString(), content
        )
        if (result == flag) {
            mBinding.tvStopLimitPriceError.text =
                if (flag == 1) {
                    getString(R.string.max_value) + ": " + content
                } else {
                    getString(R.string.min_value) + ": " + content
                }
            mBinding.tvStopLimitPriceError.visibility = View.VISIBLE
        } else {
            mBinding.tvStopLimitPriceError.visibility = View.GONE
        }
    }

    /**
     * Reads the bound back from tvAtPriceRange with the signs stripped. A value equal to the bound
     * passes. The flag uses the same condition as the "<" sign in refreshTradeTypeView. An error
     * hides the points row, and a valid price shows it.
     */
    private fun checkAtPrice() {
        val content = mBinding.tvAtPriceRange.text.toString()
            .replace(">=", "")
            .replace("<=", "")
            .replace("=>", "")
            .replace("=<", "")
        val flag =
            if (if (mViewModel.getTradeType() == "0") mViewModel.getTradeTypeIndex() == 1
                else mViewModel.getTradeTypeIndex() != 1
            ) 1 else -1
        val result = NumberUtil.compare(mBinding.etAtPrice.text.toString(), content)
        if (result == flag) {
            mBinding.tvAtPriceError.text =
                if (flag == 1) {
                    getString(R.string.max_value) + ": " + content
                } else {
                    getString(R.string.min_value) + ": " + content
                }
            mBinding.tvAtPriceError.visibility = View.VISIBLE
            mBinding.tvAtPricePointsTitle.visibility = View.GONE
            mBinding.tvAtPricePoints.visibility = View.GONE
        } else {
            mBinding.tvAtPriceError.visibility = View.GONE
            mBinding.tvAtPricePointsTitle.visibility = View.VISIBLE
            mBinding.tvAtPricePoints.visibility = View.VISIBLE
        }
    }

    /**
     * Stores both maxima in the view model and shows the one for the current unit after the label.
     * It then re-validates the volume. refreshProduct parses the number back from this label.
     */
    private fun refreshMaxOpen() {
        mViewModel.setMaxOpenVolume(
            calculateMaxOpenVolume()
        )
        mViewModel.setMaxOpenAmount(
            calculateMaxOpenAmount()
        )

        if (mViewModel.getUnit() == "1") {
            mBinding.tvMaxOpen.text = getString(R.string.max_open) + " " + mViewModel.getMaxOpenVolume()
        } else {
            mBinding.tvMaxOpen.text = getString(R.string.max_open) + " " + mViewModel.getMaxOpenAmount()
        }

        checkVolume(mBinding.etVolume.text.toString())
    }

    /**
     * Market-order estimates. The entry price is bid for a sell and ask for a buy, with the passed
     * lots and the entered target. An unticked box shows dashes.
     */
    private fun refreshEstimatedProfit(shareProductData: ShareProductData, volume: String) {
        mBinding.tvTakeProfitEstimated.text = if (mViewModel.getTakeProfitCb()) {
            TextExt.formatWithSeparator(
                "" + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            shareProductData,
                            (if ("1" == mViewModel.getTradeType()) shareProductData.bid else shareProductData.ask).toString(),
                            volume,
                            mViewModel.getTradeType(),
                            mBinding.etTakeProfit.text.toString()
                        ).toString()
                    ) + " " + mViewModel.getCurrencyType(),
                    " "
                ),
                ": "
            )
        } else {
            "-- " + mViewModel.getCurrencyType()
        }
        mBinding.tvStopLossEstimated.text = if (mViewModel.getStopLossCb()) {
            TextExt.formatWithSeparator(
                "" + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            shareProductData,
                            (if ("1" == mViewModel.getTradeType()) shareProductData.bid else shareProductData.ask).toString(),
                            volume,
                            mViewModel.getTradeType(),
                            mBinding.etStopLoss.text.toString()
                        ).toString()
                    ) + " " + mViewModel.getCurrencyType(),
                    " "
                ),
                ": "
            )
        } else {
            "-- " + mViewModel.getCurrencyType()
        }
    }

    fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * Keeps the view model's input volume in lots whatever the unit. In lots mode it copies the
     * field and shows the amount equivalent. In amount mode it converts the field to lots and
     * shows those. Nothing changes while product data is missing.
     */
    private fun refreshVolumeConvert() {
        mViewModel.getProductData()?.let {
            if (mViewModel.getUnit() == "1") {
                mViewModel.setInputVolume(
                    mBinding.etVolume.text.toString()
                )
                mBinding.tvVolumeConvert.text = "\u2248 ${
                    TradeTypeHelper.lotsToAmount(
                        it,
                        mViewModel.getInputVolume(),
                        mViewModel.getTradeType(),
                        getOpenPrice()
                    )
                } ${
                    mViewModel.getCurrencyType()
                }"
            } else {
                mViewModel.setInputVolume(
                    TradeTypeHelper.amountToLots(
                        mBinding.etVolume.text.toString(),
                        it, mViewModel.getTradeType(), getOpenPrice()
                    )
                )
                mBinding.tvVolumeConvert.text = "\u2248 ${
                    mViewModel.getInputVolume()
                } ${
                    getString(R.string.lots)
                }"
            }
        }
    }

    /**
     * Result code 255 brings back the chosen symbol. initProduct reloads limits and prices for it,
     * the chart gets the new product with true as second argument, and the market tip is
     * refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 255) {
            mViewModel.setProductName(
                data?.extras?.getString("param_product_name") ?: ""
            )
            initProduct()
            mBinding.chartView.setData(
                mViewModel.getProductData(),
                true
            )
            mViewModel.getProductData()?.let {
                refreshMarketState(it)
            }
        }
    }

    /**
     * Loads the named product's limits into the view model and seeds the screen. If the product is
     * missing, it stops after setting the title. minProfit is one tick, 1 / 10^digits, e.g. 0.01
     * for 2 digits, and minVolume defaults to 0.01. selectTradeType runs before initTpSlPrice, so
     * the comparison sign exists when the range label is built.
     */
    private fun initProduct() {
        mBinding.tvProductName.text = mViewModel.getProductName()
        val find =
            OrderRepository.getProductList().find { shareProductData ->
                shareProductData.symbol == mViewModel.getProductName()
            } ?: return
        mViewModel.setProductData(find)
        mViewModel.setDigits(find.digits)
        mViewModel.setMinVolume(find.minVolume ?: "0.01")
        mViewModel.setMaxVolume(find.maxVolume)
        mViewModel.setStepVolume(find.stepVolume)
        mViewModel.setMinProfit(
            (1 / Math.pow(
                10.0,
                mViewModel.getDigits().toDouble()
            )).toString()
        )

        TradeTypeHelper.setPriceText(
            mBinding.tvSellPrice,
            NumberUtil.format(find.bid, find.digits, false)
        )
        TradeTypeHelper.setPriceText(
            mBinding.tvBuyPrice,
            NumberUtil.format(find.ask, find.digits, false)
        )
        mBinding.tvSpread.text = find.spreadUI

        selectTradeType(mViewModel.getTradeType())
        initTpSlPrice(find)
        refreshMaxOpen()
        initVolume()
    }

    /**
     * Picks the starting lots: the intent volume when given, else the remembered lots for the
     * product. A stored "0" gives 0. A value that isn't a whole number of steps becomes one step
     * above its floored multiple, e.g. 0.125 with step 0.01: 12.5 floors to 12, and 0.12 + 0.01 =
     * 0.13. The result is written with two decimals and copied to the input volume.
     */
    private fun initVolume() {
        val lot: Number =
            if (TextUtils.isEmpty(mViewModel.getDefaultLot())) {
                val storageLot = mViewModel.readStorageProductLots()
                when {
                    storageLot == "0" -> {
                        0
                    }
                    MathUtil.isMultiple(
                        NumberUtil.toDoubleOrZero(storageLot),
                        NumberUtil.toDoubleOrZero(mViewModel.getStepVolume())
                    ) -> {
                        NumberUtil.toDoubleOrZero(
                            storageLot
                        )
                    }
                    else -> {
                        NumberUtil.toDoubleOrZero(
                            mViewModel.getStepVolume()
                        ) + (NumberUtil.toDoubleOrZero(
                            storageLot
                        ) / NumberUtil.toDoubleOrZero(
                            mViewModel.getStepVolume()
                        )).toInt() * NumberUtil.toDoubleOrZero(
                            mViewModel.getStepVolume()
                        )
                    }
                }
            } else {
                if (MathUtil.isMultiple(
                        NumberUtil.toDoubleOrZero(
                            mViewModel.getDefaultLot()
                        ),
                        NumberUtil.toDoubleOrZero(mViewModel.getStepVolume())
                    )
                ) {
                    NumberUtil.toDoubleOrZero(
                        mViewModel.getDefaultLot()
                    )
                } else {
                    NumberUtil.toDoubleOrZero(
                        mViewModel.getStepVolume()
                    ) + (NumberUtil.toDoubleOrZero(
                        mViewModel.getDefaultLot()
                    ) / NumberUtil.toDoubleOrZero(
                        mViewModel.getStepVolume()
                    )).toInt() * NumberUtil.toDoubleOrZero(
                        mViewModel.getStepVolume()
                    )
                }
            }
        mBinding.etVolume.setText(
            NumberUtil.format(
                lot,
                2,
                false
            )
        )
        mViewModel.setInputVolume(
            mBinding.etVolume.text.toString()
        )
    }

    /**
     * Seeds the TP/SL bounds and, for pending orders, the at-price, stop-limit price and range
     * labels. The stop level is stopLevel / 10^digits at 8 decimals. Market orders use the same
     * bounds as initMarketTpSlRange and also fill both fields. Pending bounds come from the
     * stop-limit price at index 3 and from the at-price otherwise.
     */
    private fun initTpSlPrice(data: ShareProductData) {
        val mProductStopsLevel =
            NumberUtil.div(
                data.stopLevel,
                Math.pow(
                    10.0,
                    mViewModel.getDigits().toDouble()
                ).toString(), 8
            )
        if (mViewModel.getTradeTypeIndex() == 0) {
            if (mViewModel.getTradeType() == "1") {
                var maxTp =
                    NumberUtil.sub(
                        data.ask.toString(),
                        mProductStopsLevel
                    )
                maxTp = NumberUtil.formatRound(
                    maxTp,
                    mViewModel.getDigits()
                )
                mViewModel.setTakeProfitRange(
                    maxTp
                )
                mBinding.etTakeProfit.setText(maxTp)

                var maxSl =
                    NumberUtil.add(
                        data.ask.toString(),
                        mProductStopsLevel
                    )
                maxSl = NumberUtil.formatRound(
                    maxSl,
                    mViewModel.getDigits()
                )
                mViewModel.setStopLossRange(
                    maxSl
                )
                mBinding.etStopLoss.setText(maxSl)
            } else {
                var maxTp =
                    NumberUtil.add(
                        data.bid.toString(),
                        mProductStopsLevel
                    )
                maxTp = NumberUtil.formatRound(
                    maxTp,
                    mViewModel.getDigits()
                )
                mViewModel.setTakeProfitRange(
                    maxTp
                )
                mBinding.etTakeProfit.setText(maxTp)

                var maxSl =
                    NumberUtil.sub(
                        data.bid.toString(),
                        mProductStopsLevel
                    )
                maxSl = NumberUtil.formatRound(
                    maxSl,
                    mViewModel.getDigits()
                )
                mViewModel.setStopLossRange(
                    maxSl
                )
                mBinding.etStopLoss.setText(maxSl)
            }
        } else {
            // Sell at index 1 starts above the bid; otherwise it starts below the bid. The
            // stop-limit field starts one stop level above the at-price.
            if (mViewModel.getTradeType() == "1") {
                val atPrice = NumberUtil.format(
                    if (mViewModel.getTradeTypeIndex() != 1) {
                        NumberUtil.format(
                            NumberUtil.sub(
                                data.bid.toString(),
                                mProductStopsLevel
                            ), mViewModel.getDigits(), false
                        )
                    } else {
                        NumberUtil.add(
                            data.bid.toString(),
                            mProductStopsLevel
                        )
                    }, mViewModel.getDigits(), false
                )
                mBinding.etAtPrice.setText(atPrice)

                // Read back from the field after setText, so the bounds use the text as
                // pendingWatcher left it.
                val curAtPrice =
                    mBinding.etAtPrice.text.toString().trim()
                val stopLimitPrice =
                    NumberUtil.add(
                        atPrice,
                        mProductStopsLevel
                    )
                mBinding.etStopLimitPrice.setText(
                    NumberUtil.format(
                        stopLimitPrice,
                        mViewModel.getDigits(),
                        false
                    )
                )

                val maxTp: String
                val maxSl: String
                // Sell bounds: take profit is price - level and stop loss is price + level.
                if (mViewModel.getTradeTypeIndex() != 3) {
                    maxTp = NumberUtil.formatRound(
                        NumberUtil.sub(
                            curAtPrice,
                            mProductStopsLevel
                        ), mViewModel.getDigits()
                    )
                    maxSl = NumberUtil.formatRound(
                        NumberUtil.add(
                            curAtPrice,
                            mProductStopsLevel
                        ), mViewModel.getDigits()
                    )
                } else {
                    maxTp = NumberUtil.formatRound(
                        NumberUtil.sub(stopLimitPrice, mProductStopsLevel),
                        mViewModel.getDigits()
                    )
                    maxSl = NumberUtil.formatRound(
                        NumberUtil.add(stopLimitPrice, mProductStopsLevel),
                        mViewModel.getDigits()
                    )
                }
                mViewModel.setTakeProfitRange(
                    maxTp
                )
                mViewModel.setStopLossRange(
                    maxSl
                )

                // Unticked boxes leave their fields empty; the bounds are still stored.
                mBinding.etTakeProfit.setText(if (!mViewModel.getTakeProfitCb()) null else maxTp)
                mBinding.etStopLoss.setText(if (!mViewModel.getStopLossCb()) null else maxSl)

                // The label is the sign, then '=', then the price. checkAtPrice strips the sign to
                // get the number back.
                mBinding.tvAtPriceRange.text =
                    TextExt.formatText("${mViewModel.getPendingTypeStr()}=${atPrice}")
                ViewUtils2.updateText(
                    mBinding.tvStopLimitPriceRange,
                    StringUtils.ifNull(
                        TextExt.formatText(
                            ">=" + NumberUtil.formatRound(
                                NumberUtil.add(mBinding.etAtPrice.text.toString(), mProductStopsLevel),
                                mViewModel.getDigits()
                            )
                        )
                    )
                )
            } else {
                // For a buy, index 1 starts one stop level below ask and other pending types one
                // level above. The stop-limit price sits one level below the at-price.
                val atPrice = NumberUtil.format(
                    if (mViewModel.getTradeTypeIndex() == 1) {
                        NumberUtil.format(
                            NumberUtil.sub(
                                data.ask.toString(),
                                mProductStopsLevel
                            ), mViewModel.getDigits(), false
                        )
                    } else {
                        NumberUtil.add(
                            data.ask.toString(),
                            mProductStopsLevel
                        )
                    }, mViewModel.getDigits(), false
                )
                mBinding.etAtPrice.setText(atPrice)

                val stopLimitPrice =
                    NumberUtil.sub(
                        atPrice,
                        mProductStopsLevel
                    )
                mBinding.etStopLimitPrice.setText(
                    NumberUtil.formatRound(stopLimitPrice, mViewModel.getDigits())
                )

                val curAtPrice =
                    mBinding.etAtPrice.text.toString().trim()
                val maxTp: String
                val maxSl: String
                // For a buy, maxTp is price - level and maxSl is price + level, and each goes to
                // the opposite setter. So take profit gets price + level and stop loss price -
                // level.
                if (mViewModel.getTradeTypeIndex() != 3) {
                    maxTp = NumberUtil.formatRound(
                        NumberUtil.sub(
                            curAtPrice,
                            mProductStopsLevel
                        ), mViewModel.getDigits()
                    )
                    maxSl = NumberUtil.formatRound(
                        NumberUtil.add(
                            curAtPrice,
                            mProductStopsLevel
                        ), mViewModel.getDigits()
                    )
                } else {
                    maxTp = NumberUtil.formatRound(
                        NumberUtil.sub(stopLimitPrice, mProductStopsLevel),
                        mViewModel.getDigits()
                    )
                    maxSl = NumberUtil.formatRound(
                        NumberUtil.add(stopLimitPrice, mProductStopsLevel),
                        mViewModel.getDigits()
                    )
                }
                mViewModel.setTakeProfitRange(
                    maxSl
                )
                mViewModel.setStopLossRange(
                    maxTp
                )

                mBinding.etTakeProfit.setText(if (!mViewModel.getTakeProfitCb()) null else maxSl)
                mBinding.etStopLoss.setText(if (!mViewModel.getStopLossCb()) null else maxTp)

                mBinding.tvAtPriceRange.text =
                    "${mViewModel.getPendingTypeStr()}=${atPrice}"
                ViewUtils2.updateText(
                    mBinding.tvStopLimitPriceRange,
                    StringUtils.ifNull(
                        TextExt.formatText(
                            "<=" + NumberUtil.formatRound(
                                NumberUtil.sub(mBinding.etAtPrice.text.toString(), mProductStopsLevel),
                                mViewModel.getDigits()
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * initProduct must run before the chart and the market tip read product data. ST accounts
     * check LoginStateManager and others check TradeDataCache. A state other than OPEN marks the
     * view model disconnected and shows the tip.
     */
    override fun initView() {
        mBinding.refreshLayout.setEnableLoadMore(false)

        initProduct()

        mBinding.chartView.setData(
            mViewModel.getProductData()
        )
        if (UserSession.isStAccount()) {
            if (LoginStateManager.getInstance().getState() != ConnectState.OPEN) {
                mViewModel.setConnected(false)
                mBinding.tvMarketTip.text =
                    getString(R.string.network_disconnected_please_again_later)
                mBinding.tvMarketTip.visibility = View.VISIBLE
            }
        } else {
            if (TradeDataCache.getInstance().getState() != ConnectState.OPEN) {
                mViewModel.setConnected(false)
                mBinding.tvMarketTip.text =
                    getString(R.string.network_disconnected_please_again_later)
                mBinding.tvMarketTip.visibility = View.VISIBLE
            }
        }
        mViewModel.getProductData()?.let {
            refreshMarketState(it)
        }

        // A height of 0 reports the keyboard hidden. Clearing focus then makes every field's focus
        // listener reformat its text.
        KeyboardUtil.registerSoftInputChangedListener(this@OrderActivityMain) {
            // keyboard hidden
            if (it == 0) {
                clearAllFocus()
            }
        }

        // Runs after initProduct, so any amount-unit conversion starts from the seeded lots.
        initUnit()
        mViewModel.tradePageView()
    }

    /**
     * Removing before adding keeps a single registration even if onResume runs twice without
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        PriceRefreshManager.getInstance().removeCallback(this)
        PriceRefreshManager.getInstance().addCallback(this)
    }

    override fun onPause() {
        super.onPause()
        PriceRefreshManager.getInstance().removeCallback(this)
    }

    /**
     * With no products loaded, setup stops before super.initParam, so none of the intent
     * values are read.
     */
    override fun initParam(bundle: Bundle?) {
        // When the stored leads switch is on, AccountOpener.openLeads runs with "to_new_order",
        // and setup continues after it.
        if (SpManager.getLeadsSwitch(false)) {
            AccountOpener.openLeads(
                this@OrderActivityMain,
                "to_new_order"
            )
        }
        if (OrderRepository.getProductList().size == 0) {
            return
        }

        super.initParam(bundle)

        // Missing extras default to buy ("0"), no default lot, and the first product whose enable
        // is "2". The unit comes from SpManager, defaulting to "1".
        mViewModel.setTradeType(
            intent?.extras?.getString("param_order_type") ?: "0"
        )
        mViewModel.setDefaultLot(
            intent?.extras?.getString("param_order_volume") ?: ""
        )
        mViewModel.setProductName(
            intent?.extras?.getString("param_product_name")
                ?: OrderRepository.getProductList().find { product ->
                    product.enable == "2"
                }?.symbol
                ?: ""
        )
        mViewModel.setUnit(
            SpManager.getVolumeUnit("1")
        )
        mViewModel.initUintTypeList(this@OrderActivityMain)
    }

    /**
     * Detaches all five watchers and the keyboard listener registered during setup.
     */
    override fun onDestroy() {
        super.onDestroy()

        mBinding.etVolume.removeTextChangedListener(volumeWatcher)

        mBinding.etAtPrice.removeTextChangedListener(pendingWatcher)
        mBinding.etStopLimitPrice.removeTextChangedListener(pendingWatcher)
        mBinding.etTakeProfit.removeTextChangedListener(tpSlWatcher)
        mBinding.etStopLoss.removeTextChangedListener(tpSlWatcher)

        KeyboardUtil.unregisterSoftInputChangedListener(
            this@OrderActivityMain.window
        )
    }

    /**
     * A lost or restored socket flips the connected flag before the tip refreshes. A market-close
     * check only refreshes the tip.
     */
    override fun onMsgEvent(eventTag: String) {
        super.onMsgEvent(eventTag)
        when (eventTag) {
            "socket_disconnected" -> {
                mViewModel.setConnected(false)
                mViewModel.getProductData()?.let {
                    refreshMarketState(it)
                }
            }

            "market_close_check" -> {
                mViewModel.getProductData()?.let {
                    refreshMarketState(it)
                }
            }

            "ws_success_connect" -> {
                mViewModel.setConnected(true)
                mViewModel.getProductData()?.let {
                    refreshMarketState(it)
                }
            }
        }
    }
}
