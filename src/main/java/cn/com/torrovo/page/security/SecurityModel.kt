/*
 * Adapts security-screen requests to the app API service. Each method builds one service call,
 * hands it with the caller's ApiObserver to HttpHelper.subscribe, and returns the observer's
 * disposable. The presenter can use that disposable to cancel the request. No state is kept here:
 * the observer carries both the result callbacks and the subscription handle.
 */
package cn.com.torrovo.page.security

import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import io.reactivex.disposables.Disposable
import unnamed.SecurityContract
import java.util.HashMap

class SecurityModel : SecurityContract.Model {

    /**
     * userToken is nullable in this and the next method and is passed to the service unchanged.
     */
    override fun queryAccountListOnSendEmail(userToken: String?, apiObserver: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().queryAccountListOnSendEmail(userToken),
            apiObserver
        )
        // getDisposable is read right after subscribe returns, so the caller gets whatever handle
        // the observer holds at that point.
        return apiObserver.getDisposable()
    }

    override fun sendAccountEmailToCrm(
        userToken: String?,
        accountId: String?,
        apiObserver: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().sendAccountEmailToCrm(userToken, accountId),
            apiObserver
        )
        return apiObserver.getDisposable()
    }

    override fun twoFactorStatus(
        userToken: String,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().twoFactorStatus(userToken),
            apiObserver
        )
        return apiObserver.getDisposable()
    }

    override fun userCollectDataDisplay(
        userToken: String,
        apiObserver: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().userCollectDataDisplay(userToken),
            apiObserver
        )
        return apiObserver.getDisposable()
    }

    override fun userCollectDataSwitch(
        userToken: String,
        apiObserver: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().userCollectDataSwitch(userToken),
            apiObserver
        )
        return apiObserver.getDisposable()
    }

    /**
     * This is the only method that returns nothing. The only handle on its subscription is the one
     * the observer hands to onHandleSubscribe, where the presenter stores it.
     */
    override fun whetherSetUpFundsPWD(map: HashMap<String, Any>, apiObserver: ApiObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().whetherSetUpFundsPWD(map), apiObserver)

    }

}
