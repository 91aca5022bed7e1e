/*
 * Builds the SMS request from the phone fields and send type, encrypts it as JSON into a single
 * "data" entry and passes it to the model. The result code decides the next step. V00000 moves the
 * view to verification. V10060 stores an SMS code id and asks the view for a captcha, whose token
 * then comes back through this same method with that id attached.
 */
package cn.com.torrovo.profile.activity.addOrForgotSecurityPWD

import android.text.TextUtils
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.CryptoUtil
import unnamed.ToastUtil

import unnamed.ToastUtils
class AddOrForgotSecurityPWDPresenter : AddOrForgotSecurityPWDContract.Presenter() {

    var sourceState = ""

    /**
     * The view sets "1" or "2" before each call, and the value is copied into the request body.
     */
    var smsSendType = "1"

    override fun getBindingTelSMS(
        userTel: String?,
        phoneCountryCode: String?,
        code: String?,
        type: String?,
        validateCode: String?
    ) {
        mView?.showLoading()
        val hashMap = HashMap<String, Any?>()
        hashMap["userTel"] = userTel ?: ""
        hashMap["type"] = type ?: ""
        hashMap["phoneCountryCode"] = phoneCountryCode ?: ""
        hashMap["code"] = code ?: ""
        hashMap["smsSendType"] = smsSendType
        // The captcha fields are added only on a retry that carries a token, and the stored SMS
        // code id is paired with that token.
        if (!TextUtils.isEmpty(validateCode)) {
            hashMap["recaptcha"] = validateCode!!
            hashMap["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        val map = HashMap<String, Any>()
        // The whole payload is serialized and encrypted, so the request map sent holds only the
        // "data" entry.
        val jsonStr = GsonUtil.toJson(hashMap)
        val data = CryptoUtil.encrypt(jsonStr, "REPLACE_WITH_KEY")
        map["data"] = data
        mModel?.getBindingTelSMS(map, object : ApiObserver<ForgetPwdVerificationCodeBean>() {
            override fun onSuccess(t: ForgetPwdVerificationCodeBean) {
                handleResult(t)
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            // Base error handling runs first, and then the loading indicator is hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            fun handleResult(bean: ForgetPwdVerificationCodeBean) {
                mView?.hideLoading()
                // The stored id is cleared on every response. Only a V10060 reply sets a new one,
                // so each id serves one captcha retry at most.
                SpManager.setSmsCodeId("")
                when (bean.resultCode) {
                    "V00000" -> {
                        ToastUtils.show(bean.msgInfo)
                        mView?.goToVerification()
                    }
                    "V10060" -> {
                        // 弹出验证码
                        if (bean.data?.obj != null) {
                            SpManager.setSmsCodeId(bean.data?.obj?.smsCodeId)
                        }
                        mView?.showCaptcha()
                    }
                    else -> {
                        ToastUtils.show(bean.msgInfo)
                    }
                }
            }
        })
    }
}
