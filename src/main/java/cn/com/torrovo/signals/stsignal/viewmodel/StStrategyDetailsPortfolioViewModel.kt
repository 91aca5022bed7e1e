/*
 * Fetches a strategy's position analysis and saves which portfolio column it shows, then reloads
 * and records an analytics event. portfolioShowIndex holds the column choice sent to the server.
 * mBean supplies the name and id for tracking, and no event is sent while it is null. The save
 * request keeps its loading dialog open, because isAutoDismissDialog is false. On success it
 * chains into stStrategyPositionApi, whose failure branch calls hideLoading.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import androidx.lifecycle.LiveData
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.data.strategy.StrategyPositionListBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class StStrategyDetailsPortfolioViewModel : BaseViewModel() {

    /**
     * This value is sent as portfolioSymbolShow. It starts at 1.
     */
    var portfolioShowIndex = 1
    var mBean:StrategyBean? = null

    private val _strategyPositionLiveData = MutableStateLiveData<StrategyPositionListBean?>()
    val strategyPositionLiveData: LiveData<StrategyPositionListBean?> = _strategyPositionLiveData

    private fun sensorsTrackChange(){
        if(mBean == null){
            return
        }
        SensorsTracker.track2("CopyTradingPortfolio_Column_Switch", JSONObject().apply {
            put("target_name", StringUtils.orEmpty(mBean?.strategyName))
            put("strategy_id", StringUtils.orEmpty(mBean?.summaryData?.strategyId))
            // Index 0 is reported as "Pnl", and any other value as "Daily Change".
            put("column_name", if (portfolioShowIndex == 0) "Pnl" else "Daily Change")
        })
    }

    fun stStrategyPositionApi(strategyId:String?){
        val requestMap = hashMapOf<String, Any?>()
        // Account fields are sent only for a logged-in user. Otherwise the body carries only
        // strategyId.
        if (UserSession.isLogin()) {
            requestMap.put("accountId", UserSession.getAccountId())
            requestMap.put("stUserId", UserSession.getStUserId())
        }
        requestMap.put("strategyId", strategyId)

        val requestBody =
            GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())

        requestNet(execute = { ApiClient.tradingApi().analyzeStrategyPosition(requestBody) }, success = { response ->
            if (response.isSuccess()) {
                // The data is posted as it comes, so observers must handle null.
                _strategyPositionLiveData.postValue(response.data)
            } else {
                hideLoading()
                ToastUtils.show(response.message())
            }
        })
    }

    fun strategyPositionSetPortfolioShowApi(strategyId:String?){
        val requestMap = hashMapOf<String, Any?>()
        requestMap["strategyId"] = strategyId
        requestMap["portfolioSymbolShow"] = portfolioShowIndex
        val requestBody =
            GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(execute = { ApiClient.tradingApi().setPortfolioShow(requestBody) }, success = { response ->
            if (response.isSuccess()) {
                ToastUtils.show(getString(R.string.set_up_successfully))
                // The positions are reloaded after the save, and the tracking event is sent after
                // that reload has been started.
                stStrategyPositionApi(strategyId)
                sensorsTrackChange()
            } else {
                hideLoading()
                ToastUtils.show(response.message())
            }
        }, showLoading = true, isAutoDismissDialog = false)
    }
}
