/*
 * A view model for a landscape chart screen. It keeps the chart settings in dataBean and the
 * current product in symbolData, and it sends chart page-view events. It also updates a position's
 * take-profit and stop-loss. The account type decides which API gets the update. On both paths the
 * outcome reaches notifyLiveData as true or false, and the non-st path also signals failure
 * through tlSpResultFiledLiveData.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.bean.HKLineChartNetBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class ChartLandscapeModel : BaseViewModel() {

    val dataBean : HKLineChartNetBean = HKLineChartNetBean()

    var symbolData: ShareProductData? = null
        private set

    var notifyLiveData = MutableStateLiveData<Any>()

    /**
     * Sets up dataBean and symbolData for the screen, so call it before reading either. baseNameEn
     * is set to an empty string when symbolData or its baseSymbol is null.
     */
    fun initParams(nameEn: String?, digits: Int, periodPosition: Int, symbolData: ShareProductData?) {
        this.symbolData = symbolData
        dataBean.nameEn = nameEn
        dataBean.digits = digits
        dataBean.periodPosition = periodPosition
        dataBean.baseNameEn = symbolData?.baseSymbol?:""
    }

    fun reportCandleStickChartPageView(chartType: String) {
        SensorsTracker.track2("CandlestickchartPage_View", JSONObject().apply {
            put("chart_type", chartType)
        })
    }

    /**
     * Sends the update to tradingApi using the order's stOrder as positionId; a null order gives
     * an empty positionId and the request is still sent.
     */
    private fun stTradePositionUpdate(tp: Double, sl: Double, shareOrderData: ShareOrderData?) {
        val param = JsonObject().apply {
            addProperty("portfolioId", UserSession.getPortfolioId())
            addProperty("positionId", StringUtils.orEmpty(shareOrderData?.stOrder))
            addProperty("takeProfit",tp)
            addProperty("stopLoss",sl)
        }
        val body = param.toString().toRequestBody("application/json".toMediaTypeOrNull())
        requestNet({
            ApiClient.tradingApi().updatePosition(body)
        }, { response ->
            if (!response.isSuccess()){
                // The server message is shown as a toast on both success and failure, so only the
                // posted boolean tells them apart.
                ToastUtils.show(response.message())
                notifyLiveData.postValue(false)
            } else {
                ToastUtils.show(response.message())
                notifyLiveData.postValue(true)
            }
        }, {
            // On a request error false is posted with no toast.
            notifyLiveData.postValue(false)
        }, true)
    }

    var tlSpResultFiledLiveData = MutableStateLiveData<Any>()
    /**
     * st accounts are routed before the null check, so they send a request even when bean is null;
     * other accounts return silently on a null bean.
     */
    fun setTakeProfitOrStopLoss(tpPrice: Double, slPrice: Double, bean: ShareOrderData?){

        if(UserSession.isStAccount()){
            stTradePositionUpdate(tpPrice, slPrice, bean)
            return
        }

        if (bean == null) return
        val source = 101
        val param = JsonObject().apply {
            // The reference id joins the account code and the current epoch milliseconds, so two
            // calls in the same millisecond for the same account give the same id.
            addProperty("referenceId", UserSession.getAccountCd() + System.currentTimeMillis())
            addProperty("account", UserSession.getAccountCd())
            addProperty("positionId", bean.orderId)
            addProperty("tp", tpPrice)
            addProperty("sl", slPrice)
            addProperty("source", source)
        }
        val body = param.toString().toRequestBody("application/json".toMediaTypeOrNull())

        requestNet({
            ApiClient.tradeApi().updatePosition(UserSession.getAccountId(), body)
        }, { response ->
            hideLoading()
            if (!response.isSuccess()) {
                showFailedMessage(response.message())
                notifyLiveData.postValue(false)
                // tlSpResultFiledLiveData only ever carries Unit and is only set on failure or
                // error, so observers can react to failures alone; it is assigned directly rather
                // than posted.
                tlSpResultFiledLiveData.value = Unit
            } else {
                showSuccessMessage(response.message())
                notifyLiveData.postValue(true)
            }
        }, {
            notifyLiveData.postValue(false)
            tlSpResultFiledLiveData.value = Unit
        }, true)
    }

    /**
     * If no product has this symbol, symbolData becomes null; dataBean is not changed.
     */
    fun updateSymbolData(newSymbol: String) {
        val product = ShareDataManager.fetchShareProducts().find { it.symbol == newSymbol }
        this.symbolData = product
    }
}
