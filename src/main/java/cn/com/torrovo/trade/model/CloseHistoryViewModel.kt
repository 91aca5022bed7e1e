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

/**
 * The result type follows the login state: ApiResponse when logged in, TradeClosedHistoryBean
 * otherwise.
 */
class CloseHistoryViewModel: BaseViewModel() {
    val currencyType by lazy { UserSession.currencyType() }

    var positionId = ""
    var openTime = ""
    var portfolioId = ""

    val closedHistoryLiveData by lazy { MutableStateLiveData<ClosedHistoryBean>() }
    fun tradeListCloseHistory(onField:()->Unit) {
        requestNet({
            if (UserSession.isLoggedIn()) {
                // An empty portfolioId falls back to the session's default portfolio.
                ApiClient.tradingService().fetchClosedHistory(positionId, portfolioId.ifEmpty { UserSession.defaultPortfolioId() })
            } else {
                val map = mapOf(
                    "positionId" to positionId,
                    "openTime" to openTime,
                    "login" to UserSession.login(),
                    "serverId" to UserSession.serverId()
                )
                // The guest request nests the parameters as a JSON string under "data", not as
                // top-level fields.
                val json = JsonObject().apply {
                    addProperty("data", Gson().toJson(map))
                }
                val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.accountService().fetchTradeClosedHistory(body)
            }
        }, {
            // A null result posts nothing to closedHistoryLiveData.
            it?.let {
                if (UserSession.isLoggedIn()) {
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
            onField.invoke()
        })
    }
}
