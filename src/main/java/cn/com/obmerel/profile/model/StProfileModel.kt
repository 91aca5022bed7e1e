/*
 * Serves the strategy-profile contract by sending each request and subscribing the caller's
 * observer through RxHelper, with no state of its own. Pro-client, two-factor and account-home
 * queries go to the app API service. Trading conditions for an account and the signal provider
 * centre go to the trading API, and the signal provider call takes a prebuilt RequestBody instead
 * of a parameter map. Every method except queryUserIsProclient returns the observer's disposable
 * after subscribing.
 */
package cn.com.obmerel.profile.model

import java.util.HashMap

import okhttp3.RequestBody

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.StProfileContract

class StProfileModel : StProfileContract.Model {

    override fun queryUserIsProclient(
        map: java.util.HashMap<String, Any>,
        baseObserver: BaseObserver
    ) {
        RxHelper.subscribe(ApiClient.appApiService().queryUserIsProclient(map), baseObserver)
    }

    override fun publicTradeCondition(accountId: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().publicTradeCondition(accountId), baseObserver)
        return baseObserver.disposable
    }

    override fun twoFactorStatus(token: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().twoFactorStatus(token), baseObserver)
        return baseObserver.disposable
    }

    override fun accountHome(
        map: java.util.HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().accountHome(map), baseObserver)
        return baseObserver.disposable
    }

    override fun stStrategySignalProviderCenter(
        requestBody: RequestBody,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.tradingApi().stStrategySignalProviderCenter(requestBody), baseObserver)
        return baseObserver.disposable
    }
}
