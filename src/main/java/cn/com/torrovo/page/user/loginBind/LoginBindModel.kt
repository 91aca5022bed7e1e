/*
 * Implements the login binding Model. Each of its four methods gets a request from
 * RetrofitClient.appService(), subscribes the caller's observer to it through HttpHelper, and
 * returns that observer's disposable so the request can be cancelled.
 */
package cn.com.torrovo.page.user.loginBind

import okhttp3.RequestBody

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

class LoginBindModel : LoginBindContract.Model {
    override fun getCodeApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        // The caller's map is sent to getCode unchanged; nothing here adds or checks keys.
        val localBank = RetrofitClient.appService().getCode(map)
        HttpHelper.subscribe(localBank, baseObserver)
        return (baseObserver.getDisposable())
    }

    override fun phoneIsUsedApi(map: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        // The nullable body is forwarded unchanged, whether or not it is null.
        val phoneIsUsed = RetrofitClient.appService().phoneIsUsed(map)
        HttpHelper.subscribe(phoneIsUsed, baseObserver)
        return (baseObserver.getDisposable())
    }

    override fun thirdpartyBindPhoneApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        // Like getCodeApi, this sends the caller's key-value map as given.
        val thirdpartyBindPhone = RetrofitClient.appService().thirdpartyBindPhone(map)
        HttpHelper.subscribe(thirdpartyBindPhone, baseObserver)
        return (baseObserver.getDisposable())

    }

    override fun bindEmailApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        val localBank = RetrofitClient.appService().bindEmail(body)
        HttpHelper.subscribe(localBank, baseObserver)
        return (baseObserver.getDisposable())
    }
}
