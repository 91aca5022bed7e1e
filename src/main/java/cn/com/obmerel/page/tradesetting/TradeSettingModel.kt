/*
 * Starts each trade setting request by subscribing the API call to the caller's BaseObserver
 * through RxHelper and returning that observer's Disposable. Results go only to the observer;
 * nothing here reads or keeps them.
 */
package cn.com.obmerel.page.tradesetting

import cn.com.obmerel.util.GsonUtil
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class TradeSettingModel : TradeSettingContract.Model {

    override fun systemSetting(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver,
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().systemSetting(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun publicTradeCondition(accountId: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().publicTradeCondition(accountId), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun stopSignal(accountId: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().stopSignal(accountId), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun openSignal(
        stUserId: String,
        baseObserver: BaseObserver,
    ): Disposable {
        // Sends the id as a JSON object body, {"stUserId": id}, built through a Gson tree. The
        // other calls pass their arguments straight to the API.
        val params = mapOf(
            "stUserId" to stUserId
        )
        RxHelper.subscribe(
            ApiClient.tradingApi().openSignal(
                GsonUtil.getGson().toJsonTree(params).asJsonObject
            ), baseObserver
        )
        return baseObserver.getDisposable()
    }
}
