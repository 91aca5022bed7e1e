/*
 * Runs the second forgot-password step: it requests a code by SMS or email, validates the code and
 * submits the new password. Public fields such as smsSendType, mobile, countryCode, code, email
 * and txId hold the state each request map is built from, and a null field is sent as an empty
 * string. Most calls show loading, pass a map and an anonymous observer to mModel, and register
 * the subscription in mRxManager. On a reply they hide loading, cast the result to the expected
 * bean and branch on resultCode. A V00000 reply to a code request starts the SendCodeUtil
 * countdown.
 */
package cn.com.obmerel.page.user.forgotPwdSecond

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.ChangeUserInfoSuccessBean
import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.PrefsUtils
import unnamed.SendCodeUtil
import unnamed.ToastUtils
import unnamed.UserManager

class ForgotPwdSecondPresenter: ForgetPwdSecondContract.Presenter() {

    var txId: String? = null
    var code: String? = null
    var countryCode: String? = null
    var mobile: String? = null
    var isFirstCount: Boolean = true
    var handleType:Int = 0
    var email: String? = null
    /**
     * Only "3" is tested; any other value builds mobile-style maps using count, countryCode and
     * code.
     */
    var smsSendType: String = "1"  // 1:Mobile 3:Email
    var randStr: String? = null

    /**
     * A non-empty validateCode adds recaptcha and the smsCodeId saved from an earlier V10060
     * reply. For example, a first call with an empty string and smsSendType "3" sends only
     * smsSendType and count.
     */
    override fun getVerificationCode(validateCode: String) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        if (validateCode.isNotEmpty()) {
            map["recaptcha"] = validateCode
        }
        map["smsSendType"] = smsSendType
        if(validateCode.isNotEmpty()){
            map["recaptcha"] = validateCode
            val smsCodeId = PrefsUtils.get("smsCodeId","") as String
            map["smsCodeId"] = smsCodeId
        }
        if (smsSendType == "3") {
            map["count"] = email ?: ""
        } else {
            map["count"] = mobile ?: ""
            map["countryCode"] = countryCode ?: ""
            map["code"] = code ?: ""
        }
        mModel?.getVerificationCode(map,object :
            BaseObserver() {
            override fun onSubscribe(d: Disposable) = mRxManager.add(d)

            override fun onNext(t: Any) = handleResult(t as ForgetPwdVerificationCodeBean)

            fun handleResult(data: ForgetPwdVerificationCodeBean) {
                // The stored id is cleared before branching, so it remains only when this reply is
                // V10060 and the id is stored again.
                PrefsUtils.put("smsCodeId","")
                mView?.hideLoading()
                if(data.resultCode == "V00000"){
                    startSendCodeUtil()
                }
                // A V00000 reply starts the countdown and, because it is not V10060, also toasts
                // msgInfo. A V10060 reply calls onCodeAlreadySent and keeps the returned smsCodeId
                // for the next recaptcha request.
                if(data.resultCode == "V10060"){
                    mView?.onCodeAlreadySent()
                    PrefsUtils.put("smsCodeId",data.data?.obj?.smsCodeId ?: "")
                }else{
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        })
    }

    /**
     * Sends the user's token and the given type without showing loading. Here success is
     * resultCode 00000000.
     */
    override fun getWithdrawRestrictionMsg(type: Int) {
        val map = HashMap<String, Any>()
        map["userToken"] = UserManager.getInstance().userInfo.userToken ?: ""
        map["type"] = type
        mModel?.getWithdrawRestrictionMsg(map,object :
            BaseObserver() {
            override fun onSubscribe(d: Disposable) = mRxManager.add(d)

            override fun onNext(t: Any) = handleResult(t as DataObjStringBean)

            fun handleResult(baseBean: DataObjStringBean) {
                if(baseBean.resultCode == "00000000"){
                    mView?.showWithdrawRestriction(baseBean.data?.obj)
                }else{
                    ToastUtils.show(baseBean.msgInfo)
                }
            }

        })
    }

    override fun goEditPwd(newPwd: String?, confirmPwd: String?, verificationCode: String?) {
        // Validation
        if (TextUtils.isEmpty(newPwd) || newPwd ?.length ?: 0 < 8 || newPwd ?.length ?: 0 > 16) {
            ToastUtils.show(mView?.context?.getString(R.string.please_enter_the_password))
            return
        }

        if (TextUtils.isEmpty(confirmPwd) || confirmPwd ?.length ?: 0 < 8|| confirmPwd ?.length ?: 0 > 16) {
            ToastUtils.show(mView?.context?.getString(R.string.please_enter_the_password))
            return
        }

        if(!TextUtils.equals(confirmPwd,newPwd)){
            ToastUtils.show(mView?.context?.getString(R.string.the_two_passwords_re_enter))
            return
        }

        // Requires exactly 6 characters, and a null code gives a null length, which fails. The
        // code is only checked here and is not placed in the map below.
        if (TextUtils.isEmpty(verificationCode) || verificationCode?.length != 6) {
            ToastUtils.show(mView?.context?.getString(R.string.please_enter_the_code))
            return
        }
        mView?.showLoading()

        // Prepare parameters
        val map = HashMap<String, String>()
        // An email account is identified by email, txId and randStr; any other account by userTel,
        // phoneCountryCode and code.
        if (smsSendType == "3") {
            map["email"] = email ?: ""
            map["txId"] = txId ?: ""
            map["randStr"] = randStr ?: ""
        } else {
            map["userTel"] = mobile ?: ""
            map["phoneCountryCode"] = countryCode ?: ""
            map["code"] = code ?: ""
        }
        map["userNewPassword"] = newPwd ?: ""
        map["userPasswordConfirm"] = confirmPwd ?: ""

        mModel?.goEditPwd(map,object :
            BaseObserver(){
            override fun onSubscribe(d: Disposable) = mRxManager.add(d)

            override fun onNext(t: Any) = handleResult(t as ChangeUserInfoSuccessBean)

            fun handleResult(data: ChangeUserInfoSuccessBean) {
                mView?.hideLoading()
                // msgInfo is toasted on every reply, after onPasswordChanged when the result is
                // V00000.
                if(data.resultCode == "V00000"){
                    mView?.onPasswordChanged()
                }
                ToastUtils.show(data.msgInfo)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

        })
    }

    override fun initSendCodeUtil(listener: SendCodeUtil.SendCodeCallback) {
        SendCodeUtil.init(60, listener)
    }

    override fun startSendCodeUtil() {
        // Start is skipped while a countdown runs, so a repeated successful request does not
        // restart it. The timer's Disposable is added to mRxManager with the request
        // subscriptions.
        if (SendCodeUtil.isSending() == false) {
            SendCodeUtil.start()
            mRxManager.add(SendCodeUtil.timerDisposable)
        }
    }

    override fun stopSendCodeUtil() {
        SendCodeUtil.stop()
    }

    /**
     * Sends the stored email and txId with the entered code. On V00000 the entered code goes to
     * onValidateSuccess; otherwise msgInfo, or an empty string, is toasted.
     */
    override fun validateEmailForgetPwdCode(validateCode: String) {
        mView?.showLoading()
        val map = HashMap<String,Any>()
        map["email"] = email ?: ""
        map["txId"] = txId ?: ""
        map["code"] = validateCode
        mModel?.validateEmailForgetPwdCode(map,object :
            BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: Any) {
                val bean = t as BaseBean
                handleResult(bean)
            }

            fun handleResult(bean: BaseBean?) {
                mView?.hideLoading()
                if(bean?.resultCode == "V00000"){
                    mView?.onValidateSuccess(validateCode)
                }else{
                    ToastUtils.show(bean?.msgInfo ?: "")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun validateSmsForgetPwdCode(validateCode: String) {
        mView?.showLoading()
        val map = HashMap<String,Any>()
        // Here code is the presenter's field, and the entered code travels under validateCode,
        // unlike the email variant.
        map["code"] = this.code ?: ""
        map["phoneNum"] = this.mobile ?: ""
        map["validateCode"] = validateCode
        mModel?.smsValidateSmsForgetPwdCode(map,object :
            BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(t: Any) {
                val bean = t as BaseBean
                handleResult(bean)
            }

            fun handleResult(bean: BaseBean?) {
                mView?.hideLoading()
                if(bean?.resultCode == "V00000"){
                    mView?.onValidateSuccess(validateCode)
                }else{
                    ToastUtils.show(bean?.msgInfo ?: "")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
