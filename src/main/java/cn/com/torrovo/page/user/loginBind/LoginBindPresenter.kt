/*
 * Binds a phone number to an account, either after a plain email login or, when handleType is 1,
 * after a third-party login. phoneIsUsedApi checks the number and, on code 200, calls getCodeApi
 * to request an SMS code. bindEmailApi then sends the number, the code and the stored email and
 * password. On a success code, dealData copies the returned session into UserSession and SpManager
 * and opens the account manager. areaCodeData supplies the country for every request and falls
 * back to GB and 44 when null, and a lazily built TimeoutCounter paces resends.
 */
package cn.com.torrovo.page.user.loginBind

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.BitEmailBindBean
import cn.com.torrovo.data.account.EmailBindBean
import cn.com.torrovo.data.account.EmailBindObj
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.data.account.VerificationCodeData
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel.OTPSensorsButtonName
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel.OTPSensorsScene
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.AnalyticsHelper2
import unnamed.BaseObserver
import unnamed.CryptoUtil
import io.reactivex.disposables.Disposable
import unnamed.DomainSwitcher
import org.greenrobot.eventbus.EventBus
import unnamed.KeyboardUtils
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.TimeoutCounter
import unnamed.ToastUtils
import unnamed.UserSession

class LoginBindPresenter : LoginBindContract.Presenter() {

    /**
     * Sent unchanged as smsSendType in every getCodeApi request, so callers must set it before
     * asking for a code.
     */
    var smsSendType = "1"
    /**
     * Set from outside; sent as userEmail (empty when null) and stored into UserSession by
     * dealData.
     */
    var email: String? = null
    /**
     * Sent as userPassword (empty when null) and passed on to UserSession.setPassword after a
     * successful bind.
     */
    var pwd: String? = null
    /**
     * Value 1 selects the third-party branch of bindEmailApi, the refresh event in dealData and
     * the THIRD_PARTY_BIND analytics scene; any other value takes the plain path.
     */
    var handleType = 0
    var needLoginUrl: String? = null
    /**
     * Filled by getLocalAreaInfo or setSelectAreaData; while null, every request uses country GB
     * and dialling number 44.
     */
    var areaCodeData: SelectCountryNumberObjDetail? = null

    /**
     * Built on first use by initSendCodeUtil, startSendCodeUtil or stopSendCodeUtil.
     */
    private val sendCodeUtil by lazy { TimeoutCounter() }

    override fun bindEmailApi(phone: String?, randStr: String?) {
        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"

        //这里要判断号码是否为空
        //不合法直接报错
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_number))
            return
        }
        // For dialling number 86 the number must be exactly 11 characters, so a 10-character
        // number is rejected.
        if (countryNum == "86" && phone?.length != 11) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_number))
            return
        }
        // Other countries only cap the length at 15. The !! cannot throw here because the empty
        // check above has already returned for null.
        if (countryNum != "86" && phone?.length!! > 15) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_number))
            return
        }
        //判断code是否为空  和是否是六位数
        if (TextUtils.isEmpty(randStr) || randStr?.length != 6) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_code))
            return
        }

        // The key "code" carries the dialling number, such as "44", while the SMS code travels as
        // randStr.
        val params = HashMap<String, Any>()
        params["userEmail"] = email ?: ""
        params["userTel"] = phone ?: ""
        params["randStr"] = randStr
        params["userPassword"] = pwd ?: ""
        params["phoneCountryCode"] = countryCode
        params["code"] = countryNum
        mView?.showNetDialog()
        if (handleType == 1) {
            // Stored Telegram authorization data takes priority; only when it is absent are the
            // generic third-party fields from SpManager sent.
            val authorizeData = SpManager.getTelegramAuthorizeData()
            if (authorizeData != null) {
                params["thirdpartyType"] = "4"
                params["telegramId"] = StringUtils.nullToEmpty(authorizeData.id)
                params["first_name"] = StringUtils.nullToEmpty(authorizeData.first_name)
                params["last_name"] = StringUtils.nullToEmpty(authorizeData.last_name)
                params["auth_date"] = StringUtils.nullToEmpty(authorizeData.auth_date)
                params["hash"] = StringUtils.nullToEmpty(authorizeData.hash)
                params["username"] = StringUtils.nullToEmpty(authorizeData.username)
                params["photo_url"] = StringUtils.nullToEmpty(authorizeData.photo_url)
            } else {
                params["thirdpartyId"] = SpManager.getThirdpartyId()
                params["thirdpartyType"] = SpManager.getThirdpartyType()
                params["thirdpartyAccount"] = SpManager.getThirdpartyAccount()
                params["nickName"] = SpManager.getNickName()
                params["headImage"] = SpManager.getHeadImage()
            }
            // On this path the encrypted string is wrapped under a single "data" key, unlike the
            // plain path, which posts it as a JSON body.
            val paramAll = HashMap<String, Any>()
            val encrypt = CryptoUtil.encrypt(GsonUtil.toJson(params), "YOUR_ENCRYPT_KEY")
            paramAll["data"] = encrypt
            mModel?.thirdpartyBindPhoneApi(paramAll, object : BaseObserver<EmailBindBean>() {
                override fun onSubscribe(d: Disposable) {
                    // Registers the subscription with mRxManager; the same step is repeated in
                    // every request below.
                    mRxManager.add(d)
                }

                override fun onNext(obj: EmailBindBean) {
                    mView?.hideNetDialog()
                    // Only these two result codes go on to dealData; any other code shows msgInfo
                    // as a toast.
                    if (obj.resultCode == "V10017" || obj.resultCode == "V10016") {
                        // A missing regulator is stored as "0" before the session is written.
                        val regulator = obj.data?.obj?.regulator ?: "0"
                        SpManager.setSuperviseNum(regulator)
                        // Passes the phone and password the user entered, not values from the
                        // response.
                        dealData(obj.data?.obj, phone ?: "", pwd ?: "", obj.resultCode ?: "")
                    } else {
                        mView?.hideNetDialog()
                        ToastUtils.show(obj.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
        } else {
            val encrypt = CryptoUtil.encrypt(GsonUtil.toJson(params), "YOUR_ENCRYPT_KEY")
            // Serializing a String with Gson yields a quoted JSON string literal, so the body is
            // that literal rather than an object.
            val json = GsonUtil.toJson(encrypt)
            mModel?.bindEmailApi(
                json.toRequestBody("application/json".toMediaTypeOrNull()),
                object : BaseObserver<BitEmailBindBean>() {
                    override fun onSubscribe(d: Disposable) {
                        mRxManager.add(d)
                    }

                    override fun onNext(obj: BitEmailBindBean) {
                        mView?.hideNetDialog()
                        // This response has a different shape, so the success codes are read from
                        // code instead of resultCode, and the bind object is data itself.
                        if (obj.code == "1001004028" || obj.code == "1001004027") {
                            val regulator = obj.data?.regulator ?: "0"
                            SpManager.setSuperviseNum(regulator)
                            dealData(obj.data, phone ?: "", pwd ?: "", obj.code ?: "")
                        } else {
                            mView?.hideNetDialog()
                            ToastUtils.show(obj.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView?.hideNetDialog()
                    }
                })
        }
    }

    override fun dealData(
        bindData: EmailBindObj?,
        userTel: String,
        password: String,
        code: String
    ) {
        // Fields of bindData are passed on as they are, so a null field sets null in UserSession.
        UserSession.setUserId(bindData?.userId)
        UserSession.setToken(bindData?.token)
        UserSession.setXToken(bindData?.xtoken)
        UserSession.setUserTel(userTel)
        UserSession.setCountryCode(bindData?.countryCode)
        UserSession.setCountryNum(bindData?.code)
        // Bind state is 1 only for "1001004028"; every other code, including both codes accepted
        // on the third-party path, stores 0.
        UserSession.setBindState(if (code == "1001004028") 1 else 0)
        UserSession.setEmail(email)
        UserSession.setUserNick(bindData?.userNick)
        UserSession.setPic(bindData?.pic)
        UserSession.setPassword(password)
        // Each domain switch happens only when the response carries the matching region.
        bindData?.userRegion?.let { DomainSwitcher.setNontradeDomain(it) }
        bindData?.accountRegion?.let { DomainSwitcher.setTradeDomain(it) }
        bindData?.countryId?.let { UserSession.setCountryId(it) }

        val altas = AnalyticsHelper.firebaseAnalytics
        // The analytics user id joins the returned dialling number and the phone, so "44" and
        // "123456" give "447123456".
        altas.setUserId(bindData?.code + userTel)

        // Stores the local area selection rather than the server's country fields, so a later
        // getLocalAreaInfo restores the same country.
        SpManager.setUserTel(StringUtils.nullToEmpty(userTel))
        SpManager.setCountryCode(StringUtils.nullToEmpty(areaCodeData?.countryCode))
        SpManager.setCountryNum(StringUtils.nullToEmpty(areaCodeData?.countryNum))
        SpManager.setCountryName(StringUtils.nullToEmpty(areaCodeData?.countryName))
        // Closes this screen before opening AccountManagerActivity.
        mView?.ac?.finish()
        openActivity(AccountManagerActivity::class.java)
        if (handleType == 1) {
            // Only the third-party path posts this refresh event.
            EventBus.getDefault().post("refresh_personal_info_data")
        }
        //神策  邮箱登录事件埋点
        SensorsTracker.onLogin(bindData?.emailEventID)
        AnalyticsHelper2.bindUser()
    }

    override fun getCodeApi(mobile: String?, validateCode: String) {
        // Applies the same number checks as bindEmailApi but does not check a code, because none
        // exists yet.
        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"
        //这里要判断号码是否为空
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_number))
            return
        }
        if (countryNum == "86" && mobile?.length != 11) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_number))
            return
        }
        if (countryNum != "86" && mobile?.length!! > 15) {
            ToastUtils.show(mView?.ac?.getString(R.string.please_enter_the_number))
            return
        }
        val params = HashMap<String, Any>()
        // When phoneIsUsedApi calls this method, validateCode is empty. After a captcha, it also
        // sends recaptcha and the smsCodeId saved from the previous reply.
        if (validateCode.isNotEmpty()) {
            params["recaptcha"] = validateCode
            params["smsCodeId"] = SpManager.getSmsCodeId("")
        }
        params["userTel"] = mobile ?: ""
        params["phoneCountryCode"] = countryCode
        params["code"] = countryNum
        params["isConfirm"] = true
        params["smsSendType"] = smsSendType
        mView?.showNetDialog()
        mModel?.getCodeApi(params, object : BaseObserver<VerificationCodeData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(obj: VerificationCodeData) {
                mView?.hideNetDialog()
                // Clears the saved smsCodeId on every reply so that each id is sent at most once;
                // only a V10060 reply stores a new one below.
                SpManager.setSmsCodeId("")
                if (obj.resultCode == "V00000") {
                    mView?.onCodeSent()
                }
                // V10060 shows the captcha and keeps the id needed for the next call with a
                // non-empty validateCode.
                if (obj.resultCode == "V10060") {
                    mView?.showCaptcha()
                    SpManager.setSmsCodeId(obj.data?.obj?.smsCodeId ?: "")
                } else {
                    ToastUtils.show(obj.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }

    override fun getLocalAreaInfo() {
        // The saved country defaults to GB and 44. The name defaults to "United Kingdom" only when
        // the number is 44 and is empty otherwise.
        val countryCode = SpManager.getCountryCode("GB")
        val countryNum = SpManager.getCountryNum("44")
        val countryName =
            SpManager.getCountryName(if (countryNum == "44") "United Kingdom" else "")
        areaCodeData = SelectCountryNumberObjDetail()
        areaCodeData?.countryCode = countryCode
        areaCodeData?.countryNum = countryNum
        areaCodeData?.countryName = countryName
        // The view is told to redraw only here; setSelectAreaData does not notify it.
        mView?.updateAreaView()
    }

    override fun initSendCodeUtil(listener: TimeoutCounter.SendCodeListener) {
        // Hands the view's listener to the shared counter.
        sendCodeUtil.configure(listener = listener)
    }

    /**
     * Does not validate the number itself; getCodeApi checks it afterwards.
     */
    override fun phoneIsUsedApi(mobile: String?) {
        mView?.showNetDialog()

        val countryCode = areaCodeData?.countryCode ?: "GB"
        val countryNum = areaCodeData?.countryNum ?: "44"

        val params = HashMap<String, Any>()
        // This request uses the key phoneNum and is sent as plain, unencrypted JSON.
        params["phoneNum"] = mobile ?: ""
        params["phoneCountryCode"] = countryCode
        params["code"] = countryNum

        val json = GsonUtil.toJson(params)
        mModel?.phoneIsUsedApi(
            json.toRequestBody("application/json".toMediaTypeOrNull()),
            object : BaseObserver<BaseBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(obj: BaseBean) {
                    mView?.hideNetDialog()
                    if (obj.code == "200") {
                        // A free number leads straight to getCodeApi with no captcha token, which
                        // then runs its own checks and shows its own progress dialog.
                        getCodeApi(mobile, "")
                    } else if (obj.code == "1010100079") {
                        // This code shows the login guide dialog instead of a toast.
                        KeyboardUtils.showGuideLoginDialog(context)
                    } else {
                        ToastUtils.show(obj.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideNetDialog()
                }
            })
    }

    /** The second step starts its countdown only the first time it shows. */
    var isFirstCount = true

    // 神策 获取验证码点击 (the second step names its own buttons)
    fun sensorsTrackOtpFlow(buttonName: String = OTPSensorsButtonName.GET_VERIFICATION_CODE.value) {
        val properties = JSONObject()
        properties.put("button_name", buttonName)
        properties.put("Scenario", otpScene())
        SensorsTracker.track2("OTP_Flow_Click", properties)
    }

    // 神策 验证码页面浏览
    fun sensorsTrackOtpView() {
        val properties = JSONObject()
        properties.put("Scenario", otpScene())
        SensorsTracker.track2("OTP_View", properties)
    }

    private fun otpScene() =
        //第三方绑定手机号 / 绑定手机号
        if (handleType == 1) OTPSensorsScene.THIRD_PARTY_BIND.value else OTPSensorsScene.BIND_PHONE_FIRST.value

    override fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail) {
        // Replaces the selection used by later requests and by dealData when it saves the country.
        this.areaCodeData = areaCodeData
    }

    override fun startSendCodeUtil() {
        // Starts the counter only when it is stopped, so repeated taps do not restart a running
        // countdown.
        if (sendCodeUtil.isStopped()) {
            sendCodeUtil.start()
        }
    }

    override fun stopSendCodeUtil() {
        // Stops the counter whatever its state.
        sendCodeUtil.stop()
    }
}
