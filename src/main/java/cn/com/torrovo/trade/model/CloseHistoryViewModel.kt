/*
 * Fetches the closed-trade history for one position and posts it to closedHistoryLiveData.
 * tradeListCloseHistory picks the endpoint by login state. Logged-in users query the trading API
 * by positionId and portfolio. Guests send a JSON body built from position, open time, account and
 * server. The success handler checks login state again to choose which response shape to cast. Set
 * positionId, openTime and portfolioId before calling.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.trade.ClosedHistoryBean
import cn.com.torrovo.data.trade.TradeClosedHistoryBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.UserSession
import unnamed.requestNet

class CloseHistoryViewModel: BaseViewModel() {
    val currencyType by lazy { UserSession.getCurrencyType() }

    var positionId = ""
    var openTime = ""
    var portfolioId = ""

    val closedHistoryLiveData by lazy { MutableStateLiveData<ClosedHistoryBean>() }
    fun tradeListCloseHistory(onField:()->Unit) {
        requestNet({
            if (UserSession.isLogin()) {
                // An empty portfolioId falls back to the session's portfolio id.
                ApiClient.tradingApi().fetchClosedHistory(positionId, portfolioId.ifEmpty { UserSession.getPortfolioId() })
            } else {
                val map = mapOf(
                    "positionId" to positionId,
                    "openTime" to openTime,
                    "login" to UserSession.getAccountCd(),
                    "serverId" to UserSession.getServerId()
                )
                val json = JsonObject().apply {
                    // The map is serialized to a string first, so "data" holds nested JSON text,
                    // e.g. {"data":"{\"positionId\":\"…\",…}"}.
                    addProperty("data", Gson().toJson(map))
                }
                val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.appApiService().fetchTradeClosedHistory(body)
            }
        }, {
            // A null response posts nothing.
            it?.let {
                if (UserSession.isLogin()) {
                    closedHistoryLiveData.postValue(
                        (it as ApiResponse<*>).data as ClosedHistoryBean
                    )
                } else {
                    closedHistoryLiveData.postValue(
                        (it as TradeClosedHistoryBean).obj
                    )
                }
            }
        },{
            // The caller's callback runs from requestNet's third handler, and no value is posted
            // on that path.
            onField.invoke()
        })
    }
}
