/*
 * Issues the signal-provider condition requests: each method builds a call on ApiClient's app
 * service, hands it with the caller's callback to HttpHelper.subscribe, and returns the callback's
 * disposable.
 */
package cn.com.torrovo.signals.model

import cn.com.torrovo.signals.stSignal.presenter.StSignalProviderContract
import cn.com.torrovo.util.GsonUtil

import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class StProviderToPublicModel : StSignalProviderContract.ConditionModel {

    override fun conditionAccepted(
        tag: String,
        ll: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().conditionAcceptedApi(tag),
            ll
        )
        // The returned disposable is read from the callback after subscribing, not from the API
        // call itself.
        return ll.disposable
    }

    override fun publicTradeCondition(
        tag: String,
        ll: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().publicTradeConditionApi(tag),
            ll
        )
        return ll.disposable
    }

    override fun stSignalUpgrade(
        tag: String,
        ll: ApiCallback<*>
    ): Disposable {
        // Wraps the id in a one-key JSON body, so a tag of "42" is sent as {"stUserId":"42"}.
        val params = mapOf(
            Pair(
            "stUserId",
            tag
        )
        )
        val jsonObject = GsonUtil.createGson().toJsonTree(params).asJsonObject
        HttpHelper.subscribe(
            ApiClient.appApiService().stSignalUpgradeApi(jsonObject),
            ll
        )
        return ll.getDisposable()
    }
}
