/*
 * Loads trade order history for a date range and publishes the outcome to the UI through three
 * LiveData fields: loading state, end of refresh and the result list. selectDate turns
 * filterSelectedIndex into start and end strings and calls tradeOrdersList. That method builds the
 * request from UserSession and AppInfo, subscribes through HttpHelper and registers the
 * subscription with addDisposable. Every response or error clears loading and refresh, but only a
 * "200" code posts data.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.base.mvvm.BaseViewModel
import cn.com.torrovo.data.trade.OrderHistoryBean
import cn.com.torrovo.trade.bean.HistoryRequestBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.UserSession
import unnamed.DateUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.HttpHelper
import unnamed.TradeLogger
import unnamed.ToastUtil
import unnamed.AppInfo
import androidx.lifecycle.MutableLiveData

import unnamed.ToastUtils
class HistoryOrderViewModel : BaseViewModel() {

    /** 过滤器的选择项 */
    var filterSelectedIndex: Int = 0

    /**
     * Receives true before a request only when isShowDialog is set, and false after every response
     * or error; postValue allows this from any thread.
     */
    var loadingLiveData = MutableLiveData<Any>()
    var refreshLiveData=MutableLiveData<Any>()
    var listLiveData = MutableLiveData<Any>()

    /** 开始时间 */
    var startDate: Date? = null
    /** 开始时间字符串 */
    var startDateStr: String? = null

    /** 结束时间 */
    var endDate: Date? = null
    /** 结束时间字符串 */
    var endDateStr: String? = null

    private fun showNetDialog() {
        loadingLiveData.postValue(true)
    }

    private fun hideNetDialog() {
        loadingLiveData.postValue(false)
    }

    private fun finishRefresh() {
        // refreshLiveData only ever receives false here.
        refreshLiveData.postValue(false)
    }

    /**
     * 获取交易订单历史记录
     * 配合UI显示hud
     */
    fun tradeOrdersList(fromDate: String, toDate: String, isShowDialog:Boolean=true) {
        val bean = HistoryRequestBean()
        bean.login = UserSession.getAccountCd()
        bean.from = fromDate
        bean.to = toDate
        bean.serverId = UserSession.getServerId()
        bean.zoneTime = AppInfo.getTimeZoneOffset()
        bean.token = UserSession.getToken()

        val jsonObject = JsonObject()
        // The bean is serialized to a JSON string and stored as the string value of "data", so the
        // body is encoded twice, e.g. {"data":"{\"login\":...}"}.
        jsonObject.addProperty("data", Gson().toJson(bean))

        val body = jsonObject.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())

        val startTime = System.currentTimeMillis()
        TradeLogger.logRequestStart("from:${fromDate}  to:${toDate}  check history order", startTime)
        // With isShowDialog false no loading is shown, yet hideNetDialog still posts false on
        // completion.
        if (isShowDialog) {
            showNetDialog()
        }

        HttpHelper.subscribe(ApiClient.tradeApi().tradeOrdersList(body), object : ApiCallback<Any?>() {
            override fun onSuccess(response: Any?) {
                // The cast throws if the response is not an OrderHistoryBean.
                val bean = response as OrderHistoryBean
                hideNetDialog()
                finishRefresh()
                if("200" != bean.code) {
                    TradeLogger.logRequestFailed("from:${fromDate}  to:${toDate}",bean.code.toString(), "check history order",startTime)
                }

                // Code 10100027 posts "account_error_overdue" on the default EventBus and stops
                // without a toast or list update; it has already been logged above as a failure.
                if("10100027" == bean.code){
                    EventBus.getDefault().post("account_error_overdue")
                    return
                }

                // Any other non-"200" code shows bean.info and leaves listLiveData unchanged.
                if("200" != bean.code) {
                    ToastUtils.show(bean.info)
                    return
                }
                listLiveData.postValue(bean.obj)
                // The logged count is 0 when obj or its list is null.
                TradeLogger.logRequestSucceeded("from:${fromDate}  to:${toDate}  count:${bean.obj?.list?.size?:0}","check history order",startTime)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideNetDialog()
                finishRefresh()
                // Errors are logged with code "-1" because no server code is available.
                TradeLogger.logRequestFailed("from:${fromDate}  to:${toDate}","-1", "check history order",startTime)
            }

            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
            }
        })
    }

    /**
     * 默认传入的时间段
     */
    fun selectDate(isShowDialog: Boolean=true){
        val calendar = Calendar.getInstance()
        // The end is formatted before the same Calendar is shifted back to the start. These locals
        // shadow the startDate and endDate properties, which stay untouched.
        val endDate = DateUtils.getDefaultFormat().format(calendar.time)
        // Index 0 gives today plus the six previous days, starting at midnight: run on the 10th at
        // 15:30, the start is the 4th at 00:00:00.000 and the end is the 10th at 15:30. Any other
        // index goes back one calendar month and keeps the current time of day.
        if ( filterSelectedIndex==0){
            calendar.add(Calendar.DAY_OF_MONTH, -6)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND,0)
            calendar.set(Calendar.MILLISECOND, 0)
        }else{
            calendar.add(Calendar.MONTH, -1)
        }
        val startDate = DateUtils.getDefaultFormat().format(calendar.time)
        tradeOrdersList(startDate, endDate,isShowDialog)
    }

}
