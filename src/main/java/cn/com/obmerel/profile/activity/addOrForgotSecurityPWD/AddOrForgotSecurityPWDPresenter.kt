/*
 * Builds the code request, sends it through the model and acts on the reply's resultCode. V00000
 * shows the message and moves to verification, and V10060 saves an smsCodeId and asks the view for
 * a captcha. Any other code only shows the message. The saved smsCodeId is cleared on every reply,
 * so only the latest V10060 reply leaves one behind for the captcha retry.
 */
package cn.com.obmerel.profile.activity.addOrForgotSecurityPWD

import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean

import java.util.HashMap

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.PrefsUtils
import unnamed.SecurityPwdView
import unnamed.ToastUtils

class AddOrForgotSecurityPWDPresenter : AddOrForgotSecurityPWDContract.Presenter() {
    var sourceState: String = ""

    var smsSendType: String = "1"

    override fun getBindingTelSMS(
        userTel: String?,
        phoneCountryCode: String?,
        code: String?,
        type: String?,
        recaptcha: String?
    ) {
        val getBindingTelSMSRequest = HashMap<String, Any>()
        getBindingTelSMSRequest["userTel"] = userTel.orEmpty()
        getBindingTelSMSRequest["type"] = type.orEmpty()
        getBindingTelSMSRequest["phoneCountryCode"] = phoneCountryCode.orEmpty()
        getBindingTelSMSRequest["code"] = code.orEmpty()
        // This is read at call time, so the Activity must set it before calling.
        getBindingTelSMSRequest["smsSendType"] = smsSendType

        // The captcha token and smsCodeId go out only on the retry that follows a captcha.
        if (!recaptcha.isNullOrEmpty()) {
            getBindingTelSMSRequest["recaptcha"] = recaptcha
            getBindingTelSMSRequest["smsCodeId"] = PrefsUtils.getString("smsCodeId", "")
        }
        (mModel as AddOrForgotSecurityPWDContract.Model?)?.getBindingTelSMS(
            getBindingTelSMSRequest,
            object : BaseObserver() {
                override fun onAddDisposable(d: Disposable) {
                    // Registering the subscription lets mRxManager dispose of it with the
                    // presenter.
                    mRxManager.add(d)
                }

                override fun onHandleSubscribe(model: Any) {
                    val baseBean = model as ForgetPwdVerificationCodeBean
                    // Cleared first, so an id never outlives the reply that follows it.
                    PrefsUtils.putString("smsCodeId","")
                    if ("V00000" == baseBean.resultCode) {
                        ToastUtils.show(baseBean.msgInfo)
                        (mView as SecurityPwdView?)?.goVerification()
                    } else if ("V10060" == baseBean.resultCode) {
                        // When the reply has no obj, the id stays empty and the retry sends "".
                        if(baseBean.data?.obj != null){
                            PrefsUtils.putString("smsCodeId",baseBean.data?.obj?.smsCodeId)
                        }
                        (mView as SecurityPwdView?)?.showCaptcha()
                    } else {
                        ToastUtils.show(baseBean.msgInfo)
                    }
                }
            }
        )
    }
}
