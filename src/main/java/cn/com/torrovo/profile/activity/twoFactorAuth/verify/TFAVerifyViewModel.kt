/*
 * Sends the SMS, login, third-party bind or login and two-factor code requests of the verify
 * screen, and publishes each result to a LiveData. Callers fill paramLiveData, and for getTelSms
 * also smsSendType, before calling a request method, because each method reads its inputs at call
 * time. Each method builds an observable from the repository and wraps it with applyLoading(true).
 * bindTLiveData then delivers getTelSms results to getSmsResultLiveData, twoFactorValidateCode
 * results to verify2FAResultLiveData, and results of the other three to verifyResultLiveData.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.verify

import androidx.lifecycle.MutableLiveData
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import unnamed.TFAVerifyRepository
import unnamed.UserSession
import unnamed.VerifyParams

class TFAVerifyViewModel: BaseViewModel() {

    /**
     * Read only by getTelSms, and passed on as null when it was never set.
     */
    var smsSendType: String? = null
    /**
     * Lazy, so the repository is built on the first request rather than with the view model.
     */
    private val repository by lazy { TFAVerifyRepository() }
    //传递参数LiveData
    val paramLiveData: MutableLiveData<VerifyParams> = MutableLiveData()
    //验证结果LiveData
    val verifyResultLiveData: MutableLiveData<Any> = MutableLiveData()
    //发送验证码LiveData
    val getSmsResultLiveData: MutableLiveData<Any> = MutableLiveData()
    //二级验证LiveData
    val verify2FAResultLiveData: MutableLiveData<Any> = MutableLiveData()

    /*----------------------------------接口调用------------------------------------*/

    //获取手机验证码
    fun getTelSms(recaptcha: String = "") {
        val value = paramLiveData.value
        val login = value?.login
        val sendType = smsSendType
        // Email, user name and password fall back to UserSession when the params lack them, but login
        // has no fallback and may be sent as null.
        val email =  paramLiveData.value?.email ?: UserSession.getEmail()
        val userName = paramLiveData.value?.userName ?: UserSession.getUserName()
        val pass = paramLiveData.value?.password ?: UserSession.getPassword()
        val observable = repository.sendSms(login, sendType, recaptcha, email, userName, pass, bizType = "10")
        // The loading-wrapped stream, not the raw observable, is the one bound to the result
        // LiveData.
        val liveData = observable.compose(applyLoading(true))
        bindTLiveData(liveData, getSmsResultLiveData)
    }

    //登录
    fun loginNew(code: String?, recaptcha: String = "") {
        val value = paramLiveData.value
        // Unlike getTelSms, login falls back to UserSession.getAccountCd() when the params lack
        // it.
        val login = value?.login ?: UserSession.getAccountCd()
        // Only loginType 0 counts as email login; any other value, including null when
        // paramLiveData is unset, sends null email and userName. For example, loginType 1 gives
        // email null, userName null and pass = mobilePassword.
        val email = if(paramLiveData.value?.loginType == 0){//邮箱登录
            paramLiveData.value?.email ?: UserSession.getEmail()//取paramLiveData
        }else{//手机号登录
            null
        }
        val userName = if(paramLiveData.value?.loginType == 0){//邮箱登录
            paramLiveData.value?.userName ?: UserSession.getUserName()//取paramLiveData
        }else{
            null
        }
        // Picks password for loginType 0 and mobilePassword otherwise, with no UserSession fallback.
        val pass = if(paramLiveData.value?.loginType == 0){//邮箱登录
            paramLiveData.value?.password
        }else{
            paramLiveData.value?.mobilePassword
        }
        val observable = repository.login(code, login, recaptcha, email, userName, pass)
        val liveData = observable.compose(applyLoading(true))
        bindTLiveData(liveData, verifyResultLiveData)
    }

    //三方绑定
    fun thirdBind(code: String?, recaptcha: String = "") {
        // Exactly one of pass and pass2 can be filled: loginType 0 fills pass, loginType 1 fills
        // pass2, and any other value or null sends both as null.
        val pass = if(paramLiveData.value?.loginType == 0){//邮箱登录
            paramLiveData.value?.password
        }else{
           null
        }
        val pass2 = if(paramLiveData.value?.loginType == 1){//手机号登录
            paramLiveData.value?.mobilePassword
        }else{
            null
        }
        val accessToken = paramLiveData.value?.accessToken
        val open_id = paramLiveData.value?.openId
        val login = paramLiveData.value?.login
        val email = paramLiveData.value?.userName
        // The thirdPartyType value is passed in the toMir4Buy18coin argument position of
        // thirdBind.
        val toMir4Buy18coin = paramLiveData.value?.thirdPartyType
        val rebateCode = paramLiveData.value?.rebateCode
        val observable = repository.thirdBind(accessToken, open_id, login,  toMir4Buy18coin, rebateCode, email, pass, pass2, code, recaptcha)
        val liveData = observable.compose(applyLoading(true))
        bindTLiveData(liveData, verifyResultLiveData)
    }

    //三方登录
    fun thirdLogin(code: String?, recaptcha: String = "") {
        // Builds the same arguments as thirdBind and differs only in calling
        // repository.thirdLogin; observers of verifyResultLiveData get the result of whichever of
        // loginNew, thirdBind or thirdLogin ran.
        val pass = if(paramLiveData.value?.loginType == 0){//邮箱登录
            paramLiveData.value?.password
        }else{
            null
        }
        val pass2 = if(paramLiveData.value?.loginType == 1){//手机号登录
            paramLiveData.value?.mobilePassword
        }else{
            null
        }
        val accessToken = paramLiveData.value?.accessToken
        val open_id = paramLiveData.value?.openId
        val login = paramLiveData.value?.login
        val email = paramLiveData.value?.userName
        val toMir4Buy18coin = paramLiveData.value?.thirdPartyType
        val rebateCode = paramLiveData.value?.rebateCode
        val observable = repository.thirdLogin(accessToken, open_id, login,  toMir4Buy18coin, rebateCode, email, pass, pass2, code, recaptcha)
        val liveData = observable.compose(applyLoading(true))
        bindTLiveData(liveData, verifyResultLiveData)
    }

    /**
     * Reads nothing from paramLiveData, so only the entered code is sent.
     */
    fun twoFactorValidateCode(code: String?) {
        val observable = repository.validateTwoFactorCode(code)
        val liveData = observable.compose(applyLoading(true))
        bindTLiveData(liveData, verify2FAResultLiveData)
    }

}
