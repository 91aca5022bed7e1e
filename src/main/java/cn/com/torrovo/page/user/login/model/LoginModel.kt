package cn.com.torrovo.page.user.login.model

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.page.user.login.presenter.LoginContract
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.Disposable
import unnamed.HttpRequestHelper

/**
 * Each method starts its request through HttpRequestHelper and returns the observer's disposable;
 * results arrive only through the callback.
 */
class LoginModel : LoginContract.Model {
    override fun getTelSms(
        map: java.util.HashMap<String, Any?>,
        baseObserver: ApiCallback<BaseBean>
    ): Disposable {
        HttpRequestHelper.subscribe(
            ApiClient.getInstance().getTelSms(map),
            baseObserver
        );
        // The disposable is read from the observer only after subscribe has run.
        return baseObserver.disposable
    }

    override fun mainEventImgQuery(
        map: java.util.HashMap<String, Any?>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpRequestHelper.subscribe(
            ApiClient.getInstance().mainEventImgQuery(map),
            baseObserver
        );
        return baseObserver.disposable
    }

    override fun thirdPartyLogin(
        map: java.util.HashMap<String, Any?>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpRequestHelper.subscribe(
            ApiClient.getInstance().thirdPartyLogin(map),
            baseObserver
        );
        return baseObserver.disposable
    }
}
