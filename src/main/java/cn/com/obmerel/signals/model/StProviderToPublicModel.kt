/*
 * Handles the signal-provider publishing steps on the trading API rather than the general API
 * service. These steps check whether conditions are accepted, query the public trade conditions
 * and request a signal upgrade. Each step returns the observer's disposable after subscribing.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.util.GsonUtil
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.StSignalProviderContract

class StProviderToPublicModel : StSignalProviderContract.ConditionModel {
    override fun conditionAccepted(accountId: String, baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.tradingApi().conditionAccepted(accountId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun publicTradeCondition(accountId: String, baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.tradingApi().publicTradeCondition(accountId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun stSignalUpgrade(stUserId: String, baseObserver: BaseObserver): Disposable {
        // Builds the request body as a one-key JSON object, so stUserId "42" becomes
        // {"stUserId":"42"}. Gson turns a map into a JSON object, which is why asJsonObject
        // succeeds.
        val param = mapOf("stUserId" to stUserId)
        val apiClient = ApiClient.tradingApi().stSignalUpgrade(
            GsonUtil.getInstance().toJsonTree(
                param
            ).asJsonObject
        )
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }
}
