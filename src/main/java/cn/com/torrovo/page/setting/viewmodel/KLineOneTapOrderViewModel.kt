/*
 * Backs a chart screen's one-tap order panel. It takes a product's volume limits, works out the
 * largest lot the account can open and the quick-pick lot list, steps the lot input up and down,
 * and places market orders. initKlineProductData, or updateData, must run first: it sets the min,
 * max and step volume, then updateMaxOpenVolume derives leverage, maxOpenVolume and the starting
 * lots, which addVolume, subVolume and checkInputVolumeValid read. submitOrder validates the input
 * and sends it to one of two endpoints, chosen by account type; each response code becomes a
 * LiveData event or a toast, and a success also shows a banner, schedules a delayed EventBus post
 * and stores a per-symbol lot size. A polling caller drives handleIntervalCallback, which rebuilds
 * margin data off the main thread and posts it only when it changed, or emits a one-time empty
 * event when the login checks fail.
 */
package cn.com.torrovo.page.setting.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.enums.EnumTradeType
import cn.com.torrovo.data.enums.OneTapState
import cn.com.torrovo.data.init.ShareAccountInfoData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.StShareAccountInfoData
import cn.com.torrovo.trade.bean.CheckDelayBean
import cn.com.torrovo.trade.data.KlineOneTapOrderBean
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AppInfo
import unnamed.AppInitManager
import unnamed.ApiClient
import unnamed.DispatcherProvider
import unnamed.EventLiveData
import unnamed.LeverageRuleManager
import unnamed.LogReporter
import unnamed.Logger8
import unnamed.MarginCalculator
import unnamed.MarginUiUpdater
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.ToastBuilder
import unnamed.MessageBannerManager as ToastManager
import unnamed.UserSession
import unnamed.addStrings
import unnamed.compareStrings
import unnamed.divideStrings
import unnamed.formatNumber
import unnamed.formatStringNumber
import unnamed.formatStringRounded
import unnamed.isDivisible
import unnamed.multiplyStrings
import unnamed.requestNet
import unnamed.showToast
import unnamed.substringOrDefault
import unnamed.subtractStrings
import unnamed.parseDoubleOrDefault as toDoubleOrDefault
import unnamed.toNumberOrDefault

/**
 * All panel state lives in plain mutable fields. The delayed order post and the margin refresh run
 * in viewModelScope, so they are cancelled together with the ViewModel.
 */
class KLineOneTapOrderViewModel : BaseViewModel() {

    val productData: ShareProductData?
        get() = mProductData
    /**
     * Set only by initKlineProductData, and only with a non-null value. The order and margin paths
     * read price, symbol and last time from it, and fall back to empty strings while it is still
     * null.
     */
    private var mProductData: ShareProductData? = null
    /**
     * The last margin snapshot that was posted. handleChangedFields compares each new snapshot
     * against it and replaces it only when MarginUiUpdater reports a change.
     */
    private var oneTapOrderBean: KlineOneTapOrderBean? = null
    /**
     * Set to true by handleSuccess after any successful order. Nothing in this class sets it back
     * to false.
     */
    var isRequestOneTapOrder = false
    /**
     * Holds the delayed post from the latest successful order. A later success overwrites the
     * reference without cancelling the earlier job.
     */
    var refreshJob: Job? = null
    /**
     * Guards updateOneTapOrderData so that only one margin comparison runs at a time.
     */
    private var formatJob: Job? = null
    /**
     * The equity seen at the last leverage refresh; refreshLeverage skips all work while equity
     * still equals it. Because it starts at 0.0, an equity of exactly zero is treated as already
     * handled.
     */
    private var lastEquity = 0.0

    /**
     * The smallest lot size. initKlineProductData also falls back to "0.01" when the product's own
     * value is not positive.
     */
    var minVolume = "0.01"

    /**
     * The product's absolute lot ceiling. It caps maxOpenVolume, filters the quick lots, and is
     * used directly as the limit when the user is not logged in.
     */
    private var maxVolume = "0.0"

    /**
     * The largest lot the account can open right now: rounded down to stepVolume, capped at
     * maxVolume, and kept to two decimals.
     */
    var maxOpenVolume = "0.0"
        private set

    /**
     * The leverage passed to MarginCalculator. It is written only through setUiLeverage, so every
     * change also reaches leverageChangeDataLiveData.
     */
    private var uiLeverage: String? = ""


    val leverageChangeDataLiveData: MutableStateLiveData<String?> by lazy { MutableStateLiveData<String?>() }

    /**
     * The lot increment. setStepVolume replaces it with minVolume when the two differ in decimal
     * length.
     */
    private var stepVolume = "0.01"

    /**
     * The product symbol. It also serves as the storage key for the last lot size used on this
     * product.
     */
    private var productName = ""

    /**
     * When non-empty, initVolume starts from this value instead of the stored lot size.
     */
    var defaultLot =""

    /**
     * STANDARD stops the polling updates in handleIntervalCallback and makes isOneTapStyle return
     * false.
     */
    var orderStyle: OneTapState = OneTapState.NO_SETTING

    /**
     * Multipliers applied to minVolume to build the quick lot choices.
     */
    private val multipleVolumeList = listOf("1", "5", "8", "10", "15", "18", "20", "50", "80", "100", "200", "500")

    /**
     * Cleared and refilled on every initLotsData call; the same list instance is emitted through
     * lotsDataLiveData.
     */
    private val quickLotsList = mutableListOf<String>()

    /**
     * Because of lazy, the login state is read once, on first use, and kept for the ViewModel's
     * whole life.
     */
    private val isLogin by lazy {
        UserSession.isLogin()
    }

    /**
     * Ensures oneTapEmptyLiveData fires once per logged-out stretch. It is re-armed by a posted
     * margin change or by setNeedNotifyNotLogin.
     */
    private var isNeedNotifyNotLogin = true

    /**
     * Emits the formatted starting volume together with the quick lot list.
     */
    val lotsDataLiveData: EventLiveData<Pair<String, List<String>>> by lazy { EventLiveData<Pair<String, List<String>>>() }
    val oneTapLiveData: EventLiveData<KlineOneTapOrderBean> by lazy { EventLiveData<KlineOneTapOrderBean>() }
    val oneTapEmptyLiveData: EventLiveData<Unit> by lazy { EventLiveData<Unit>() }
    /**
     * fundLack, tokenError, checkDelay and hintDataDialog are set from specific order response
     * codes. maxOpenChange is set on every calculateMaxOpenVolume call.
     */
    val fundLackLiveData: MutableStateLiveData<Unit> by lazy { MutableStateLiveData<Unit>() }
    val tokenErrorLiveData: MutableStateLiveData<String> by lazy { MutableStateLiveData<String>() }
    val checkDelayLiveData: MutableStateLiveData<CheckDelayBean> by lazy { MutableStateLiveData<CheckDelayBean>() }
    val hintDataDialogLiveData: MutableStateLiveData<String> by lazy { MutableStateLiveData<String>() }
    val maxOpenChangeLiveData: MutableStateLiveData<String> by lazy { MutableStateLiveData<String>() }

    /**
     * 处理 订单成功之后，气泡展示逻辑
     */
    val handleSuccessBubbleLiveData: MutableStateLiveData<Unit> by lazy {MutableStateLiveData<Unit>() }

    /**
     * Copies only the four margin fields, taken from the copy-trading account info when
     * UserSession reports such an account and from the regular account info otherwise.
     */
    private fun convertOneTapOrderData(): KlineOneTapOrderBean {
        return if (UserSession.isStAccount()) {
            val stAccountInfo: StShareAccountInfoData =
                ShareDataManager.getStAccountInfo()
            KlineOneTapOrderBean(
                freeMargin = stAccountInfo.freeMargin,
                marginLevel = stAccountInfo.marginLevel,
                marginCall = stAccountInfo.marginCall,
                marginStopOut = stAccountInfo.marginStopOut,
            )
        } else {
            val shareAccountInfoData: ShareAccountInfoData =
                ShareDataManager.getAccountInfo()
            KlineOneTapOrderBean(
                freeMargin = shareAccountInfoData.freeMargin,
                marginLevel = shareAccountInfoData.marginLevel,
                marginCall = shareAccountInfoData.marginCall,
                marginStopOut = shareAccountInfoData.marginStopOut,
            )
        }
    }

    /**
     * Runs on the IO dispatcher, which is why the result goes out through postValue rather than
     * setValue.
     */
    private suspend fun handleChangedFields(newBean: KlineOneTapOrderBean) = withContext(DispatcherProvider.io()){
        // 调用条件判断工具类
        val changed = MarginUiUpdater.updateMarginUi(
            newBean,
            oneTapOrderBean
        )
        // Only a changed snapshot is stored and posted, so repeated polls with identical margins
        // produce no UI events.
        if (changed){
            oneTapOrderBean = newBean
            isNeedNotifyNotLogin = true
            oneTapLiveData.postValue(newBean)
        }
    }

    /**
     * 处理下单成功后的逻辑
     */
    private fun handleSuccess(inputVolume: String, isShowOneTapTipsBubble: Boolean = false, msg:String) {
        // Runs only after the server reports success. It shows the server's message as a banner,
        // optionally raises the tips bubble, and persists the volume.
        isRequestOneTapOrder = true
        ToastManager
            .show(
                ToastBuilder()
                    .setIcon(R.drawable.icon2_banner_message_state_normal)
                    .setMessage(msg)
                    .build()
            )
        if (isShowOneTapTipsBubble){
            handleSuccessBubbleLiveData.setValue(Unit)
        }
        // The one-second wait runs before the open-order change is broadcast.
        refreshJob = viewModelScope.launch {
            delay(1000)
            EventBus.getDefault().post("change_of_open_order")
        }
        // Saved under productName, so readStorageProductLots offers this size next time, clamped
        // to the limits in force then.
        storageProduceLots(inputVolume)
    }

    /**
     * Builds the quick list first, then emits it with the starting volume formatted to two
     * decimals.
     */
    private fun initLotsData() {
        initQuickLotsList()
        val initVolume = initVolume()
        val text: String =
            formatNumber(initVolume.toNumberOrDefault(), 2, false)
        lotsDataLiveData.setValue(Pair(text, quickLotsList))
    }

    /**
     * Example: with minVolume 0.01 and maxVolume 1, the choices run from 0.01 to 1.00, and 2.00
     * and above are dropped.
     */
    private fun initQuickLotsList() {
        quickLotsList.clear()

        // 直接使用运算符添加转换后的元素
        val convertedList =
            multipleVolumeList
                .mapNotNull { multiple ->
                    val quickVolume = multiplyStrings(multiple, minVolume)
                    // Filters against maxVolume, not maxOpenVolume, so a choice can exceed what
                    // the account can currently open.
                    if (compareStrings(quickVolume, maxVolume) == 1) return@mapNotNull null
                    quickVolume.formatStringNumber(2, false)
                }

        quickLotsList += convertedList
    }

    /**
     * Picks a starting lot size from defaultLot, or from the stored value if defaultLot is empty.
     * A value that is not a multiple of stepVolume is moved to the next step up.
     */
    private fun initVolume(): Double {
        var result: Double
        if (TextUtils.isEmpty(defaultLot)) {
            val storageProductLots = readStorageProductLots()
            result = when {
                // readStorageProductLots returns "0" when minVolume is above maxOpenVolume, which
                // yields a start of 0.
                storageProductLots == "0" -> 0.0
                storageProductLots.toDoubleOrDefault()
                    .isDivisible(stepVolume.toDoubleOrDefault()) ->
                    storageProductLots.toDoubleOrDefault()
                //当前最小step volume 是0.1 之前获取到的Lots数据是0.05 此时处理逻辑兼容
                else -> {
                    // Example: stored 0.05 with step 0.1 gives 0.1 + toInt(0.5) × 0.1 = 0.1 + 0 =
                    // 0.1.
                    val num =
                        stepVolume.toDoubleOrDefault() +
                                ((storageProductLots
                                    .toDoubleOrDefault()) /
                                        stepVolume.toDoubleOrDefault()).toInt().toDouble() *
                                stepVolume.toDoubleOrDefault()
                    num
                }
            }
        } else {
            result = when {
                defaultLot.toDoubleOrDefault()
                    .isDivisible(stepVolume.toDoubleOrDefault()) ->
                    defaultLot.toDoubleOrDefault()
                //当前最小step volume 是0.1 之前获取到的Lots数据是0.05 此时处理逻辑兼容
                else -> {
                    // Same rounding as the stored-lot branch. Example: defaultLot 0.25 with step
                    // 0.1 gives 0.1 + 2 × 0.1 = 0.3.
                    val num =
                        stepVolume.toDoubleOrDefault() +
                                (defaultLot
                                    .toDoubleOrDefault() /
                                        stepVolume.toDoubleOrDefault()).toInt().toDouble() *
                                stepVolume.toDoubleOrDefault()
                    num
                }
            }
        }
        return result
    }

    /**
     * Both counts include the point itself. Example: minVolume "0.01" gives 4 − 1 = 3 and step
     * "0.1" gives 2, so they differ; a value with no point counts as 0.
     */
    private fun isSameDigits(stepVolumeField: String): Boolean {
        val minVolumeDecimalDigits = if (minVolume.contains(".")) {
            minVolume.length - minVolume.lastIndexOf(".")
        } else {
            0
        }
        val stepVolumeDecimalDigits = if (stepVolumeField.contains(".")) {
            stepVolumeField.length - stepVolumeField.lastIndexOf(".")
        } else {
            0
        }
        return minVolumeDecimalDigits == stepVolumeDecimalDigits
    }

    /**
     * True for every state except STANDARD, including NO_SETTING.
     */
    fun isOneTapStyle() = orderStyle != OneTapState.STANDARD

    /**
     * 判断是否是不限杠杆账户
     */
    private fun isUnLimitAccount(): Boolean {
        return UserSession.isUnlimitedLeverage()
    }

    /**
     * Returns the stored lot clamped into [minVolume, maxOpenVolume], or minVolume if nothing is
     * stored. Example: with min 0.01 and maxOpen 2.00, a stored 5 becomes 2.00 and a stored 0.001
     * becomes 0.01.
     */
    private fun readStorageProductLots(): String {
        // No valid range exists when the minimum is above what the account can open, so "0" is
        // returned.
        if (compareStrings(minVolume, maxOpenVolume) == 1) {
            return "0"
        }
        val lots = SpManager.getRawString(productName, minVolume)
        return if (compareStrings(lots, minVolume) >= 0 &&
            compareStrings(lots, maxOpenVolume) == 1
        ) {
            maxOpenVolume
        } else if (compareStrings(lots, minVolume) == -1) minVolume else lots
    }

    /**
     * 请求不限账户Leverage
     */
    private fun refreshLeverage() {
        if (UserSession.isStAccount()) {
            return
        }
        // 不限杠杆时，需要根据input的equity获取杠杆
        val accountInfo = ShareDataManager.getAccountInfo()
        // The checks run in order: copy-trading accounts, unchanged equity, a missing leverage
        // rule or level ranges, and non-forex/CFD products each stop the refresh before any
        // leverage work.
        if (accountInfo.equity == lastEquity) return
        val rule = LeverageRuleManager.matchedRule
        val levelRanges = rule?.margin?.levelRanges ?: return
        if (!LeverageRuleManager.isForexOrCfd(mProductData)) return
        getLeverageForUnlimit()
        // Equity is recorded only after a refresh, so a rule or product that fails the gate leaves
        // the old value in place.
        lastEquity = ShareDataManager.getAccountInfo().equity
    }

    /**
     * Sent once for each submitOrder call that passes validation, whatever the network result.
     */
    private fun reportOneTapSubmitOrder(){
        SensorsTracker.track2(
            "TradeOpen_Submit",
            JSONObject().apply {
                put("order_from", "Candlestickchart_OneTapOrder")
            }
        )
    }

    private fun requestStSubmitOrder(
        tradeType: EnumTradeType,
        inputVolume: String,
        tpParam: String = "0.0",
        slParam: String = "0.0",
        isShowOneTapTipsBubble: Boolean = false,
    ) {
        // Body for the copy-trading endpoint. It uses the ask price for buys and the bid for
        // sells, and tp and sl default to "0.0".
        val json = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty(
                "priceOrder",
                if (tradeType == EnumTradeType.BUY) mProductData?.ask else mProductData?.bid
            )
            addProperty("symbol", mProductData?.symbol ?: "")
            addProperty("takeProfit", tpParam)
            addProperty("stopLoss", slParam)
            addProperty("tradeAction", if (tradeType == EnumTradeType.BUY) "BUY" else "SELL")
            addProperty("volume", inputVolume)
        }
        // The same event id goes into the request and into every log entry, which ties the start,
        // failure and success lines together.
        val eventid = AppInfo.createEventId()
        val oldTime = System.currentTimeMillis()
        LogReporter.logStart(
            "eventid:$eventid, open order:${if (tradeType == EnumTradeType.BUY) "buy" else "sell"}  volume:$inputVolume  symbol:${mProductData?.symbol ?: ""}  take profit:${if (TextUtils.isEmpty(tpParam)) "0" else tpParam}" + "  stop loss:" + (if (TextUtils.isEmpty(slParam)) "0" else slParam),
            "open order",
            oldTime
        )
        val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            execute = {
                ApiClient.tradingApi().openPosition(eventid, requestBody)
            },
            success = {
                if ("10019" == it.code()) {
                    // Code 10019 is routed to fundLackLiveData instead of a toast, and logged as a
                    // failure.
                    fundLackLiveData.setValue(Unit)
                    LogReporter.logFailure("eventid:$eventid", it.code(), "open order", oldTime)
                } else if (!it.isSuccess()) {
                    showToast(it.message())
                    LogReporter.logFailure("eventid:$eventid", it.code(), "open order", oldTime)
                } else {
                    handleSuccess(inputVolume,isShowOneTapTipsBubble,it.message())
                    LogReporter.logSuccess(
                        "eventid:$eventid, open order:#" + it.data(),
                        "open order",
                        oldTime
                    )
                }
            },
            showLoading = true,
        )
    }

    /**
     * Keeps stepVolume in the same decimal format as minVolume; for example, a step of "0.1"
     * against a min of "0.01" becomes "0.01".
     */
    private fun setStepVolume(value: String) {
        if (!isSameDigits(value)){ stepVolume = minVolume; return}
        stepVolume = value
    }

    /**
     * The field updates at once while the LiveData post is asynchronous, so
     * calculateMaxOpenVolume, called right after, already sees the new leverage.
     */
    private fun setUiLeverage(value: String?) {
        if (uiLeverage != value) {
            uiLeverage = value
            leverageChangeDataLiveData.postValue(value)
        }
    }

    private fun storageProduceLots(lot: String) {
        SpManager.putRawString(productName, lot)
    }

    /**
     * If a comparison is still running, this poll tick is dropped rather than queued.
     */
    private fun updateOneTapOrderData() {
        when{
            formatJob != null && formatJob!!.isActive -> { return }
            else -> {
                formatJob = viewModelScope.launch {
                    val oneTapOrderBean = convertOneTapOrderData()
                    handleChangedFields(oneTapOrderBean)
                }
            }
        }
    }

    /**
     * add Lots
     */
    fun addVolume(currentCount: String): String {
        // When nothing can be opened, it returns "0.00" without recalculating. Otherwise it
        // refreshes maxOpenVolume before stepping.
        if (compareStrings(maxOpenVolume, "0") != 1) {
            return "0.00"
        }
        calculateMaxOpenVolume()
        return if (currentCount.isEmpty()) {
            val initVolume = initVolume()
            formatNumber(initVolume, 2, false)
        } else {
            if (compareStrings(currentCount, maxOpenVolume) == -1) {
                // Example: current 0.05 with step 0.01 and max 1.00 gives "0.06". A value at or
                // above the max returns the max instead.
                val addedVolume = addStrings(currentCount, stepVolume)
                addedVolume.formatStringNumber(2, false)
            } else {
                maxOpenVolume.formatStringNumber(2, false)
            }
        }
    }

    /**
     * sub Lots
     */
    fun subVolume(currentCount: String): String {
        // Same zero guard and recalculation as addVolume.
        if (compareStrings(maxOpenVolume, "0") != 1) {
            return "0.00"
        }
        calculateMaxOpenVolume()
        return if (currentCount.isEmpty()) {
            val initVolume = initVolume()
            formatNumber(initVolume, 2, false)
        } else if (compareStrings(currentCount, maxOpenVolume) == 1) {
            maxOpenVolume.formatStringNumber(2, false)
        } else if (compareStrings(currentCount, minVolume) != 1) {
            minVolume.formatStringNumber(2, false)
        } else {
            // Example: current 0.10 with step 0.01 gives "0.09".
            val subtractedVolume = subtractStrings(currentCount, stepVolume)
            subtractedVolume.formatStringNumber(2, false)
        }
    }

    /**
     * 校验输入volume是否有效
     */
    fun checkInputVolumeValid(inputVolume: String): Boolean {
        // 判断是否整数倍
        if (compareStrings(inputVolume, minVolume) == -1) {
            // Shows the minimum in lots. The step check runs only once the value is at least
            // minVolume.
            showToast(getString(R.string.the_minimum_value_volume_is, minVolume) + " " + getString(R.string.lots) + " ")
            return false
        }else if (!inputVolume.toDoubleOrDefault().isDivisible(stepVolume.toDoubleOrDefault())) {
            showToast(getString(R.string.number_of_lots_re_enter))
            return false
        }
        return true
    }

    /**
     * 计算当前账户下，可开的最大Lots
     */
    fun calculateMaxOpenVolume() {
        // MarginCalculator is used only when the user is logged in and AppInitManager is not
        // active; otherwise the product's maxVolume is the limit.
        val volume = if (isLogin && !AppInitManager.isActive()) {
            if (isUnLimitAccount()) {
                Logger8.log("Robin===uiLeverage==${uiLeverage}")
                MarginCalculator
                    .getMaxTradeVolume(
                        EnumTradeType.SELL.value,
                        mProductData,
                        "",
                        uiLeverage ?: ""
                    )
            } else {
                MarginCalculator
                    .getMaxTradeVolume(
                        EnumTradeType.SELL.value,
                        mProductData,
                        "",
                        uiLeverage ?: ""
                    )
            }
        } else {
            maxVolume
        }
        // 按 stepVolume 向下取整
        val formattedVolume = volume.divideStrings(stepVolume, 1)
        // Rounds down to a multiple of the step. Example: volume 1.237 with step 0.01 gives a
        // quotient of 123.7; keeping "123" and multiplying by 0.01 yields 1.23.
        var value = multiplyStrings(
            formattedVolume.substringOrDefault(0, formattedVolume.lastIndexOf("."), formattedVolume),
            stepVolume
        ).formatStringRounded(2)
        // Never allows more than the product's own maxVolume.
        if (compareStrings(value, maxVolume) == 1) {
            value = maxVolume
        }
        maxOpenVolume = value.formatStringRounded(2)
        Logger8.log("Robin===maxOpenVolume==$value")
        // The unrounded-text value is published, while the field keeps the two-decimal rounding.
        maxOpenChangeLiveData.setValue(value)
    }

    /**
     * 获取KLine 传递过来的Product Data
     */
    fun initKlineProductData(shareProductData: ShareProductData?) {
        // A null product leaves all previous state untouched.
        if (shareProductData == null) return
        mProductData = shareProductData
        productName = shareProductData.symbol

        // minVolume must be set before setStepVolume, because isSameDigits compares against it.
        this.minVolume = if (shareProductData.minVolume.toDoubleOrDefault() <= 0.0) {
            "0.01"
        } else {
            shareProductData.minVolume ?: "0.01"
        }
        // Assigned without a fallback, unlike minVolume.
        this.maxVolume = shareProductData.maxVolume
        setStepVolume(shareProductData.stepVolume)
        //要在更新完 stepVolume
        updateMaxOpenVolume()
    }

    /**
     * Sends the tapped dropdown button name as an analytics event.
     */
    fun reportCandleStickChartPageTradeModeDropDownClick(buttonName: String) {
        SensorsTracker.track2(
            "CandlestickchartPage_TradeModeDropdown_Click",
            JSONObject().apply {
                put("button_name", buttonName)
            }
        )
    }

    /**
     * Records whether one-tap was switched on or off from the chart settings page.
     */
    fun reportOneTapSwitch(isOpen: Boolean) {
        SensorsTracker.track2(
            "actionEvent",
            JSONObject().apply {
                put("source_page", "chat_setting_page")
                put("click_type", "one_tap_open_switch")
                put("element_name", if (isOpen) "one_tap_open_on" else "one_tap_open_off")
            }
        )
    }

    fun requestSubmitOrder(
        tradeType: EnumTradeType,
        inputVolume: String,
        checkDelay: Int = 1,
        tpParam: String = "0",
        slParam: String = "0",
        isShowOneTapTipsBubble: Boolean = false,
    ) {
        // Blank tp or sl is sent as "0".
        val tp = if (TextUtils.isEmpty(tpParam)) "0" else tpParam
        val sl = if (TextUtils.isEmpty(slParam)) "0" else slParam
        val price =
            (if (tradeType == EnumTradeType.BUY) mProductData?.ask else mProductData?.bid)
        val eventid = AppInfo.createEventId()
        val oldTime = System.currentTimeMillis()
        LogReporter.logStart(
            "eventid:$eventid , open order:${if (tradeType == EnumTradeType.BUY) "buy" else "sell"}  volume:$inputVolume  symbol:${mProductData?.symbol ?: ""}  take profit:${tp}  stop loss:${sl}",
            "open order",
            oldTime
        )

        val json = JsonObject().apply {
            // The reference id joins the account id with the current time.
            addProperty("referenceId", UserSession.getAccountId() + System.currentTimeMillis())
            addProperty("account", UserSession.getAccountId())
            addProperty("symbol", mProductData?.symbol ?: "")
            addProperty("orderType", if (tradeType == EnumTradeType.BUY) "0" else "1")
            addProperty("volume", inputVolume)
            addProperty("price", price.toString())
            addProperty("tp", tp)
            addProperty("sl", sl)
            // The caller passes the checkDelay flag through; it defaults to 1.
            addProperty("checkDelay", checkDelay)
            addProperty("lastTime", mProductData?.lasttime ?: "")
            addProperty("source", 101)
        }

        val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(
            execute = {
                ApiClient.tradeApi().openPosition(
                    UserSession.getToken(),
                    eventid,
                    requestBody
                )
            },
            success = {
                if ("400503" == it.code()) {
                    // Each listed code gets its own channel and failure log entry; any other
                    // non-success code falls through to showFailedMessage.
                    LogReporter.logFailure("eventid:$eventid", it.code(), "open order", oldTime)
                    tokenErrorLiveData.setValue(it.message())
                } else if ("305001" == it.code()) {
                    fundLackLiveData.setValue(Unit)
                    LogReporter.logFailure("eventid:$eventid", it.code(), "open order", oldTime)
                } else if ("201010" == it.code()) {
                    // Carries the order's type, volume, tp, sl and bubble flag, so the receiver
                    // has everything the order contained.
                    checkDelayLiveData.setValue(
                        CheckDelayBean(
                            tradeType,
                            inputVolume,
                            tp,
                            sl,
                            isShowOneTapTipsBubble
                        )
                    )
                    LogReporter.logFailure("eventid:$eventid", it.code(), "open order", oldTime)
                } else if ("400001" == it.code()) {
                    hintDataDialogLiveData.postValue(it.message())
                    LogReporter.logFailure("eventid:$eventid", it.code(), "open order", oldTime)
                } else if (!it.isSuccess()) {
                    showFailedMessage(it.message())
                    LogReporter.logFailure("eventid:$eventid", it.code(), "open order", oldTime)
                } else {
                    // Only here are the banner, the EventBus post and the lot storage triggered.
                    handleSuccess(inputVolume,isShowOneTapTipsBubble,it.message())
                    LogReporter.logSuccess(
                        "eventid:$eventid, open order:#" + it.data()?.order,
                        "open order",
                        oldTime
                    )
                }
            },
            showLoading = true,
        )
    }

    /**
     * Lets the screen ask for the next logged-out tick to emit oneTapEmptyLiveData again.
     */
    fun setNeedNotifyNotLogin() {
        isNeedNotifyNotLogin = true
    }

    /**
     * 处理轮询Callback
     */
    fun handleIntervalCallback() {
        // Refreshes margins only when StorageConfig reports no login, the cached isLogin is true,
        // AppInitManager is inactive and the style is not STANDARD. Any other login combination
        // takes the else branch.
        if (!StorageConfig.isLoggedIn() && isLogin) {
            if (AppInitManager.isActive() || StorageConfig.isLoggedIn() || orderStyle == OneTapState.STANDARD){
                return
            }
            updateOneTapOrderData()
        } else {
            if (isNeedNotifyNotLogin) {
                // Cleared right after emitting, so further ticks stay quiet until it is re-armed.
                oneTapEmptyLiveData.setValue(Unit)
                isNeedNotifyNotLogin = false
            }
        }
    }

    fun getLeverageForUnlimit() {
        val equity: String =
            ShareDataManager.getAccountInfo().equity.toString()
        // Tries the equity-based rule first and falls back to the product's own leverage when that
        // gives null.
        val levelValue = LeverageRuleManager.getLeverageFor(
            mProductData,
            equity,
            EnumTradeType.SELL.value
        ) ?: LeverageRuleManager
            .resolveProductLeverage(mProductData, EnumTradeType.SELL.value)
        // Leverage below 1 is raised to "1"; for example, "0.5" becomes "1".
        setUiLeverage(if (compareStrings(levelValue,"1") == -1) "1" else levelValue)
    }

    fun updateData() {
        // Re-reads the shared product list and re-initialises only when an entry with the same
        // symbol is found; otherwise nothing changes.
        ShareDataManager.fetchShareProducts().find {
            it.symbol == productName
        }?.let {
            initKlineProductData(it)
        }
    }

    fun updateMaxOpenVolume() {
        // Leverage comes first because the max volume depends on it, and the lots come last
        // because they are clamped to the new max.
        getLeverageForUnlimit()
        calculateMaxOpenVolume()
        initLotsData()
    }

    fun submitOrder(
        tradeType: EnumTradeType,
        inputVolume: String,
        isShowOneTapTipsBubble: Boolean,
    ) {
        // An invalid volume stops here after a toast, and no tracking event is sent.
        if (!checkInputVolumeValid(inputVolume)) return

        if (UserSession.isStAccount()) {
            requestStSubmitOrder(tradeType, inputVolume, isShowOneTapTipsBubble = isShowOneTapTipsBubble)
        } else {
            requestSubmitOrder(tradeType, inputVolume, isShowOneTapTipsBubble = isShowOneTapTipsBubble)
        }
        // Reported right after the request is issued, before any response arrives.
        reportOneTapSubmitOrder()
    }
}
