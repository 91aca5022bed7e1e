/*
 * Carries out the verification contract's five network calls. Each one gets a request from a
 * service, passes it with the caller's observer to HttpHelper.subscribe, and returns the
 * observer's disposable. Responses are not returned from these methods and reach the caller only
 * through the observer.
 */
package cn.com.torrovo.page.user.login.model

import cn.com.torrovo.page.user.login.presenter.VerificationContract

import okhttp3.RequestBody

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

class VerificationModel : VerificationContract.Model {
    /**
     * Builds the request, subscribes the observer through HttpHelper, and then reads the
     * observer's disposable. The caller can use it to cancel the request.
     */
    override fun getBindingTelSMSApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        val registerAuthCode = RetrofitClient.appService().getBindingTelSms(body)
        HttpHelper.subscribe(registerAuthCode, baseObserver)
        return (baseObserver.getDisposable())
    }

    /**
     * The map is sent to bindUser as given; nothing here adds or checks keys.
     */
    override fun bindUserApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        val bindUser = RetrofitClient.appService().bindUser(map)
        HttpHelper.subscribe(bindUser, baseObserver)
        return (baseObserver.getDisposable())
    }

    override fun pwdLoginApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        val pwdLogin = RetrofitClient.appService().pwdLogin(map)
        HttpHelper.subscribe(pwdLogin, baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * Unlike the other four calls, this request comes from ApiClient.appApiService() rather than
     * RetrofitClient.appService().
     */
    override fun updateFundPwdApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().updateFundPwd(map), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * The body may be null and is passed through unchanged.
     */
    override fun updatePhoneApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().updatePhone(body), baseObserver)
        return baseObserver.getDisposable()
    }

}
