/*
 * Runs the login screen's network calls: a third-party login, a follow-up request for a
 * phone-binding SMS code, and an event image query. Each call registers its Disposable with
 * mRxManager on subscribe and hands its result to a private handler. The login handler branches on
 * the server result code. It can open binding, password or registration screens, or store the
 * session through saveUserData and route to two-factor binding or the account manager, or chain
 * into getBindingTelSMS. The SMS flow keeps "smsCodeId" in SpManager between attempts: it is
 * stored on a V10060 answer and sent back with the next request that carries a recaptcha value.
 */
package cn.com.torrovo.page.user.login.presenter

import android.os.Bundle

import cn.com.torrovo.data.account.ForgetPwdVerificationCodeBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.init.ImgQueryBean
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.page.user.login.VerificationActivityMain
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.register.RegisterFirstActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity

import unnamed.ApiCallback
import unnamed.AnalyticsHelper
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.LoginTelEvent
import unnamed.LoginVerificationParam
import unnamed.SharedPreferencesHelper
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.orDefault

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
/**
 * Server calls go through mModel and results go to mView, both reached with safe calls, so a null
 * model or view turns that call or update into a no-op.
 */
class LoginPresenter : LoginContract.Presenter() {

    override fun thirdPartyLogin(validateStr: String?, firebaseNickName: String?) {
        mView?.showLoading()

        // These two values are kept as locals because the V10035 and V10036 branches pass them on
        // again, the first name in the place of the email.
        val thirdPartyId = SpManager.get("third_party_id", "").toString()
        val thirdPartyFirstName = SpManager.get("third_party_first_name", "").toString()
        val params = HashMap<String, Any?>().apply {
            put("thirdpartyId", thirdPartyId)
            put("thirdpartyType", SpManager.get("third_party_type", ""))
            put("thirdpartyAccount",  thirdPartyFirstName )
            put(
                "recaptcha",
                validateStr.orDefault()
            )
        }

        mModel?.thirdPartyLogin(params, object : ApiCallback<LoginBean>() {
            override fun onSubscribe(d: Disposable) {
                // Adding the subscription to mRxManager keeps it among the presenter's managed
                // disposables.
                mRxManager.add(d)
            }

            override fun onSuccess(result: LoginBean) {
                onThirdPartyLoginResult(result)
            }

            private fun onThirdPartyLoginResult(baseBean: LoginBean?) {
                mView?.hideLoading()
                val msgInfo = baseBean?.msgInfo
                // A null bean or an unlisted code falls to the else branch, which shows msgInfo as
                // a toast.
                when (baseBean?.resultCode) {
                    "V50000" -> {
                        // Statuses 4, 5 and 6 open bind-email, login-password and registration
                        // screens respectively, each with handle_type 1.
                        when (baseBean.data?.obj?.status) {
                            "4" -> {
                                Bundle().apply {
                                    putInt("handle_type", 1)
                                    openActivity(BindEmailActivity::class.java, this)
                                }
                            }

                            "5" -> {
                                Bundle().apply {
                                    putInt("handle_type", 1)
                                    openActivity(LoginPwdActivity::class.java, this)
                                }
                            }

                            "6" -> {
                                Bundle().apply {
                                    putInt("handle_type", 1)
                                    openActivity(RegisterFirstActivity::class.java, this)
                                }
                            }

                            else -> {
                                ToastUtils.show(msgInfo)
                            }
                        }
                    }

                    "V10016",
                    "V10017" -> {
                            // Both codes store the session first; saveUserData sets the TFA flag
                            // to 1 only for V10017.
                            saveUserData(baseBean)

                            //判断2fa是否已经绑定双因子
                            val twoFactorUser = baseBean.data?.obj?.twoFactorUser == true
                            val userId = baseBean.data?.obj?.userId

                            // For example, userId "123" gives the key "123_user_2fa_binded".
                            val isTwoFactorUserKey = "${userId.orDefault()}_user_2fa_binded"
                            val isTwoBind = SpManager.getBoolean(
                                isTwoFactorUserKey,
                                false
                            )
                            // Only when the server reports no two-factor user and no local binding
                            // record exists does this open the 2FA binding screen. It then
                            // returns, so the account manager screen and the refresh event below
                            // are skipped.
                            if (twoFactorUser == false && isTwoBind == false) {

                                TFABindActivity.launch(
                                    context,
                                    "fb_login"
                                )
                                return
                            }

                            Bundle().apply {
                                putInt("is_from", 1)
                                openActivity(AccountManagerActivity::class.java, this)
                            }
                            EventBus.getDefault().post("refresh_personal_info_data")

                    }

                    "V10035" -> {
                        // Passing an empty validateCode means the first SMS request carries no
                        // recaptcha and no smsCodeId; "10" is the type and "1" the send type.
                        getBindingTelSMS(
                            thirdPartyId,
                            thirdPartyFirstName,
                            baseBean.data?.obj?.userTel.orDefault(),
                            baseBean.data?.obj?.countryCode.orDefault(),
                            baseBean.data?.obj?.code.orDefault(),
                            "10",
                            "",
                            "1"
                        )
                        return
                    }

                    "V10036" -> {
                        // Two-factor verification gets the same "fb_login" tag as the binding
                        // screen and the phone fields from the login response.
                        TFAVerifyActivity.start(
                            context,
                            "fb_login",
                            LoginVerificationParam(
                                email = thirdPartyFirstName,
                                mobile = baseBean.data?.obj?.userTel.orDefault(),
                                countryCode = baseBean.data?.obj?.countryCode.orDefault(),
                                areaCode = baseBean.data?.obj?.code.orDefault()
                            )
                        )
                    }

                    "V10060" -> {
                        // The view is asked for account verification with "1"; the request is not
                        // retried here.
                        mView?.showAccountVerification("1")
                    }

                    else -> {
                        ToastUtils.show(msgInfo)
                    }
                }
            }

            override fun onError(t: Throwable) {
                // The base callback handles the error before the loading indicator is hidden.
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }



    /**
     * 获取绑定手机验证码
     */
    override fun getBindingTelSMS(
        thirdPartyId: String,
        thirdPartyEmail: String,
        mobile: String,
        phoneCountryCode: String,
        code: String,
        type: String,
        validateCode: String,
        smsSendType: String
    ) {
        mView?.showLoading()
        val params = HashMap<String, Any?>().apply {
            // A non-empty validateCode marks a retry after the V10060 verification, so only then
            // are the recaptcha and the previously stored smsCodeId attached.
            if (validateCode.isNotEmpty()) {
                put("recaptcha", validateCode)
                put("smsCodeId", SpManager.get("smsCodeId", ""))
            }
            put("userTel", mobile)
            put("type", type)
            put("phoneCountryCode", phoneCountryCode)
            put("code", code)
            put("smsSendType", smsSendType)
        }

        mModel?.getTelSms(params, object : ApiCallback<ForgetPwdVerificationCodeBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }

            override fun onSuccess(result: ForgetPwdVerificationCodeBean) {
                onTelSmsResult(result)
            }

            private fun onTelSmsResult(baseBean: ForgetPwdVerificationCodeBean?) {
                mView?.hideLoading()
                // The stored id is cleared on every result, so it is used for one retry at most;
                // the V10060 branch below stores a fresh one.
                SpManager.put("smsCodeId", "")
                // On success a non-empty message is toasted, then the SMS verification screen
                // opens with type_login and the same send type and phone details.
                if ("V00000" == baseBean?.resultCode) {
                    if (!baseBean.msgInfo.isNullOrEmpty()) {
                        ToastUtils.show(baseBean.msgInfo)
                    }
                    //可以跳转到短信验证页面
                    VerificationActivityMain.start(
                        context,
                        type = "type_login",
                        typeSend = smsSendType,
                        param = LoginVerificationParam(
                            email = thirdPartyEmail,
                            mobile = mobile,      // 传入绑定Verification 的电话
                            countryCode = phoneCountryCode,
                            areaCode = code
                        ),
                    )
                } else if ("V10060" == baseBean?.resultCode) {
                    // The new smsCodeId is saved before the view shows the verification. All
                    // arguments are passed back so the view can call getBindingTelSMS again with a
                    // validateCode.
                    baseBean.data?.obj?.let {
                        SpManager.put("smsCodeId", it.smsCodeId)
                    }
                    mView?.showBindingTelVerification(
                        thirdPartyId,
                        thirdPartyEmail,
                        mobile,
                        phoneCountryCode,
                        code,
                        smsSendType
                    )
                } else {
                    ToastUtils.show(baseBean?.msgInfo)
                }
            }

        })

    }


    /**
     * Requests the image with fitModel 0 and imgType 9 without showing loading. The handler only
     * reports absence: a non-empty URL leads to no view call here, and errors go to ApiCallback's
     * default handling.
     */
    override fun mainEventImgQuery() {
        val params = HashMap<String, Any?>().apply {
            put("fitModel", 0)
            put("imgType", 9)
        }

        mModel?.mainEventImgQuery(params, object : ApiCallback<ImgQueryBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(result: ImgQueryBean) {
                onImgQueryResult(result)
            }

            private fun onImgQueryResult(baseBean: ImgQueryBean?) {
                // Any code other than "00000000" maps to "", so the empty check below treats a
                // failed query like a missing image.
                val imgUrl: String? = if ("00000000" == baseBean?.resultCode) {
                    baseBean.data?.obj?.imgUrl
                } else {
                    ""
                }
                if (imgUrl.isNullOrEmpty()) {
                    mView?.showNoEventImg()
                }
            }
        })
    }

    /**
     * Copies the login response into UserSession, reports the user to analytics, announces the
     * phone number and stores the phone and country fields in SpManager.
     */
    private fun saveUserData(userBean: LoginBean) {
        val userTel = userBean.data?.obj?.userTel
        val code = userBean.data?.obj?.code
        val countryCode = userBean.data?.obj?.countryCode
        val email = userBean.data?.obj?.email
        UserSession.apply {
            setUserTel(userTel)
            setCountryCode(countryCode)
            setCountryNum(code)
            setUserId(userBean.data?.obj?.userId)
            setTfaFlag(
                if (userBean.resultCode == "V10017") {
                    1
                } else {
                    0
                }
            )
            setToken(userBean.data?.obj?.token)
            // Both fast-close values fall back to "2" when the response gives null or an empty
            // string.
            setFastCloseState(
                userBean.data?.obj?.fastCloseState
                    .takeIf { !it.isNullOrEmpty() } ?: "2")
            setFastCloseCopyOrder(
                userBean.data?.obj?.fastCloseCopyOrder
                    .takeIf { !it.isNullOrEmpty() } ?: "2")
            setEmail(email)
            setUserNick(userBean.data?.obj?.userNick)
            setPic(userBean.data?.obj?.pic)
        }
        //统计点 登录成功 事件
        AnalyticsHelper.getInstance().setUserId("$code$userTel")
        // The LoginTelEvent carries only the phone number, which may be null.
        EventBus.getDefault()
            .post(LoginTelEvent().apply { tel = userTel })

        // The stored phone and country values mirror what was just written to UserSession. A null
        // userTel is written as well.
        SpManager.put("user_tel", userTel)
        SpManager.put("country_code", countryCode)
        SpManager.put("country_num", code)

    }

}
