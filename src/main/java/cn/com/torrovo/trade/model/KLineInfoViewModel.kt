/*
 * Loads a product's contract details for the K-line screen and posts them to productInfoLiveData.
 * tradeProductDetailApi chooses the endpoint by login state. Logged-in users query the trading API
 * by symbol and account id. Guests go through apiTradeSymbolGetDetailApi. A failed response shows
 * its message as a toast and leaves the LiveData unchanged.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.trade.bean.kchart.ProductInfoBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class KLineInfoViewModel: BaseViewModel() {

    /**
     * 合约详情
     */
    val productInfoLiveData by lazy { MutableStateLiveData<ProductInfoBean>() }
    /**
     * Guest path: builds {"account": account code, "symbol": prodName} and must be called from a
     * coroutine, such as the requestNet block below.
     */
    suspend fun apiTradeSymbolGetDetailApi(prodName: String): ApiResponse<ProductInfoBean> {
        val json = JsonObject().apply {
            addProperty("account", UserSession.getAccountCd())
            addProperty("symbol", prodName)
        }
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        return ApiClient.tradeApi().getSymbolDetail(body)
    }
    fun tradeProductDetailApi(symbol: String) {
        requestNet({
            if (UserSession.isLogin()) {
                ApiClient.tradingApi().fetchProductDetail(symbol, UserSession.getAccountId())
            } else {
                apiTradeSymbolGetDetailApi(symbol)
            }
        }, {
            // Both branches return a response with isSuccess, data and message, so one handler
            // serves either endpoint.
            if (it.isSuccess()) {
                productInfoLiveData.postValue(it.data())
            } else {
                ToastUtils.show(it.message())
            }
        })
    }
}
