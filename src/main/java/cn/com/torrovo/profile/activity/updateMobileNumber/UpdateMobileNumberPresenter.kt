/*
 * Builds the requests for the update-mobile screen and turns the replies into view calls. An SMS
 * request is serialized, encrypted and sent as one field. Reply V00000 leads to goVerification,
 * V10060 stores a smsCodeId and asks for a captcha, and any other code is shown as a toast. The
 * activity sets smsSendType, telCode and countryCode before calling in, and the captcha retry
 * reuses the stored smsCodeId.
 */
package cn.com.torrovo.profile.activity.updateMobileNumber

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.util.GsonUtil
import unnamed.AppConfig
import unnamed.ApiObserver
import unnamed.CryptoUtil
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.UpdateMobileNumberView
import unnamed.UserSession
import java.util.HashMap

import unnamed.ToastUtils
class UpdateMobileNumberPresenter : UpdateMobileNumberContract.Presenter() {
    /**
     * Set to "1" or "2" by the send buttons before each request.
     */
    var smsSendType: String = "1"

    val countryName = ""

    /**
     * These are defaults until initData replaces both from UserSession.
     */
    var telCode: String?=AppConfig.getDefaultTelCode()
    var countryCode:String? = "AU"


    override fun getBindingTelSMS(userTel: String,userPassword: String,type: String,validateCode : String) {
        val paramMap = HashMap<String, Any?>()
        // Only the captcha retry has a token. In that case the smsCodeId saved from the last
        // V10060 reply is sent with it.
        if(validateCode.isNotEmpty()){
            paramMap["recaptcha"] = validateCode
            paramMap["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        paramMap["userTel"] = userTel
        paramMap["userPassword"] = userPassword
        paramMap["type"] = type
        // Null codes are sent as empty strings.
        paramMap["phoneCountryCode"] = countryCode ?: ""

        paramMap["smsSendType"] = smsSendType
        paramMap["code"] = telCode ?: ""

        val map = HashMap<String, Any>()
        // The whole map is turned into JSON, encrypted by CryptoUtil, and becomes the only field
        // sent.
        map["data"] = CryptoUtil.encrypt(GsonUtil.toJson(paramMap),"YOUR_16_CHAR_KEY")
        // The loading dialog opened here is closed in onGetBindingTelSMS or onError.
        val imp = mView as UpdateMobileNumberView?
        imp?.showLoadingDialog()

        (mModel as UpdateMobileNumberContract.Model?)?.getBindingTelSMS(map, object : ApiObserver<Any>() {
            override fun onHandleSuccess(data: Any) {
                // The cast expects ForgetPwdVerificationCodeBean; any other body type throws.
                onGetBindingTelSMS(data as ForgetPwdVerificationCodeBean)
            }

            override fun onAddDisposable(rxSubscribe: Disposable) {
                this@UpdateMobileNumberPresenter.mRxManager.add(rxSubscribe)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                imp?.hideLoadingDialog()
            }
        })
    }


    private fun onGetBindingTelSMS(data: ForgetPwdVerificationCodeBean){
        // The id is cleared on every reply, so a later retry only carries one set by the newest
        // V10060 reply.
        SpManager.setSmsCodeId("")
        val imp = mView as UpdateMobileNumberView?
        imp?.hideLoadingDialog()
        if(data.resultCode == "V00000"){
            ToastUtils.show(data.msgInfo)
            val imp = mView as UpdateMobileNumberView?
            imp?.goVerification()
        }else if(data.resultCode == "V10060"){ //图形验证码
            // Without data.obj the id stays cleared.
            if(data.data != null && data.data?.obj != null){
                SpManager.setSmsCodeId(data.data?.obj?.smsCodeId)
            }
            val imp = mView as UpdateMobileNumberView?
            imp?.showCaptcha()
        }else{
            ToastUtils.show(data.msgInfo)
        }
    }

    override fun getWithdrawRestrictionMsg(type: Int) {
        val paramMap = HashMap<String, Any>()
        paramMap["userToken"] = UserSession.getToken()
        paramMap["type"] = type

        (mModel as UpdateMobileNumberContract.Model?)?.getWithdrawRestrictionMsg(paramMap, object : ApiObserver<Any>() {
            override fun onHandleSuccess(data: Any) {
                onGetWithdrawRestrictionMsg(data as DataObjStringBean)
            }

            override fun onAddDisposable(rxSubscribe: Disposable) {
                this@UpdateMobileNumberPresenter.mRxManager.add(rxSubscribe)
            }
        })
    }

    private fun onGetWithdrawRestrictionMsg(data: DataObjStringBean){
        // This endpoint's success code is "00000000", unlike the V codes of the SMS reply. A null
        // obj is passed on and ignored by the view.
        if(data.resultCode == "00000000"){
            val imp = mView as UpdateMobileNumberView?
            imp?.let {
                it.showWithdrawRestrictionMsg(data.data?.obj)
            }
        }else{
            ToastUtils.show(data.msgInfo)
        }
    }


}
