/*
 * Drives the first forgot-password step: it validates the entered number, posts a code request
 * through the model, and reacts to the result code. A captcha challenge stores an smsCodeId that
 * the next call sends with the captcha answer. A successful send saves the area code for initCode
 * to restore later. areaCodeData is shared by all three paths and falls back to AreaCodeDefaults
 * when unset.
 */
package cn.com.obmerel.page.user.forgotPwdFirst

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import unnamed.AreaCodeDefaults
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ForgetPwdFirstView
import unnamed.ForgetPwdSmsEvent
import unnamed.PrefsUtils
import unnamed.ToastUtils
import unnamed.UserManager

class ForgotPwdFirstPresenter : ForgetPwdFirstContract.Presenter() {
    var areaCodeData: SelectCountryNumberObjDetail? = null
    /**
     * Only the value "3" changes behaviour here: the number is sent as count alone, with no area
     * code or length check.
     */
    var smsSendType: String = "1"
    var handleType: Int = 0
    var isShowEmail: Boolean = false
    var isHidePhone: Boolean = false
    var txId: String = ""

    override fun getVerificationCode(phone: String?, validateCode: String) {
        // Null or empty input returns before loading is shown, so later code can treat phone as
        // non-empty.
        if (TextUtils.isEmpty(phone)) return
        (mView as ForgetPwdFirstView?)?.showLoading()

        val map = HashMap<String, Any?>()
        map["smsSendType"] = smsSendType

        if (validateCode.isNotEmpty()) {
            map["recaptcha"] = validateCode
            // This smsCodeId is the one saved from a previous captcha response.
            map["smsCodeId"] = PrefsUtils.get("smsCodeId", "") as String
        }
        if (smsSendType == "3") {
            map["count"] = phone ?: ""
        } else {
            val countryCode = areaCodeData?.countryCode ?: AreaCodeDefaults.defaultCountryCode()
            val countryNum = areaCodeData?.countryNum ?: AreaCodeDefaults.defaultCountryNum()
            // With countryNum "86" the number must be exactly 11 characters, and otherwise at most
            // 15. For example, a 12-character number under "86" shows a toast and returns without
            // sending a request.
            if ((countryNum == "86" && (phone == null || phone.length != 11)) || (countryNum != "86" && ((phone?.length ?: 0) > 15))) {
                ToastUtils.show((mView as ForgetPwdFirstView?)?.getViewContext()?.getString(R.string.please_enter_the_number))
                return
            }
            map["count"] = phone ?: ""
            map["countryCode"] = countryCode
            map["code"] = countryNum
        }

        (mModel as ForgetPwdFirstContract.Model?)?.getVerificationCode(map, object : BaseObserver<ForgetPwdVerificationCodeBean>() {
            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onNext(t: ForgetPwdVerificationCodeBean) {
                handleVerificationResult(t, phone)
            }

            // On success, loading is hidden in handleVerificationResult instead.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as ForgetPwdFirstView?)?.hideLoading()
            }
        })
    }

    private fun handleVerificationResult(data: ForgetPwdVerificationCodeBean, phone: String?) {
        // The id is cleared on every response, so only a V10060 response leaves an smsCodeId for
        // the next request.
        PrefsUtils.put("smsCodeId", "")
        (mView as ForgetPwdFirstView?)?.hideLoading()
        when (data.resultCode) {
            "V10060" -> {
                (mView as ForgetPwdFirstView?)?.showCaptchaDialog()
                PrefsUtils.put("smsCodeId", data.data?.obj?.smsCodeId.orEmpty())
            }

            "V00000" -> {
                ToastUtils.show(data.msgInfo)
                if (smsSendType == "3") {
                    this.txId = data.data?.obj?.txId.orEmpty()
                    val event = ForgetPwdSmsEvent()
                    event.phone = phone
                    UserManager.getInstance().post(event)
                } else {
                    // Same fallback as the request, so the saved values match what was sent.
                    val countryCode = areaCodeData?.countryCode ?: AreaCodeDefaults.defaultCountryCode()
                    val countryNum = areaCodeData?.countryNum ?: AreaCodeDefaults.defaultCountryNum()
                    PrefsUtils.put("user_tel", phone)
                    PrefsUtils.put("country_code", countryCode)
                    PrefsUtils.put("country_num", countryNum)
                    PrefsUtils.put("country_name", areaCodeData?.countryName)
                }
                (mView as ForgetPwdFirstView?)?.onCodeSent()
            }

            else -> ToastUtils.show(data.msgInfo)
        }
    }

    override fun initCode() {
        // Restores the area code saved after a successful send. The default name is used only when
        // the saved number equals the default number; for any other saved number with no saved
        // name, the name becomes empty.
        val countryCode = PrefsUtils.get("country_code", AreaCodeDefaults.defaultCountryCode()) as String
        val countryNum = PrefsUtils.get("country_num", AreaCodeDefaults.defaultCountryNum()) as String
        val defaultCountryName = if (countryNum == AreaCodeDefaults.defaultCountryNum()) AreaCodeDefaults.defaultCountryName() else ""
        val countryName = PrefsUtils.get("country_name", defaultCountryName) as String

        areaCodeData = SelectCountryNumberObjDetail().apply {
            this.countryCode = countryCode
            this.countryNum = countryNum
            this.countryName = countryName
        }
    }

    override fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail) {
        this.areaCodeData = areaCodeData
    }
}
