package cn.com.torrovo.trade.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.enums.EnumTradeType
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.trade.bean.CheckDelayBean
import cn.com.torrovo.trade.data.AccountInfoItemBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AppInfo
import org.greenrobot.eventbus.EventBus
import unnamed.LeverageRuleManager
import unnamed.MarginCalculator
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.TradingAvailability
import unnamed.UserSession
import unnamed.addStrings
import unnamed.compareStrings
import unnamed.divideWithScale
import unnamed.formatStringNumber
import unnamed.multiplyStrings
import unnamed.requestNet
import unnamed.subtractStrings
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The order page's state: side ("0" buy, "1" sell), order type (index 0 market, 1 limit, 2 stop,
 * 3 stop limit), volume in lots or amount (unit "1" or "2"), take profit / stop loss and the
 * margin they take, and the submit to the trade server.
 */
class OrderViewModel : BaseViewModel() {

    // Read as properties by the order views and the confirmation dialog.
    @JvmField var productData: ShareProductData? = null
    @JvmField var productName: String = ""
    @JvmField var digits: Int = 2
    @JvmField var tradeType: String = "0"
    @JvmField var tradeTypeIndex: Int = 0
    @JvmField var tradeTypeList: ArrayList<SelectBean> = arrayListOf()
    @JvmField var unit: String = "1"
    @JvmField var inputVolume: String = ""
    @JvmField var inputPrice: String = ""
    @JvmField var takeProfitCb: Boolean = false
    @JvmField var stopLossCb: Boolean = false
    @JvmField var tpSlIsCheckEd: Boolean = false
    @JvmField var tpInputValue: String = ""
    @JvmField var slInputValue: String = ""
    @JvmField var atPriceInput: String = ""
    @JvmField var stopLimitPriceInput: String = ""
    @JvmField var volumeParam: String = ""
    @JvmField var tpParam: String = ""
    @JvmField var slParam: String = ""
    @JvmField var atPriceParam: String = ""
    @JvmField var stopLimitPriceParam: String = ""
    @JvmField var uiLeverage: String? = "--"
    @JvmField var fees: String? = ""

    private var inputAmount = ""
    private var defaultLot = ""
    private var minVolume = "0.01"
    private var maxVolume = "100"
    private var stepVolume = "0.01"
    private var maxOpenVolume = "0"
    private var maxOpenAmount = "0"
    private var minProfit = "0"
    private var pendingTypeStr = ""
    private var takeProfitRange = ""
    private var stopLossRange = ""
    private var connected = true
    private var firstSync = true
    private var initAtPrice = false
    private var inputVolumeFromKeyBoard = false
    private var switchUnit = false
    private var orderConfirmation = false
    private var unitTypeList: ArrayList<SelectBean> = arrayListOf()

    private val submitOrderSuccessLiveData = MutableLiveData<String>()
    private val fundLackLiveData = MutableLiveData<Unit>()
    private val tokenErrorLiveData = MutableLiveData<String>()
    private val hintDataDialogLiveData = MutableLiveData<String>()
    private val checkDelayLiveData = MutableLiveData<CheckDelayBean>()
    val maxOpenChangeLiveData = MutableLiveData<String>()
    val volumeInvalidChangeLiveData = MutableLiveData<Pair<Boolean, String>>()
    val refreshProductDataLiveData = MutableLiveData<ShareProductData?>()
    @JvmField val productDataChangeLieData = MutableLiveData<ShareProductData?>()
    val productStateLiveData = MutableLiveData<TradingAvailability>()
    val takeProfitCheckLiveData = MutableLiveData<String>()
    val stopLessCheckLiveData = MutableLiveData<String>()
    val atPriceChangeLiveData = MutableLiveData<String>()
    val stopLimitPriceChangeLiveData = MutableLiveData<String>()
    val lotsDataLiveData = MutableLiveData<List<String>>()
    /** The side chosen on the order form ("0" buy, "1" sell), and its order type (the index into tradeTypeList). */
    val buyOrSellChangeLiveData = MutableLiveData<String>()
    val tradeTypeChangeLiveData = MutableLiveData<Int>()
    private val accountInfoItemLiveData = MutableLiveData<AccountInfoItemBean>()

    fun getProductData() = productData
    fun getProductName() = productName
    fun setProductName(value: String) { productName = value }
    fun getDigits() = digits
    fun setDigits(value: Int) { digits = value }
    fun getTradeType() = tradeType
    fun setTradeType(value: String) { tradeType = value; buyOrSellChangeLiveData.value = value }
    fun getTradeTypeIndex() = tradeTypeIndex
    fun setTradeTypeIndex(value: Int) { tradeTypeIndex = value; tradeTypeChangeLiveData.value = value }
    fun getTradeTypeList() = tradeTypeList
    fun getUnitTypeList() = unitTypeList
    fun getUnit() = unit
    fun setUnit(value: String) { unit = value }
    fun getInputVolume() = inputVolume
    fun setInputVolume(value: String?) { inputVolume = value.orEmpty() }
    fun getInputPrice() = inputPrice
    fun getInputAmount() = inputAmount
    fun setInputAmount(value: String?) { inputAmount = value.orEmpty() }
    fun getTakeProfitCb() = takeProfitCb
    fun setTakeProfitCb(value: Boolean) { takeProfitCb = value }
    fun getStopLossCb() = stopLossCb
    fun setStopLossCb(value: Boolean) { stopLossCb = value }
    fun getDefaultLot() = defaultLot
    fun setDefaultLot(value: String) { defaultLot = value }
    fun getMinVolume() = minVolume
    fun setMinVolume(value: String) { minVolume = value }
    fun getMaxVolume() = maxVolume
    fun setMaxVolume(value: String) { maxVolume = value }
    fun getStepVolume() = stepVolume
    fun setStepVolume(value: String) { stepVolume = value }
    fun getMaxOpenVolume() = maxOpenVolume
    fun setMaxOpenVolume(value: String) { maxOpenVolume = value }
    fun getMaxOpenAmount() = maxOpenAmount
    fun setMaxOpenAmount(value: String) { maxOpenAmount = value }
    fun getMinProfit() = minProfit
    fun setMinProfit(value: String) { minProfit = value }
    fun getPendingTypeStr() = pendingTypeStr
    fun setPendingTypeStr(value: String) { pendingTypeStr = value }
    fun getTakeProfitRange() = takeProfitRange
    fun setTakeProfitRange(value: String) { takeProfitRange = value }
    fun getStopLossRange() = stopLossRange
    fun setStopLossRange(value: String) { stopLossRange = value }
    fun isConnected() = connected
    fun setConnected(value: Boolean) { connected = value }
    fun isFirstSync() = firstSync
    fun setFirstSync(value: Boolean) { firstSync = value }
    fun isInitAtPrice() = initAtPrice
    fun setInitAtPrice(value: Boolean) { initAtPrice = value }
    fun isInputVolumeFromKeyBoard() = inputVolumeFromKeyBoard
    fun setInputVolumeFromKeyBoard(value: Boolean) { inputVolumeFromKeyBoard = value }
    fun setSwitchUnit(value: Boolean) { switchUnit = value }
    fun setOrderConfirmation(value: Boolean) { orderConfirmation = value }
    fun setVolumeParam(value: String) { volumeParam = value }
    fun setTpParam(value: String) { tpParam = value }
    fun setSlParam(value: String) { slParam = value }
    fun getAtPriceParam() = atPriceParam
    fun setAtPriceParam(value: String) { atPriceParam = value }
    fun setStopLimitPriceParam(value: String) { stopLimitPriceParam = value }
    fun getSubmitOrderSuccessLiveData() = submitOrderSuccessLiveData
    fun getFundLackLiveData() = fundLackLiveData
    fun getTokenErrorLiveData() = tokenErrorLiveData
    fun getHintDataDialogLiveData() = hintDataDialogLiveData
    fun getCheckDelayLiveData() = checkDelayLiveData

    /**
     * A new product brings its digits and volume limits with it; a missing limit keeps the
     * previous one.
     */
    fun setProductData(data: ShareProductData?) {
        productData = data
        if (data != null) {
            productName = data.symbol
            digits = data.digits
            data.minVolume?.takeIf { it.isNotEmpty() }?.let { minVolume = it }
            data.maxVolume.takeIf { it.isNotEmpty() }?.let { maxVolume = it }
            data.stepVolume.takeIf { it.isNotEmpty() }?.let { stepVolume = it }
        }
        inputPrice = openPrice()
        refreshProductDataLiveData.value = data
    }

    /**
     * Another product chosen (not a price tick): its quick lots are the multiples of its minimum
     * volume up to its maximum.
     */
    fun setProduceData(data: ShareProductData?) {
        setProductData(data)
        lotsDataLiveData.value = listOf("1", "5", "8", "10", "15", "18", "20", "50", "80", "100", "200", "500")
            .map { it.multiplyStrings(minVolume) }
            .filter { it.compareStrings(maxVolume) != 1 }
            .map { it.formatStringNumber(2, false) }
        productDataChangeLieData.value = data
    }

    fun getProductDataChangeLieData() = productDataChangeLieData
    fun getAccountInfoItemLiveData() = accountInfoItemLiveData

    /** The account row the user picked for the title bar. */
    fun changeAccountInfoItem(item: AccountInfoItemBean) {
        accountInfoItemLiveData.value = item
    }

    fun getCurrencyType(): String = UserSession.getCurrencyType()

    /** An unlimited-leverage account holds no margin for its positions. */
    val isUnLimitAccount: Boolean get() = UserSession.isUnlimitedLeverage()

    /** JPY-like currencies have no decimals; others have two. */
    fun getCurrencyDigits(): Int = if (getCurrencyType().uppercase() in listOf("JPY", "USC", "KRW", "IDR", "VND")) 0 else 2

    fun initUintTypeList(context: Context) {
        unitTypeList = arrayListOf(SelectBean(context.getString(R.string.lots)), SelectBean(getCurrencyType()))
    }

    fun initTradeTypeList(context: Context) {
        tradeTypeList = arrayListOf(
            SelectBean(context.getString(R.string.market_order)),
            SelectBean(context.getString(R.string.limit_order)),
            SelectBean(context.getString(R.string.stop_order)),
            SelectBean(context.getString(R.string.stop_limit_order)),
        )
    }

    /**
     * The price the order opens at: the quote for a market order (buy at ask, sell at bid), the
     * stop-limit price for index 3, the at-price for the other pending types.
     */
    private fun openPrice(): String = when (tradeTypeIndex) {
        0 -> (if (tradeType == "0") productData?.ask else productData?.bid)?.toString().orEmpty()
        3 -> stopLimitPriceInput.ifEmpty { stopLimitPriceParam }
        else -> atPriceInput.ifEmpty { atPriceParam }
    }

    /** The side the margin is priced at: a sell at bid, a buy at ask. */
    private fun priceSide() = if (tradeType == "1") "bid" else "ask"

    fun getMargin(volume: String, price: String): String =
        MarginCalculator.getMarginValue(productData, volume.ifEmpty { "0" }, priceSide(), price)
            .formatStringNumber(getCurrencyDigits(), true)

    fun getFreeMargin(): String =
        (if (UserSession.isStAccount()) ShareDataManager.getStAccountInfo().freeMargin else ShareDataManager.getAccountInfo().freeMargin)
            .toString().formatStringNumber(getCurrencyDigits(), true)

    /** Equity over the margin in use plus what this order adds, in percent; "--" with no margin at all. */
    fun getMarginLevelAfterTrading(data: ShareProductData?, volume: String, price: String): String {
        val st = UserSession.isStAccount()
        val margin = (if (st) ShareDataManager.getStAccountInfo().margin else ShareDataManager.getAccountInfo().margin).toString()
        val equity = (if (st) ShareDataManager.getStAccountInfo().equity else ShareDataManager.getAccountInfo().equity).toString()
        val total = margin.addStrings(MarginCalculator.getMarginValue(data, volume.ifEmpty { "0" }, priceSide(), price))
        if (total.compareStrings("0") != 1) return "--"
        return equity.multiplyStrings("100").divideWithScale(total, 2)
    }

    fun getFees() {
        val amount = MarginCalculator.calcTradeAmount(productData, inputVolume.ifEmpty { "0" }, tradeType, inputPrice)
        fees = LeverageRuleManager.calcCommissionTotal(amount, productData, inputPrice, tradeType).second
            .formatStringNumber(getCurrencyDigits(), true)
        uiLeverage = productData?.let { LeverageRuleManager.resolveProductLeverage(it, tradeType) } ?: "--"
    }

    /** The amount [minVolume] lots are worth at [price]. */
    fun getMinAmount(price: String): String = MarginCalculator.calcTradeAmount(productData, minVolume, tradeType, price)

    /** The amount one volume step is worth at [price]. */
    fun getMinStepAmount(price: String): String = MarginCalculator.calcTradeAmount(productData, stepVolume, tradeType, price)

    /** The most lots the free margin opens, in whole steps and no more than the product allows. */
    fun reCalculateMaxOpen() {
        inputPrice = openPrice()
        var lots = MarginCalculator.getMaxTradeVolume(tradeType, productData, inputPrice, "")
        val steps = lots.divideWithScale(stepVolume, 0).substringBefore('.')
        lots = steps.multiplyStrings(stepVolume).formatStringNumber(2)
        if (lots.compareStrings(maxVolume) == 1) lots = maxVolume
        maxOpenVolume = lots
        maxOpenAmount = MarginCalculator.calcTradeAmount(productData, lots, tradeType, inputPrice)
        maxOpenChangeLiveData.value = if (unit == "1") maxOpenVolume else maxOpenAmount
    }

    /** Posts whether the volume is outside the product's limits, with the reason shown under it. */
    fun checkVolume() {
        val value = if (unit == "1") inputVolume else inputAmount
        val min = if (unit == "1") minVolume else getMinAmount(inputPrice)
        val max = if (unit == "1") maxOpenVolume else maxOpenAmount
        val result = when {
            value.compareStrings(min) == -1 -> Pair(true, getString(R.string.the_minimum_value_volume_is, min))
            value.compareStrings(max) == 1 -> Pair(true, getString(R.string.the_maximum_value_volume_is, max))
            else -> Pair(false, "")
        }
        volumeInvalidChangeLiveData.value = result
    }

    /** Two decimals, cut not rounded. */
    fun formatVolume(value: String): String = if (value.isEmpty()) value else value.formatStringNumber(2, false)

    /** The lots stored for this product, else the minimum volume. */
    fun initVolume(): String = readStorageProductLots().takeIf { it.isNotEmpty() && it != "0" } ?: minVolume

    fun readStorageProductLots(): String = SpManager.getRawString(productName, "")

    fun storageProduceLots(lot: String) = SpManager.putRawString(productName, lot)

    /** One step (lots) or the amount of one step (amount) more, up to the maximum openable. */
    fun addVolume(current: String, price: String): String {
        val step = if (unit == "1") stepVolume else getMinStepAmount(price)
        val max = if (unit == "1") maxOpenVolume else maxOpenAmount
        if (current.isEmpty()) return if (unit == "1") initVolume() else getMinAmount(price)
        val next = current.addStrings(step)
        return (if (next.compareStrings(max) == 1) max else next).formatStringNumber(if (unit == "1") 2 else getCurrencyDigits())
    }

    /** One step less, not below the minimum. */
    fun subVolume(current: String, price: String): String {
        val step = if (unit == "1") stepVolume else getMinStepAmount(price)
        val min = if (unit == "1") minVolume else getMinAmount(price)
        val next = current.ifEmpty { "0" }.subtractStrings(step)
        return (if (next.compareStrings(min) == -1) min else next).formatStringNumber(if (unit == "1") 2 else getCurrencyDigits())
    }

    /** The price distance of the product's stop level: stopLevel / 10^digits. */
    private fun stopDistance(): String =
        (productData?.stopLevel ?: "0").ifEmpty { "0" }.divideWithScale(BigDecimal.TEN.pow(digits).toPlainString(), digits + 1)

    /**
     * A buy's take profit must be at or above the open price plus the stop level and its stop
     * loss at or below the price less it; a sell's the other way round.
     */
    fun initTpSlRange() {
        inputPrice = openPrice()
        val base = inputPrice.ifEmpty { "0" }
        val above = base.addStrings(stopDistance()).formatStringNumber(digits, true)
        val below = base.subtractStrings(stopDistance()).formatStringNumber(digits, true)
        takeProfitRange = if (tradeType == "0") above else below
        stopLossRange = if (tradeType == "0") below else above
    }

    private fun rangeMessage(value: String, range: String, higher: Boolean): String {
        if (value.isEmpty()) return ""
        val cmp = value.compareStrings(range)
        return when {
            higher && cmp == -1 -> "${getString(R.string.min_value)} $range"
            !higher && cmp == 1 -> "${getString(R.string.max_value)} $range"
            else -> ""
        }
    }

    fun checkTakeProfit(value: String) {
        tpInputValue = value
        takeProfitCheckLiveData.value = rangeMessage(value, takeProfitRange, tradeType == "0")
    }

    fun checkStopLess(value: String) {
        slInputValue = value
        stopLessCheckLiveData.value = rangeMessage(value, stopLossRange, tradeType != "0")
    }

    /** One price point (10^-digits) up or down; an empty field starts from its range. */
    private fun stepPrice(value: String, from: String, up: Boolean): String {
        val point = BigDecimal.ONE.movePointLeft(digits).toPlainString()
        val start = value.ifEmpty { from }
        return (if (up) start.addStrings(point) else start.subtractStrings(point)).formatStringNumber(digits, true)
    }

    fun addTakeProfit(value: String) = stepPrice(value, takeProfitRange, true)
    fun subTakeProfit(value: String) = stepPrice(value, takeProfitRange, false)
    fun addStopLoss(value: String) = stepPrice(value, stopLossRange, true)
    fun subStopLoss(value: String) = stepPrice(value, stopLossRange, false)

    fun formatTpSl(value: String): String = if (value.isEmpty()) "0" else value.formatStringNumber(digits, true)

    /** [quantity] price points added to the pending price, starting from [default] when empty. */
    /**
     * The pending price a new order starts from: the quote moved by the stop level away from the
     * market, below it for a buy limit and a sell stop, above it for a buy stop and a sell limit
     * (a stop limit starts at its stop price).
     */
    val defaultAtPrice: String
        get() {
            val isBuy = tradeType != "1"
            val quote = ((if (isBuy) productData?.ask else productData?.bid) ?: return "").toString()
            val below = (tradeTypeIndex == 1) == isBuy
            val price = if (below) quote.subtractStrings(stopDistance()) else quote.addStrings(stopDistance())
            return price.formatStringNumber(digits, true)
        }

    /** A stop limit's limit price for the stop price [atPrice]: one stop level past it, below for a buy, above for a sell. */
    fun getStopLimitPrice(atPrice: String): String {
        if (atPrice.isEmpty()) return ""
        val price = if (tradeType != "1") atPrice.subtractStrings(stopDistance()) else atPrice.addStrings(stopDistance())
        return price.formatStringNumber(digits, true)
    }

    fun addPendingPrice(quantity: String, default: String): String {
        val start = default.ifEmpty { openPrice() }.ifEmpty { "0" }
        return start.addStrings(quantity.multiplyStrings(BigDecimal.ONE.movePointLeft(digits).toPlainString())).formatStringNumber(digits, true)
    }

    fun subPendingPrice(quantity: String, default: String): String {
        val start = default.ifEmpty { openPrice() }.ifEmpty { "0" }
        return start.subtractStrings(quantity.multiplyStrings(BigDecimal.ONE.movePointLeft(digits).toPlainString())).formatStringNumber(digits, true)
    }

    /** The profit (or loss) the position makes if it closes at [price]. */
    fun getTpEstimated(price: String): String {
        val data = productData ?: return "0"
        if (price.isEmpty()) return "0"
        val open = inputPrice.ifEmpty { return "0" }
        val diff = if (tradeType == "0") price.subtractStrings(open) else open.subtractStrings(price)
        val size = data.contractSize?.ifEmpty { null } ?: "1"
        val quote = diff.multiplyStrings(inputVolume.ifEmpty { "0" }).multiplyStrings(size)
        return quote.multiplyStrings(MarginCalculator.getConversionRate(data))
            .let { BigDecimal(it).setScale(getCurrencyDigits(), RoundingMode.HALF_UP).toPlainString() }
    }

    fun changeProductState(state: TradingAvailability) {
        if (state == TradingAvailability.NoProduct) setProductData(null)
        productStateLiveData.value = state
    }

    private fun jsonBody(json: JsonObject) = json.toString().toRequestBody("application/json".toMediaTypeOrNull())

    /** The order's fields as the trade server reads them; empty TP/SL are sent as "0". */
    private fun orderJson(cmd: String, price: String) = JsonObject().apply {
        addProperty("referenceId", UserSession.getAccountId() + System.currentTimeMillis())
        addProperty("account", UserSession.getAccountId())
        addProperty("symbol", productData?.symbol ?: productName)
        addProperty("orderType", cmd)
        addProperty("cmd", cmd)
        addProperty("volume", volumeParam)
        addProperty("price", price)
        addProperty("tp", tpParam.ifEmpty { "0" })
        addProperty("sl", slParam.ifEmpty { "0" })
    }

    /** The order's answer: the same codes the one-tap order reads (token, funds, price moved, refused). */
    private fun handleAnswer(code: String, ok: Boolean, message: String, order: String?, delay: CheckDelayBean?) {
        when {
            code == "400503" -> tokenErrorLiveData.value = message
            code == "305001" || code == "10019" -> fundLackLiveData.value = Unit
            code == "201010" && delay != null -> checkDelayLiveData.value = delay
            code == "400001" -> hintDataDialogLiveData.value = message
            !ok -> showFailedMessage(message)
            else -> {
                storageProduceLots(volumeParam)
                submitOrderSuccessLiveData.value = order.orEmpty()
            }
        }
    }

    /** A market order at the quote; [checkDelay] 0 accepts the price moved since. */
    fun submitOrder(checkDelay: Int = 1) {
        val price = (if (tradeType == "0") productData?.ask else productData?.bid)?.toString().orEmpty()
        val json = orderJson(tradeType, price).apply { addProperty("checkDelay", checkDelay) }
        val side = if (tradeType == "0") EnumTradeType.BUY else EnumTradeType.SELL
        requestNet(
            execute = { createNewOrder(AppInfo.createEventId(), jsonBody(json)) },
            success = { handleAnswer(it.code(), it.isSuccess(), it.message(), it.data()?.order,
                CheckDelayBean(side, volumeParam, tpParam, slParam)) },
            showLoading = true,
        )
    }

    /** The pending command: buy limit 2, sell limit 3, buy stop 4, sell stop 5, stop limit 6 / 7. */
    private fun pendingCmd(): String {
        val sell = if (tradeType == "1") 1 else 0
        return (when (tradeTypeIndex) { 1 -> 2; 2 -> 4; else -> 6 } + sell).toString()
    }

    fun submitPendingOrder() {
        val json = orderJson(pendingCmd(), atPriceParam).apply {
            if (tradeTypeIndex == 3) addProperty("stopLimitPrice", stopLimitPriceParam)
        }
        requestNet(
            execute = { submitNewOrder(AppInfo.createEventId(), jsonBody(json)) },
            success = { handleAnswer(it.code(), it.isSuccess(), it.message(), it.data()?.order, null) },
            showLoading = true,
        )
    }

    /** A copy-trading account opens through its portfolio. */
    fun stSubmitOrder() {
        val json = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("priceOrder", (if (tradeType == "0") productData?.ask else productData?.bid)?.toString())
            addProperty("symbol", productData?.symbol ?: productName)
            addProperty("takeProfit", tpParam.ifEmpty { "0" })
            addProperty("stopLoss", slParam.ifEmpty { "0" })
            addProperty("tradeAction", if (tradeType == "0") "BUY" else "SELL")
            addProperty("volume", volumeParam)
        }
        requestNet(
            execute = { submitEventRequest(AppInfo.createEventId(), jsonBody(json)) },
            success = { handleAnswer(it.code(), it.isSuccess(), it.message(), it.data(), null) },
            showLoading = true,
        )
    }

    fun stSubmitPendingOrder() {
        val json = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("priceOrder", atPriceParam)
            addProperty("symbol", productData?.symbol ?: productName)
            addProperty("takeProfit", tpParam.ifEmpty { "0" })
            addProperty("stopLoss", slParam.ifEmpty { "0" })
            addProperty("tradeAction", MarginCalculator.getOrderTypeName(pendingCmd()).uppercase().replace(' ', '_'))
            addProperty("volume", volumeParam)
            if (tradeTypeIndex == 3) addProperty("stopLimitPrice", stopLimitPriceParam)
        }
        requestNet(
            execute = { updatePosition(jsonBody(json)) },
            success = { handleAnswer(it.code ?: "", it.code == "200", it.msg ?: "", null, null) },
            showLoading = true,
        )
    }

    private fun track(event: String, vararg props: Pair<String, Any?>) =
        SensorsTracker.track(event, JSONObject(mapOf("product_symbol" to productName, *props)))

    fun sensorsTrack() = track("TradeOpen_Submit", "order_type" to tradeTypeList.getOrNull(tradeTypeIndex)?.title,
        "trade_direction" to if (tradeType == "0") "Buy" else "Sell", "volume" to volumeParam)
    fun tradeOpenConfirm() = track("TradeOpen_Confirm", "is_remember" to orderConfirmation)
    fun tradePageView() = track("TradePage_View")
    fun tradePageProductClick() = track("TradePage_ProductClick")
    fun tradePageKChartBtnClick() = track("TradePage_KChartBtnClick")
    fun tradePageMarginAnnotationClick() = track("TradePage_MarginAnnotationClick")
    fun tradePageOrderTypesAnnotationClick() = track("TradePage_OrderTypesAnnotationClick")
    fun tradePageVolumeControlClick() = track("TradePage_VolumeControlClick", "unit" to unit, "is_switch_unit" to switchUnit)
    fun tradePagePlusMinusBtnClick(field: String, action: String) =
        track("TradePage_PlusMinusBtnClick", "field" to field, "action" to action)

    companion object {
        /**
         * Opens the order page for [symbol]: the order tab picks the product and side up from the
         * sticky "open_order" event.
         */
        fun openOrder(activity: Activity, symbol: String, tradeType: String? = null, isBuy: Boolean = true, isShowConfirm: Boolean = true) {
            val bundle = Bundle().apply {
                putString("param_product_name", symbol)
                putString("param_order_type", tradeType ?: if (isBuy) "0" else "1")
                putBoolean("param_show_confirm", isShowConfirm)
            }
            EventBus.getDefault().postSticky(StickyEvent("open_order", bundle))
        }
    }
}
