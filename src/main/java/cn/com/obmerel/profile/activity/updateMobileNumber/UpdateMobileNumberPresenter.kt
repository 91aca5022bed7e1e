/*
 * Builds request maps from the screen's chosen codes and delivery type and interprets the replies.
 * getBindingTelSMS shows loading, sends the map and hides loading on reply or error. A V00000
 * reply opens verification, V10060 stores a new smsCodeId and asks the view for a captcha whose
 * token comes back into getBindingTelSMS, and any other code is shown as a toast.
 * getWithdrawRestrictionMsg fetches tip text for the view.
 */
package cn.com.obmerel.profile.activity.updateMobileNumber

import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean
import unnamed.BaseObserver
import unnamed.CountryCodeHelper
import unnamed.PrefsUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.UserManager
import unnamed.sy1

class UpdateMobileNumberPresenter : UpdateMobileNumberContract.Presenter() {
    /**
     * These defaults hold until autoSendCode or the area picker overwrites both codes.
     */
    var telCode: String? = CountryCodeHelper.defaultTelCode()
    var countryCode: String? = "AU"
    val countryName: String? = ""
    var smsSendType: String = "1"
    /**
     * Read once on first access and cached for the presenter's lifetime.
     */
    val userInfo: UserSession by lazy {
        UserManager.getInstance().userInfo;
    }

    override fun getBindingTelSMS(
        userTel: String,
        userPassword: String,
        type: String,
        validateCode: String
    ) {
        val map = HashMap<String, Any>()
        // The first call passes "" and sends neither entry; after a V10060 reply has stored an id,
        // the captcha retry sends its token plus that id.
        if (validateCode.isNotEmpty()) {
            map["recaptcha"] = validateCode
            map["smsCodeId"] = PrefsUtils.getString("smsCodeId", "")
        }
        map["userTel"] = userTel
        map["userPassword"] = userPassword
        map["type"] = type
        // Null codes become empty strings because the map holds non-null values.
        map["phoneCountryCode"] = countryCode ?: ""
        map["smsSendType"] = smsSendType
        map["code"] = telCode ?: ""
        // The matching hideLoading calls are in handleResult and onError.
        mView?.showLoading()
        mModel?.getBindingTelSMS(
            map,
            object : BaseObserver() {
                override fun onNext(baseBean: Any?) {
                    // Any other response type would fail this cast with ClassCastException.
                    handleResult(baseBean as ForgetPwdVerificationCodeBean)
                }

                override fun onSubscribe(d: sy1) {
                    mRxManager.add(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }

                private fun handleResult(baseBean: ForgetPwdVerificationCodeBean) {
                    // Clearing first means only a V10060 reply carrying data.obj leaves an id for
                    // the next captcha retry.
                    PrefsUtils.putString("smsCodeId", "")
                    mView?.hideLoading()
                    if ("V00000" == baseBean.resultCode) {
                        ToastUtils.show(baseBean.msgInfo)
                        mView?.goToVerification()
                    } else if ("V10060" == baseBean.resultCode) {
                        if (baseBean.data != null && baseBean.data?.obj != null) {
                            PrefsUtils.putString("smsCodeId", baseBean.data?.obj?.smsCodeId)
                        }
                        mView?.validateCaptcha()
                    } else {
                        ToastUtils.show(baseBean.msgInfo)
                    }
                }
            }
        )
    }

    override fun getWithdrawRestrictionMsg(type: Int) {
        val map = HashMap<String, Any>()
        // Reads the session directly rather than through the cached userInfo.
        map["userToken"] = UserManager.getInstance().userInfo.userToken
        map["type"] = type
        mModel?.getWithdrawRestrictionMsg(
            map,
            object : BaseObserver() {
                override fun onNext(baseBean: Any?) {
                    handleResult(baseBean as DataObjStringBean)
                }

                override fun onSubscribe(sy: sy1?) {
                    mRxManager.add(sy)
                }

                private fun handleResult(baseBean: DataObjStringBean) {
                    // Only "00000000" passes the text to showTips, which ignores a null or blank
                    // value.
                    if (baseBean.resultCode == "00000000") {
                        mView?.showTips(baseBean.data?.obj)
                    } else {
                        ToastUtils.show(baseBean.msgInfo)
                    }
                }
            })

    }
}
