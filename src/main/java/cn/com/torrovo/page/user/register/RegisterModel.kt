/*
 * Implements RegistestContract.Model by handing each request body to a single endpoint, on
 * ApiClient.tradeApi() for bindMT4Login and on RetrofitClient.appService() for the rest. The
 * caller's BaseObserver is bound to the resulting call through bindObserver, and then that
 * observer's disposable is returned. The presenter receives results only through the observer
 * callbacks and adds the disposable to its own manager in onSubscribe.
 */
package cn.com.torrovo.page.user.register

import okhttp3.RequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.bindObserver

import unnamed.ApiClient
class RegisterModel : RegistestContract.Model {

    /**
     * This is the one method that takes a non-null body and uses the trading API client.
     */
    override fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver<*>): Disposable {
        ApiClient.tradeApi().bindMT4Login(body = body).bindObserver(
            baseObserver
        )
        // The returned value is whatever the observer holds once bindObserver has been called, not
        // a value produced by the call itself.
        return baseObserver.getDisposable()
    }

    override fun registerAcountApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        RetrofitClient.appService().registerAccount(body).bindObserver(
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun checkEmail(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        RetrofitClient.appService().checkEmail(body).bindObserver(
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun checkSmsCodeApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        RetrofitClient.appService().checkSmsCode(body).bindObserver(
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun getCodeApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        RetrofitClient.appService().getVerificationCode(body).bindObserver(
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun thirdpartyRegisterApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        RetrofitClient.appService().thirdpartyRegister(body).bindObserver(
            baseObserver
        )
        return baseObserver.getDisposable()
    }

}
