/*
 * Implements both this screen's model and ChangePwdContract.Model as thin network adapters. Each
 * method gets an observable from ApiClient.appApiService() using the caller's map, if it takes
 * one, and passes it to RxHelper.subscribe with the caller's BaseObserver. It then returns that
 * observer's disposable. The presenter therefore receives results through the observer it passed
 * in and can register the Disposable for cleanup.
 */
package cn.com.obmerel.page.user.forgotPwdSecond

import cn.com.obmerel.profile.activity.changeLoginPWD.ChangePwdContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class ForgetPwdSecondModel : ForgetPwdSecondContract.Model, ChangePwdContract.Model {
    /**
     * This method belongs to the change-password contract. It calls the same checkSmsCode service
     * method as smsValidateSmsForgetPwdCode and forwards the caller's map unchanged.
     */
    override fun checkVerificationCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.appApiService().checkSmsCode(map)
        RxHelper.subscribe(observable, baseObserver)
        // The value returned is the observer's disposable property, read after subscribe returns,
        // not a value produced by RxHelper.
        return baseObserver.disposable
    }

    /**
     * Takes no map, so the area-code request is sent without parameters.
     */
    override fun getAreaCode(baseObserver: BaseObserver): Disposable {
        val observable = ApiClient.appApiService().getAreaCode()
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun getMobile(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.appApiService().getMobile(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun getVerificationCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.appApiService().getVerificationCode(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun getWithdrawRestrictionMsg(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.appApiService().getWithdrawRestrictionMsg(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun goEditPwd(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.appApiService().goEditPwd(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun smsValidateSmsForgetPwdCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        // This is the same service call as checkVerificationCode; the presenter fills this map
        // with the code, phoneNum and validateCode keys.
        val observable = ApiClient.appApiService().checkSmsCode(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun validateEmailForgetPwdCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.appApiService().validateEmailForgetPwdCode(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }
}
