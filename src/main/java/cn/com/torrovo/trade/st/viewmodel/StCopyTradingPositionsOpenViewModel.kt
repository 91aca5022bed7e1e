/*
 * Supports a screen of copied strategies: it holds the shared strategy list and a five-entry
 * manage menu, runs stop, pause and resume copy requests, and saves a user setting. Each copy
 * action builds an event id and a "copy trader:<name>" tag, logs a start with a timestamp, and
 * sends its request with loading shown. On a non-success response it toasts the server message and
 * logs a failure. On success it updates the strategy, posts to a live data and logs success. Pause
 * and resume set followingStatus to "2" and "1", which the manage-click tracker reads to choose
 * its label.
 */
package cn.com.torrovo.trade.st.viewmodel

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.StShareStrategyData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.LogReporter
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ResourceHelper
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import java.util.concurrent.CopyOnWriteArrayList

class StCopyTradingPositionsOpenViewModel : BaseViewModel() {

    /**
     * The index order here matches the position cases in sensorsCopyTradingCopierManageClick, 0
     * add funds through 4 more settings, so reordering one without the other mislabels tracked
     * clicks.
     */
    val popManagerTitleList by lazy {
        arrayListOf(
            ResourceHelper.getString(R.string.add_funds),
            ResourceHelper.getString(R.string.remove_funds),
            ResourceHelper.getString(R.string.pause_copying),
            ResourceHelper.getString(R.string.stop_copy),
            ResourceHelper.getString(R.string.more_settings),
        )
    }

    /**
     * A copy-on-write list lets the list be iterated while another thread changes it, because each
     * iterator works on a snapshot.
     */
    var stShareFollowStrategyList: CopyOnWriteArrayList<StShareStrategyData> = ShareDataManager.getShareStrategies()

    /**
     * Posts true when the stopped strategy had no positions and false otherwise; nothing is posted
     * when the request fails.
     */
    var stAccountRemoveFollowerLiveData = MutableStateLiveData<Boolean>()
    /**
     * Posts true after a pause succeeds and false after a resume succeeds, so one observer handles
     * both actions.
     */
    var responsePauseOrResumeStrategyLiveData = MutableStateLiveData<Boolean>()

    fun stAccountRemoveFollower(strategyData: StShareStrategyData?) {
        // The same event id goes to the server and to every log entry for this action, so the
        // request and its logs can be matched.
        val eventId = AppInfo.createEventId()
        val strategyName = strategyData?.strategyName ?: ""
        val traderTag = "copy trader:$strategyName"

        // This start time is passed to the start, failure and success log calls.
        val lastTime = System.currentTimeMillis()
        LogReporter.logStart("$traderTag eventid:$eventId", "stop copy", lastTime)
        // No error callback is passed, so a failure without a response is left to whatever
        // RequestUtils does by default.
        RequestUtils.requestNet(
            model = this,
            showLoading = true,
            execute = { 
                ApiClient.tradingApi().removeFollowerV2(strategyData?.portfolioId?:"",eventId)
            },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    LogReporter.logFailure(
                        "$traderTag eventid:$eventId",
                        response.code(),
                        "stop copy",
                        lastTime
                    )
                    // Null name or id fields are tracked as empty strings.
                    sensorsCopyTradingStopCopyResult(StringUtils.orEmpty(strategyData?.strategyName),StringUtils.orEmpty(strategyData?.strategyId),false)
                } else {
                    // Positions are read from the caller's object as it was before the request.
                    // Null counts as 0: with 3 positions it posts false, with none it posts true.
                    val positions: CopyOnWriteArrayList<ShareOrderData>? = strategyData?.positions
                    val size = positions?.size ?: 0
                    // true when the strategy has no open positions left
                    stAccountRemoveFollowerLiveData.postValue(size == 0)
                    sensorsCopyTradingStopCopyResult(StringUtils.orEmpty(strategyData?.strategyName),StringUtils.orEmpty(strategyData?.strategyId),true)
                    LogReporter.logSuccess("$traderTag eventid:$eventId", "stop copy", lastTime)
                }
            }
        )
    }

    fun stAccountPauseFollowing(strategyData: StShareStrategyData?){
        // The body is a JSON object with accountId and portfolioId, and portfolioId is empty when
        // strategyData is null.
        var jsonObject = JsonObject()
        jsonObject.addProperty("accountId", UserSession.getAccountId())
        jsonObject.addProperty("portfolioId",strategyData?.portfolioId?:"")

        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())


        val eventId = AppInfo.createEventId()
        val strategyName = strategyData?.strategyName ?: ""
        val traderTag = "copy trader:$strategyName"

        val lastTime = System.currentTimeMillis()
        LogReporter.logStart("$traderTag eventid:$eventId", "pause copy", lastTime)
        RequestUtils.requestNet(
            model = this,
            showLoading = true,
            execute = {
                ApiClient.tradingApi().pauseFollowing(requestBody,eventId)
            },
            success = {response ->
                if (!response.isSuccess()){
                    ToastUtils.show(response.message())
                    LogReporter.logFailure(
                        "$traderTag eventid:$eventId",
                        response.code(),
                        "pause copy",
                        lastTime
                    )
                }else{
                    // The status is changed in place on the caller's object, so a later
                    // manage-menu click on it tracks Resume_Copy.
                    strategyData?.followingStatus = "2"
                    responsePauseOrResumeStrategyLiveData.postValue(true)
                    LogReporter.logSuccess("$traderTag eventid:$eventId", "pause copy", lastTime)
                }
            }
        )
    }

    /**
     * Mirrors stAccountPauseFollowing, but it calls resumeFollowing, sets the status to "1" and
     * posts false.
     */
    fun stAccountResumeFollowing(strategyData: StShareStrategyData?){
        var jsonObject = JsonObject()
        jsonObject.addProperty("accountId", UserSession.getAccountId())
        jsonObject.addProperty("portfolioId",strategyData?.portfolioId?:"")

        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())


        val eventId = AppInfo.createEventId()
        val strategyName = strategyData?.strategyName ?: ""
        val traderTag = "copy trader:$strategyName"

        val lastTime = System.currentTimeMillis()
        LogReporter.logStart("$traderTag eventid:$eventId", "resume copy", lastTime)
        RequestUtils.requestNet(
            model = this,
            showLoading = true,
            execute = {
                ApiClient.tradingApi().resumeFollowing(requestBody,eventId)
            },
            success = {response ->
                if (!response.isSuccess()){
                    ToastUtils.show(response.message())
                    LogReporter.logFailure(
                        "$traderTag eventid:$eventId",
                        response.code(),
                        "resume copy",
                        lastTime
                    )
                }else{
                    strategyData?.followingStatus = "1"
                    responsePauseOrResumeStrategyLiveData.postValue(false)
                    LogReporter.logSuccess("$traderTag eventid:$eventId", "resume copy", lastTime)
                }
            }
        )
    }


    /**
     * Called only from stAccountRemoveFollower, once per server response.
     */
    private fun sensorsCopyTradingStopCopyResult(
        strategyName: String,
        strategyId: String,
        isSuccess: Boolean
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("submit_result", if (isSuccess) "success" else "failure")
        jsonObject.put("target_name", strategyName)
        jsonObject.put("strategy_id", strategyId)
        SensorsTracker.track2("CopyTradingStopCopy_Result", jsonObject)
    }

    fun sensorsCopyTradingCopierManageClick(
        position: Int,
        shareData: StShareStrategyData?
    ) {
        val jsonObject = JSONObject()

        // Position 2 depends on the current status: "1" gives Pause_Copying, while "2" or a null
        // strategy gives Resume_Copy. Any position outside 0 to 4 gives "None".
        jsonObject.put("action_name", when(position){
            0 -> "Add_funds"
            1 -> "Remove_funds"
            2 -> if ("1" == shareData?.followingStatus) "Pause_Copying" else "Resume_Copy"
            3 -> "Stop_Copy"
            4 -> "More_Settings"
            else -> "None"
        })

        jsonObject.put("target_name", StringUtils.orEmpty(shareData?.strategyName))
        jsonObject.put("strategy_id", StringUtils.orEmpty(shareData?.strategyId))

        SensorsTracker.track2("CopyTradingCopier_Manage_Click", jsonObject)
    }

    /**
     * Sends the code and value as a map. On success only us0003 and us0018 set a local flag, and
     * the flag is always "1" whatever value was sent. Other codes and failed responses change
     * nothing locally.
     */
    fun userSetItemsetApi(value: Int, code:String) {
        var map = hashMapOf<String, Any>()
        map["code"] = code
        map["value"] = value
        RequestUtils.requestNet(
            model = this,
            execute = {
                ApiClient.appApiService().saveUserSetting(map)
            },
            success = { response ->
                if (response.isSuccess()) {
                    if (code == "us0003"){
                        UserSession.itemSet003 = "1"
                    }else if (code == "us0018"){
                        UserSession.itemSet018 = "1"
                    }

                }
            },
        )
    }

}
