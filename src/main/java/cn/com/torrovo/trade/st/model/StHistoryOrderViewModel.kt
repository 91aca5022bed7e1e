/*
 * Loads the deal history of the session's copy-trading account for a time window and publishes it
 * to observers. selectDate turns filterSelectedIndex into a pair of epoch-millisecond strings and
 * calls getHistory. getHistory logs the start, requests the page with the session's account and
 * portfolio ids, then posts the data to listLiveData or shows the server message, logging the
 * outcome either way. refreshLiveData receives false once a request ends, whatever the result.
 */
package cn.com.torrovo.trade.st.model

import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.trade.StTradeHistoryOrdersBean
import unnamed.ApiClient
import unnamed.ToastUtil
import unnamed.LogReporter as TradeLogger
import unnamed.UserSession
import unnamed.request
import unnamed.ifNull as toRequestParam
import java.util.Calendar
import java.util.Date

import unnamed.ToastUtils
class StHistoryOrderViewModel : BaseViewModel() {

    /**
     * 0 selects the last seven days and any other value selects one month back from now.
     */
    var filterSelectedIndex = 0 //所选时间选项
    var startDate : Date? = null
    var endDate : Date? = null

    var listLiveData = MutableLiveData<Any>()
    var refreshLiveData = MutableLiveData<Boolean>()

    /**
     * Called from both the reply and the error callback of getHistory, so observers see false
     * after every finished request.
     */
    private fun finishRefresh() {
        refreshLiveData.postValue(false)
    }

    /**
     * Both bounds go through toRequestParam before entering the query map, and isShowDialog is
     * forwarded to request.
     */
    fun getHistory(startWeek : String?, endWeek : String?, isShowDialog : Boolean) {
        saveStartDealLog(startWeek, endWeek)
        request({
            ApiClient.tradingApi().fetchDealsHistoryPage(hashMapOf<String?, Any?>(
                "accountId" to UserSession.getAccountId(),
                "portfolioId" to UserSession.getPortfolioId(),
                "from" to startWeek.toRequestParam(),
                "to" to endWeek.toRequestParam(),
            ))
        }, {
            hideLoading()
            finishRefresh()
            // A failed reply sends its message to a toast and its code to the failure log, and
            // leaves listLiveData unchanged.
            if (it.isSuccess()) {
                val data = it.data as StTradeHistoryOrdersBean.Data?
                listLiveData.postValue(data)
                // A null data object or a null deal list is logged as count 0.
                saveSuccessDealLog(startWeek, endWeek, data?.listOfPortfolioDeals?.size)
            } else {
                ToastUtils.show(it.message())
                saveFailedDealLog(startWeek, endWeek, it.code())
            }
        }, {
            hideLoading()
            finishRefresh()
            // A transport error carries no server code, so "-1" is logged in its place.
            saveFailedDealLog(startWeek, endWeek, "-1")
        }, isShowDialog)
    }

    fun selectDate(isShowDialog: Boolean) {
        val currentDate = Calendar.getInstance()
        // Example: with now at 1,000,000,000 ms and index 0, to is 1,000,000,000 and from becomes
        // 395,200,000, seven days of 86,400,000 ms earlier.
        val to = currentDate.time.time
        if (filterSelectedIndex == 0) {
            currentDate.add(Calendar.DATE, -7)
        } else {
            currentDate.add(Calendar.MONTH, -1)
        }
        val from = currentDate.time.time
        getHistory(from.toString(), to.toString(), isShowDialog)
    }

    private fun saveStartDealLog(startDate : String?, endDate : String?) {
        val timestamp = System.currentTimeMillis()
        // For bounds "100" and "200" this builds "from:100  to:200", with two spaces.
        val logContent = "from:$startDate"+" "+" to:$endDate"
        TradeLogger.start(logContent+"  "+"check history order", timestamp)
    }

    private fun saveSuccessDealLog(startDate : String?, endDate : String?, count : Int?) {
        val timestamp = System.currentTimeMillis()
        val logVal = count ?: 0
        val successLogContent = "from:$startDate"+" "+" to:$endDate"+"  "
        TradeLogger.success(successLogContent+"count:$logVal", "check history order", timestamp)
    }

    private fun saveFailedDealLog(startDate : String?, endDate : String? , errorCode : String?) {
        val timestamp = System.currentTimeMillis()
        val errorLogContent = "from:$startDate"+" "+" to:$endDate"
        TradeLogger.error(errorLogContent, errorCode.toString(), "check history order", timestamp)
    }
}
