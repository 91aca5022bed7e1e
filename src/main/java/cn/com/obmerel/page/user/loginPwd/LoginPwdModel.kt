/*
 * Sends each login-screen request through ApiClient.appApiService. Every override passes the
 * matching service call and the given observer to RxHelper.subscribe, then returns that observer's
 * disposable. The model keeps no state of its own.
 */
package cn.com.obmerel.page.user.loginPwd

import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class LoginPwdModel : LoginPwdContract.Model {
    /**
     * The parameter names differ from the interface's, so named-argument calls use different names
     * depending on whether the receiver is typed as this class or as the contract.
     */
    override fun getBindingTelSMS(
        map: HashMap<String, Any?>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getBindingTelSMS(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun bindUser(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().bindUser(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getAreaCode(baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getAreaCode(), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun pwdLogin(map: HashMap<String, Any>, baseObserver: BaseObserver) : Disposable {
        RxHelper.subscribe(ApiClient.appApiService().pwdLogin(map), baseObserver)
        return baseObserver.getDisposable()
    }
}
