/*
 * Updates ST optional products by sending a prebuilt request body through the trading API. The
 * caller's observer receives the response, and its disposable is returned.
 */
package cn.com.obmerel.trade.model

import cn.com.obmerel.trade.presenter.StMySymbolsContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class StMySymbolsModel : StMySymbolsContract.Model {

    override fun updSTOptionalProd(requestBody: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().updSTOptionalProd(requestBody), baseObserver)
        return baseObserver.disposable
    }
}
