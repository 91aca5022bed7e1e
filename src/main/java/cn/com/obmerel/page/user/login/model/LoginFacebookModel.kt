/*
 * Implements the Facebook login model by passing the request map to the API service's pwdLogin
 * call, subscribing the caller's observer through RxHelper and returning that observer's
 * disposable.
 */
package cn.com.obmerel.page.user.login.model

import cn.com.obmerel.page.user.login.presenter.LoginFacebookContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class LoginFacebookModel : LoginFacebookContract.Model {
    override fun pwdLogin(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().pwdLogin(map), baseObserver);
        return baseObserver.disposable;
    }
}
