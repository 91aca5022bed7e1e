/*
 * Drives the phone step of registration: it checks the number stored in registerRequestBean, asks
 * the server to send an SMS code, and then verifies the code the user types. getCodeApi builds a
 * parameter map, encrypts its JSON and passes it to mModel. The reply can ask for a captcha, in
 * which case an smsCodeId is kept in SpManager and sent back with the recaptcha token on the next
 * call, or it can start the resend countdown. checkSmsCodeApi posts plain JSON, and on code "200"
 * it saves the code and country fields before moving the view to the next step. Each subscription
 * is added to mRxManager.
 */
package cn.com.torrovo.page.user.register

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.GetVerificationCodeBean
import cn.com.torrovo.page.RegisterRequestBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import unnamed.CryptoUtil
import io.reactivex.disposables.Disposable
import unnamed.LazyFactory
import unnamed.StringUtils
import unnamed.TimeoutCounter
import unnamed.ToastUtils

class RegisterFirstSecondPresenter : RegistestContract.Presenter() {

    /**
     * Shared state filled in by the view and read by both request methods; smsCode is written here
     * only after a successful check.
     */
    var registerRequestBean : RegisterRequestBean = RegisterRequestBean()

    var isFirstCount = true

    /**
     * The TimeoutCounter is built only when sendCodeUtil is first read.
     */
    private val sendCodeUtilDelegate = LazyFactory.create {
        TimeoutCounter()
    }

    private val sendCodeUtil: TimeoutCounter
        get() = sendCodeUtilDelegate.value

    /**
     * 点击发送验证码接口
     */
    override fun getCodeApi(validateCode: String, smsSendType: String){
        // Falls back to GB / 44 when no country has been chosen.
        var countryCode: String? = registerRequestBean.countryCode
        if (countryCode == null) {
            countryCode = "GB"
        }
        var countryNum: String? = registerRequestBean.countryNum
        if (countryNum == null) {
            countryNum = "44"
        }
        // Since && binds tighter than ||, the number is rejected when it is empty, when the
        // country number is "86" and the length is not 11 (a 10-digit number fails), or when the
        // country is not 86 and the length is over 15 (16 digits fail).
        if (TextUtils.isEmpty(registerRequestBean.mobile)
            || registerRequestBean.mobile?.length != 11 && countryNum == "86"
            || (registerRequestBean.mobile?.length ?: 0) > 15 && countryNum != "86"
        ) {
            mView?.ac?.getString( R.string.please_enter_the_number).let {ToastUtils.show(it) }
            return
        }
        // Only an explicit false blocks the request; a null readingProtocol lets it through.
        if (registerRequestBean.readingProtocol == false) {
        mView?.ac?.getString(R.string.please_read_and_registration_agreement).let { ToastUtils.show(it) }
            return
        }
        val stringMap: MutableMap<String, Any> = HashMap()
        // Captcha fields are sent only on a retry that carries a recaptcha token, together with
        // the smsCodeId saved from the earlier captcha reply.
        if (validateCode.isNotEmpty()) {
            stringMap["recaptcha"] = validateCode
            stringMap["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        stringMap["phoneNumber"] = registerRequestBean.mobile ?: ""
        stringMap["phoneCountryCode"] = countryCode
        stringMap["phoneCode"] = countryNum
        stringMap["smsSendType"] = smsSendType
        stringMap["bizType"] = 0

        mView?.showNetDialog()
        val json = GsonUtil.toJson(stringMap)
        // 参数加密后再作为请求体提交
        val cryptoSrc = CryptoUtil.encrypt(json, "REPLACE_WITH_KEY")
        val requestBody: RequestBody =
            GsonUtil.toJson(cryptoSrc).toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.getCodeApi(requestBody, object : BaseObserver<GetVerificationCodeBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onNext(t: GetVerificationCodeBean) {
                // The saved smsCodeId is cleared on every reply, so only a new captcha reply
                // leaves one stored.
                SpManager.setSmsCodeId("")
                mView?.hideNetDialog()
                if (t.code== "1010100025") {
                    mView?.onHandleResult(99, t.msg)
                    return
                }
                if (t.code== "1010100028") {
                    mView?.showCaptcha()
                    SpManager.setSmsCodeId(t.data?.smsCodeId ?: "")
                    return
                }
                if (t.resultCode == "1010100077") {
                    mView?.showPolicyPage()
                }
                // Every other reply shows its message, success included, but only code "200" goes
                // on to start the countdown.
                ToastUtils.show(t.msg)
                if (t.code != "200") return
                // A countdown that is already running is not restarted.
                startSendCodeUtil()
            }
        })
    }
    /**
     * 验证验证码
     */
    fun checkSmsCodeApi(code: String?) {
        var countryNum: String? = registerRequestBean.countryNum
        if (countryNum == null) {
            countryNum = "44"
        }
        val map: MutableMap<String, Any> = HashMap()

        val mobile = registerRequestBean.mobile
        if (TextUtils.isEmpty(mobile)
            || mobile?.length != 11 && countryNum == "86"
            || (mobile?.length ?: 0) > 15 && countryNum != "86"
        ) {
            mView?.ac?.getString( R.string.please_enter_the_number).let { ToastUtils.show(it) }
            return
        }
        if (TextUtils.isEmpty(registerRequestBean.mobile)
            || registerRequestBean.countryCode == "86" && registerRequestBean.mobile?.length != 11
            || registerRequestBean.countryCode != "86" && (registerRequestBean.mobile?.length ?: 0) > 15
        ) {
            mView?.ac?.getString(R.string.please_enter_the_number).let { ToastUtils.show(it) }
            return
        }
        // A null code also fails here, because null is not equal to 6.
        if (code?.length != 6) {
            mView?.ac?.getString(R.string.please_enter_the_code).let { ToastUtils.show(it) }
            return
        }
        if (registerRequestBean.readingProtocol == false) {
            mView?.ac?.getString(R.string.please_read_and_registration_agreement).let { ToastUtils.show(it) }
            return
        }
        // The loading dialog appears only after all checks pass, and every callback path hides it
        // again.
        mView?.showNetDialog()
        map["phoneNumber"] = mobile ?: ""
        map["verificationCode"] = code ?: ""
        map["phoneCode"] = countryNum
        map["bizType"] = 0
        val json = GsonUtil.toJson(map)
        // Unlike getCodeApi, this body is sent without encryption.
        val requestBody: RequestBody =
            json.toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.checkSmsCodeApi(requestBody, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

            override fun onNext(t: BaseBean) {
                mView?.hideNetDialog()
                if (t.code != "200") {
                    ToastUtils.show(t.msg)
                    return
                }
                // The verified code and country are kept for the following registration steps.
                registerRequestBean.smsCode = code
                SpManager.setCountryCode(StringUtils.ifNull(registerRequestBean.countryCode))
                SpManager.setCountryNum(StringUtils.ifNull(registerRequestBean.countryNum))
                SpManager.setCountryName(StringUtils.ifNull(registerRequestBean.countryName))
                mView?.navigateToSecondStep()
            }
        })
    }

    /**
     * Attaching the listener also creates the counter, if it does not exist yet.
     */
    fun initSendCodeUtil(listener: TimeoutCounter.SendCodeListener) {
        sendCodeUtil.configure(listener = listener)
    }

    fun startSendCodeUtil() {
        if (sendCodeUtil.isStopped()) {
            sendCodeUtil.start()
        }
    }

    /**
     * Stops the counter, whatever state it is in.
     */
    fun stopSendCodeUtil() {
        sendCodeUtil.stop()
    }
}
