package cn.com.obmerel.page.user.forgotPwdSecond

import cn.com.obmerel.profile.activity.changeLoginPWD.ChangePwdContract
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.Disposable
import unnamed.RxHelper

/**
 * Also implements ChangePwdContract.Model, so checkVerificationCode and getAreaCode serve that
 * contract as well. Every method builds the request from ApiClient, subscribes the given observer
 * through RxHelper, and returns that observer's disposable.
 */
class ForgetPwdSecondModel : ForgetPwdSecondContract.Model, ChangePwdContract.Model {
    override fun checkVerificationCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.getInstance().checkSmsCode(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun getAreaCode(baseObserver: BaseObserver): Disposable {
        val observable = ApiClient.getInstance().getAreaCode()
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun getMobile(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.getInstance().getMobile(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun getVerificationCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.getInstance().getVerificationCode(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun getWithdrawRestrictionMsg(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.getInstance().getWithdrawRestrictionMsg(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun goEditPwd(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ): Disposable {
        // The map is String-valued, so password and contact fields arrive as strings.
        val observable = ApiClient.getInstance().goEditPwd(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun smsValidateSmsForgetPwdCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        // Calls the same checkSmsCode endpoint as checkVerificationCode. The presenter sends the
        // keys code, phoneNum and validateCode here.
        val observable = ApiClient.getInstance().checkSmsCode(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }

    override fun validateEmailForgetPwdCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        val observable = ApiClient.getInstance().validateEmailForgetPwdCode(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.disposable
    }
}
