/*
 * Sends the top-trader request body through the app API service, passes the response to the
 * caller's callback, and returns the callback's disposable so the caller can cancel it.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.data.strategy.StSearchStrategyByProductBean
import cn.com.torrovo.trade.presenter.StTopTraderContract
import okhttp3.RequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class StTopTraderModel : StTopTraderContract.Model {

    override fun getTopTraderDataNew(
        body: RequestBody,
        baseObserver: ApiCallback<StSearchStrategyByProductBean?>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().topTraderDataNew(body), baseObserver)
        return baseObserver.disposable
    }

}
