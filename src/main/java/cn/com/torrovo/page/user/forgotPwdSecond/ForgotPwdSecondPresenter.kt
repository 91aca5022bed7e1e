/*
 * Drives the second step of a password reset or a first email login: it asks the server to send a
 * code by email or SMS, checks the code the user typed, and then submits the new password. Each
 * request method shows the network dialog and builds a map from the presenter's public fields,
 * which the view fills in first. It sends the map through mModel and gives the subscription to
 * mRxManager. Any successful send-code call starts the shared lazy TimeoutCounter, so
 * initSendCodeUtil should run first for the view's listener to hear its ticks. Replies are routed
 * by result code to view callbacks such as showCaptcha, showMessage, restoreState or back, and
 * other replies are shown as a toast.
 */
package cn.com.torrovo.page.user.forgotPwdSecond

import android.os.Bundle
import android.text.TextUtils

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.ChangeUserInfoSuccessBean
import cn.com.torrovo.data.account.ForgetPwdVerificationBean
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.BaseObserver
import unnamed.CryptoUtil
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.TimeoutCounter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull

class ForgotPwdSecondPresenter : ForgetPwdSecondContract.Presenter() {

    /**
     * The code-request calls send this value as it stands, and goEditPwdApi checks it: "3" sends
     * the email and txId, and any other value sends the phone fields.
     */
    var smsSendType = "1"
    var randStr: String? = null
    var handleType = 0
    var email: String? = null
    var countryCode: String? = null
    var code: String? = null
    var mobile: String? = null
    var pwd: String? = null
    var firstEmailLogin = false
    var isFirstCount = true
    /**
     * Passed to the view through the restore bundle after first-login validation, with ifNull
     * applied.
     */
    var needLoginUrl: String? = null
    /**
     * Sent with email code validation, the first-login check and the email branch of the password
     * change, as an empty string when null except in the first-login check.
     */
    var txId: String? = null
    /**
     * The TimeoutCounter is created on first access, either by initSendCodeUtil or by a start or
     * stop call.
     */
    private val sendCodeUtil: TimeoutCounter by lazy {
        TimeoutCounter()
    }



    /**
     * Sends the first-login email code as a raw map with the integer bizType 4, not as encrypted
     * JSON. The reply counts as a success only when resultCode is "V00000". Its msgInfo is shown
     * either way, and only a success starts the countdown.
     */
    override fun emailSendEmailCodeApi() {
        mView?.showNetDialog()
        val map = HashMap<String, Any?>()
        map["email"] = email
        map["bizType"] = 4
        mModel?.emailSendEmailCodeApi(map, object :
            ApiObserver<ForgetPwdVerificationCodeBean>() {
            override fun onSubscribe(ks: Disposable) {
                mRxManager.add(ks)
            }

            override fun onSuccess(bean: ForgetPwdVerificationCodeBean) {
                mView?.hideNetDialog()
                if ("V00000" != bean.resultCode) {
                    ToastUtils.show(bean.msgInfo)
                    return
                }

                ToastUtils.show(bean.msgInfo)
                //邮件验证码发送成功后进行计时
                startSendCodeUtil()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })

    }

    /**
     * Requests a reset code by email. A non-empty validateCode means the user is retrying after a
     * captcha, so the recaptcha answer and the stored smsCodeId are attached. The map is turned
     * into JSON, encrypted, and the result serialised to JSON again to form the body.
     */
    override fun getEmailVerificationCodeApi(validateCode: String) {
        mView?.showNetDialog()
        val map = HashMap<String, Any>()
        map["smsSendType"] = smsSendType
        if (validateCode.isNotEmpty()) {
            map["recaptcha"] = validateCode
            map["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        map["email"] = email ?: ""
        map["bizType"] = "8"

        val json = GsonUtil.toJson(map)
        val requestBody =
            GsonUtil.toJson(CryptoUtil.encrypt(json, "YOUR_ENCRYPTION_KEY"))
                .toRequestBody("application/json".toMediaTypeOrNull())


        mModel?.getEmailVerificationCodeApi(requestBody, object :
            ApiObserver<ForgetPwdVerificationBean>() {
            override fun onSubscribe(ks: Disposable) {
                mRxManager.add(ks)
            }

            override fun onSuccess(bean: ForgetPwdVerificationBean) {
                // Clears the stored smsCodeId before routing, so one captcha id serves at most one
                // retry. Example: a reply of "1010100028" stores a new id and shows the captcha,
                // the next call sends it with the answer, and that reply clears it.
                SpManager.setSmsCodeId("")
                mView?.hideNetDialog()

                // "1001004061" opens the guide-login dialog and "1010100028" asks for a captcha,
                // both returning without a toast. "200" starts the countdown and then falls
                // through to the toast, and any other code only shows the toast.
                if ("1001004061" == bean.code) {
                    mView?.showGuideLoginDialog()
                    return
                } else if ("1010100028" == bean.code) {
                    mView?.showCaptcha()
                    SpManager.setSmsCodeId(bean.data?.smsCodeId ?: "")
                    return
                } else if ("200" == bean.code) {
                    //如果http请求成功，启动定时任务
                    startSendCodeUtil()
                }

                ToastUtils.show(bean.msg)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Mirrors getEmailVerificationCodeApi, but sends the phone number, country code and phone code
     * in place of the email. It uses the same captcha retry and smsCodeId handling.
     */
    override fun getMobileVerificationCodeApi(validateCode: String) {
        mView?.showNetDialog()
        val map = HashMap<String, Any>()
        map["smsSendType"] = smsSendType
        if (validateCode.isNotEmpty()) {
            map["recaptcha"] = validateCode
            map["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        map["phoneNumber"] = mobile ?: ""
        map["phoneCountryCode"] = countryCode ?: ""
        map["phoneCode"] = code ?: ""
        map["bizType"] = "8"

        val json = GsonUtil.toJson(map)
        val requestBody =
            GsonUtil.toJson(CryptoUtil.encrypt(json, "YOUR_ENCRYPTION_KEY"))
                .toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.getMobileVerificationCodeApi(requestBody, object :
            ApiObserver<ForgetPwdVerificationBean>() {
            override fun onSubscribe(ks: Disposable) {
                mRxManager.add(ks)
            }

            override fun onSuccess(bean: ForgetPwdVerificationBean) {
                // Cleared here for the same reason as in the email request, so a stale captcha id
                // is not reused.
                SpManager.setSmsCodeId("")
                mView?.hideNetDialog()

                if ("1001004061" == bean.code) {
                    mView?.showGuideLoginDialog()
                    return
                } else if ("1010100028" == bean.code) {
                    mView?.showCaptcha()
                    SpManager.setSmsCodeId(bean.data?.smsCodeId ?: "")
                    return
                } else if ("200" == bean.code) {
                    //如果http请求成功，启动定时任务
                    startSendCodeUtil()
                }
                ToastUtils.show(bean.msg)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Sends the session token and type as plain JSON, without showing the dialog. A resultCode of
     * "00000000" passes data.obj to showError, and any other code shows msgInfo. Errors are left
     * to ApiObserver's default handling because onError is not overridden here.
     */
    override fun getWithdrawRestrictionMsgApi(type: Int) {
        val map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()
        map["type"] = type

        mModel?.getWithdrawRestrictionMsgApi(
            GsonUtil.toJson(map).toRequestBody(
                "application/json".toMediaTypeOrNull()
            ), object : ApiObserver<DataObjStringBean>() {
                override fun onSubscribe(ks: Disposable) {
                    mRxManager.add(ks)
                }

                override fun onSuccess(bean: DataObjStringBean) {
                    if ("00000000" == bean.resultCode) {
                        mView?.showError(bean.data?.obj)
                    } else {
                        ToastUtils.show(bean.msgInfo)
                    }
                }
            })
    }

    override fun goEditPwdApi(pwd: String?, pwdAgain: String?, verificationCode: String?) {
        // The code must be non-null and exactly 6 characters, otherwise a prompt is shown and no
        // request is made. For example, "12345" stops here, while "123456" goes on.
        if (TextUtils.isEmpty(verificationCode) || verificationCode == null || verificationCode.length != 6) {
            ToastUtils
                .show(mView?.ac?.getString(R.string.please_enter_the_code))
            return
        }
        mView?.showNetDialog()
        val map = HashMap<String, Any>()
        // Email accounts are identified by email and txId, and phone accounts by number, country
        // code and phone code.
        if ("3" == smsSendType) {
            map["email"] = email ?: ""
            map["txId"] = txId ?: ""
        } else {
            map["userTel"] = mobile ?: ""
            map["phoneCountryCode"] = countryCode ?: ""
            map["code"] = code ?: ""
        }
        map["randStr"] = randStr ?: ""
        map["userNewPassword"] = pwd ?: ""
        map["userPasswordConfirm"] = pwdAgain ?: ""

        val json = GsonUtil.toJson(map)
        // Encrypted in the same way as the code requests before being wrapped as a JSON body.
        val encrypt = GsonUtil.toJson(CryptoUtil.encrypt(json, "YOUR_ENCRYPTION_KEY"))

        mModel?.goEditPwdApi(
            encrypt.toRequestBody("application/json".toMediaTypeOrNull()),
            object : ApiObserver<ChangeUserInfoSuccessBean>() {
                override fun onSubscribe(ks: Disposable) {
                    mRxManager.add(ks)
                }

                override fun onSuccess(bean: ChangeUserInfoSuccessBean) {
                    mView?.hideNetDialog()
                    // A "200" reply closes the screen. The server message is shown whether or not
                    // the change succeeded.
                    if ("200" == bean.code) {
                        mView?.back()
                    }

                    ToastUtils.show(bean.msg)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
    }

    /**
     * Hands the view's listener to the counter, which is created here if no earlier call has
     * created it.
     */
    override fun initSendCodeUtil(listener: TimeoutCounter.SendCodeListener) {
        sendCodeUtil.configure(listener = listener)
    }

    override fun startSendCodeUtil() {
        // Starts the countdown only when it is stopped, so a second successful send during a
        // running countdown does not restart it.
        if (sendCodeUtil.isStopped())
            sendCodeUtil.start()
    }

    override fun stopSendCodeUtil() {
        sendCodeUtil.stop()
    }

    /**
     * Checks the first-login email code using a raw map with the integer bizType 4. On "V00000" it
     * packs email, pwd, handleType and needLoginUrl into a Bundle for the view's restoreState, and
     * any other code shows msgInfo.
     */
    override fun validateEmailFirstLoginCodeApi(validateCode: String) {
        mView?.showNetDialog()
        val map = HashMap<String, Any?>()
        map["email"] = email
        map["bizType"] = 4
        map["code"] = validateCode
        map["txId"] = txId
        mModel?.validateEmailFirstLoginCodeApi(map, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(ks: Disposable) {
                mRxManager.add(ks)
            }

            override fun onSuccess(bean: BaseBean) {
                mView?.hideNetDialog()
                if ("V00000" == bean.resultCode) {
                    val bundle = Bundle()
                    bundle.putString("user_email", email)
                    bundle.putString("user_pwd", pwd)
                    bundle.putInt("handle_type", handleType)
                    bundle.putString("param_need_login_url", needLoginUrl.ifNull())
                    mView?.restoreState(bundle)
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    /**
     * Checks an email reset code using plain JSON with bizType "8". On "200" the entered code is
     * passed to showMessage for the next step.
     */
    override fun validateEmailForgetPwdCodeApi(verificationCode: String) {
        mView?.showNetDialog()
        val map = HashMap<String, Any?>()
        map["email"] = email ?: ""
        map["txId"] = txId ?: ""
        map["verificationCode"] = verificationCode
        map["bizType"] = "8"
        mModel?.validateEmailForgetPwdCodeApi(
            GsonUtil.toJson(map).toRequestBody(
                "application/json".toMediaTypeOrNull()
            ),
            object : ApiObserver<BaseBean?>() {
                override fun onSubscribe(ks: Disposable) {
                    mRxManager.add(ks)
                }

                override fun onSuccess(bean: BaseBean?) {
                    mView?.hideNetDialog()
                    // A null bean counts as failure and shows an empty toast, because null is not
                    // equal to "200".
                    if (bean?.code != "200") {
                        ToastUtils.show(bean?.msg ?: "")
                        return
                    }

                    mView?.showMessage(verificationCode)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
    }

    /**
     * SMS version of the reset-code check. It sends phoneCode and phoneNumber but not the country
     * code, and routes the reply in the same way as the email check.
     */
    override fun validateSmsForgetPwdCodeApi(verificationCode: String) {
        mView?.showNetDialog()
        val map = HashMap<String, Any?>()
        map["phoneCode"] = code ?: ""
        map["phoneNumber"] = mobile ?: ""
        map["verificationCode"] = verificationCode
        map["bizType"] = "8"
        mModel?.smsValidateSmsForgetPwdCodeApi(
            GsonUtil.toJson(map).toRequestBody(
                "application/json".toMediaTypeOrNull()
            ),
            object : ApiObserver<BaseBean?>() {
                override fun onSubscribe(ks: Disposable) {
                    mRxManager.add(ks)
                }

                override fun onSuccess(bean: BaseBean?) {
                    mView?.hideNetDialog()
                    if (bean?.code != "200") {
                        ToastUtils.show(bean?.msg ?: "")
                        return
                    }

                    mView?.showMessage(verificationCode)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
    }


}
