/*
 * Loads a paged list of trading signals, filtered by six optional filter beans plus a sort key,
 * and posts each outcome to uiListLiveData as a UiState. refresh resets pageNum to 1 and loadMore
 * raises it; both then call filterSignalApi, which cancels the previous requestJob before
 * launching the next. Creating the view model starts a first refresh. Other methods fetch an
 * account apply type and pass it on through sendEvent, and report clicks to SensorsTracker.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.view.popup.adapter.StCommunityFilterBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import kotlinx.coroutines.Job
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.UiState
import unnamed.UserSession
import unnamed.launchRequest
import java.util.HashMap

class StCommunityViewModel : BaseViewModel() {

    var requestJob: Job? = null
    /**
     * Sent with every filter request as the page size.
     */
    private val pageSize = 20

    var selectQuickIndex = 0
    var totalScrollDistance = 0

    var dataTimeBean: StCommunityFilterBean? = null
    var dataRatingBean: StCommunityFilterBean? = null
    var dataReturnBean: StCommunityFilterBean? = null
    var dataRiskBandBean: StCommunityFilterBean? = null
    var dataWinRateBean: StCommunityFilterBean? = null
    var dataTradingBean: StCommunityFilterBean? = null


    var overallSort = "7"

    /**
     * Shared by every filter request and cleared at the start of each one, so no filter value
     * carries over from an earlier call.
     */
    private val requestMap = mutableMapOf<String, String?>()
    val uiListLiveData by lazy { MutableStateLiveData<Any>() }

    var pageNum = 1


    init {
        refresh()
    }

    private fun filterSignalApi() {
        requestJob?.cancel()
        // The map is built inside execute, so it takes the filter values current when the request
        // runs. An unset time filter sends months "3" and an unset rating sends "0"; other unset
        // filters are stored as null.
        requestJob = launchRequest(execute = {
            requestMap.clear()
            requestMap["overallSort"] = overallSort
            requestMap["winRate"] = dataWinRateBean?.requestData
            requestMap["returnRate"] = dataReturnBean?.requestData
            requestMap["months"] = dataTimeBean?.requestData ?: "3" // 筛选时间
            requestMap["riskBandLevel"] = dataRiskBandBean?.requestData
            requestMap["tradingCategories"] = dataTradingBean?.requestData
            requestMap["rating"] = dataRatingBean?.requestData ?: "0"
            requestMap["pageNum"] = pageNum.toString()
            requestMap["pageSize"] = pageSize.toString()

            val requestJson = GsonUtil.createGson().toJsonTree(requestMap).asJsonObject
            ApiClient.tradingApi().filterSignals(requestJson)
        }, {
            // A failed or null response posts LoadingState with the response message.
            if (it?.isSuccess() != true) {
                uiListLiveData.postValue(UiState.LoadingState(it?.message()))
                return@launchRequest
            }

            // An empty or non-collection result on page 1 posts IdleState.
            if ((it?.data as? Collection<*>).isNullOrEmpty() && pageNum == 1) {
                uiListLiveData.postValue(UiState.IdleState)
                return@launchRequest
            }
            // On page 1 the data goes out as EmptyState. On later pages a non-empty result posts
            // RefreshSuccessState and an empty one posts LoadMoreSuccessState.
            if (pageNum == 1) {
                uiListLiveData.postValue(UiState.EmptyState(it?.data))
            } else {
                if (!(it?.data as? Collection<*>).isNullOrEmpty()) {
                    uiListLiveData.postValue(UiState.RefreshSuccessState(it?.data))
                } else {
                    uiListLiveData.postValue(UiState.LoadMoreSuccessState(it?.data))
                }
            }
        }, {
            // Third callback; posts LoadingState with no message.
            uiListLiveData.postValue(UiState.LoadingState())
        }, false)
    }

    /**
     * Resets only the filter beans; overallSort and pageNum keep their values and nothing is
     * re-requested, so a refresh call must follow for the list to change.
     */
    fun clearData() {
        dataTimeBean = null
        dataRatingBean = null
        dataReturnBean = null
        dataRiskBandBean = null
        dataWinRateBean = null
        dataTradingBean = null
    }


    fun loadMore() {
        // Raised before the request and not lowered if it fails; for example, after page 1 this
        // asks for page 2.
        pageNum++
        filterSignalApi()
    }

    fun queryMT4AccountTypeApi() {
        // Local map that shadows the field; it carries only the session token.
        val requestMap = HashMap<String, Any>().apply {
            put("token", UserSession.getToken())
        }
        launchRequest(execute = {
            val requestBody = GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.appApiService().getMt4AccountApplyType(requestBody)
        }, success = {
            sendEvent(it?.data)
        })
    }


    fun refresh() {
        pageNum = 1
        filterSignalApi()
    }

    fun sensorsTrack(position: Int) {
        val jsonObject = JSONObject()
        var tabName = ""
        // Positions 0 to 4 map to tab names; any other position sends an empty tab_name.
        when (position) {
            0 -> tabName = "Rating"
            1 -> tabName = "Return"
            2 -> tabName = "Copiers"
            3 -> tabName = "Win Rate"
            4 -> tabName = "Risk Band"
        }
        jsonObject.put("tab_name", tabName)
        SensorsTracker.track2("CopyTradingDiscover_Sort_Click", jsonObject)
    }

    fun sensorsTrack(mktId: String, mktPos: Int, targetUrl: String) {
        val jsonObject = JSONObject()
        jsonObject.put("belong_tab_name", "") // 所属tab名
        jsonObject.put("module_id", "") // 模块id
        jsonObject.put("module_name", "") // 模块名
        jsonObject.put("module_rank", "") // 模块顺序
        jsonObject.put("mkt_id", mktId) // 社区id
        jsonObject.put("mkt_name", "") // 社区文案/标题
        // Sent one-based, so position 0 is reported as 1.
        jsonObject.put("mkt_rank", mktPos + 1) // 顺序
        jsonObject.put("target_url", targetUrl) // 跳转页面
        SensorsTracker.track2("App_DiscoverPage_Click", jsonObject)
    }

}
