/*
 * Presenter logic for phone-number sign-up, and every call reads and updates the shared
 * registerRequestBean. First the area code is set: initAreaCode uses values saved in preferences,
 * and when none are saved getAreaCode matches the device locale against a server list or falls
 * back to DefaultCountry. Next getCode checks the phone and sends an SMS code, which starts the
 * resend countdown. checkSmsCode then verifies that code and saves the country. checkInfo
 * validates the name, residence and password before registerAccount runs. When registration
 * succeeds, saveData stores the returned user, and mt4Login binds the trading account and leaves
 * the sign-up screens. Each request's disposable goes into mRxManager, and each request's loading
 * indicator is hidden in both its success and its error handler.
 */
package cn.com.obmerel.page.user.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils

import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.data.account.LoginObjBean
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.data.account.SelectCountryNumberBean
import cn.com.obmerel.data.account.VerificationCodeData
import cn.com.obmerel.data.init.TradeAccountLoginBean
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity

import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.AccountActionHelper
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import unnamed.ClickUtils
import unnamed.DefaultCountry
import unnamed.LogUtils
import unnamed.PrefsUtils
import unnamed.RegisterRequestBean
import unnamed.SelectResidenceEvent
import unnamed.SendCodeUtil
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ha2
import unnamed.sy1

/**
 * Network work goes through mModel, and each result comes back to mView through a BaseObserver
 * whose disposable is registered in mRxManager.
 */
class RegisterFirstSecondPresenter : RegistestContract.Presenter() {

    //网络请求
    var registerRequestBean: RegisterRequestBean = RegisterRequestBean()
    var isFirstCount = true
    /**
     * Stays null until it is set from outside this code. For the default country, checkInfo
     * refuses to continue while it is null, and registerAccount sends its id, or "0" when it is
     * null.
     */
    var selectResidenceEvent: SelectResidenceEvent? = null

    /**
     * 获取验证码
     */
    override fun getCode(validateCode: String, smsSendType: String) {
        // Either country value may still be unset if area initialisation has not finished, so both
        // fall back to DefaultCountry.
        val countryCode = registerRequestBean.countryCode ?: DefaultCountry.countryCode()
        val curruentCode = registerRequestBean.countryNum ?: DefaultCountry.countryNum()
        val phoneNumber = registerRequestBean.userTel
        // Rejects an empty phone number. With country number "86" the phone must be exactly 11
        // characters; with any other country number it must be at most 15 (e.g. "44" with 16
        // characters fails). The elvis binds tighter than >, so a null length is counted as 0.
        if (TextUtils.isEmpty(registerRequestBean.userTel)
            || curruentCode == "86" && phoneNumber?.length != 11 || (curruentCode != "86" && phoneNumber?.length ?: 0 > 15)
        ) {
            ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_enter_the_number))
            return
        }
        // Only an explicit false blocks the request; a null readingProtocol passes.
        if (registerRequestBean.readingProtocol == false) {
            ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_read_and_registration_agreement))
            return
        }
        val map: HashMap<String, Any?> = HashMap()
        // A non-empty validateCode means a recaptcha answer is being sent, so the smsCodeId saved
        // from an earlier V10060 reply is sent with it.
        if (validateCode.isNotEmpty()) {
            map["recaptcha"] = validateCode
            map["smsCodeId"] = PrefsUtils.get("smsCodeId", "")
        }
        map["userTel"] = phoneNumber ?: ""
        map["phoneCountryCode"] = countryCode
        map["code"] = curruentCode
        map["smsSendType"] = smsSendType
        mView?.showLoading()
        mModel?.getCode(map, object : BaseObserver() {
            override fun onSuccess(o: Any?) {
                handleResult(o as VerificationCodeData)
            }

            override fun onAddDisposable(sy: sy1) {
                mRxManager.add(sy)
            }

            fun handleResult(data: VerificationCodeData) {
                // The saved smsCodeId is cleared on every reply, so an old id is never reused;
                // only the V10060 branch stores a new one.
                PrefsUtils.put("smsCodeId", "")
                mView?.hideLoading()
                // V10030 is shown through showErrorCode with the fixed value 99 and the server
                // message, and no countdown starts.
                if (data.resultCode == "V10030") {
                    mView?.showErrorCode(99, data.msgInfo)
                    return
                }
                // V10060 switches the view to its SMS-sent state and saves the returned smsCodeId
                // (empty if missing) for the follow-up getCode call that carries validateCode. The
                // countdown is not started on this path.
                if (data.resultCode == "V10060") {
                    mView?.showSmsCodeSent()
                    var smsCodeId: String? = ""
                    data.data?.obj?.smsCodeId?.let {
                        smsCodeId = it
                    }
                    PrefsUtils.put("smsCodeId", smsCodeId)
                    return
                }
                // Any other result shows its message, but only V00000 starts the resend countdown.
                ToastUtils.show(data.msgInfo)
                if (data.resultCode != "V00000") return
                startSendCodeUtil()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }


    /**
     * 校验验证码
     */
    override fun checkSmsCode(code: String?) {
        // Uses the same phone length rule as getCode. The request map differs, though: it uses the
        // keys phoneNum and validateCode and has no phoneCountryCode.
        val curruentCode = registerRequestBean.countryNum ?: DefaultCountry.countryNum()
        val phoneNumber = registerRequestBean.userTel
        if (TextUtils.isEmpty(registerRequestBean.userTel)
            || curruentCode == "86" && phoneNumber?.length != 11 || (curruentCode != "86" && phoneNumber?.length ?: 0 > 15)
        ) {
            ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_enter_the_number))
            return
        }
        if (TextUtils.isEmpty(registerRequestBean.userTel)
            || registerRequestBean.countryCode == "86" && registerRequestBean.userTel?.length != 11 || (registerRequestBean.countryCode != "86" && registerRequestBean.userTel?.length ?: 0 > 15)
        ) {
            ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_enter_the_number))
            return
        }
        // The code must be exactly 6 characters. A null code also fails, because null?.length is
        // not equal to 6.
        if (code?.length != 6) {
            ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_enter_the_code))
            return
        }
        if (registerRequestBean.readingProtocol == false) {
            ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_read_and_registration_agreement))
            return
        }
        mView?.showLoading()
        val map: HashMap<String, Any?> = HashMap()
        map["phoneNum"] = phoneNumber ?: ""
        map["validateCode"] = code ?: ""
        map["code"] = curruentCode
        mModel?.checkSmsCode(map, object : BaseObserver() {
            override fun onSuccess(o: Any?) {
                handleResult(o as BaseBean)
            }

            override fun onAddDisposable(sy: sy1) {
                mRxManager.add(sy)
            }

            fun handleResult(data: BaseBean) {
                mView?.hideLoading()
                if (data.resultCode != "V00000") {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                // Only after the server accepts the code is it stored in the bean and the country
                // persisted. Because of this, a later initAreaCode restores this country instead
                // of looking it up again.
                registerRequestBean.validateCode = code
                PrefsUtils.put(
                    "country_code", registerRequestBean.countryCode
                )
                PrefsUtils.put(
                    "country_num", registerRequestBean.countryNum
                )
                PrefsUtils.put("country_name", registerRequestBean.countryName ?: "")
                mView?.showCodeSent()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 校验注册信息
     */
    override fun checkInfo(first: String?, last: String?, email: String?, password: String?, isEmailCheck: Boolean) {
        // The whole check runs inside ClickUtils.throttle, so each return@throttle leaves only the
        // lambda.
        ClickUtils.throttle {
            val currentCountryNum = registerRequestBean.countryNum ?: DefaultCountry.countryNum()
            if (TextUtils.isEmpty(first)) {
                ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_enter_your_first_name))
                return@throttle
            }
            if (TextUtils.isEmpty(last)) {
                ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_enter_your_last_name))
                return@throttle
            }
            // When the selected country number equals the default one, a residence must already
            // have been chosen.
            if (DefaultCountry.countryNum() == currentCountryNum && selectResidenceEvent == null) {
                ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.please_select_your_place_of_residence))
                return@throttle
            }
            // The password length must be 8 to 16 inclusive: 7 or 17 characters show the same
            // toast, and 8 and 16 pass.
            if (TextUtils.isEmpty(password) || password?.length ?: 0 < 8 || password?.length ?: 0 > 16) {
                ToastUtils.show(mView?.getAttachedActivity()?.getString(R.string.the_password_must_8_16_characters))
                return@throttle
            }
            // For the default country this step shows the residence selection and does not
            // register. For any other country it registers at once, sending a null email or
            // password as "".
            if (DefaultCountry.countryNum() == currentCountryNum) {
                mView?.showSelectResidence()
            } else {
                registerAccount(
                    first, last, email ?: "", password ?: ""
                )
            }
        }
    }

    /**
     * 注册开户
     */
    override fun registerAccount(first: String?, last: String?, email: String, userPassword: String) {
        // On success the loading indicator is left visible here. saveData leads to mt4Login, which
        // shows it again and hides it when the bind call returns.
        mView?.showLoading()
        val phoneCountryCode = registerRequestBean.countryCode ?: DefaultCountry.countryCode()
        val code = registerRequestBean.countryNum ?: DefaultCountry.countryNum()
        val map: HashMap<String, Any?> = HashMap()
        map["userTel"] = registerRequestBean.userTel ?: ""
        map["userPassword"] = userPassword
        // Always sent as "1"; the earlier checks on the protocol flag are where agreement is
        // enforced.
        map["readingProtocol"] = "1"
        map["code"] = code
        map["firstName"] = first ?: ""
        map["lastName"] = last ?: ""
        map["email"] = email
        map["demoRegisterStyle"] = registerRequestBean.demoRegisterStyle
        map["phoneCountryCode"] = phoneCountryCode
        // The country field is added only for the default country number, with "0" when no
        // residence was selected.
        if (DefaultCountry.countryNum() == code) {
            val countyEvent = selectResidenceEvent?.id ?: "0"
            map["country"] = countyEvent
        }
        // Type 1 adds the randStr and the third-party fields saved in preferences, and posts to
        // the separate third-party endpoint.
        if (registerRequestBean.type == 1) {
            //第三方得参数向
            map["randStr"] = registerRequestBean.randStr ?: ""
            map["thirdpartyId"] = PrefsUtils.get("third_party_id", "")
            map["thirdpartyType"] = PrefsUtils.get("third_party_type", "")
            map["thirdpartyAccount"] = PrefsUtils.get("third_party_email", "")
            map["nickName"] = PrefsUtils.get("third_party_nick_name", "")
            map["headImage"] = PrefsUtils.get("third_party_head_image", "")
            mModel?.registerAcountFaceBook(map, object : BaseObserver() {
                override fun onSuccess(o: Any?) {
                    handleResult(o as LoginBean)
                }

                override fun onAddDisposable(sy: sy1) {
                    mRxManager.add(sy)
                }

                fun handleResult(resUserInfoModel: LoginBean) {
                    // This endpoint reports success as "00000000", not "V00000". On success the
                    // response's user object, phone, country values and the plain password go to
                    // saveData.
                    if (resUserInfoModel.resultCode == "00000000") {
                        saveData(
                            resUserInfoModel.data?.obj,
                            registerRequestBean.userTel,
                            phoneCountryCode,
                            code,
                            userPassword
                        )
                        AnalyticsHelper.getInstance().logEvent("demo_register_success")
                        (AnalyticsHelper.getInstance().logEvent("demo_register_success_tROAS"))
                        LogUtils.i("RegisterPresenter -- registerAccountFaceBook -- demo_register_success")
                    } else {
                        mView?.hideLoading()
                        ToastUtils.show(resUserInfoModel.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                    // Unlike the regular path, a failed third-party request also shows a fixed
                    // toast.
                    ToastUtils.show("faceBook注册失败")
                }
            })
        } else {
            mModel?.registerAcount(map, object : BaseObserver() {
                override fun onSuccess(o: Any?) {
                    handleResult(o as LoginBean)
                }

                override fun onAddDisposable(sy: sy1) {
                    mRxManager.add(sy)
                }

                fun handleResult(resUserInfoModel: LoginBean) {
                    // Same success code and save sequence as the third-party branch, logged under
                    // a different tag.
                    if (resUserInfoModel.resultCode == "00000000") {
                        saveData(
                            resUserInfoModel.data?.obj,
                            registerRequestBean.userTel,
                            phoneCountryCode,
                            code,
                            userPassword
                        )
                        AnalyticsHelper.getInstance().logEvent("demo_register_success")
                        AnalyticsHelper.getInstance().logEvent("demo_register_success_tROAS")
                        LogUtils.i("RegisterPresenter -- registerAccount -- demo_register_success")
                    } else {
                        mView?.hideLoading()
                        ToastUtils.show(resUserInfoModel.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        }
    }

    /***
     * 初始化发送验证码接口
     */
    override fun initSendCodeUtil(listener: SendCodeUtil.SendCodeCallback) {
        // Sets up the timer with 60000 / 1000 = 60 as its length, and with the caller's callback.
        SendCodeUtil.initTimer(60000 / 1000, listener)
    }

    override fun startSendCodeUtil() {
        // Because of "!= false", a null state counts as finished. A countdown is started only when
        // none is running, so repeated successful sends do not restart it. Its disposable is added
        // to mRxManager.
        if (SendCodeUtil.isCountdownFinished() != false) {
            SendCodeUtil.startCountdown()
            mRxManager.add(SendCodeUtil.getDisposable())
        }
    }

    override fun stopSendCodeUtil() {
        SendCodeUtil.stopCountdown()
    }

    /***
     * 获取定位地址
     */
    override fun getAreaCode() {
        // Locale.getDefault().country is the device's region code, or empty; when it is empty no
        // request is made and the default country is applied.
        val countryCode = Locale.getDefault().country
        if (TextUtils.isEmpty(countryCode)) {
            initAreaData()
            return
        }
        mView?.showLoading()
        mModel?.getAreaCode(object : BaseObserver() {
            override fun onSuccess(o: Any?) {
                handleResult(o as SelectCountryNumberBean?)
            }

            override fun onAddDisposable(sy: sy1) {
                mRxManager.add(sy)
            }

            fun handleResult(bean: SelectCountryNumberBean?) {
                mView?.hideLoading()
                // Any non-V00000 or null reply falls back to the defaults.
                if (bean?.resultCode != "V00000") {
                    initAreaData()
                    return
                }
                // Searches every group's list for the first entry whose countryCode equals the
                // locale region; the labelled break stops both loops at the first match. The match
                // is stored in the bean and in preferences.
                next@ for (obj in (bean?.data?.obj
                    ?: ArrayList())) {
                    for (detail in (obj.list ?: ArrayList())) {
                        if (detail.countryCode == countryCode) {
                            registerRequestBean.countryCode = detail.countryCode
                            registerRequestBean.countryNum = detail.countryNum
                            registerRequestBean.countryName = detail.countryName


                            PrefsUtils.put("country_num", detail.countryNum)
                            PrefsUtils.put("country_name", detail.countryName)
                            PrefsUtils.put("country_code", detail.countryCode)
                            mView?.updateAreaView()
                            break@next
                        }
                    }
                }
                // If nothing matched and the bean still has no country code, the defaults are
                // applied.
                if (TextUtils.isEmpty(registerRequestBean.countryCode)) initAreaData()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                // A failed request also falls back to the defaults, so the area view is always
                // updated.
                initAreaData()
            }
        })
    }

    /***
     * 初始化地区码
     */
    private fun initAreaData() {
        // Sets the bean, refreshes the view and persists the three country preferences from
        // DefaultCountry, the same keys that checkSmsCode and getAreaCode write.
        registerRequestBean.countryCode = DefaultCountry.countryCode()
        registerRequestBean.countryNum = DefaultCountry.countryNum()
        registerRequestBean.countryName = DefaultCountry.countryName()
        mView?.updateAreaView()
        PrefsUtils.put("country_num", DefaultCountry.countryNum())
        PrefsUtils.put("country_name", DefaultCountry.countryName())
        PrefsUtils.put("country_code", DefaultCountry.countryCode())
    }

    /***
     * 选择国家码
     */
    @SuppressLint("SetTextI18n")
    override fun initAreaCode(type: Int) {
        //初始化注册请求参数
        registerRequestBean.type = type
        //随机 demo 注册样式(1~3)
        registerRequestBean.demoRegisterStyle = (Math.random() * 3).toInt() + 1
        // By this point demoRegisterStyle is (Math.random() * 3).toInt() + 1, always 1 to 3; for
        // example 0.7 gives 2.1, then 2, then 3. The saved country name defaults to the default
        // country's name only when the saved number is the default number.
        val code = PrefsUtils.get("country_code", DefaultCountry.countryCode()) as String
        val num = PrefsUtils.get("country_num", "") as String
        val name =
            PrefsUtils.get("country_name", if (num == DefaultCountry.countryNum()) DefaultCountry.countryName()!! else "") as String
        // With no saved country number, the area is taken from the location lookup, and the saved
        // code and name are not used.
        if (TextUtils.isEmpty(num)) {
            getAreaCode()
            return
        }
        registerRequestBean.countryCode = code
        registerRequestBean.countryNum = num
        registerRequestBean.countryName = name

        mView?.updateAreaView()
    }

    /**
     * 初始化第三方登陆参数
     */
    override fun initFacebookInfo() {
        // Only type 1 copies the third-party nick name, email and head image from preferences into
        // the bean; the view is refreshed in every case.
        if (registerRequestBean.type == 1) {
            registerRequestBean.thirdPartyNickName = PrefsUtils.get("third_party_nick_name", "") as? String?
            registerRequestBean.thirdPartyEmail = PrefsUtils.get("third_party_email", "") as? String?
            registerRequestBean.thirdPartyHeadImage = PrefsUtils.get("third_party_head_image", "") as? String
        }
        //回显UI
        mView?.updateThirdPartyInfo()
    }

    override fun checkEmail(email: String?) {
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        map["email"] = email ?: ""

        mView?.showLoading()
        mModel?.checkEmail(map, object : BaseObserver() {
            override fun onSuccess(o: Any?) {
                handleData(o as RealAccountCacheBean)
            }

            override fun onAddDisposable(sy: sy1) {
                mRxManager.add(sy)
            }

            fun handleData(data: RealAccountCacheBean) {
                mView?.hideLoading()
                // onEmailChecked is called only when the reply is V00000 and emailStatus is true.
                // A V00000 reply with a false or null status only hides the loading indicator.
                if (data.resultCode == "V00000") {
                    if (data.data?.obj?.emailStatus == true) {
                        mView?.onEmailChecked(email)
                    }
                } else {
                    ToastUtils.show(data.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Called after a successful registration. It fills the current user record with the returned
     * account data and fixed markers (login state 1, user type "3", account mode "2"), writes the
     * record through the DAO, and persists the phone and country.
     */
    override fun saveData(
        bean: LoginObjBean?,
        phone: String?,
        phoneCountryCode: String,
        code: String,
        userPassword: String
    ) {
        val userInfo = UserManager.getInstance().getUserInfo()
        userInfo.apply {
            setAccountCd(bean?.accountMN?.acountCd)
            setUserId(bean?.userId)
            setLoginState(1)
            setUserType("3")
            setLoginToken(bean?.token)
            setUserTel(phone)
            setUserNick(bean?.userNick)
            setUserPic(bean?.pic)
            setServerId(bean?.accountMN?.accountServer)
            setCurrencyType(bean?.accountMN?.currencyType)
            // The account name falls back to acountCd when the account's userNick is null.
            setAccountName(bean?.accountMN?.userNick ?: bean?.accountMN?.acountCd)
            setAccountType(bean?.accountMN?.accountType)
            setPlatform(bean?.accountMN?.platform)
            setAccountMode("2")
            setCountryCode(phoneCountryCode)
            setCountryNum(code)
            setUserPassword(userPassword)
        }
        UserManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo)
        PrefsUtils.put("user_tel", userInfo.getUserTel())
        PrefsUtils.put("country_code", userInfo.getCountryCode())
        PrefsUtils.put("country_num", userInfo.getCountryNum())
        PrefsUtils.put("country_name", registerRequestBean.countryName ?: "")
        // An exception thrown while starting the trading login is printed and swallowed, so the
        // type 1 step below still runs.
        try {
            mt4Login(userInfo.getAccountCd())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (registerRequestBean.type == 1) {
            ha2.c().l("refresh_personal_info_data")
        }
    }

    /**
     * The body nests the account fields as a string:
     * {"data":"{\"login\":...,\"serverId\":...,\"token\":...,\"accountType\":...}"}, so the inner
     * object is serialized twice.
     */
    override fun mt4Login(account: String) {
        mView?.showLoading()
        val userInfo = UserManager.getInstance().getUserInfo()
        val data = JsonObject()
        data.addProperty("login", account)
        data.addProperty("serverId", userInfo.getServerId())
        data.addProperty("token", userInfo.getLoginToken())
        data.addProperty("accountType", userInfo.getAccountType())
        val dataObject = JsonObject()
        dataObject.addProperty("data", data.toString())
        val body = dataObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.bindMT4Login(body, object : BaseObserver() {
            override fun onSuccess(o: Any?) {
                handleResult(o as TradeAccountLoginBean)
            }

            override fun onAddDisposable(sy: sy1) {
                mRxManager.add(sy)
            }

            fun handleResult(mt4Bean: TradeAccountLoginBean) {
                mView?.hideLoading()
                // Success here is the code "200"; any other code shows the info text and leaves
                // the user on this screen.
                if (mt4Bean.code != "200") {
                    ToastUtils.show(mt4Bean.info)
                    return
                }
                val token = mt4Bean.data?.token
                //登录
                val userInfo = UserManager.getInstance().getUserInfo()
                userInfo.setAccountCd(account)
                userInfo.setMt4Token(token)
                // The account and the returned token are written back to the stored user. Next the
                // analytics user key is set to countryNum plus userTel, e.g. "44" and "7000000000"
                // give "447000000000".
                UserManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo)
                // 存入userKey
                AnalyticsHelper.getInstance().getUserAttributes().setUserKey(userInfo.getCountryNum() + userInfo.getUserTel())
                ha2.c().l("subscribe_topic")
                ha2.c().l("switch_account")

                // With source 1 the current screen is finished and account opening starts with
                // sourceType "ta"; otherwise the view navigates to its post-login destination.
                if (registerRequestBean.source == 1) {
                    val activity = mView?.getAttachedActivity()
                    activity?.finish()
                    val bundle = Bundle()
                    bundle.putString("sourceType", "ta")
                    bundle.putInt("souce_open_acount", 1)
                    AccountActionHelper.openAccount(mView?.getAttachedActivity(), bundle)
                } else {
                    //通知登录成功
                    mView?.navigateAfterLogin()
                }
                // In both branches the login and login-password screens are closed, so back
                // navigation does not return to them.
                ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
                ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
