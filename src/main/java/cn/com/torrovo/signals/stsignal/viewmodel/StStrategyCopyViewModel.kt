/*
 * Drives a copy-trading setup screen by loading a strategy's copy settings from the trading API,
 * caching its limits (leverage, minimum lots, multiples, margin ratio, follow amount) in plain
 * fields and posting the response data to live data for the view. Both load calls write the same
 * limit fields, so whichever response is handled last wins. Submit and update calls turn a map
 * into a JSON body with Gson. The analytics methods read strategyCopyLoadLiveData and do nothing
 * until strategyCopySubmitLoadApi has posted a value there. Set offerId and offerCode before that
 * load, because its request body reads them.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.data.strategy.StStrategyCopyLoadBean
import cn.com.torrovo.data.strategy.StStrategyCopySubmitBean
import cn.com.torrovo.util.GsonUtil
import org.json.JSONObject
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.requestNet
import unnamed.toSafeBoolean
import unnamed.toSafeDouble
import unnamed.toSafeString
import unnamed.tradingApi

class StStrategyCopyViewModel: BaseViewModel() {

    /**
     * initShareFollowStrategyData matches shared strategies against this value, so set it before
     * calling that method.
     */
    var strategyId = ""
    var offerId = ""
    var offerCode = ""
    var portfolioId = ""

    var selfLeverage: String? = null //账号杠杆
    var strategyLeverage: String? = null //策略杠杆
    /**
     * These defaults act as floors, because each load keeps the larger of the default and the
     * server value.
     */
    var minLots = 0.01 //该仓位单位
    var minMultiples = 0.1 //该仓位倍数
    var minUsedMarginMultiples = 1.0 // 占用保证金倍率下限
    /**
     * Only strategyCopySettingsApi sets investmentAmount, and only strategyCopySubmitLoadApi sets
     * minFollowAmount.
     */
    var investmentAmount = 0.0 //投资金额
    var slippageProtectionVisible = false //滑点线显示保护
    var profitShieldStrategy = false //是否是利润保护策略
    var minFollowAmount = 0.0 //最小跟单金额限制

    /**
     * Holds null when no shared strategy has the current strategyId.
     */
    var shareStrategyData: StShareStrategyData? = null //当前策略

    var currentMode = MutableStateLiveData<String>()
    var stoplossValue = MutableStateLiveData<String>()
    var takeProfitValue = MutableStateLiveData<String>()
    var takeProfitEnable = MutableStateLiveData<Boolean>()
    var strategyCopyLoadLiveData: MutableStateLiveData<StStrategyCopyLoadBean?> = MutableStateLiveData()
    var strategyCopySubmitLiveData: MutableStateLiveData<StStrategyCopySubmitBean?> = MutableStateLiveData()
    var strategyCopySettingLiveData: MutableStateLiveData<StStrategyCopyLoadBean?> = MutableStateLiveData()
    var strategySettingSubmitLiveData: MutableStateLiveData<String?> = MutableStateLiveData()

    //获取当前策略
    fun initShareFollowStrategyData() {
        val list = ShareDataManager.getShareStrategies()
        // The first match wins if ids repeat, and no match overwrites any earlier value with null.
        shareStrategyData = list.find {
           strategyId == it.strategyId
        }
    }

    fun sensorsCopyTradingEventSubmitClick(isEndClick: Boolean) {
        // Tracking is skipped silently until a load response has been posted.
        val it = strategyCopyLoadLiveData.value
        if (null == it) return
        SensorsTracker.track2(
            "CopyTradingEvent_SubmitClick",
           JSONObject().apply {
            put("target_name", toSafeString(it.strategyName))
            put("strategy_id", toSafeString(it.strategyId))
            // true is tracked as "Submit" and false as "Cancel".
            put("button_name", if (isEndClick) "Submit" else "Cancel")
        })
    }

    fun sensorsCopyTradingEventSubmitResult(isSuccess: Boolean) {
        val it = strategyCopyLoadLiveData.value
        if (null == it) return
        //提交反馈
        SensorsTracker.track2(
            "CopyTradingEvent_SubmitResult",
            JSONObject().apply {
                put("submit_result", if (isSuccess) "success" else "failure")
                put("target_name", toSafeString(it.strategyName))
                put("strategy_id", toSafeString(it.strategyId))
            }
        )
    }

    fun sensorsCopyTradingSubmitClick() {
        val it = strategyCopyLoadLiveData.value
        if (null == it) return
        SensorsTracker.track2(
            "CopyTradingSubmit_Click", JSONObject().apply {
                put("target_name", toSafeString(it.strategyName))
                put("strategy_id", toSafeString(it.strategyId))
            }
        )
    }

    fun setCopyMode(mode: String) {
        // These setters only post the value, and observers of the matching live data react to it.
        currentMode.postValue(mode)
    }

    fun setSL(sl: String) {
        stoplossValue.postValue(sl)
    }

    fun setTP(tp: String) {
        takeProfitValue.postValue(tp)
    }

    fun setTakeProfitEnabl(enabled: Boolean) {
        takeProfitEnable.postValue(enabled)
    }

    fun strategyCopySettingsApi(type: String, portfolioId: String) {
        requestNet({
            tradingApi().fetchStrategyCopyLoad(type, portfolioId)
        }, {
            // Failure is checked before offLine, so a failed response only shows a toast and never
            // raises the offline event.
            when {
                it.isSuccess().not() -> {
                    ToastUtils.show(it.message())
                }
                it.data?.offLine == true -> {
                    sendEvent(DataEvent("event_tag_strategy_copy_offline"))
                }
                else -> {
                    selfLeverage = toSafeString(it.data?.accountLeverage)
                    strategyLeverage = toSafeString(it.data?.strategyLeverage)
                    profitShieldStrategy = it.data?.isProfitShieldStrategy == true
                    investmentAmount = toSafeDouble(it.data?.totalInvestment)
                    // For example, a server minFollowVolume of 0.005 gives 0.01, while 0.05 is
                    // kept as 0.05.
                    minLots = 0.01.coerceAtLeast(toSafeDouble(it.data?.minFollowVolume))
                    minMultiples = 0.1.coerceAtLeast(toSafeDouble(it.data?.minFollowMultiplier))
                    minUsedMarginMultiples = 1.0.coerceAtLeast(toSafeDouble(it.data?.minLotsRatioPerOrder))
                    slippageProtectionVisible = toSafeBoolean(it.data?.slippageProtection)
                    // Data is posted only when the call succeeded and the strategy is not offline.
                    strategyCopySettingLiveData.postValue(it.data)
                }
            }
        }, showLoading = true)
    }

    fun strategyCopySubmitApi(param: HashMap<String, Any?>) {
        requestNet({
            // The map is turned into a Gson JsonObject tree for the request body.
            tradingApi().submitCopyKyc(GsonUtil.createGson().toJsonTree(param).asJsonObject)
        }, {
            when {
                // This branch comes before the success check, so code 100011 for a special account
                // sends the block event with the payload, with no toast and no failure tracking.
                it.code() == "100011" && SpManager.isSpecialAccount() -> {
                    sendEvent(DataEvent("event_tag_strategy_copy_trading_block", it.data))
                }
                it.isSuccess().not() -> {
                    ToastUtils.show(it.message())
                    // Only failure is tracked here, and the success branch just posts the data.
                    sensorsCopyTradingEventSubmitResult(false)
                }
                else -> {
                    strategyCopySubmitLiveData.postValue(it.data)
                }
            }
        }, showLoading = true)
    }

    fun strategyCopySubmitLoadApi(strategyId: String, accountId: String) {
        // The body combines the arguments with the offerId and offerCode fields, so empty fields
        // are sent as they are.
        val paramsMap = hashMapOf("strategyId" to strategyId, "accountId" to accountId, "offerId" to offerId, "offerCode" to offerCode)
        requestNet({
            tradingApi().submitLoadKyc(GsonUtil.createGson().toJsonTree(paramsMap).asJsonObject)
        }, {
            when {
                it.code() == "100011" && SpManager.isSpecialAccount() -> {
                    sendEvent(DataEvent("event_tag_strategy_copy_trading_block", it.data))
                }
                // These four codes are checked before the generic failure, so the server message
                // goes out as an offer-error event instead of a toast.
                it.code() == "11019" || it.code() == "11029" || it.code() == "11028" || it.code() == "11023" -> {
                    sendEvent(DataEvent("event_tag_strategy_copy_offer_error", it.message()))
                }
                it.isSuccess().not() -> {
                    ToastUtils.show(it.message())
                }
                it.data?.offLine == true -> {
                    sendEvent(DataEvent("event_tag_strategy_copy_offline"))
                }
                else -> {
                    selfLeverage = toSafeString(it.data?.accountLeverage)
                    strategyLeverage = toSafeString(it.data?.strategyLeverage)
                    profitShieldStrategy = it.data?.isProfitShieldStrategy == true
                    minLots = 0.01.coerceAtLeast(toSafeDouble(it.data?.minFollowVolume))
                    minMultiples = 0.1.coerceAtLeast(toSafeDouble(it.data?.minFollowMultiplier))
                    minUsedMarginMultiples = 1.0.coerceAtLeast(toSafeDouble(it.data?.minLotsRatioPerOrder))
                    // Unlike the other limits, minFollowAmount has no floor and takes the server
                    // value directly.
                    minFollowAmount = toSafeDouble(it.data?.minFollowAmount)
                    slippageProtectionVisible = toSafeBoolean(it.data?.slippageProtection)
                    // This posted value is what the three analytics methods read.
                    strategyCopyLoadLiveData.postValue(it.data)
                }
            }
        }, showLoading = true)
    }

    fun strategyCopyUpdateApi(param: HashMap<String, String>) {
        requestNet({
            // This call has no offline or special-code handling, only success or a toast.
            tradingApi().updateCopy(GsonUtil.createGson().toJsonTree(param).asJsonObject)
        }, {
            when {
                it.isSuccess().not() -> {
                    ToastUtils.show(it.message())
                }
                else -> {
                    // The posted value is the response's data string, which may be null.
                    strategySettingSubmitLiveData.postValue(it.data)
                }
            }
        }, showLoading = true)
    }

}
