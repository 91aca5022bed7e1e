/*
 * Drives a phone-based registration flow: it resolves the dialing country, requests and verifies
 * an SMS code, checks whether an email is already taken, and submits the encrypted registration.
 * Every step reads or writes the shared registerRequestBean. The country fields come from
 * initAreaCode or getAreaCode, while the phone and agreement flag are only read here, so they must
 * be set before getCode or checkSmsCode or the validation rejects the call. Network calls go
 * through mModel with ApiObserver callbacks that hand their Disposable to mRxManager and switch
 * the view's loading indicator. Country choices are mirrored into SpManager so later sessions
 * start from them, and a captcha round trip carries an sms code id through SpManager between two
 * getCode calls.
 */
package cn.com.torrovo.page.user.register

import io.reactivex.disposables.Disposable

import android.annotation.SuppressLint
import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.account.LoginObjBean
import cn.com.torrovo.data.account.RealAccountCacheBean
import cn.com.torrovo.data.account.SelectCountryNumberBean
import cn.com.torrovo.data.account.SelectCountryNumberObj
import cn.com.torrovo.data.account.VerificationCodeData
import cn.com.torrovo.util.GsonUtil
import unnamed.CountryConfig
import unnamed.ApiObserver
import unnamed.CryptoUtil
import unnamed.nullToEmpty
import unnamed.RegisterRequestBean
import unnamed.ResidenceData2
import unnamed.SendCodeUtil
import unnamed.ToastUtil
import java.util.ArrayList
import java.util.Locale

import unnamed.ToastUtils
/**
 * Holds the registration state for one flow and implements the presenter contract. checkInfo,
 * mt4Login and saveData have empty bodies here, so a successful registration ends in a call to
 * saveData that does nothing in this class.
 */
class RegisterFirstSecondPresenterMain : RegistestContract.Presenter() {
    /**
     * Only read and written through isFirstCount and setFirstCount; nothing else in this class
     * consults it.
     */
    private var isFirstCount = true
    /**
     * Accumulates country, phone, account type, SMS code and other inputs across the steps; the
     * view may read it directly.
     */
    var registerRequestBean = RegisterRequestBean()
    /**
     * Chosen residence; registerAccount reads it only when the dialing number equals the default
     * country's number.
     */
    private var selectResidenceEvent: ResidenceData2? = null

    override fun startSendCodeUtil() {
        // Comparing with false lets both true and null start the countdown, so only an explicit
        // false blocks it.
        if (SendCodeUtil.canSend() != false) {
            SendCodeUtil.startCountdown()
            // Registers the countdown's Disposable with mRxManager, so it is tracked together with
            // the network subscriptions.
            mRxManager.add(SendCodeUtil.countdownDisposable())
        }
    }

    override fun stopSendCodeUtil() {
        SendCodeUtil.stopCountdown()
    }

    override fun initSendCodeUtil(callback: SendCodeUtil.Callback) {
        // Sets a 60-unit countdown that reports to the given callback; startSendCodeUtil only
        // starts it after a successful code request.
        SendCodeUtil.initCountdown(60, callback)
    }

    /**
     * Fallback when the country cannot be resolved: it fills the bean with the default country,
     * refreshes the view and persists the same defaults so the next initAreaCode finds a stored
     * number.
     */
    private fun initAreaData() {
        registerRequestBean.countryCode = CountryConfig.defaultCountryCode()
        registerRequestBean.countryNum = CountryConfig.defaultCountryNum()
        registerRequestBean.countryName = CountryConfig.defaultCountryName()
        mView?.refreshAreaCode()
        SpManager.setCountryNum(CountryConfig.defaultCountryNum())
        SpManager.setCountryName(CountryConfig.defaultCountryName())
        SpManager.setCountryCode(CountryConfig.defaultCountryCode())
    }

    override fun checkInfo(
        firstName: String?,
        lastName: String?,
        email: String?,
        userPassword: String?,
        isCheckEmail: Boolean
    ) {
    }

    override fun checkEmail(email: String?) {
        val params = hashMapOf<String, Any>()
        // A null email is sent as an empty string rather than omitting the key.
        params["email"] = email ?: ""
        mView?.showLoading()
        mModel?.checkEmail(params, object : ApiObserver<RealAccountCacheBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onResult(bean: RealAccountCacheBean) {
                mView?.hideLoading()
                // "V00000" is the success code here; an emailStatus of true makes the view report
                // the address as already registered, and false or null does nothing.
                if (bean.resultCode == "V00000") {
                    if (bean.data?.obj?.emailStatus == true) {
                        mView?.showEmailRegistered(email)
                    }
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            // super.onError runs first and hides nothing, so the loading indicator is hidden here
            // as well.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initAreaCode(accountType: Int) {
        registerRequestBean.accountType = accountType
        // Picks 1, 2 or 3 at random: for example, 0.72 * 3 = 2.16 truncates to 2, plus 1 gives 3.
        // The value is sent later as demoRegisterStyle.
        registerRequestBean.demoRegisterStyle = (Math.random() * 3).toInt() + 1
        val countryCode = SpManager.getCountryCode(CountryConfig.defaultCountryCode())
        val countryNum = SpManager.getCountryNum()
        // The default name is used as a fallback only when the stored number is the default
        // country's; otherwise a missing name falls back to an empty string.
        val countryName =
            SpManager.getCountryName(if (countryNum == CountryConfig.defaultCountryNum()) CountryConfig.defaultCountryName() else "")
        // With no stored number, the country is looked up from the device locale; otherwise the
        // stored triple is used as is, without any network call.
        if (TextUtils.isEmpty(countryNum)) {
            getAreaCode()
        } else {
            registerRequestBean.countryCode = countryCode
            registerRequestBean.countryNum = countryNum
            registerRequestBean.countryName = countryName
            mView?.refreshAreaCode()
        }
    }


    override fun getAreaCode() {
        // Two-letter region of the device locale; an empty value skips the request and goes
        // straight to the defaults.
        val country = Locale.getDefault().country
        if (TextUtils.isEmpty(country)) {
            initAreaData()
            return
        }

        mView?.showLoading()
        mModel?.getAreaCode(object : ApiObserver<SelectCountryNumberBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onResult(bean: SelectCountryNumberBean?) {
                mView?.hideLoading()
                // A null bean or any code other than "V00000" falls back to the defaults.
                if (bean?.resultCode != "V00000") {
                    initAreaData()
                    return
                }
                val objList: ArrayList<SelectCountryNumberObj> = ArrayList()
                bean.data?.obj?.let {
                    objList.addAll(it)
                }
                // Scans each group's inner list for the first entry whose countryCode equals the
                // locale region; the labelled break leaves both loops on the first match, so later
                // duplicates are ignored.
                loop@ for (item in objList) {
                    val innerList = item.list ?: arrayListOf()
                    for (element in innerList) {
                        if (element.countryCode == country) {
                            registerRequestBean.countryCode = element.countryCode
                            registerRequestBean.countryNum = element.countryNum
                            registerRequestBean.countryName = element.countryName
                            SpManager.setCountryNum(element.countryNum.nullToEmpty())
                            SpManager.setCountryName(element.countryName.nullToEmpty())
                            SpManager.setCountryCode(element.countryCode.nullToEmpty())
                            mView?.refreshAreaCode()
                            break@loop
                        }
                    }
                }
                // If nothing matched and no country code was set before, the defaults are applied
                // so the bean never stays without a country.
                if (TextUtils.isEmpty(registerRequestBean.countryCode)) {
                    initAreaData()
                }
            }

            // A failed request also falls back to the defaults, so the view always receives some
            // area code.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                initAreaData()
            }
        })
    }

    override fun getCode(validateCode: String, smsSendType: String) {
        // Falls back to the default country when the bean has no code yet.
        val countryCode = registerRequestBean.countryCode ?: CountryConfig.defaultCountryCode()
        val countryNum = registerRequestBean.countryNum ?: CountryConfig.defaultCountryNum()
        val phone = registerRequestBean.phone
        // Number "86" requires exactly 11 characters, and any other number allows at most 15. For
        // example, a 10-character phone under "86" is rejected, while a 14-character phone under
        // "44" passes. The elvis operator binds tighter than the comparison, so a null phone
        // counts as length 0.
        if (TextUtils.isEmpty(registerRequestBean.phone) ||
            (countryNum == "86" && phone?.length != 11) ||
            (countryNum != "86" && (phone?.length ?: 0 > 15))
        ) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_enter_the_number))
            return
        }

        // Only an explicit false blocks the request; a null agreement flag lets it proceed.
        if (registerRequestBean.agreement == false) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_read_and_registration_agreement))
            return
        }

        val params = hashMapOf<String, Any>()

        // A filled-in captcha result is sent together with the stored sms code id
        if (validateCode.isNotEmpty()) {
            params["recaptcha"] = validateCode
            params["smsCodeId"] = SpManager.getSmsCodeId("")
        }


        // Note the key names: the phone goes as userTel, the ISO-style code as phoneCountryCode
        // and the dialing number as code.
        params["userTel"] = phone ?: ""
        params["phoneCountryCode"] = countryCode
        params["code"] = countryNum
        params["smsSendType"] = smsSendType

        mView?.showLoading()
        mModel?.getCode(params, object : ApiObserver<VerificationCodeData>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onResult(data: VerificationCodeData) {
                // The stored sms code id is cleared on every reply before the branches run, so a
                // captcha id is used for one request only; the "V10060" branch below then stores
                // the fresh id.
                SpManager.setSmsCodeId("")

                mView?.hideLoading()

                // "V10030" opens result dialog type 99 with the server message and shows no toast.
                if (data.resultCode == "V10030") {
                    mView?.showResultDialog(99, data.msgInfo)
                } else
                    if (data.resultCode == "V10060") {
                        // On "V10060" the view shows a captcha; its result comes back through the
                        // validateCode of the next getCode call, together with the id saved here.
                        mView?.showCaptcha()

                        val smsId = data.data?.obj?.smsCodeId

                        SpManager.setSmsCodeId(smsId ?: "")

                    } else {
                        // The message is shown for success and for every other error code, and
                        // only "V00000" starts the resend countdown.
                        ToastUtils.show(data.msgInfo)
                        if (data.resultCode == "V00000") {
                            startSendCodeUtil()
                        }
                    }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun checkSmsCode(code: String?) {
        val countryNum = registerRequestBean.countryNum ?: CountryConfig.defaultCountryNum()
        val phone = registerRequestBean.phone
        // Same length rule as getCode, based on the dialing number.
        if (TextUtils.isEmpty(registerRequestBean.phone) ||
            (countryNum == "86" && registerRequestBean.phone?.length != 11) ||
            (countryNum != "86" && (registerRequestBean.phone?.length ?: 0 > 15))
        ) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_enter_the_number))
            return
        }
        var countryNumTemp = countryNum
        // A second check that compares countryCode instead of countryNum with "86", so both checks
        // must pass.
        if (TextUtils.isEmpty(registerRequestBean.phone) ||
            (registerRequestBean.countryCode == "86" && (registerRequestBean.phone?.length != 11)) ||
            (registerRequestBean.countryCode != "86" && (registerRequestBean.phone?.length
                    ?: 0 > 15))
        ) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_enter_the_number))
            return
        }

        // The code must be exactly 6 characters; null fails because its length is null rather than
        // 6.
        if (code?.length != 6) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_enter_the_code))
            return
        }

        if (registerRequestBean.agreement == false) {
            ToastUtils.show(mView?.getViewContext()?.getString(R.string.please_read_and_registration_agreement))
            return
        }

        mView?.showLoading()
        val params = hashMapOf<String, Any>()
        params["phoneNum"] = phone ?: ""
        params["validateCode"] = code ?: ""
        // The code sent is the dialing number, which falls back to the default when the bean holds
        // none.
        params["code"] = countryNumTemp
        mModel?.checkSmsCode(params, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onResult(bean: BaseBean) {
                mView?.hideLoading()

                if (bean.resultCode != "V00000") {
                    ToastUtils.show(bean.msgInfo)
                    return
                }

                // Only after the server accepts the code are the code kept in the bean and the
                // country triple persisted, so an abandoned or failed attempt does not overwrite
                // the stored country.
                registerRequestBean.smsCode = code
                SpManager.setCountryCode(registerRequestBean.countryCode.nullToEmpty())
                SpManager.setCountryNum(registerRequestBean.countryNum.nullToEmpty())
                SpManager.setCountryName(registerRequestBean.countryName.nullToEmpty())

                mView?.onSmsCodeVerified()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }


    override fun registerAccount(
        firstName: String?,
        lastName: String?,
        email: String,
        password: String
    ) {

        // The loading indicator is shown before the parameters are built, and each branch hides it
        // when its request finishes.
        mView?.showLoading()

        val countryCode = registerRequestBean.countryCode ?: CountryConfig.defaultCountryCode()
        val countryNum = registerRequestBean.countryNum ?: CountryConfig.defaultCountryNum()

        val params = hashMapOf<String, Any?>()
        params["userTel"] = registerRequestBean.phone ?: ""
        params["userPassword"] = password
        params["readingProtocol"] = "1"
        params["code"] = countryNum
        params["firstName"] = firstName ?: ""
        params["lastName"] = lastName ?: ""
        params["email"] = email
        params["registerSource"] = SpManager.getRegisterSource()
        params["demoRegisterStyle"] = registerRequestBean.demoRegisterStyle
        params["phoneCountryCode"] = countryCode
        // The residence country is sent only for the default dialing number, as the selected
        // countryId or "0" when none was chosen.
        if (CountryConfig.defaultCountryNum() == countryNum) {
            params["country"] = selectResidenceEvent?.countryId ?: "0"
        }
        // Account type 1 registers through the third-party endpoint; every other value uses the
        // plain registration endpoint.
        if (registerRequestBean.accountType == 1) {
            params["randStr"] = registerRequestBean.randStr ?: ""

            val bean = SpManager.getTelegramAuthorizeData()
            // Without stored Telegram authorization data, the generic third-party identity fields
            // from SpManager are sent; otherwise thirdpartyType is fixed to "4" and the Telegram
            // fields are sent instead.
            if (bean == null) {
                params["thirdpartyId"] = SpManager.getThirdpartyId()
                params["thirdpartyType"] =
                    SpManager.getThirdpartyType()
                params["thirdpartyAccount"] =
                    SpManager.getThirdpartyAccount()
                params["nickName"] =
                    SpManager.getNickName()
                params["headImage"] =
                    SpManager.getHeadImage()
            } else {
                params["thirdpartyType"] = "4"
                params["telegramId"] = bean.id.nullToEmpty()
                params["first_name"] = bean.first_name.nullToEmpty()
                params["last_name"] = bean.last_name.nullToEmpty()
                params["auth_date"] = bean.auth_date.nullToEmpty()
                params["hash"] = bean.hash.nullToEmpty()
                params["username"] = bean.username.nullToEmpty()
                params["photo_url"] = bean.photo_url.nullToEmpty()

            }

            // The whole parameter map is serialized to JSON and encrypted, and the server receives
            // only the ciphertext under the single key "data".
            val map = hashMapOf<String, Any>()
            val data = GsonUtil.toJson(params)
            val encryptData = CryptoUtil.encrypt(
                data,
                "ENCRYPTION_KEY_PLACEHOLDER"
            )
            map["data"] = encryptData

            mModel?.thirdpartyRegister(map, object : ApiObserver<LoginBean>() {
                override fun onSubscribe(hc: Disposable) {
                    mRxManager.add(hc)
                }

                override fun onResult(bean1: LoginBean) {
                    mView?.hideLoading()
                    // This endpoint reports success as "00000000", unlike the "V00000" checked by
                    // the other calls; the resolved country code and number, not the bean's
                    // possibly null fields, are passed on to saveData.
                    if (bean1.resultCode == "00000000") {
                        val obj = bean1.data?.obj
                        saveData(
                            obj,
                            registerRequestBean.phone,
                            countryCode,
                            countryNum,
                            password
                        )
                    } else {
                        ToastUtils.show(bean1.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        } else {
            // Same encryption and result handling as the third-party branch, posted to the plain
            // registration endpoint.
            val map = hashMapOf<String, Any>()
            val data = GsonUtil.toJson(params)
            val encryptData = CryptoUtil.encrypt(
                data,
                "ENCRYPTION_KEY_PLACEHOLDER"
            )
            map["data"] = encryptData
            mModel?.registerAcount(map, object : ApiObserver<LoginBean>() {
                override fun onSubscribe(hc: Disposable) {
                    mRxManager.add(hc)
                }

                override fun onResult(bean1: LoginBean) {
                    mView?.hideLoading()
                    // On success the login object goes to saveData, and any other code shows the
                    // server message.
                    if (bean1.resultCode == "00000000") {
                        val obj = bean1.data?.obj
                        saveData(
                            obj,
                            registerRequestBean.phone,
                            countryCode,
                            countryNum,
                            password
                        )
                    } else {
                        ToastUtils.show(bean1.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        }
    }

    override fun mt4Login(account: String) {
    }

    override fun saveData(
        data: LoginObjBean?,
        userTel: String?,
        phoneCountryCode: String,
        code: String,
        userPassword: String
    ) {
    }

    /**
     * Exposes the residence selection that registerAccount reads.
     */
    fun getSelectResidenceEvent(): ResidenceData2? {
        return selectResidenceEvent
    }

    /**
     * Stores the residence selection; it affects only the next registerAccount call, and only for
     * the default dialing number.
     */
    fun setSelectResidenceEvent(selectResidenceEvent: ResidenceData2?) {
        this.selectResidenceEvent = selectResidenceEvent
    }

    fun isFirstCount(): Boolean {
        return isFirstCount
    }

    fun setFirstCount(firstCount: Boolean) {
        isFirstCount = firstCount
    }
}
