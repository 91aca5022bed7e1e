/*
 * Implements the contract's Model by pairing each method with one endpoint of
 * RetrofitClient.appService() and subscribing the given observer to it through HttpHelper. Every
 * method runs the same two steps: subscribe first, then return baseObserver.getDisposable(). The
 * class has no fields, so calls share no state, and the observer passed in carries both the
 * response handling and the cancel handle.
 */
package cn.com.torrovo.page.user.forgotPwdSecond

import java.util.HashMap

import okhttp3.RequestBody

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

/**
 * Sends each request through RetrofitClient and HttpHelper. Calls that take a RequestBody use
 * the body service, and calls that take a HashMap use the map service.
 */
class ForgetPwdSecondModel : ForgetPwdSecondContract.Model {
    override fun goEditPwdApi(
        body: RequestBody,
        baseObserver: BaseObserver<*>
    ): Disposable {
        // The order matters here. The Disposable is read from the observer only after
        // HttpHelper.subscribe returns, so it is whatever the observer holds at that point.
        HttpHelper.subscribe(
            RetrofitClient.appService().goEditPwd(body), baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * The sms prefix appears only on this Model method. The Presenter declares the same step as
     * validateSmsForgetPwdCodeApi.
     */
    override fun smsValidateSmsForgetPwdCodeApi(
        body: RequestBody,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().smsValidateSmsForgetPwdCode(body), baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun validateEmailForgetPwdCodeApi(
        body: RequestBody,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().validateEmailForgetPwdCode(body), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getEmailVerificationCodeApi(
        body: RequestBody,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().getEmailVerificationCode(body), baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * A null body is passed to getWithdrawRestrictionMsg unchanged.
     */
    override fun getWithdrawRestrictionMsgApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getWithdrawRestrictionMsg(body), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun validateEmailFirstLoginCodeApi(
        map: HashMap<String, Any?>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().validateEmailFirstLoginCode(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getMobileVerificationCodeApi(
        body: RequestBody,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().getMobileVerificationCode(body), baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * The caller supplies the parameter map as is. It is not checked or copied before the request
     * goes out.
     */
    override fun emailSendEmailCodeApi(
        map: HashMap<String, Any?>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().emailSendEmailCode(map), baseObserver)
        return baseObserver.getDisposable()
    }

}
