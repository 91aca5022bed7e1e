/*
 * Serves MySymbolsContract by sending optional-product updates through HttpHelper.subscribe. Each
 * method returns the observer's Disposable so that the caller can cancel the request.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.MySymbolsContract
import java.util.HashMap
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class MySymbolsModel : MySymbolsContract.Model {

    override fun updOptionalProd(
        params: HashMap<String, Any>,
        observer: ApiObserver<*>
    ): Disposable {
        // The plain update sends a parameter map through apiService, while the ST update sends a
        // prebuilt RequestBody through tradingApi.
        HttpHelper.subscribe(ApiClient.apiService().updOptionalProd(params), observer)
        return observer.disposable()
    }

    override fun updSTOptionalProd(
        body: RequestBody,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().updSTOptionalProd(body), observer)
        return observer.disposable()
    }
}
