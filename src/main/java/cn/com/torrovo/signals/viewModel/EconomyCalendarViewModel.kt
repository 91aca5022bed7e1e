/*
 * Holds the economic calendar screen's state. Callers set the filter fields or dataId, then call
 * the list, detail or chart loader. Each loader reads those fields when it runs and posts its
 * result to its own live-data holder. The reminder calls publish nothing, and queryDate and
 * currentTime are formatted once at creation.
 */
package cn.com.torrovo.signals.viewModel

import android.text.TextUtils
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.ChartCalendarObjData
import cn.com.torrovo.data.discover.EconomicCalendarObjBean
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.CollectionUtils
import unnamed.DateUtils
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.UserSession
import unnamed.requestNet

class EconomyCalendarViewModel : BaseViewModel() {

    // 当前选择的日期，默认当日
    var queryDate = DateUtils.formatIfPositive(System.currentTimeMillis(), "yyyy-MM-dd")

    // 筛选条件
    var importance = "all"

    // 时区
    var timeZone = 8

    // 当前本地时区时间
    var currentTime = DateUtils.formatIfPositive(System.currentTimeMillis(), "HH:mm:ss")

    // 筛选国家地区
    var areaCode = "all"

    // 当前日历详情id
    var dataId: String? = null

    /**
     * Reminder flag of the loaded detail: -1 until finCalendarDetail succeeds, then the server's
     * isRemind, or 0 when the response has no detail object.
     */
    var isRemind = -1

    val uiListLiveData: MutableStateLiveData<UiState<*>> by lazy { MutableStateLiveData() }

    val detailLiveData: MutableStateLiveData<EconomicCalendarObjBean?> by lazy { MutableStateLiveData() }

    val chartLiveData: MutableStateLiveData<List<ChartCalendarObjData>> by lazy { MutableStateLiveData() }

    /**
     * A failed call or a non-success result posts LoadingState, and the non-success case also
     * toasts the server message. Success posts EmptyState wrapping finIndexs, which may be null.
     */
    fun queryCalendarList() {
        requestNet(execute = {
            val params = HashMap<String, Any>().apply {
                put("queryDate", queryDate)
                put("importance", importance)
                put("timeZone", AppInfo.getTimeZoneOffset())
                put("currentTime", currentTime)
                // userToken is added only for logged-in users, and areaCode is skipped only when
                // empty, so the default "all" is still sent.
                if (UserSession.isLogin()) put("userToken", UserSession.getToken())
                if (!TextUtils.isEmpty(areaCode)) put("areaCode", areaCode)
            }
            ApiClient.apiService().listFinCalendar(params)
        }, error = { _ ->
            uiListLiveData.postValue(UiState.LoadingState())
        }, success = {
            if (!it.isSuccess()) {
                uiListLiveData.postValue(UiState.LoadingState())
                ToastUtils.show(it.message())
                return@requestNet
            }
            val list = it.data?.obj?.finIndexs
            uiListLiveData.postValue(UiState.EmptyState(list))
        })
    }

    /**
     * Fetches the detail for dataId, sent as an empty string when null, with a loading indicator.
     * It sets isRemind before posting the detail object, so observers of detailLiveData see the
     * matching flag.
     */
    fun finCalendarDetail() {
        requestNet(execute = {
            val params = HashMap<String, Any>().apply {
                put("dataId", dataId.orEmpty())
                put("timeZone", AppInfo.getTimeZoneOffset())
                if (UserSession.isLogin()) put("userToken", UserSession.getToken())
            }
            ApiClient.apiService().getFinCalendarDetail(params)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@requestNet
            }
            isRemind = it.data?.obj?.isRemind ?: 0
            detailLiveData.postValue(it.data?.obj)
        }, showLoading = true)
    }

    /**
     * A null list becomes empty, and only a list of at least two points is posted. A failed, empty
     * or one-point result leaves chartLiveData unchanged.
     */
    fun finCalendarChartData() {
        requestNet(execute = {
            val params = HashMap<String, Any>().apply {
                put("dataId", dataId.orEmpty())
                put("timeZone", AppInfo.getTimeZoneOffset())
            }
            ApiClient.apiService().getFinCalendarChartData(params)
        }, success = {
            if (!it.isSuccess()) {
                return@requestNet
            }
            val list = it.data?.obj ?: CollectionUtils.emptyList()
            if (list.size < 2) return@requestNet
            chartLiveData.postValue(list)
        })
    }

    /**
     * The dataId parameter shadows the field, and userToken is sent whether or not a user is
     * logged in. The result is ignored, so isRemind is not changed here.
     */
    fun setUpRemind(dataId: String?) {
        requestNet(execute = {
            val params = HashMap<String, Any>().apply {
                put("userToken", UserSession.getToken())
                put("dataId", dataId.orEmpty())
            }
            ApiClient.apiService().getFinCalendarRemind(params)
        }, success = {})
    }

    fun cancelRemind(dataId: String?) {
        requestNet(execute = {
            val params = HashMap<String, Any>().apply {
                put("userToken", UserSession.getToken())
                put("dataId", dataId.orEmpty())
            }
            ApiClient.apiService().cancelFinCalendarRemind(params)
        }, success = {})
    }
}
