/*
 * Drives the first password-recovery step. It validates an email address or phone number, builds a
 * map, turns it into JSON, encrypts it with CryptoUtil and hands the body to the model, then
 * routes the server reply to the view. A reply that asks for a captcha stores the returned
 * smsCodeId, and a later call with a non-empty validateCode sends that ID along with the token.
 * Phone requests read the area from areaCodeData, which initCode or setSelectAreaData fills.
 */
package cn.com.torrovo.page.user.forgotPwdFirst

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.ForgetPwdVerificationBean
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import unnamed.CryptoUtil
import io.reactivex.disposables.Disposable
import unnamed.EmailEvent
import org.greenrobot.eventbus.EventBus
import unnamed.StringUtils
import unnamed.TextValidator
import unnamed.ToastUtils

open class ForgotPwdFirstPresenterMain : ForgetPwdFirstContract.Presenter() {
    
    /**
     * Transaction ID from the last successful email request; the mobile path never changes it.
     */
    var txId = ""
    var handleType = 0
    var isShowEmail = false
    /**
     * Sent unchanged as smsSendType in every request.
     */
    var smsSendType = "1"
    /**
     * Stays null until initCode or setSelectAreaData runs; while it is null, phone requests fall
     * back to GB and 44.
     */
    var areaCodeData: SelectCountryNumberObjDetail? = null
    
    override fun getEmailVerificationCodeApi(email: String?, validateCode: String) {
        // An empty or null address returns silently, with no toast and no dialog.
        if (TextUtils.isEmpty(email))
            return
        
        val userMap = HashMap<String, String>()
        userMap["smsSendType"] = smsSendType
        // The captcha token and the stored smsCodeId are added only when the token is non-empty,
        // so a first attempt sends neither.
        if (validateCode.isNotEmpty()){
            userMap["recaptcha"] = validateCode
            userMap["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        if (!TextValidator.isEmail(StringUtils.nullToEmpty(email))) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_correct_mail))
            return
        }
        userMap["email"] = StringUtils.nullToEmpty(email)
        userMap["bizType"] = "8"
        // Shown only after validation has passed; both onError and onNext hide it again.
        mView?.showNetDialog()
        // The map is serialized to JSON and then encrypted, and the encrypted string becomes the
        // body under an application/json media type.
        val encrypt = CryptoUtil.encrypt(GsonUtil.toJson(userMap), "YOUR_AES_KEY_HERE")
        val requestBody = encrypt.toRequestBody("application/json".toMediaTypeOrNull())
        
        mModel?.getEmailVerificationCodeApi(requestBody, object : BaseObserver<ForgetPwdVerificationBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
		
		    override fun onError(e: Throwable) {
			    super.onError(e)
                mView?.hideNetDialog()
            }
            
            override fun onNext(bean: ForgetPwdVerificationBean) {
                // Clearing the stored smsCodeId before branching means only the captcha branch
                // leaves a new one behind for the next retry.
                SpManager.setSmsCodeId("")
                mView?.hideNetDialog()
                if (bean.code == "1010100028") {
                    // 需要验证
                    mView?.showCaptcha()
                    SpManager.setSmsCodeId(bean.data?.smsCodeId ?: "")
                } else if (bean.code == "1001004061") {
                    mView?.showGuideLoginDialog()
                } else if (bean.code == "200") {
                    ToastUtils.show(bean.msg)
                    // A missing txId in the reply is stored as an empty string.
                    txId = bean.data?.txId ?: ""
                    val lc = EmailEvent()
                    lc.email = email
                    // The entered address is posted on the default EventBus before the view is
                    // told that the code was sent.
                    EventBus.getDefault().post(lc)
                    mView?.onCodeSent()
                } else {
                    ToastUtils.show(bean.msg)
                }
            }
        })
    }
    
    override fun getMobileVerificationCodeApi(mobile: String?, validateCode: String) {
        if (TextUtils.isEmpty(mobile))
            return

        val userMap = HashMap<String, String>()
        userMap["smsSendType"] = smsSendType
        if (validateCode.isNotEmpty()){
            userMap["recaptcha"] = validateCode
            userMap["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        // Captured once, so the validation, the request and the success handler all use the same
        // area even if setSelectAreaData runs while the request is in flight.
        val sentAreaData = areaCodeData
        val newCountryCode = sentAreaData?.countryCode ?: "GB"
        val newCountryNum = sentAreaData?.countryNum ?: "44"
        // With number 86 the phone must be exactly 11 characters long; with any other number only
        // lengths above 15 are refused. For example, 10 digits with 86 is rejected, 16 digits with
        // 44 is rejected, and 15 digits with 44 passes.
        if ((newCountryNum == "86" && mobile?.length != 11) || (newCountryNum != "86" && mobile?.length ?: 0 > 15)) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_number))
            return
        }
        userMap["phoneNumber"] = mobile ?: ""
        userMap["phoneCountryCode"] = newCountryCode
        userMap["phoneCode"] = newCountryNum
        userMap["bizType"] = "8"
        
        mView?.showNetDialog()

        val encrypt = CryptoUtil.encrypt(GsonUtil.toJson(userMap), "YOUR_AES_KEY_HERE")

        
        val requestBody = encrypt.toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.getMobileVerificationCodeApi(requestBody, object : BaseObserver<ForgetPwdVerificationBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
		
		    override fun onError(e: Throwable) {
			    super.onError(e)
                mView?.hideNetDialog()
            }
            
            override fun onNext(bean: ForgetPwdVerificationBean) {
                // As in the email path, clearing first means only a captcha reply stores a fresh
                // smsCodeId.
                SpManager.setSmsCodeId("")
                mView?.hideNetDialog()
                if (bean.code == "1010100028") {
                    // 需要验证
                    mView?.showCaptcha()
                    SpManager.setSmsCodeId(bean.data?.smsCodeId ?: "")
                } else if (bean.code == "1001004061") {
                    mView?.showGuideLoginDialog()
                } else if (bean.code == "200") {
                    ToastUtils.show(bean.msg)
                    // Taken from the area captured when the request was sent, so the saved
                    // details match the number the code was sent to.
                    val newCountryCode = sentAreaData?.countryCode ?: "GB"
                    val newCountryNum = sentAreaData?.countryNum ?: "44"
                    // The phone and area are saved only on success, so a later initCode restores
                    // this country.
                    SpManager.setUserTel(StringUtils.nullToEmpty(mobile))
                    SpManager.setCountryCode(newCountryCode)
                    SpManager.setCountryNum(newCountryNum)
                    SpManager.setCountryName(StringUtils.nullToEmpty(sentAreaData?.countryName))
                    mView?.onCodeSent()
                } else {
                    ToastUtils.show(bean.msg)
                }
            }
        })
    }
    
    override fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail) {
        // Replaces the area used by the next phone request; a request already sent keeps its
        // captured copy.
        this.areaCodeData = areaCodeData
    }
    
    override fun initCode() {
        // Reads the saved country values, defaulting to GB and 44. The name defaults to United
        // Kingdom only when the saved number is 44; for example, a saved 86 with no saved name
        // yields an empty name.
        val countryCode = SpManager.getCountryCode("GB")
        val countryNum = SpManager.getCountryNum("44")
        val countryName = SpManager.getCountryName(
            if (countryNum == "44") "United Kingdom"
            else "" )
        // A new object is built on each call, so an area captured by an earlier request is not
        // changed.
        areaCodeData = SelectCountryNumberObjDetail()
        areaCodeData?.countryCode = countryCode
        areaCodeData?.countryNum = countryNum
        areaCodeData?.countryName = countryName
    }
}
