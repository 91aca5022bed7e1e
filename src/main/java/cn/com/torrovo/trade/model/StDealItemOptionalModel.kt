/*
 * Fetches the ST optional product list with the given parameters and subscribes the caller's
 * observer to the call. It then returns that observer's Disposable so the caller can cancel the
 * request.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StDealOptionalContract
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.ApiClient
import io.reactivex.disposables.Disposable

/**
 * 单个优选品种 - StDealItemOptional Model
 */
class StDealItemOptionalModel : StDealOptionalContract.Model {

    override fun getSTOptionalProdList(paramsMap: HashMap<String, Any>, requestCallBack: ApiObserver<*>) : Disposable {
        val call = ApiClient.tradingApi().getSTOptionalProdList(paramsMap)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }
}
