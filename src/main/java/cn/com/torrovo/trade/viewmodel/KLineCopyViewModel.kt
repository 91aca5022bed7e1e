/*
 * Requests the top signals for one product from the trading API and posts the outcome to
 * uiListLiveData as a UiState.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.SearchStrategyBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.UiState
import unnamed.UserSession
import unnamed.requestNet

class KLineCopyViewModel : BaseViewModel() {

    val uiListLiveData by lazy { MutableStateLiveData<UiState<List<SearchStrategyBean>>>() }

    fun getTopTraderData(prodName: String) {
        requestNet(
            {
                // The body is built as JSON text and sent as application/json. accountId is an
                // empty string when isStAccount() is false. The query always asks for page 1 with
                // 10 signals.
                val jsonBody = JsonObject().apply {
                    addProperty("accountId", if (UserSession.isStAccount()) UserSession.getStAccountId() else "")
                    addProperty("numberOfSignals", 10)
                    addProperty("pageNumber", 1)
                    addProperty("productName", prodName)
                }
                val requestBody = jsonBody.toString().toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradingApi().fetchMonthlySignalsByProduct(requestBody)
            },
            success = { success ->
                if (success.isSuccess()) {
                    if (!success.data.isNullOrEmpty()) {
                        uiListLiveData.postValue(UiState.EmptyState(success.data?.filterNotNull()))
                    } else {
                        uiListLiveData.postValue(UiState.IdleState)
                    }
                }
            },
            error = {
                uiListLiveData.postValue(UiState.LoadingState())
            }
        )
    }
}
