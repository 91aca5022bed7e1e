/*
 * Implements the login model by passing each parameter map unchanged to the endpoint of the same
 * name on ApiClient.appApiService(). The map and the callback are the only inputs, and no method
 * inspects or changes either of them.
 */
package cn.com.torrovo.page.user.login.model

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.page.user.login.presenter.LoginContract
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

/**
 * Each method starts its request through HttpHelper and returns the observer's disposable;
 * results arrive only through the callback.
 */
class LoginModel : LoginContract.Model {
    /**
     * This method accepts a callback for any BaseBean subtype, while the other two accept a
     * callback of any type.
     */
    override fun getTelSms(
        map: java.util.HashMap<String, Any?>,
        baseObserver: ApiCallback<out BaseBean>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().getTelSms(map),
            baseObserver
        );
        // The disposable is read from the observer after subscribe returns, so it is whatever the
        // observer holds at that point.
        return baseObserver.disposable
    }

    override fun mainEventImgQuery(
        map: java.util.HashMap<String, Any?>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().mainEventImgQuery(map),
            baseObserver
        );
        return baseObserver.disposable
    }

    override fun thirdPartyLogin(
        map: java.util.HashMap<String, Any?>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().thirdPartyLogin(map),
            baseObserver
        );
        return baseObserver.disposable
    }
}
