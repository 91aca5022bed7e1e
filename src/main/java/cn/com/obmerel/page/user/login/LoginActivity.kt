/*
 * Runs the login entry screen: it links to password login and registration, and it drives Facebook
 * and Google sign-in through one shared server login. Each provider handler writes the user's
 * third-party id, email, type and profile fields into PrefsUtils, and loginWithThirdParty reads
 * those keys back to build the thirdPartyLogin request. The result code of that request picks the
 * next step: open a screen, start a two-factor path, request an SMS code, or start a captcha
 * round. CaptchaValidator feeds each captcha token back into loginWithThirdParty or
 * requestVerificationCode, so a retry goes through the same request again. The Facebook callback
 * must be registered on callbackManager before logIn, and activity results reach the Facebook and
 * Google handlers only through onActivityResult.
 */
package cn.com.obmerel.page.user.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.event.TokenErrorData
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.bindEmail.BindEmailActivity
import cn.com.obmerel.page.user.login.model.LoginModel
import cn.com.obmerel.page.user.login.presenter.LoginPresenter
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.page.user.register.RegisterFirstActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.bind.TFABindActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.verify.TFAVerifyActivity

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.Profile
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener

import java.util.HashMap

import unnamed.ActivityLoginBinding
import unnamed.ApiClient
import unnamed.ApiException
import unnamed.BaseObserver
import unnamed.CaptchaManager
import unnamed.DbManager
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.FacebookCallbackManager
import unnamed.FacebookLoginCallback
import unnamed.FacebookLoginException
import unnamed.FacebookLoginManager
import unnamed.FacebookLoginResult
import unnamed.FacebookProfileTracker
import unnamed.LogUtils
import unnamed.LoginVerificationData
import unnamed.LoginView
import unnamed.PopupAnimation
import unnamed.PrefsUtils
import unnamed.RxHelper
import unnamed.DimensionUtils
import unnamed.SocialLoginHelper
import unnamed.SpUtils
import unnamed.ThirdPartyPlatformType
import unnamed.ToastUtils
import unnamed.noRepeatClick
import unnamed.toStringDefault

/**
 * Implements LoginView on top of BaseFrameActivity, which supplies the presenter and model types,
 * the click entry point, the loading dialog and compositeDisposable used below.
 */
class LoginActivity : BaseFrameActivity<LoginPresenter, LoginModel>(), LoginView {

    /**
     * Created in initParam and null before it; onActivityResult forwards results to it, and it is
     * the handle passed to every callback register and unregister call.
     */
    private var callbackManager: FacebookCallbackManager? = null
    /**
     * Assigned only in a successful Facebook onSuccess; it is stopped in onDestroy, before a fresh
     * Facebook login and at the start of every third-party login request.
     */
    private var profileTracker: FacebookProfileTracker? = null
    /**
     * Holds the captcha from the latest startCaptchaValidation call; each new validation round
     * replaces it.
     */
    private var captcha: Captcha? = null
    /**
     * Set by the Facebook onSuccess callback and never reset here, so once it is non-null later
     * Facebook taps skip the login dialog and go straight to the Graph request.
     */
    private var accessToken: AccessToken? = null

    /**
     * Inflated lazily on first use, which is setContentView in onCreate; every view access below
     * goes through this one instance.
     */
    private val binding: ActivityLoginBinding by lazy {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    /**
     * Lazy because it needs both the binding and the context, which exist only once the activity
     * is created.
     */
    private val socialLoginHelper: SocialLoginHelper by lazy {
        SocialLoginHelper(binding, context)
    }

    /**
     * Leaving the screen deactivates the helper and switches back to the static background with
     * the video stopped; onPause already runs on the UI thread, so runOnUiThread runs the block at
     * once, before super.onPause.
     */
    override fun onPause() {
        socialLoginHelper.setActive(false)
        runOnUiThread {
            showLoginViews()
        }
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Every time the screen is created it posts the plain string event "logout_guide_clear" to
        // EventBus subscribers.
        EventBus.getDefault().post("logout_guide_clear")
    }

    /**
     * Stops the tracker, logs out of Facebook and unregisters the callback so no Facebook callback
     * remains bound to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        profileTracker?.stopTracking()
        FacebookLoginManager.getInstance().logOut()
        FacebookLoginManager.getInstance().unregisterCallback(callbackManager)
    }

    override fun initData() {

    }

    override fun initParam() {
        super.initParam()
        // Facebook calls made later in this screen pass this manager to registerCallback,
        // unregisterCallback and onActivityResult.
        callbackManager = FacebookCallbackManager.Factory.create()

        // A TokenErrorData extra becomes a one-button dialog whose title depends on its type: "1"
        // gives the new-device title, "2" to "5" give the account-updated title, and any other
        // type gives no title. For example, type "3" with message "x" shows "x" under the
        // account-updated title.
        if (intent?.extras?.containsKey("data_token_error") == true) {
            // API 33 and later offer the typed getSerializable; older versions use the deprecated
            // untyped call followed by a cast.
            val tokenErrorData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.extras?.getSerializable("data_token_error", TokenErrorData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.extras?.getSerializable("data_token_error") as TokenErrorData
            }
            tokenErrorData?.let {
                it.msg?.let { msg ->
                    val title = when (it.type) {
                        "1" -> getString(R.string.new_device_access_detected)
                        "2", "3", "4", "5" -> getString(R.string.account_information_updated)
                        else -> null

                    }
                    // A null msg skips the dialog entirely; an empty msg still shows one if the
                    // type produced a title, and an empty msg with an unknown type shows nothing.
                    if (msg.isNotEmpty() || title != null) {
                        GenericDialog.Builder()
                            .setTitle(title)
                            .setDetail(msg)
                            .setButtonText(getString(R.string.ok))
                            .setButtonOnly(true)
                            .show(this)
                    }
                }
            }
        }

        // Only the presence of this key matters; its value is never read.
        if (intent?.extras?.containsKey("login_error_high_frequency_ip") == true) {
            GenericDialog.Builder()
                .setTitle(getString(R.string.account_abnormal))
                .setDetail(getString(R.string.error_forbid_high_frequency))
                .setButtonText(getString(R.string.ok))
                .setButtonOnly(true)
                .show(this)
        }

        // The toast shows whatever string is stored under toast_content.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("toast_content")) {
            ToastUtils.show(intent?.extras?.getString("toast_content"))
        }

        binding.tvOnlineTrading.setLinkText(
            getString(R.string.online_trading),
            ContextCompat.getColor(context, R.color.c3eadff),
            false
        )
    }

    override fun initView() {
        super.initView()
        // The status bar spacer takes the height of the system status bar
        val layoutParams = binding.viewStatusBar.layoutParams
        // The spacer view is set to the system status bar height, so the content starts below the
        // transparent status bar set up next.
        layoutParams.height = DimensionUtils.getStatusBarHeight(this)
        binding.viewStatusBar.layoutParams = layoutParams
        PopupAnimation.setTransparentStatusBar(window)
        PopupAnimation.setStatusBarTextDark(window)
        val sourceType = intent?.extras?.getString("source_type")
        // Intents with source_type "token_error" show an inactivity notice that asks the user to
        // log in again; unlike the dialogs in initParam, this one has a close button.
        if (sourceType == "token_error") {
            GenericDialog.Builder()
                .setDetail(getString(R.string.you_have_been_inactivity) + "\n" + getString(R.string.please_log_in_again))
                .setButtonText(getString(R.string.ok))
                .setButtonOnly(true)
                .setShowClose(true)
                .show(this)
        }
        // Only an explicit true for is_first_launch starts the first-launch handling; a missing
        // extra reads as false.
        if (intent?.extras?.getBoolean("is_first_launch") == true) {
            handleFirstLaunch()
        }
    }

    fun handleFirstLaunch() {
        socialLoginHelper.onFirstLaunch()
    }

    /**
     * All six views share this activity as their listener, so every tap ends up in onClick below.
     */
    override fun initListener() {
        super.initListener()
        with(binding) {
            ivBack.setOnClickListener(this@LoginActivity)
            ctlOpenLiveAccount.setOnClickListener(this@LoginActivity)
            tvLogin.setOnClickListener(this@LoginActivity)
            ctlOpenDemoAccount.setOnClickListener(this@LoginActivity)
            ivFaceBookLogin.setOnClickListener(this@LoginActivity)
            ivGoogleLogin.setOnClickListener(this@LoginActivity)
        }
    }

    /**
     * Back closes the screen. The demo-account entry and the login text both open
     * LoginPwdActivity, and the live-account entry opens registration.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }

            R.id.ivFaceBookLogin -> {
                // Only the Facebook branch is wrapped in noRepeatClick; the Google branch runs on
                // every tap.
                noRepeatClick {
                    // Clearing first keeps values from an earlier provider out of this login; the
                    // Facebook path never writes first or last name, so stale Google names would
                    // otherwise remain in prefs.
                    clearThirdPartyInfo()

                    // With no token yet, old tracker and session state is torn down and the
                    // callback is unregistered before it is registered again, so one login result
                    // does not fire two callbacks. The login then asks for the public_profile and
                    // email permissions.
                    if (accessToken == null) {
                        profileTracker?.stopTracking()
                        FacebookLoginManager.getInstance().logOut()
                        FacebookLoginManager.getInstance().unregisterCallback(callbackManager)
                        registerFacebookCallback()
                        FacebookLoginManager.getInstance()
                            .logIn(this, listOf("public_profile", "email"))
                    } else {
                        requestFacebookUserInfo(accessToken)
                    }
                }
            }

            R.id.ivGoogleLogin -> {
                clearThirdPartyInfo()
                // The helper starts Google sign-in with this activity; its result comes back
                // through onActivityResult.
                socialLoginHelper.startGoogleSignIn(this)
            }

            R.id.ctlOpenLiveAccount -> {
                openActivity(RegisterFirstActivity::class.java)
            }

            R.id.ctlOpenDemoAccount -> {
                openActivity(LoginPwdActivity::class.java)
            }

            R.id.tvLogin -> {
                openActivity(LoginPwdActivity::class.java)
            }
        }
    }

    /**
     * Removes every third-party key written by the Facebook and Google handlers, so
     * loginWithThirdParty sees empty strings until a provider fills them again.
     */
    fun clearThirdPartyInfo() {
        with(PrefsUtils) {
            remove("third_party_id")
            remove("third_party_type")
            remove("third_party_email")
            remove("third_party_nick_name")
            remove("third_party_first_name")
            remove("third_party_last_name")
            remove("third_party_head_image")
        }
    }

    /**
     * On success the token is kept and a profile tracker is created; each profile change stores a
     * head-image string and then runs the Graph request that leads to the server login.
     */
    fun registerFacebookCallback() {
        FacebookLoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookLoginCallback<FacebookLoginResult> {
                override fun onSuccess(loginResult: FacebookLoginResult) {
                    accessToken = loginResult.accessToken
                    // A null token ends the flow here, so no tracker is created and no login
                    // request is made.
                    if (accessToken == null) {
                        return
                    }

                    profileTracker = object : FacebookProfileTracker() {
                        override fun onCurrentProfileChanged(
                            oldProfile: Profile?,
                            currentProfile: Profile?
                        ) {
                            // The template turns a null currentProfile into the literal text
                            // "null", and that text is what gets stored.
                            PrefsUtils.put(
                                "third_party_head_image",
                                "${currentProfile?.f(
                                    300,
                                    300
                                )}"
                            )
                            requestFacebookUserInfo(accessToken)
                        }
                    }
                }

                override fun onCancel() {

                }

                override fun onError(error: FacebookLoginException) {

                }
            }
        )
    }

    /**
     * Builds a Graph request for the given token. Its callback stores the id, name and email
     * together with the Facebook platform type, then starts the server login with an empty captcha
     * token.
     */
    private fun requestFacebookUserInfo(accessToken: AccessToken?) {
        val request = GraphRequest.n.y(
            accessToken
        ) { jsonObject, response ->
            if (jsonObject == null) {
                return@y
            }
            // optString returns an empty string for a missing field, so an account without an
            // email stores "" under third_party_email.
            val id = jsonObject.optString("id")
            val name = jsonObject.optString("name")
            val email = jsonObject.optString("email")

            with(PrefsUtils) {
                put("third_party_id", id)
                put("third_party_nick_name", name)
                put("third_party_email", email)
                put(
                    "third_party_type",
                    "${ThirdPartyPlatformType.FacebookLoginPlatformType.value}"
                )
            }
            loginWithThirdParty("")
        }

        // Many profile fields are requested, but the callback reads only id, name and email.
        val parameters = Bundle()
        parameters.putString(
            "fields",
            "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range," +
                    "first_name,last_name"
        )
        request.H(parameters)
        request.l()
    }

    /**
     * Every result goes to the Facebook callback manager first; a result with request code 1000 is
     * also treated as the outcome of Google sign-in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1000) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    /**
     * Copies the signed-in Google account into the third-party prefs and starts the server login.
     * A failed task throws ApiException from getResult; it is logged with its status code, and
     * nothing is stored or sent.
     */
    fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            with(PrefsUtils) {
                put("third_party_id", account.V0())
                put("third_party_email", account.S0())
                put("third_party_first_name", account.T0())
                put("third_party_last_name", account.U0())
                // A null value becomes the text "null" through the string template.
                put("third_party_head_image", "${account.X0()}")
                put("third_party_nick_name", account.R0())
                put(
                    "third_party_type",
                    "${ThirdPartyPlatformType.GoogleLoginPlatformType.value}"
                )
            }
            // Runs only after the prefs are written, because loginWithThirdParty reads the id,
            // email and type back from them.
            loginWithThirdParty("")

        } catch (e: ApiException) {
            LogUtils.log(
                "Google login",
                "signInResult:failed code=" + e.statusCode
            )
        }
    }

    /**
     * Overwrites the stored user row with the login response and writes it back with update, so it
     * relies on getUserInfo returning an existing row. V10017 marks the user type as 1, and every
     * other code, including V10016, as 0. An empty or null fastCloseState is saved as "2".
     */
    private fun saveLoginInfo(loginBean: LoginBean) {
        var userInfoDBBean = DbManager.getInstance().getUserInfo()
        userInfoDBBean.setUserTel(loginBean.data?.obj?.userTel)
        userInfoDBBean.setCountryCode(loginBean.data?.obj?.countryCode)
        userInfoDBBean.setCode(loginBean.data?.obj?.code)
        userInfoDBBean.setUserId(loginBean.data?.obj?.userId)
        userInfoDBBean.setUserType(if (loginBean.resultCode == "V10017") 1 else 0)
        userInfoDBBean.setLoginToken(loginBean.data?.obj?.token)
        userInfoDBBean.setFastCloseState(if (TextUtils.isEmpty(loginBean.data?.obj?.fastCloseState)) "2" else loginBean.data?.obj?.fastCloseState)
        userInfoDBBean.setEmail(loginBean.data?.obj?.email)
        userInfoDBBean.setUserNick(loginBean.data?.obj?.userNick)
        userInfoDBBean.setUserPic(loginBean.data?.obj?.pic)
        DbManager.getInstance().getDaoSession().getUserInfoDetailDao().update(userInfoDBBean)
        // The phone, country code and code are copied from the updated database bean, so prefs and
        // database hold the same values.
        PrefsUtils.put("user_tel", userInfoDBBean.getUserTel())
        PrefsUtils.put("country_code", userInfoDBBean.getCountryCode())
        PrefsUtils.put("country_num", userInfoDBBean.getCode())
    }

    /**
     * Restores every login entry point after the static background is shown; the Facebook button
     * is set to GONE here while the Google button stays visible.
     */
    private fun showLoginViews() {
        showStaticBackground()

        binding.ivBackground.visibility = View.VISIBLE
        binding.clTitle.visibility = View.VISIBLE
        binding.ctlOpenDemoAccount.visibility = View.VISIBLE
        binding.ctlOpenLiveAccount.visibility = View.VISIBLE
        binding.clLoginWith.visibility = View.VISIBLE
        binding.ivGoogleLogin.visibility = View.VISIBLE
        binding.ivFaceBookLogin.visibility = View.GONE
    }

    fun showStaticBackground() {
        binding.ivBackground.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
        // Stopping playback as well as hiding the view ends the background video instead of
        // leaving it running unseen.
        binding.videoView.stopPlayback()
    }

    /**
     * Only builds the captcha and its listener; callers must call validate on captcha afterwards.
     * Type 1 callers pass only smsSendType, so the id, email and phone fields stay "".
     */
    fun startCaptchaValidation(
        type: Int,
        facebookId: String = "",
        facebookEmail: String = "",
        mobile: String = "",
        countryCode: String = "",
        code: String = "",
        smsSendType: String = "1"
    ) {
        captcha = CaptchaManager.create(this, CaptchaValidator(type, this, smsSendType, facebookId, facebookEmail, mobile, countryCode, code))
    }

    /**
     * Requests an SMS code. With an empty validateCode no captcha fields are sent; with a token,
     * the smsCodeId saved from an earlier V10060 reply goes with it. For example, V10035 calls
     * here with ""; a V10060 reply stores its smsCodeId and opens captcha type 2, whose token t
     * calls here again with recaptcha t and that id.
     */
    fun requestVerificationCode(
        facebookId: String,
        facebookEmail: String,
        mobile: String,
        phoneCountryCode: String,
        code: String,
        type: String,
        validateCode: String,
        smsSendType: String
    ) {
        // The loading dialog shown here is hidden in both onHandleSuccess and onError.
        showLoadDialog()
        val params: MutableMap<String, Any?> = HashMap()
        if (validateCode.isNotEmpty()) {
            params["recaptcha"] = validateCode
            params["smsCodeId"] = PrefsUtils.get("smsCodeId", "")
        }
        params["userTel"] = mobile
        params["type"] = type
        params["phoneCountryCode"] = phoneCountryCode
        params["code"] = code
        params["smsSendType"] = smsSendType
        RxHelper.subscribe(
            ApiClient.appApiService()
                .getVerificationCode(
                    params
                ), object : BaseObserver<ForgetPwdVerificationCodeBean>() {
                override fun onHandleSuccess(baseBean: ForgetPwdVerificationCodeBean) {
                    hideLoadDialog()
                    // Each server reply clears the stored smsCodeId, so an id is used for at most
                    // one retry unless a new V10060 reply stores another.
                    PrefsUtils.put("smsCodeId", "")
                    if ("V00000" == baseBean.resultCode) {
                        if (!baseBean.msgInfo.isNullOrEmpty()) {
                            ToastUtils.show(baseBean.msgInfo)
                        }
                        val loginData = LoginVerificationData(
                            userTel = facebookEmail,
                            phoneCountryCode = mobile,
                            countryCode = phoneCountryCode,
                            code = code,
                            handleType = -1,
                            fromType = -1,
                            isFromFacebookGoogle = true,
                            facebookId = facebookId,
                            facebookEmailStr = facebookEmail
                        )
                        // On V00000 the verification screen opens in "type_login" mode with the
                        // sms send type, marked as coming from Facebook or Google login.
                        VerificationActivity.start(
                            this@LoginActivity,
                            "type_login",
                            smsSendType,
                            loginData
                        )
                    } else if ("V10060" == baseBean.resultCode) {
                        if (baseBean.data != null && baseBean.data?.obj != null) {
                            PrefsUtils.put("smsCodeId", baseBean.data?.obj?.smsCodeId)
                        }
                        retryLoginWithCaptcha(facebookId, facebookEmail, mobile, phoneCountryCode, code, smsSendType)
                    } else {
                        ToastUtils.show(baseBean.msgInfo)
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    hideLoadDialog()
                }

                // The subscription goes into the inherited compositeDisposable, whose lifetime the
                // base activity controls.
                override fun onAddDisposable(d: Disposable) {
                    compositeDisposable.add(d)
                }
            }
        )
    }

    /**
     * Sends the stored third-party identity to the server and routes on the result code. It first
     * tears down Facebook tracking and the callback, so later profile changes cannot start another
     * Graph request and login during this one.
     */
    private fun loginWithThirdParty(validateCode: String?, smsSendType: String = "1") {
        profileTracker?.stopTracking()
        FacebookLoginManager.getInstance().logOut()
        FacebookLoginManager.getInstance().unregisterCallback(callbackManager)

        try {
            // An exception from showing the loading dialog is only printed, and the login request
            // is still sent.
            showLoadDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val params: MutableMap<String, Any?> = HashMap()
        // Missing prefs read as "", so the request is sent with empty id, type or account if no
        // provider has written them.
        var thirPartId = PrefsUtils.get("third_party_id", "").toString()
        var thirPartEmail = PrefsUtils.get("third_party_email", "").toString()
        var thirPartType = PrefsUtils.get("third_party_type", "").toString()
        params["thirdpartyId"] = thirPartId
        params["thirdpartyType"] = thirPartType
        params["thirdpartyAccount"] = thirPartEmail
        // A null token is sent as an empty recaptcha, the same as the first attempt without a
        // captcha.
        params["recaptcha"] = validateCode ?: ""

        RxHelper.subscribe(
            ApiClient.appApiService().thirdPartyLogin(params),
            object : BaseObserver<LoginBean>() {
                override fun onHandleSuccess(loginBean: LoginBean?) {
                    hideLoadDialog()
                    var status = loginBean?.data?.obj?.status
                    val bundle = Bundle()
                    // V10016 and V10017 mean logged in; V50000 routes by account status; V10036
                    // needs two-factor verification; V10035 needs an SMS code; V10060 needs a
                    // captcha. Any other code, or a null response, shows the server message.
                    when (loginBean?.resultCode) {
                        "V10016", "V10017" -> {
                            saveLoginInfo(loginBean!!)
                            // The user counts as having two-factor auth if the server says so or a
                            // local flag keyed by the user id followed by "_user_2fa_binded" is
                            // set; such users go to account management and a refresh of personal
                            // data is broadcast.
                            if (loginBean.data?.obj?.twoFactorUser == true || SpUtils.getBoolean("${loginBean.data?.obj?.userId.toStringDefault()}_user_2fa_binded", false)) {
                                bundle.putInt("is_from", 1)
                                openActivityWithBundle(
                                    AccountManagerActivity::class.java,
                                    bundle
                                )
                                EventBus.getDefault().post("refresh_personal_info_data")
                            } else {
                                // Without either two-factor signal the user is sent to bind
                                // two-factor authentication before going on.
                                TFABindActivity.start(context, "fb_login")
                            }
                        }
                        "V50000" -> {
                            // Statuses 4, 5 and 6 open email binding, password login and
                            // registration, each with handle_type 1; any other status shows the
                            // server message.
                            bundle.putInt("handle_type", 1)
                            when (status) {
                                "4" -> {
                                    openActivityWithBundle(
                                        BindEmailActivity::class.java,
                                        bundle
                                    )
                                }
                                "5" -> {
                                    openActivityWithBundle(
                                        LoginPwdActivity::class.java,
                                        bundle
                                    )
                                }
                                "6" -> {
                                    openActivityWithBundle(
                                        RegisterFirstActivity::class.java,
                                        bundle
                                    )
                                }
                                else -> {
                                    ToastUtils.show(loginBean.msgInfo)
                                }
                            }
                        }
                        "V10036" -> {
                            val phoneCounty = loginBean.data?.obj?.userTel.toStringDefault()
                            val countyCode = loginBean.data?.obj?.countryCode.toStringDefault()
                            val code = loginBean.data?.obj?.code.toStringDefault()

                            // Two-factor verification opens before login completes, carrying the
                            // third-party id and email along with the phone details from the
                            // response.
                            TFAVerifyActivity.startPreLogin(
                                context,
                                "third_party_login",
                                LoginVerificationData(
                                    userTel = thirPartEmail,
                                    phoneCountryCode = phoneCounty,
                                    countryCode = countyCode,
                                    code = code,
                                    fromType = 0,
                                    isFromFacebookGoogle = true,
                                    facebookId = thirPartId,
                                    facebookEmailStr = thirPartEmail,
                                )
                            )
                        }
                        "V10035" -> {
                            val phoneCounty = loginBean.data?.obj?.userTel.toStringDefault()
                            val countyCode = loginBean.data?.obj?.countryCode.toStringDefault()
                            val code = loginBean.data?.obj?.code.toStringDefault()

                            // Type "10" with an empty token asks for an SMS code without a
                            // captcha; a V10060 reply to that request starts a type 2 captcha
                            // round.
                            requestVerificationCode(
                                thirPartId,
                                thirPartEmail,
                                phoneCounty,
                                countyCode,
                                code,
                                "10",
                                "",
                                smsSendType
                            )
                        }
                        "V10060" -> {
                            // The captcha token from this round re-runs this same login with the
                            // token as recaptcha and the same sms send type.
                            validateCaptchaForSms(smsSendType)
                        }
                        else -> {
                            ToastUtils.show(loginBean?.msgInfo)
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    hideLoadDialog()
                }

                override fun onAddDisposable(d: Disposable?) {
                    compositeDisposable.add(d)
                }
            }
        )
    }

    /**
     * Type 1 means a successful captcha repeats loginWithThirdParty rather than requesting an SMS
     * code.
     */
    fun validateCaptchaForSms(smsSendType: String) {
        val type = 1
        startCaptchaValidation(
            type = type,
            smsSendType = smsSendType
        )

        // Starts the captcha that startCaptchaValidation just stored; its result arrives in
        // CaptchaValidator.onValidate.
        captcha?.validate()
    }

    /**
     * Type 2 means a successful captcha calls requestVerificationCode again with the same phone
     * details, type "10" and the new token.
     */
    fun retryLoginWithCaptcha(
        facebookId: String,
        facebookEmail: String,
        mobile: String,
        countryCode: String,
        code: String,
        smsSendType: String
    ) {
        val type = 2
        startCaptchaValidation(
            type,
            facebookId,
            facebookEmail,
            mobile,
            countryCode,
            code,
            smsSendType
        )
        captcha?.validate()
    }

    // type 1 repeats the third-party login, type 2 requests the SMS verification code
    private class CaptchaValidator(
        private val type: Int,
        private val activity: LoginActivity,
        private val smsSendType: String,
        private val facebookId: String,
        private val facebookEmail: String,
        private val mobile: String,
        private val countryCode: String,
        private val code: String,
    ) : CaptchaListener {
        /**
         * An empty validate string is ignored, and any type other than 1 or 2 does nothing. The
         * listener holds the activity strongly and calls back into it directly.
         */
        override fun onValidate(result: String, validate: String, msg: String) {
            if (!TextUtils.isEmpty(validate)) {
                when (type) {
                    1 -> {
                        activity.loginWithThirdParty(validate, smsSendType)
                    }
                    2 -> {
                        activity.requestVerificationCode(
                            facebookId,
                            facebookEmail,
                            mobile,
                            countryCode,
                            code,
                            "10",
                            validate,
                            smsSendType
                        )
                    }
                }
            }
        }

        /**
         * Only a close after successful verification is acted on, and that work is posted to the
         * main looper.
         */
        override fun onClose(closeType: Captcha.CloseType) {
            if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                Handler(Looper.getMainLooper()).post {
                    onCaptchaSuccess()
                }
            }
        }

        private fun onCaptchaSuccess() {

        }

        override fun onReady() {

        }

        override fun onError(i: Int, msg: String) {

        }
    }

}
