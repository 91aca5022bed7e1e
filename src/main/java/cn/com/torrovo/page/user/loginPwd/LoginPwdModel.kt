/*
 * Implements the login Model by forwarding each call to the matching endpoint on
 * RetrofitClient.appService(). Every method uses the same pattern: it passes the endpoint's result
 * and the caller's observer to HttpHelper.subscribe, then returns the observer's disposable. The
 * class holds no state of its own, so all response handling lives in the observer the presenter
 * supplies.
 */
package cn.com.torrovo.page.user.loginPwd

import okhttp3.RequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

class LoginPwdModel : LoginPwdContract.Model {
    override fun pwdLoginApi(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        // The subscription is set up first, and only then is the disposable read from the
        // observer. That keeps the order the same in every method here.
        HttpHelper.subscribe(
            RetrofitClient.appService().pwdLogin(map),
            baseObserver
        )
        // The caller gets whatever disposable the observer holds after subscribe has returned.
        return baseObserver.getDisposable()
    }

    override fun bindUserApi(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().bindUser(map),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun emailSendEmailCodeApi(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().sendEmailCode(map),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * A null body is passed straight to the endpoint without any check here.
     */
    override fun emailSendEmailCodeNewApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().sendEmailCodeNew(body),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * Takes no request data, only the observer.
     */
    override fun getAreaCodeApi(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().getAreaCode(),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun getBindingTelSMSApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().getBindingTelSms(body),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * The map may carry null values, matching the Model signature.
     */
    override fun passKeyLoginDataApi(
        map: HashMap<String, String?>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().passKeyLoginData(map),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * Like getAreaCodeApi, it sends no parameters.
     */
    override fun telegramGetBotIdApi(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().getTelegramBotId(),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * One body-based endpoint serves third-party login. The presenter declares
     * thirdLoginTelegramApi, which is one possible caller.
     */
    override fun thirdPartyLoginApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().thirdPartyLogin(body),
            baseObserver
        )
        return baseObserver.getDisposable()
    }
}
