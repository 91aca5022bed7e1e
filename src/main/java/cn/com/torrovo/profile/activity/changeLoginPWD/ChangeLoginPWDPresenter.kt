/*
 * Builds the two requests behind a change-password screen and sends their results to the view.
 * getVerificationCode takes the user's phone details from UserSession, turns them into JSON,
 * encrypts that with CryptoUtil and passes the model only the ciphertext.
 * getWithdrawRestrictionMsg sends the session token and a type without encryption. Both observers
 * add their Disposable to mRxManager. They cast mView to ChangePwdView at each callback, so when
 * the view is null every UI call does nothing.
 */
package cn.com.torrovo.profile.activity.changeLoginPWD

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiObserver
import unnamed.ChangePwdView
import io.reactivex.disposables.Disposable
import unnamed.CryptoUtil
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class ChangeLoginPWDPresenter : ChangePwdContract.Presenter() {

    var telCode: String? = ""
    var telNum: String? = ""
    var countryCode: String? = ""
    var smsSendType = "1"

    override fun getVerificationCode(validateCode: String?) {
        (mView as ChangePwdView?)?.showLoading()

        var jsonBody = HashMap<String, Any?>()
        // The captcha answer and the saved smsCodeId are added only when a non-empty answer is
        // passed; null or empty sends the plain request.
        if (validateCode != null && validateCode.isNotEmpty()) {
            jsonBody["recaptcha"] = validateCode
            jsonBody["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        jsonBody.put("count", UserSession.getUserTel())
        jsonBody.put("countryCode", UserSession.getCountryCode())
        jsonBody.put("smsSendType", smsSendType)
        jsonBody.put("code", UserSession.getCountryNum())
        jsonBody.put("isChangePass", true)

        var requestMap = HashMap<String, Any?>()
        // The whole map is encrypted as one JSON string, so every field above travels inside this
        // single "data" entry.
        requestMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(jsonBody), "AES_KEY_16_BYTES")
        (mModel as ChangePwdContract.Model?)?.getVerificationCode(requestMap, object : ApiObserver<ForgetPwdVerificationCodeBean>() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable) {
                // Loading is dismissed after the base handling runs.
                super.onError(e)
                (mView as ChangePwdView?)?.dismissLoading()
            }

            override fun onSuccess(bean: ForgetPwdVerificationCodeBean) {
                handleVerificationResponse(bean)
            }

            private fun handleVerificationResponse(bean: ForgetPwdVerificationCodeBean) {
                (mView as ChangePwdView?)?.dismissLoading()
                // The stored smsCodeId is cleared before the result code is checked, so it is set
                // again only by the branch below.
                SpManager.setSmsCodeId("")
                if (bean.resultCode == "V00000") {
                    (mView as ChangePwdView?)?.goToVerification()
                }
                // On V10060 the view shows the captcha and the returned smsCodeId is kept, or an
                // empty string if data or obj is null; every other code, V00000 included, shows
                // msgInfo as a toast.
                if (bean.resultCode == "V10060") {
                    (mView as ChangePwdView?)?.showCaptcha()
                    SpManager.setSmsCodeId(bean.data?.obj?.smsCodeId ?: "")
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }
        })
    }

    override fun getWithdrawRestrictionMsg(type: Int) {
        var requestMap = HashMap<String, Any?>()
        requestMap["userToken"] = UserSession.getToken()
        requestMap["type"] = type
        (mModel as ChangePwdContract.Model?)?.getWithdrawRestrictionMsg(requestMap, object : ApiObserver<DataObjStringBean>() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onSuccess(bean: DataObjStringBean) {
                handleWithdrawResponse(bean)
            }

            private fun handleWithdrawResponse(bean: DataObjStringBean) {
                // On 00000000, obj is passed to the view even when it is null; any other code
                // shows msgInfo.
                if (bean.resultCode == "00000000") {
                    (mView as ChangePwdView?)?.showWithdrawMessage(bean.data?.obj)
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }
        })

    }
}
