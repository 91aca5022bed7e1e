/*
 * Serves DealOptionalContract by handing each product-list request to HttpHelper.subscribe with
 * the caller's observer. It then returns that observer's Disposable so that the caller can cancel
 * the request.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.DealOptionalContract
import java.util.HashMap
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class DealItemOptionalModel : DealOptionalContract.Model {

    override fun getOptionalProdList(
        params: HashMap<String, Any>,
        observer: ApiObserver<*>
    ): Disposable {
        // This call goes through apiService, while the ST variant below goes through tradingApi,
        // and both pass params on unchanged.
        HttpHelper.subscribe(ApiClient.apiService().getOptionalProdList(params), observer)
        return observer.disposable()
    }

    override fun getSTOptionalProdList(
        params: HashMap<String, Any>,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().getSTOptionalProdList(params), observer)
        return observer.disposable()
    }
}
