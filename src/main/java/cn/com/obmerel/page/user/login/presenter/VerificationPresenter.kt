/*
 * Presenter behind the verification, login and account-change screens. It covers phone code
 * checks, password and phone changes, fund-password setup, withdrawals, SMS requests and login
 * through password or a linked third-party account. Each request builds a string-keyed map, hands
 * it to mModel (or ApiClient for third-party login) with a BaseObserver, and adds the Disposable
 * to mRxManager. It toggles loading on mView and branches on the reply's resultCode. An smsCodeId
 * stored in PrefsUtils links a "V10060" reply to the later retry that carries a recaptcha, and
 * initSendCodeUtil must configure SendCodeUtil before startSendCodeUtil can run its countdown.
 * Login replies go through dealLoginData into saveUserData, which rewrites the shared UserSession.
 */
package cn.com.obmerel.page.user.login.presenter

import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.event.TokenErrorData
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.ChangeUserInfoSuccessBean
import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.page.WithdrawalBundleBean
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.bind.TFABindActivity
import unnamed.ApiClient
import unnamed.AnalyticsHelper
import unnamed.BaseObserver
import unnamed.EmailEventManager
import org.greenrobot.eventbus.EventBus
import unnamed.PrefsUtils
import unnamed.PushManager
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.SendCodeUtil
import unnamed.SpUtils
import unnamed.StringUtils
import unnamed.TokenEvent
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.UserManager
import unnamed.UserTelEvent

/**
 * Uses the inherited mView, mModel, mRxManager and context; mView and mModel are reached through
 * safe calls, so when either is null the call is skipped and no request or UI update happens.
 */
class VerificationPresenter : VerificationContract.Presenter() {
    var isFristCount = true

    /**
     * Verifies the SMS code for a phone before a password change. Only a "V00000" reply leads on
     * to goEditPwd with the same new password, confirmation and code, so the password rules are
     * checked after the server accepts the code.
     */
    override fun checkVerificationCode(
        newPwd: String?,
        confirmPwd: String?,
        authCode: String?,
        phoneNumber: String?,
        countryCode: String?
    ) {
        // Stops before showing loading unless the code has exactly six characters: "12345" and
        // "1234567" both toast and return. The !! cannot throw, because isEmpty is true for null.
        if (TextUtils.isEmpty(authCode) || authCode!!.length != 6) {
            ToastUtils.show(context.getString(R.string.please_enter_the_code))
            return
        }
        mView?.showLoading()
        var body: MutableMap<String, Any> = HashMap()
        // Keeps only the digits of the country code, so "+61" is sent as "61"; a null country code
        // is sent as an empty string.
        body["code"] = countryCode?.filter{it.isDigit()} ?: ""
        body["phoneNum"] = phoneNumber ?: ""
        body["validateCode"] = authCode
        body["isChangePass"] = true
        mModel?.checkVerificationCode(body, object : BaseObserver<BaseBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(bean: BaseBean) {
                mView?.hideLoading()
                if ("V00000" == bean.resultCode) {
                    // goEditPwd runs its own checks and shows loading again, because hideLoading
                    // has just been called.
                    goEditPwd(newPwd, confirmPwd, authCode)
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Asks for an SMS code for the session's account. telNum is only checked for emptiness; the
     * account, country code and code that are sent come from the current UserSession, and
     * userPassword and smsSendType are passed through as given.
     */
    override fun getVerificationCode(telNum: String, userPassword: String, verifyCode: String?, type: Int, smsSendType: String) {
        if (TextUtils.isEmpty(telNum)) {
            ToastUtils.show(context.getString(R.string.please_enter_your_number))
            return
        }
        mView?.showLoading()
        val map: MutableMap<String, Any> = HashMap()
        val userInfo: UserSession = UserManager.getInstance().userInfo
        // When a recaptcha answer is present it is sent together with the smsCodeId saved from the
        // earlier "V10060" reply, so the server can match the answer to that challenge.
        if (!verifyCode.isNullOrEmpty()) {
            map["recaptcha"] = verifyCode
            map["smsCodeId"] = PrefsUtils.get("smsCodeId", "") as String
        }
        map["count"] = userInfo.userTel
        map["countryCode"] = userInfo.countryCode
        map["smsSendType"] = smsSendType
        map["userPassword"] = userPassword
        map["code"] = userInfo.code
        map["isChangePass"] = true
        mModel?.getVerificationCode(map, object : BaseObserver<ForgetPwdVerificationCodeBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(bean: ForgetPwdVerificationCodeBean) {
                mView?.hideLoading()
                // Clears the saved id on each reply so a used id is not sent with a later
                // recaptcha; a "V10060" reply stores a fresh one below.
                PrefsUtils.put("smsCodeId", "")
                if ("V00000" == bean.resultCode) {
                    mView?.onCodeSent()
                    // Starts the resend countdown, which only works after initSendCodeUtil has set
                    // SendCodeUtil up.
                    startSendCodeUtil()
                }
                if ("V10060" == bean.resultCode) {
                    // The caller's type is passed back to the view unchanged so it can reopen the
                    // matching challenge.
                    mView?.onVerificationRequired(type)
                    val smsCodeId: String =
                        if (bean.data != null && bean.data!!.obj != null) bean.data!!.obj!!.smsCodeId?:"" else ""
                    PrefsUtils.put("smsCodeId", smsCodeId)
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Requests an SMS for binding a phone number. Unlike the other requests it shows no loading
     * indicator and handles only onResult, so errors go to BaseObserver's default handling.
     */
    override fun getBindingTelSMS(
        userTel: String,
        userPassword: String,
        phoneCountryCode: String,
        code: String,
        type: String,
        recaptcha: String?,
        smsSendType: String
    ) {
        val body: MutableMap<String, Any> = HashMap()
        // The recaptcha and its saved smsCodeId are only added on a retry, using the same pairing
        // as getVerificationCode.
        if (!recaptcha.isNullOrEmpty()) {
            body["recaptcha"] = recaptcha
            body["smsCodeId"] = PrefsUtils.get("smsCodeId", "")
        }
        body["userTel"] = userTel
        body["type"] = type
        //国家编号
        body["phoneCountryCode"] = phoneCountryCode
        body["smsSendType"] = smsSendType
        body["userPassword"] = userPassword
        body["code"] = code
        mModel?.getBindingTelSMS(body, object :
            BaseObserver<ForgetPwdVerificationCodeBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(bean: ForgetPwdVerificationCodeBean) {
                // Clears the stored smsCodeId on every reply before the result code is checked.
                PrefsUtils.put("smsCodeId", "")
                if ("V00000" == bean.resultCode) {
                    ToastUtils.show(bean.msgInfo)
                    startSendCodeUtil()
                } else if ("V10060" == bean.resultCode) {
                    // Overwrites the cleared id only when the reply carries an obj; otherwise the
                    // empty value written above stays.
                    if (bean.data != null && bean.data?.obj != null) {
                        PrefsUtils.put("smsCodeId", bean.data?.obj?.smsCodeId)
                    }
                    // Always reports 0 to the view, whereas getVerificationCode passes the
                    // caller's type through.
                    mView?.onVerificationRequired(0)
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }
        })
    }

    /**
     * Both branches share one body. loginType 1 sends it with the stored third-party fields to
     * bindUser, and any other value sends it to pwdLogin. Both replies hide loading and go to
     * dealLoginData with null phone or password replaced by empty strings.
     */
    override fun pwdLogin(
        loginType: Int,
        smsSendType: Int,
        code: String?,
        countryCode: String?,
        countryName: String?,
        phoneNum: String?,
        pwd: String?,
        verifyCode: String?
    ) {
        mView?.showLoading()
        var body: MutableMap<String, Any> = HashMap()
        body["count"] = phoneNum ?: ""
        body["userPassword"] = pwd ?: ""
        // The recaptcha key is always present, as an empty string when there is no answer, unlike
        // the SMS requests that add it only on a retry.
        body["recaptcha"] = verifyCode ?: ""
        body["type"] = "10"
        // The code parameter fills validateCode, while countryName (not code) fills the code key
        // below.
        body["validateCode"] = StringUtils.nullToEmpty(code)
        // smsSendType 0 is the phone path: only then are country fields added. For other values
        // phoneNum is sent as the account and, in the bind branch, as userEmail.
        if (smsSendType == 0) {
            body["countryCode"] = StringUtils.nullToEmpty(countryCode)
            body["code"] = StringUtils.nullToEmpty(countryName)
        }
        if (loginType == 1) {
            // Third-party identity fields are read from preferences saved before this call; a
            // missing key is sent as an empty string.
            body["thirdpartyId"] = PrefsUtils.get("third_party_id", "")
            body["thirdpartyType"] = PrefsUtils.get("third_party_type", "")
            body["thirdpartyAccount"] = PrefsUtils.get("third_party_email", "")
            body["nickName"] = PrefsUtils.get("third_party_nick_name", "")
            body["headImage"] = PrefsUtils.get("third_party_head_image", "")
            if (smsSendType == 0) {
                body["userTel"] = phoneNum ?: ""
            } else {
                body["userEmail"] = phoneNum ?: ""
            }
            mModel?.bindUser(body, object : BaseObserver<LoginBean>() {
                override fun onHandleSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onResult(bean: LoginBean) {
                    mView?.hideLoading()
                    dealLoginData(loginType, smsSendType, bean, phoneNum ?: "", pwd ?: "")
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mView?.hideLoading()
                }
            })
        } else {
            mModel?.pwdLogin(
                body, object : BaseObserver<LoginBean>() {
                    override fun onHandleSubscribe(d: Disposable) {
                        mRxManager.add(d)
                    }

                    override fun onResult(bean: LoginBean) {
                        mView?.hideLoading()
                        dealLoginData(loginType, smsSendType, bean, phoneNum ?: "", pwd ?: "")
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        mView?.hideLoading()
                    }
                })
        }
    }

    /**
     * 修改密码
     */
    override fun goEditPwd(newPwd: String?, confirmPwd: String?, authCode: String?) {
        // Checks run in order: new password, confirmation, code. The first failure shows its toast
        // and returns. The new password must be 8 to 16 characters, so 7 or 17 fail.
        if (TextUtils.isEmpty(newPwd) || newPwd!!.length < 8 || newPwd.length > 16) {
            ToastUtils.show(context.getString(R.string.the_password_must_8_16_characters))
            return
        }
        // The confirmation must equal the new password exactly; once it does, its own length check
        // repeats the one above.
        if (TextUtils.isEmpty(confirmPwd) || !TextUtils.equals(confirmPwd, newPwd!!)
            || confirmPwd!!.length < 8 || confirmPwd.length > 16
        ) {
            ToastUtils.show(context.getString(R.string.the_two_passwords_re_enter))
            return
        }
        if (TextUtils.isEmpty(authCode) || authCode!!.length != 6) {
            ToastUtils.show(context.getString(R.string.please_enter_the_code))
            return
        }
        mView?.showLoading()
        // Phone, country code and code come from the session, not from the caller, so a change
        // always targets the account currently held in UserManager.
        val body: MutableMap<String, String> = HashMap()
        val userInfo = UserManager.getInstance().userInfo
        body["userTel"] = userInfo.userTel ?: ""
        body["randStr"] = authCode!!
        body["userNewPassword"] = newPwd!!
        body["userPasswordConfirm"] = confirmPwd!!
        body["phoneCountryCode"] = userInfo.countryCode ?: ""
        body["code"] = userInfo.code ?: ""
        mModel?.goEditPwd(body, object : BaseObserver<ChangeUserInfoSuccessBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(bean: ChangeUserInfoSuccessBean) {
                mView?.hideLoading()
                if ("V00000" == bean.resultCode) {
                    // On "V00000" the view is not notified directly. Instead a DataEvent with the
                    // "login_error_of_token" key is posted on the default EventBus. Its
                    // TokenErrorData takes the reply's type through nullToDefault with "4", and
                    // its msg through nullToEmpty.
                    EventBus.getDefault().post(
                        DataEvent(
                            "login_error_of_token",
                            TokenErrorData(
                                StringUtils.nullToDefault(bean.data?.type, "4"),
                                StringUtils.nullToEmpty(bean.data?.msg)
                            )
                        )
                    )
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Starts with fields common to every method, then adds method-specific fields chosen by
     * withdrawMethod. A value other than 1, 2, 3, 5, 6 or 7 adds nothing more and no
     * withdrawMethod key. Success here is "00000000", not "V00000".
     */
    override fun withdrawal(
        userToken: String?,
        accountId: String?,
        currency: String?,
        data: WithdrawalBundleBean,
        validateCode: String?,
        withdrawMethod: Int
    ) {
        var body: MutableMap<String, Any> = HashMap()
        body["userToken"] = userToken ?: ""
        body["accountId"] = accountId ?: ""
        body["currency"] = currency ?: ""
        body["agreeed"] = data.isAgreeed
        body["amount"] = data.amountX1 ?: ""
        body["importantNotes"] = data.importantNotesX1 ?: ""
        // validateCode is sent as fundSafePwd.
        body["fundSafePwd"] = validateCode ?: ""
        // The number sent is not the case number: 1 sends "1", both 2 and 3 send "2" with region
        // Australia or International, 5 sends "31", 6 sends "4", and 7 sends "32".
        when (withdrawMethod) {
            1 -> {
                body["withdrawMethod"] = "1"
                body["cardHolder"] = data.nameOnCardX1 ?: ""
                body["cardPreFourNum"] = data.first4DigitsX1 ?: ""
                body["cardAfterThreeNum"] = data.last3DigitsX1 ?: ""
                body["cardExpiry"] = data.cardExpiryX1 ?: ""
            }

            2 -> {
                body["withdrawMethod"] = "2"
                body["region"] = "Australia"
                body["cardHolder"] = data.nameOnCardX1 ?: ""
                // All bank cases read the bank name from australianBankNameX2, including the
                // international and region-split cases.
                body["bankName"] = data.australianBankNameX2 ?: ""
                body["bsb"] = data.bSBX2 ?: ""
                body["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
                body["swift"] = data.swiftX2 ?: ""
                body["bankCardNo"] = data.bankAccountNumberX2 ?: ""
            }

            3 -> {
                body["withdrawMethod"] = "2"
                body["region"] = "International"
                body["cardHolder"] = data.nameOnCardX1 ?: ""
                body["bankName"] = data.australianBankNameX2 ?: ""
                body["bankAdress"] = data.bankAddressX3 ?: ""
                body["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
                body["bankCardNo"] = data.bankAccountNumberX2 ?: ""
                body["cardHolderAdress"] = data.accountHolderAddressX3 ?: ""
                body["swift"] = data.swiftX2 ?: ""
                body["sortCode"] = data.aBASortCodeX3 ?: ""
            }

            5 -> {
                // Cases 5 and 7 send the same email field and differ only in withdrawMethod.
                body["withdrawMethod"] = "31"
                body["skillEmail"] = data.skrillNetellerEmailX5 ?: ""
            }

            6 -> {
                // region is "province city", split on spaces without trailing empty parts
                var ss: Array<String>? = data.bankBranchRegionX6?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                body["withdrawMethod"] = "4"
                body["cardHolder"] = data.nameOnCardX1 ?: ""
                body["bankName"] = data.australianBankNameX2 ?: ""
                body["bankCardNo"] = data.bankAccountNumberX2 ?: ""
                // getOrNull keeps short regions from throwing: "Guangdong Shenzhen" gives province
                // Guangdong and city Shenzhen, "Beijing" gives an empty city, and "A  B" gives an
                // empty city because the empty middle part is kept.
                body["bankBranchProvince"] = ss?.getOrNull(0) ?: ""
                body["bankBranchCity"] = ss?.getOrNull(1) ?: ""
                body["bankBranchName"] = data.bankBranchX4 ?: ""
                body["bankBeneficiaryName"] = data.bankBeneficiaryNameX2 ?: ""
            }

            7 -> {
                body["withdrawMethod"] = "32"
                body["skillEmail"] = data.skrillNetellerEmailX5 ?: ""
            }
        }
        mModel?.withdrawal(body, object : BaseObserver<DataObjStringBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(withdrawalBean: DataObjStringBean) {
                mView?.hideLoading()
                if ("00000000" == withdrawalBean.resultCode) {
                    // The view receives data.obj, which is null when data or obj is missing.
                    mView?.onWithdrawalResult(withdrawalBean.data?.obj)
                } else {
                    ToastUtils.show(withdrawalBean.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Must run before startSendCodeUtil: it sets the countdown length to 60 and registers the
     * listener that receives its updates.
     */
    override fun initSendCodeUtil(listener: SendCodeUtil.SendCodeCallback) {
        SendCodeUtil.setCountdown(60, listener)
    }

    override fun startSendCodeUtil() {
        // Starts unless the state is exactly false. The countdown's disposable is added to
        // mRxManager with the request subscriptions.
        if (SendCodeUtil.getCountdownState() != false) {
            SendCodeUtil.startCountdown()
            mRxManager.add(SendCodeUtil.getDisposable())
        }
    }

    //更改手机号
    override fun updateTel(
        userToken: String?,
        account: String?,
        password: String?,
        etCode: String?,
        validateCode: String?,
        selectPrefix: String?
    ) {
        // Body keys differ from parameter names: account fills phone, etCode fills validateCode,
        // validateCode fills code and selectPrefix fills countryCode. On "00000000" the server
        // message is shown and the reply's data goes to onTelUpdated.
        mView?.showLoading()
        var body: MutableMap<String, Any> = HashMap()
        body["userToken"] = userToken ?: ""
        body["phone"] = account ?: ""
        body["password"] = password ?: ""
        body["validateCode"] = etCode ?: ""
        body["code"] = validateCode ?: ""
        body["countryCode"] = selectPrefix ?: ""
        mModel?.updateTel(body, object : BaseObserver<ChangeUserInfoSuccessBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(baseBean: ChangeUserInfoSuccessBean) {
                mView?.hideLoading()
                if ("00000000" == baseBean.resultCode) {
                    ToastUtils.show(baseBean.msgInfo)
                    mView?.onTelUpdated(baseBean.data)
                } else {
                    ToastUtils.show(baseBean.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }

    //自定义安全密码设置
    override fun forgotFundPWD(
        userToken: String?,
        account: String?,
        password: String?,
        etCode: String?,
        validateCode: String?,
        selectPrefix: String?
    ) {
        // Parameters are placed under other keys: password fills validateCode, etCode fills
        // fundPwd, validateCode fills confirmPwd and selectPrefix fills code. No local check
        // compares the two passwords.
        mView?.showLoading()
        var body: MutableMap<String, Any> = HashMap()
        body["userToken"] = userToken ?: ""
        body["phone"] = account ?: ""
        body["validateCode"] = password ?: ""
        body["fundPwd"] = etCode ?: ""
        body["confirmPwd"] = validateCode ?: ""
        body["code"] = selectPrefix ?: ""
        mModel?.forgotFundPWD(body, object : BaseObserver<BaseBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(baseBean: BaseBean) {
                mView?.hideLoading()
                if ("00000000" == baseBean.resultCode) {
                    ToastUtils.show(baseBean.msgInfo)
                    // Reports 1 to the view, while insertFundPWD reports 0, so the view can tell
                    // which flow finished.
                    mView?.onFundPwdChanged(1)
                } else {
                    ToastUtils.show(baseBean.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }

    //设置自定义安全密码
    override fun insertFundPWD(
        userToken: String?,
        optType: String?,
        phone: String?,
        validateCode: String?,
        fundPwd: String?,
        confirmPwd: String?,
        code: String?
    ) {
        // Sends every field as given, using empty strings for nulls. The view is told of success
        // only on "00000000"; every other code shows the server message.
        mView?.showLoading()
        var body: MutableMap<String, Any> = HashMap()
        body["userToken"] = userToken ?: ""
        body["optType"] = optType ?: ""
        body["phone"] = phone ?: ""
        body["validateCode"] = validateCode ?: ""
        body["fundPwd"] = fundPwd ?: ""
        body["confirmPwd"] = confirmPwd ?: ""
        body["code"] = code ?: ""
        mModel?.insertFundPWD(body, object : BaseObserver<BaseBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onResult(baseBean: BaseBean) {
                mView?.hideLoading()
                if ("V00000" == baseBean.resultCode) {
                    mView?.hideLoading()
                }
                if ("00000000" == baseBean.resultCode) {
                    ToastUtils.show(baseBean.msgInfo)
                    mView?.onFundPwdChanged(0)
                } else {
                    ToastUtils.show(baseBean.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }


    /**
     * Single-argument form used by thirdpartyLogin. It copies the reply's account fields into the
     * shared UserSession, saves it through userInfoDao, and always writes phone and country to
     * preferences. Unlike the four-argument form, it stores no password, posts no UserTelEvent or
     * TokenEvent and does not call identify.
     */
    private fun saveUserData(loginBean: LoginBean) {

        val user: UserSession = UserManager.getInstance().userInfo

        user.userTel = loginBean.data?.obj?.userTel
        user.countryCode = loginBean.data?.obj?.countryCode
        user.code = loginBean.data?.obj?.code
        user.userId = loginBean.data?.obj?.userId
        // needBind is 1 only for "V10017"; the other code accepted by the callers, "V10016", gives
        // 0.
        user.needBind = if ("V10017" == loginBean.resultCode) 1 else 0
        user.token = loginBean.data?.obj?.token
        val fastCloseState: String? = loginBean.data?.obj?.fastCloseState
        // A null or empty fastCloseState is stored as "2".
        user.fastCloseState = if (TextUtils.isEmpty(fastCloseState)) "2" else fastCloseState
        user.email = loginBean.data?.obj?.email
        user.userNick = loginBean.data?.obj?.userNick
        user.pic = loginBean.data?.obj?.pic

        UserManager.getInstance().database.userInfoDao().update(user)
        PrefsUtils.put("user_tel", user.userTel)
        PrefsUtils.put("country_code", user.countryCode)
        PrefsUtils.put("country_num", user.code)

        // Passes the phone, email, email event id and CRM user id from the reply; any of them may
        // be null when obj is missing.
        EmailEventManager.record(loginBean.data?.obj?.userTel, loginBean.data?.obj?.email, loginBean.data?.obj?.emailEventID, loginBean.data?.obj?.crmUserId);
    }
    /**
     * Shared by both pwdLogin branches. "V10016" and "V10017" are handled alike: store the
     * regulator as supervise_num, defaulting to "0", save the session, upload the stored FCM
     * token, open the next screen and finish the view. "V10060" asks the view for a challenge, and
     * any other code, including null, shows the server message.
     */
    fun dealLoginData(
        loginType: Int,
        smsSendType: Int,
        loginBean: LoginBean,
        userTel: String,
        userPassword: String
    ) {
        val bundle = Bundle()
        val resultCode = loginBean.resultCode
        if (resultCode != null) {
            when (resultCode) {
                "V10016",
                "V10017" -> {
                    val regulator = loginBean.data?.obj?.regulator
                    SpUtils.put(
                        "supervise_num",
                        StringUtils.nullToDefault(regulator, "0")
                    )
                    // 保存用户数据
                    saveUserData(loginType, smsSendType, loginBean, userPassword)
                    // The token is read from SpUtils, where it was stored before login, and is
                    // uploaded again now that the session holds the new user.
                    val token = SpUtils.getString("token_fcm")
                    PushManager.uploadToken(token)
                    val isUser2FA = loginBean.data?.obj?.twoFactorUser == true
                    val isUserId = loginBean.data?.obj?.userId
                    // The local bind flag is keyed by userId, for example "123_user_2fa_binded"; a
                    // null userId gives the key "_user_2fa_binded".
                    val isTFABinded = SpUtils.getBoolean(
                        StringUtils.nullToEmpty(isUserId) + "_user_2fa_binded",
                        false
                    )
                    // Either the server's twoFactorUser flag or the local bind flag is enough to
                    // skip 2FA binding and go to AccountManagerActivity with is_from 1.
                    if (isUser2FA || isTFABinded) {
                        bundle.putInt("is_from", 1)
                        openActivity(AccountManagerActivity::class.java, bundle)
                    } else {
                        TFABindActivity.start(context, "login")
                    }
                    mView?.finish()
                }
                "V10060" -> {
                    // Always reports 1 to the view.
                    mView?.onVerificationRequired(1)
                }
                else -> {
                    ToastUtils.show(loginBean.msgInfo)
                }
            }
        } else {
            ToastUtils.show(loginBean.msgInfo)
        }
    }

    /**
     * Used by dealLoginData. Besides the fields the single-argument form copies, it stores the
     * password in the session and identifies the user to analytics by code followed by phone, for
     * example "61" and "412345678" give "61412345678".
     */
    private fun saveUserData(
        loginType: Int,
        smsSendType: Int, loginBean: LoginBean, pwd: String
    ) {

        val user: UserSession = UserManager.getInstance().userInfo

        user.userTel = loginBean.data?.obj?.userTel
        user.countryCode = loginBean.data?.obj?.countryCode
        user.code = loginBean.data?.obj?.code
        user.userId = loginBean.data?.obj?.userId
        user.needBind = if ("V10017" == loginBean.resultCode) 1 else 0
        user.token = loginBean.data?.obj?.token
        val fastCloseState: String? = loginBean.data?.obj?.fastCloseState
        user.fastCloseState = if (TextUtils.isEmpty(fastCloseState)) "2" else fastCloseState
        user.email = loginBean.data?.obj?.email
        user.userNick = loginBean.data?.obj?.userNick
        user.pic = loginBean.data?.obj?.pic
        user.password = pwd

        UserManager.getInstance().database.userInfoDao().update(user)

        AnalyticsHelper.getInstance().tracker.identify(user.code + user.userTel)
        // smsSendType 0 posts a UserTelEvent and saves the phone data to preferences. Any other
        // value posts a TokenEvent with the new token and leaves those preferences unchanged.
        if (smsSendType == 0) {
            val userTelEvent = UserTelEvent()
            userTelEvent.userTel = user.userTel
            UserManager.getInstance().postEvent(userTelEvent)
            // 保存手机号
            PrefsUtils.put("user_tel", user.userTel)
            PrefsUtils.put("country_code", user.countryCode)
            PrefsUtils.put("country_num", user.code)
        } else {
            val tokenEvent = TokenEvent()
            tokenEvent.token = user.token
            UserManager.getInstance().postEvent(tokenEvent)
        }
        // Third-party logins also post the refresh string on EventBus; thirdpartyLogin posts the
        // same string only on its AccountManagerActivity path.
        if (loginType == 1) {
            //第三方登陆成功通知

            EventBus.getDefault().post("refresh_personal_info_data")
        }
        EmailEventManager.record(loginBean.data?.obj?.userTel, loginBean.data?.obj?.email, loginBean.data?.obj?.emailEventID, loginBean.data?.obj?.crmUserId);
    }

    /**
     * Calls ApiClient through RxHelper directly instead of mModel. The id and account come from
     * the arguments, and thirdpartyType comes from preferences. On "V10016" or "V10017" it follows
     * dealLoginData's steps but uses the single-argument saveUserData and does not store
     * supervise_num.
     */
    fun thirdpartyLogin(
        facebookId: String,
        facebookEmail: String,
        validateCode: String?,
        recaptcha: String?
    ) {
        mView?.showLoading()
        val body: MutableMap<String, Any> = HashMap()
        body["thirdpartyId"] = facebookId
        body["thirdpartyType"] = PrefsUtils.get("third_party_type", "")
        body["type"] = "10"
        body["thirdpartyAccount"] = facebookEmail
        body["validateCode"] = StringUtils.nullToEmpty(validateCode)
        body["recaptcha"] = StringUtils.nullToEmpty(recaptcha)
        RxHelper.subscribe(
            ApiClient.appApiService().loginWithThirdparty(body),
            object : BaseObserver<LoginBean?>() {
                override fun onHandleSubscribe(disposable: Disposable) {
                    mRxManager.add(disposable)
                }

                override fun onResult(bean: LoginBean?) {
                    mView?.hideLoading()
                    val resultCode = bean?.resultCode
                    val bundle: Bundle = Bundle()
                    // A null bean gives a null resultCode, which falls to the else branch, so the
                    // bean!! below is only reached with a non-null bean.
                    when (resultCode) {
                        "V10016",
                        "V10017" -> {
                            saveUserData(bean!!)
                            val token = SpUtils.getString("token_fcm")
                            PushManager.uploadToken(token)
                            val isUser2FA = bean.data?.obj?.twoFactorUser == true
                            val isUserId = bean.data?.obj?.userId
                            val isTFABinded = SpUtils.getBoolean(
                                StringUtils.nullToEmpty(isUserId) + "_user_2fa_binded",
                                false
                            )
                            if (isUser2FA || isTFABinded) {
                                bundle.putInt("is_from", 1)
                                openActivity(AccountManagerActivity::class.java, bundle)
                                // Posted only when going to AccountManagerActivity; the 2FA
                                // binding path does not post it.
                                EventBus.getDefault().post("refresh_personal_info_data")
                            } else {
                                TFABindActivity.start(context, "login")
                            }
                            mView?.finish()
                        }
                        "V10060" -> {
                            // Same challenge request as dealLoginData, always with 1.
                            mView?.onVerificationRequired(1)
                        }
                        else -> {
                            ToastUtils.show(bean?.msgInfo)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
    }
}
