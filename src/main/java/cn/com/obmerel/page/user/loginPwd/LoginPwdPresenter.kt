/*
 * Presenter for a password login screen: it works out the dial-code area, validates a phone or
 * email account, sends either a plain login or a third-party bind request, and routes on the
 * server's result code. Area data reaches areaCodeData and the view model by one of three paths:
 * stored preferences (getLocalTel), a server country list matched against the device locale
 * (getAreaCode), or CountryHelper defaults (initAreaData). Every login response goes through
 * dealLoginData, which may request an SMS code (getBindingTelSMS), save the user (saveUserData) or
 * open a verification, 2FA or account screen. The mutable fields nextType (0 is the phone path)
 * and handleType (1 is third-party binding) are read at request and response time, so they must be
 * set before pwdLogin is called.
 */
package cn.com.obmerel.page.user.loginPwd

import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.data.account.SelectCountryNumberBean
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.login.VerificationActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.bind.TFABindActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.verify.TFAVerifyActivity
import java.util.Locale
import unnamed.SensorsTracker
import unnamed.BaseObserver
import unnamed.CountryHelper
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.FcmManager
import unnamed.LoginViewModel
import unnamed.PrefsUtils
import unnamed.SpUtils
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserIdEvent
import unnamed.UserManager
import unnamed.UserTelEvent
import unnamed.VerifyParams
import unnamed.ifNull

class LoginPwdPresenter : LoginPwdContract.Presenter() {

    /**
     * Takes the device locale's country, such as "CN", and looks for it in the server's country
     * list; an empty locale country skips the network call and uses CountryHelper defaults.
     */
    override fun getAreaCode() {
        val country =
            Locale.getDefault().country
        if (TextUtils.isEmpty(country)) {
            initAreaData()
            return
        }
        // Loading is hidden again in handleAreaCodeResult and in onError.
        mView?.showLoading()
        mModel?.getAreaCode(object : BaseObserver<SelectCountryNumberBean>() {

            override fun onSubscribe(d: Disposable?) {
                // The subscription is added to mRxManager so it is tracked together with the
                // presenter's other requests.
                mRxManager.add(d)
            }

            override fun onNext(`object`: SelectCountryNumberBean?) {
                handleAreaCodeResult(`object`)
            }

            private fun handleAreaCodeResult(bean: SelectCountryNumberBean?) {
                mView?.hideLoading()
                // A null bean or any result code other than V00000 falls back to the CountryHelper
                // defaults.
                if ("V00000" != bean?.resultCode) {
                    initAreaData()
                    return
                }
                val data = bean?.data
                // Null data or a null obj gives an empty list, so the loop below does nothing and
                // only the emptiness check at the end decides whether to fall back.
                var list =
                    data?.obj ?: arrayListOf()
                // stop at the first group containing the device's country
                outer@ for (selectCountryNumberObj in list) {
                    val detailList =
                        selectCountryNumberObj.list ?: arrayListOf()
                    val iterator = detailList.iterator()
                    while (iterator.hasNext()) {
                        val selectCountryNumberObjDetail = iterator.next()
                        // Exact, case-sensitive string match between the locale country and each
                        // entry's countryCode.
                        if (selectCountryNumberObjDetail.countryCode
                            == country
                        ) {
                            areaCodeData.countryCode =
                                selectCountryNumberObjDetail.countryCode
                            areaCodeData.countryNum =
                                selectCountryNumberObjDetail.countryNum
                            areaCodeData.countryName =
                                selectCountryNumberObjDetail.countryName
                            // The stored account is pushed to the view model together with the
                            // matched dial code, and the match is persisted for getLocalTel.
                            val tel =
                                PrefsUtils.get("user_tel", "") as String
                            viewModel?.setAccount(tel)
                            viewModel?.setCountryNum(areaCodeData.countryNum)
                            PrefsUtils.put(
                                "country_num",
                                selectCountryNumberObjDetail.countryNum
                            )
                            PrefsUtils.put(
                                "country_name",
                                selectCountryNumberObjDetail.countryName
                            )
                            PrefsUtils.put(
                                "country_code",
                                selectCountryNumberObjDetail.countryCode
                            )
                            // The labeled break leaves both loops, so the first matching entry
                            // across all groups wins.
                            break@outer
                        }
                    }
                }
                // Only an empty countryCode in areaCodeData triggers the fallback. A code already
                // set earlier, for example through setSelectAreaData, is kept even when nothing
                // matched.
                if (TextUtils.isEmpty(areaCodeData.countryCode)) {
                    initAreaData()
                }
            }

            // A network failure also falls back to the defaults, so the screen always ends up with
            // some area.
            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
                initAreaData()
            }
        })
    }

    /**
     * Current area selection. pwdLogin reads its countryNum and countryCode, and saveUserData
     * reads its countryName. The fetch paths change its fields in place, while setSelectAreaData
     * replaces the whole object.
     */
    var areaCodeData =
        SelectCountryNumberObjDetail()

    /**
     * 初始化地区数据
     */
    private fun initAreaData() {
        // Fills the same fields and preference keys as the server match branch, using
        // CountryHelper values.
        areaCodeData.countryCode = CountryHelper.countryCode()
        areaCodeData.countryNum = CountryHelper.countryNum()
        areaCodeData.countryName = CountryHelper.countryName()
        val tel = PrefsUtils.get(
            "user_tel",
            ""
        ) as String
        viewModel?.setAccount(tel)
        viewModel?.setCountryNum(areaCodeData.countryNum)
        PrefsUtils.put(
            "country_num",
            CountryHelper.countryNum()
        )
        PrefsUtils.put(
            "country_name",
            CountryHelper.countryName()
        )
        PrefsUtils.put(
            "country_code",
            CountryHelper.countryCode()
        )
    }

    override fun setSelectAreaData(areaCodeData: SelectCountryNumberObjDetail) {
        // Only the reference is swapped; neither the view model nor the stored preferences are
        // updated here.
        this.areaCodeData = areaCodeData
    }


    /**
     * userTel is the login account and is passed on to the verification screen, while mobile is
     * what the request sends as userTel. A non-empty validateCode marks a retry.
     */
    override fun getBindingTelSMS(
        userTel: String,
        userPassword: String,
        mobile: String,
        phoneCountryCode: String,
        code: String,
        type: String,
        validateCode: String
    ) {
        mView?.showLoading()
        val map = hashMapOf<String, Any?>()
        // On a retry the recaptcha is sent together with the smsCodeId saved from the earlier
        // V10060 response.
        if (validateCode.isNotEmpty()) {
            map["recaptcha"] = validateCode
            map["smsCodeId"] = PrefsUtils.get("smsCodeId", "")
        }
        map["userTel"] = mobile
        map["type"] = type
        map["phoneCountryCode"] = phoneCountryCode
        map["userPassword"] = userPassword
        map["code"] = code

        mModel?.getBindingTelSMS(map, object : BaseObserver<ForgetPwdVerificationCodeBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(`object`: ForgetPwdVerificationCodeBean) {
                handleSmsResult(`object`)
            }

            private fun handleSmsResult(baseBean: ForgetPwdVerificationCodeBean) {
                mView?.hideLoading()
                // The stored smsCodeId is cleared on every response before branching, so each
                // saved id is sent at most once; only V10060 writes a new one.
                PrefsUtils.put("smsCodeId", "")
                if ("V00000" == baseBean.resultCode) {
                    if (!baseBean.msgInfo.isNullOrEmpty()) {
                        ToastUtils.show(baseBean.msgInfo)
                    }        // 跳转到验证页面
                    // handleType and nextType are read when the response arrives, not when the
                    // request was made.
                    VerificationActivity.start(
                        getContext(), "type_login", "1",
                        VerifyParams(
                            email = userTel,
                            pwd = userPassword,
                            tel = mobile,
                            countryCode = phoneCountryCode,
                            area = code,
                            handleType = handleType,
                            nextType = nextType
                        )
                    )
                } else if ("V10060" == baseBean.resultCode) {
                    // V10060 stores the new smsCodeId and hands the phone details to the view, so
                    // a later call with a validateCode can send both back.
                    baseBean.data?.let { data ->
                        data.obj?.let { obj ->
                            PrefsUtils.put("smsCodeId", obj.smsCodeId)
                        }
                    }
                    mView?.onSmsCodeSent(mobile, phoneCountryCode, code)
                } else {
                    ToastUtils.show(baseBean.msgInfo)
                }

            }

            // On failure the saved smsCodeId is left as it was.
            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }


//登录
    override fun pwdLogin(
        account: String?,
        password: String?,
        recaptcha: String?,
    ) {
        // Area values are filled only on the phone path. The elvis operator replaces null but not
        // an empty string, so an empty countryNum is sent as is.
        var countryCode = ""
        var areaCode = ""
        if (nextType == 0) {
            areaCode =
                areaCodeData.countryNum ?: CountryHelper.countryNum()
            countryCode =
                areaCodeData.countryCode ?: CountryHelper.countryCode()
        }
        if (nextType == 0) { // 手机 检查手机号格式
            // Example: with area "86" an account must be exactly 11 characters, so 10 is rejected;
            // for other areas anything up to 15 passes and 16 is rejected. Only length is checked,
            // not digits.
            if (TextUtils.isEmpty(account) ||
                (areaCode == "86" && account?.length != 11) ||
                (areaCode != "86" && (account?.length ?: 0) > 15)
            ) {
                ToastUtils.show(getContext().getString(R.string.please_enter_the_number))
                return
            }
        } else {
            // 邮箱格式校验
            if (!TextValidator.isEmail(account)) {
                ToastUtils.show(getContext().getString(R.string.please_enter_the_correct_mail))
                return
            }
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getContext().getString(R.string.please_enter_the_password))
            return
        }

        mView?.showLoading()
        val signInRegisterReq = hashMapOf<String, Any?>()

        // "count" carries the account for both phone and email logins.
        signInRegisterReq["count"] = account ?: ""
        signInRegisterReq["userPassword"] = password ?: ""
        signInRegisterReq["recaptcha"] = recaptcha ?: ""

        if (nextType == 0) {
            signInRegisterReq["countryCode"] = countryCode
            signInRegisterReq["code"] = areaCode
        }

        // In third-party bind mode the request goes to bindUser instead. It carries the
        // third-party profile stored in preferences, plus the account as userTel or userEmail
        // depending on nextType.
        if(handleType == 1) {
            signInRegisterReq["thirdpartyId"] = PrefsUtils.get("third_party_id", "")
            signInRegisterReq["thirdpartyType"] = PrefsUtils.get("third_party_type", "")
            signInRegisterReq["thirdpartyAccount"] =
                PrefsUtils.get("third_party_email", "")
            signInRegisterReq["nickName"] = PrefsUtils.get("third_party_nick_name", "")
            signInRegisterReq["headImage"] = PrefsUtils.get("third_party_head_image", "")
            if(nextType == 0) {
                signInRegisterReq["userTel"] = account ?: ""
            } else {
                signInRegisterReq["userEmail"] = account ?: ""
            }

            // 执行绑定用户请求
            mModel?.bindUser(signInRegisterReq, object : BaseObserver<LoginBean>() {
                override fun onSubscribe(d: Disposable?) {
                    mRxManager.add(d)
                }

                override fun onNext(`object`: LoginBean) {
                    handleLogin(`object`)
                }

                private fun handleLogin(data: LoginBean) {
                    mView?.hideLoading()
                    // 处理登录回调
                    dealLoginData(data, account ?: "", password ?: "", "third_party_bind")
                }

                // Errors only clear the loading state here; whatever else happens on error is left
                // to BaseObserver.
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        } else {
            // 执行登录请求
            mModel?.pwdLogin(signInRegisterReq, object : BaseObserver<LoginBean>() {
                override fun onSubscribe(d: Disposable?) {
                    mRxManager.add(d)
                }

                override fun onNext(`object`: LoginBean) {
                    handleLogin(`object`)
                }

                private fun handleLogin(data: LoginBean) {
                    mView?.hideLoading()
                    // 处理登录回调
                    dealLoginData(data, account ?: "", password ?: "", "login")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        }
    }

    /**
     * Copies the response fields onto the current user and saves that row. bindFlag is 1 only for
     * V10017, and an empty or missing fastCloseState becomes "2". The entered password is stored
     * as well.
     */
    override fun saveUserData(loginBean: LoginBean, userPassword: String) {// 保存用户信息到数据库
        val instance = UserManager.getInstance().currentUser
        instance.userTel = loginBean.data?.obj?.userTel
        instance.countryCode = loginBean.data?.obj?.countryCode
        instance.code = loginBean.data?.obj?.code
        instance.userId = loginBean.data?.obj?.userId
        instance.bindFlag =
            if ("V10017" == loginBean.resultCode) 1 else 0
        instance.token = loginBean.data?.obj?.token
        val fastCloseState = loginBean.data?.obj?.fastCloseState
        instance.fastCloseState =
            if (TextUtils.isEmpty(fastCloseState)) "2" else fastCloseState
        instance.email = loginBean.data?.obj?.email
        instance.userNick = loginBean.data?.obj?.userNick
        instance.pic = loginBean.data?.obj?.pic
        instance.password = userPassword
        UserManager.getInstance().database.userDao().update(instance)
        // The tracked string is the dial code followed by the phone number.
        SensorsTracker.getInstance().analytics.track(instance.code + instance.userTel)

        // On the phone path the phone and area are written to preferences, which getLocalTel reads
        // back on the next launch. The country name comes from areaCodeData, not from the
        // response.
        if (nextType == 0) {
            // 使用Post方式更新用户信息
            val userTelEvent = UserTelEvent()
            userTelEvent.userTel = instance.userTel
            UserManager.getInstance().post(userTelEvent)
            PrefsUtils.put(
                "user_tel",
                instance.userTel
            )
            PrefsUtils.put(
                "country_code",
                instance.countryCode
            )
            PrefsUtils.put(
                "country_num",
                instance.code
            )
            PrefsUtils.put(
                "country_name",
                areaCodeData.countryName ?: ""
            )
        } else {
            // On the email path the event carries the email in its userId field.
            val userIdEvent = UserIdEvent()
            userIdEvent.userId = instance.email
            UserManager.getInstance().post(userIdEvent)
        }
        // After a third-party bind, a refresh of personal info is broadcast.
        if (handleType == 1) {
            EventBus.getInstance().post("refresh_personal_info_data")
        }
    }


    //处理登录返回
    override fun dealLoginData(
        loginBean: LoginBean,
        userTel: String,
        userPassword: String,
        fromType: String,
    ) {
        // The bundle is filled and used only by the V10005 and success branches.
        val bundle = Bundle()
        when (loginBean.resultCode) {
            "V10035" -> {
                // V10035 asks for phone verification: an SMS of type "10" is requested for the
                // phone, country and code in the response, with no recaptcha.
                getBindingTelSMS(
                    userTel,
                    userPassword,
                    loginBean.data?.obj?.userTel.ifNull(),
                    loginBean.data?.obj?.countryCode.ifNull(),
                    loginBean.data?.obj?.code.ifNull(),
                    "10",
                    ""
                )
            }

            "V10036" -> {
                // V10036 opens 2FA verification. The email is passed only on the email path, and
                // phone and area values from the response are preferred over the entered ones.
                val areaCode = loginBean.data?.obj?.countryCode.ifNull()
                val tfaCode = loginBean.data?.obj?.code.ifNull()
                // Any exception from starting the screen is printed and swallowed, so the user
                // stays on this screen.
                try {
                    TFAVerifyActivity.start(
                        getContext(), fromType,
                        VerifyParams(
                            email = if (nextType == 1) {
                                userTel
                            } else ""
                           , pwd = userPassword,
                            tel = loginBean.data?.obj?.userTel ?: userTel,
                            countryCode = loginBean.data?.obj?.countryCode ?: areaCode,
                            area = loginBean.data?.obj?.code ?: tfaCode,
                            handleType = handleType,
                            nextType = nextType,
                            thirdpartyId = PrefsUtils.get("third_party_id", "") as? String,
                            thirdpartyAccount = PrefsUtils.get("third_party_email", "") as? String,
                            nickName = PrefsUtils.get("third_party_nick_name", "") as? String,
                            headImage = PrefsUtils.get("third_party_head_image", "") as? String
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            "V10060" -> {
                // A V10060 from login itself means a phone binding is required, which is different
                // from V10060 in the SMS response.
                mView?.onTelBindRequired()
            }

            "V10005" -> {
                // A missing regulator is stored as "0". The entered credentials and handleType go
                // to the view for login verification.
                var regulator = loginBean.data?.obj?.regulator ?: "0"
                SpUtils.put("supervise_num", regulator)
                bundle.putString("user_email", userTel)
                bundle.putString("user_pwd", userPassword)
                bundle.putInt("handle_type", handleType)
                mView?.onLoginVerify(bundle)
                val obj = loginBean.data?.obj
                EmailEventManager.track(obj?.userTel, obj?.email, obj?.emailEventID,obj?.crmUserId)
            }

            "V10020" -> {
                mView?.onAccountFrozen()
            }

            "V10016", "V10017" -> {
                // V10016 and V10017 are the success codes: the user is saved before the FCM token
                // upload and before navigation.
                var regulator = loginBean.data?.obj?.regulator ?: "0"
                SpUtils.put("supervise_num", regulator)
                saveUserData(loginBean, userPassword)
                //检查并发送本地缓存的FCM令牌
                var fcmToken = SpUtils.getString("token_fcm")
                FcmManager.uploadToken(fcmToken)

                // 判断用户是否已经绑定了 2fa
                val currentUserBind2FA = loginBean.data?.obj?.twoFactorUser == true
                val userId = loginBean.data?.obj?.userId
                // The local flag is stored per user, for example user id 42 gives
                // "42_user_2fa_binded"; a missing id is passed through ifNull.
                val key = "${userId.ifNull()}_user_2fa_binded"
                //本地是否已经标记过已经绑定2fa
                val isBind2FA = SpUtils.getBoolean(key, false)
                // If either the server flag or the local flag is set, the account screen opens
                // with is_from 1; otherwise the user is sent to bind 2FA.
                if (currentUserBind2FA || isBind2FA) {
                    bundle.putInt("is_from", 1)
                    openActivity(AccountManagerActivity::class.java, bundle)
                } else {
                    TFABindActivity.start(getContext(), "login")
                }
                val obj = loginBean.data?.obj
                EmailEventManager.track(obj?.userTel, obj?.email, obj?.emailEventID,obj?.crmUserId)
            }

            else -> {
                // Any other code just shows the server's message.
                ToastUtils.show(loginBean.msgInfo)
            }
        }
    }


    /**
     * Restores the last phone and area from preferences. An empty stored country_num triggers
     * getAreaCode, which fetches or derives one.
     */
    override fun getLocalTel() {
        val tel = PrefsUtils.get("user_tel", "") as String
        val areaCode = PrefsUtils.get(
            "country_code",
            CountryHelper.countryCode()
        ) as String
        val areaNum = PrefsUtils.get("country_num", "") as String
        // The CountryHelper name is used as the default only when the stored number equals
        // CountryHelper's number; otherwise the default is an empty name.
        val areaName = PrefsUtils.get(
            "country_name",
            if (areaNum == CountryHelper.countryNum()) CountryHelper.countryName() else ""
        ) as String
        if (TextUtils.isEmpty(areaNum)) { // 无地区信息请求
            getAreaCode()
        } else {
            areaCodeData.countryCode = areaCode
            areaCodeData.countryNum = areaNum
            areaCodeData.countryName = areaName
            viewModel?.setAccount(tel)
            viewModel?.setCountryNum(areaNum)
        }
    }


    /**
     * 第三方手机号绑定 手机或者邮箱二选一
     */
    var facebookNick: String? = null
    /**
     * Filled only by initFacebookInfo when handleType is 1; otherwise it stays null.
     */
    private var facebookEmail: String? = null
    var facebookHeadImage: String? = null
    /**
     * Must be assigned by the owner of the presenter; while it is null, setAccount and
     * setCountryNum calls are skipped.
     */
    var viewModel: LoginViewModel? = null

    /**
     * The third-party profile is loaded only in bind mode, but refreshView is called either way.
     */
    override fun initFacebookInfo() {
        if (handleType == 1) {
            facebookNick = PrefsUtils.get("third_party_nick_name", "") as? String
            facebookEmail = PrefsUtils.get("third_party_email", "") as? String
            facebookHeadImage = PrefsUtils.get("third_party_head_image", "") as? String
        }
        mView?.refreshView()
    }
    /**
     * 1 selects the third-party bind flow in pwdLogin, saveUserData and dealLoginData.
     */
    var handleType: Int = 0//重新绑定
    /**
     * 0 is the phone path. dealLoginData treats 1 as email when filling the 2FA email field, while
     * pwdLogin treats every non-zero value as email.
     */
    var nextType: Int = 0 //切换类型按钮（手机or邮箱）

}
