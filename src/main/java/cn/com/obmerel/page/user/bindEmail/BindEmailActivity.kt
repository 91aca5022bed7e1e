/*
 * Lets a user link an email account by entering an email and password. Text changes in either
 * field update the Next button's look and the canSubmit flag. Next is ignored until both fields
 * have text; it then either registers a third-party account by email (from value 10) through
 * thirdpartyBindEmail and then presenter.bindEmailPhone, or calls presenter.pwdLogin. initData
 * must run before Next is used, because it copies the intent extras (handle type, from, phone
 * data) into the presenter that onClick and the login calls read. Login responses arrive in
 * handleLoginResult, which routes on resultCode.
 */
package cn.com.obmerel.page.user.bindEmail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.bind.TFABindActivity
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.BindEmailBinding
import unnamed.ClickHandler
import unnamed.PrefsUtils
import unnamed.RxHelper
import unnamed.SpUtils
import unnamed.TextValidator
import unnamed.ToastUtils
import unnamed.UserEvent
import unnamed.UserManager
import unnamed.ifNull
import unnamed.sy1

/**
 * 绑定邮箱
 */
class BindEmailActivity : BaseFrameActivity<BindEmailPresenter, BindEmailModel>(), ClickHandler {

    private val binding by lazy { BindEmailBinding.inflate(layoutInflater) }
    private var loginBean: LoginBean? = null

    /**
     * Starts false, so Next does nothing until updateSubmitState has seen text in both fields;
     * only updateSubmitState changes it and only the tvNext click reads it.
     */
    private var canSubmit = false

    /**
     * Routes on resultCode: V10005 opens the password page with the entered credentials, V10016 or
     * V10017 saves the user and then goes to the 2FA-dependent next screen, and any other code
     * only shows msgInfo and leaves this screen open for another try.
     */
    override fun handleLoginResult(
        email: String?,
        password: String?,
        data: LoginBean
    ) {
        val bundle = Bundle()
        when (data.resultCode) {
            "V10005" -> {
                // navigateToLoginPwd adds accountType 1 to this same bundle, so the target gets
                // user_email, user_pwd, handle_type 1 and accountType 1.
                navigateToLoginPwd(bundle.apply {
                    putString("user_email", email)
                    putString("user_pwd", password)
                    putInt("handle_type", 1)
                })
                finish()
            }

            "V10016", "V10017" -> {
                // User data is saved only when a password was passed; with a null password this
                // step is skipped but the navigation below still runs.
                password?.let { saveUserInfo(data, it) }

                val twoFactorUser =  data.data?.obj?.twoFactorUser == true
                // The flag key is per user: the userId followed by the "_user_2fa_binded" suffix,
                // read with false as the default.
                val defaultBindTwoFactorChecked = SpUtils.getBoolean("""${data.data?.obj?.userId.ifNull()}_user_2fa_binded""", false)
                // Either the server reporting a 2FA user or the locally stored flag skips 2FA
                // setup and opens account management with is_from 1; otherwise 2FA binding is
                // started with "login".
                if (twoFactorUser || defaultBindTwoFactorChecked) {
                    openActivityWithBundle(AccountManagerActivity::class.java, bundle.apply {
                        putInt("is_from", 1)
                    })
                } else {
                    TFABindActivity.start(context, "login")
                }
                finish()
            }

            else -> ToastUtils.show(data.msgInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.ivRight.visibility = View.VISIBLE
        binding.layoutTitle.ivRight.setOnClickListener(this)
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvForgetPwd.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)

        binding.etEmail.setOnTextChangeAction {
            updateSubmitState()
        }

        binding.etPassword.setOnTextChangeAction {
            updateSubmitState()
        }
    }

    fun updateSubmitState() {
        // Both lengths must be above zero; for example, email "a" with an empty password keeps the
        // inactive background and leaves canSubmit false.
        binding.tvNext.setBackgroundResource(if(binding.etEmail.getLength() > 0 && binding.etPassword.getLength() > 0) R.drawable.draw_shape_c3eadff_r10 else R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
        canSubmit = binding.etEmail.getLength() > 0 && binding.etPassword.getLength() > 0
    }


    /**
     * A missing int extra yields 0 and a missing string extra yields "", so the presenter always
     * receives non-null values.
     */
    override fun initData() {
        super.initData()

        // 设置handleType
        presenter.setHandleType(intent?.extras?.getInt("handle_type") ?: 0)
        // 设置from
        presenter.setFrom(intent?.extras?.getInt("isFrom") ?: 0)
        // 设置phoneNum
        presenter.setPhoneNum(intent?.extras?.getString("phoneNum") ?: "")
        // 设置phoneCode
        presenter.setPhoneCode(intent?.extras?.getString("phoneCode") ?: "")
        // 设置countryCode
        presenter.setCountryCode(intent?.extras?.getString("countryCode") ?: "")
        // Prefills the email field from the "email" extra; the text-change action on this field
        // may then update the submit state.
        binding.etEmail.setText(intent?.extras?.getString("email", "") ?: "")
    }

    override fun initTexts() {
        super.initTexts()
        binding.layoutTitle.tvTitle.text = getString(R.string.link_your_account)
        // The question mark is appended in code, giving the label "<forgot_password>?".
        binding.tvForgetPwd.text = "${getString(R.string.forgot_password)}?"
        binding.etPassword.hint = "${getString(R.string.password)} ${getString(R.string._8_16_characters)}"
    }

    private fun saveLoginBean(beanData: LoginBean) {
        this.loginBean = beanData
    }

    /**
     * Copies the response's user fields onto the current user info object, writes it through the
     * DAO update, identifies the analytics user by code plus phone number, posts a UserEvent
     * carrying the email, and stores phone and country values in prefs.
     */
    private fun saveUserInfo(bean: LoginBean, pwd: String) {
        val userInfo = UserManager.getInstance().getUserInfo().apply {
            // 手机号
            setUserTel(bean.data?.obj?.userTel)
            // 地区编码
            setCountryCode(bean.data?.obj?.countryCode)
            // 地区
            setCode(bean.data?.obj?.code)
            // userId
            setUserId(bean.data?.obj?.userId)
            // 用户名状态
            setUserNameState(if (bean.resultCode == "V10017") 1 else 0)
            // token
            setLoginToken(bean.data?.obj?.token)
            // 为空时默认 "2"
            val fastCloseState = bean.data?.obj?.fastCloseState
            setFastCloseState(if (TextUtils.isEmpty(fastCloseState)) "2" else fastCloseState)
            // 邮箱
            setEmail(bean.data?.obj?.email)
            // 用户昵称
            setUserNick(bean.data?.obj?.userNick)
            // 用户头像
            setUserPic(bean.data?.obj?.pic)
            setUserPassword(pwd)
        }
        // 存储用户数据
        UserManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo)
        // The analytics identity is the area code string followed by the phone number, for example
        // "86" and "1380000" give "861380000".
        AnalyticsHelper.getInstance().getTracker().identify(userInfo.getCode() + userInfo.getUserTel())
        // 刷新用户数据
        val userEvent = UserEvent().apply { setEmail(userInfo.getEmail()) }
        UserManager.getInstance().updateUserEvent(userEvent)

        //保存手机就登录
        PrefsUtils.putString("user_tel", userInfo.getUserTel())
        PrefsUtils.putString("country_code", userInfo.getCountryCode())
        PrefsUtils.putString("country_num", userInfo.getCode())
    }


    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> finish()
            R.id.ivRight -> openActivity(CustomServiceActivity::class.java)
            R.id.tvNext -> {
                // Both values are trimmed before use, so surrounding spaces are never sent.
                if(!canSubmit) return
                // A from value of 10, taken from the "isFrom" extra in initData, selects
                // third-party registration; every other value does a password login.
                if (presenter.isFrom() == 10) {
                    registerEmailUser(
                        binding.etEmail.text.trim().toString(),
                        binding.etPassword.text.trim().toString()
                    )
                } else {
                    presenter.pwdLogin(
                        binding.etEmail.text.trim().toString(),
                        binding.etPassword.text.trim().toString()
                    )
                }
            }

            R.id.tvForgetPwd -> {
                // The password page is opened with the phone hidden, email not shown and isFrom 1;
                // this screen stays open underneath.
                val bundle = Bundle()
                bundle.putBoolean("isHidePhone", true)
                bundle.putBoolean("isShowEmail", false)
                bundle.putInt("isFrom", 1)
                openActivityWithBundle(LoginPwdActivity::class.java, bundle)
            }
        }
    }

    private fun registerEmailUser(email: String?, password: String?) {
        // Validation stops before any loading indicator or request, showing a toast instead.
        if (!TextValidator.isEmail(email)) {
            ToastUtils.show(getString(R.string.please_enter_the_correct_mail))
            return
        }
        // Accepted passwords are 6 to 16 characters inclusive: 5 characters is rejected, 6 and 16
        // pass, and 17 is rejected.
        if (TextUtils.isEmpty(password) || (password?.length ?: 0) < 6 || (password?.length ?: 0) > 16) {
            ToastUtils.show(getString(R.string.please_enter_the_password))

            return
        }

        // On error the loading indicator is hidden in onError below; on success this method does
        // not hide it and hands control to presenter.bindEmailPhone.
        showLoading()
        val params: HashMap<String, Any> = HashMap()

        // Each third-party value comes from prefs with "" as the default, so a missing value is
        // sent as an empty string rather than left out.
        val third_party_id = PrefsUtils.getString("third_party_id", "")
        params["thirdpartyId"] = third_party_id
        val third_party_type = PrefsUtils.getString("third_party_type", "")
        params["thirdpartyType"] = third_party_type

        val third_party_email = PrefsUtils.getString("third_party_email", "")
        params["thirdpartyAccount"] = third_party_email

        val third_party_nick_name = PrefsUtils.getString("third_party_nick_name", "")
        params["nickName"] = third_party_nick_name

        val third_party_head_image = PrefsUtils.getString("third_party_head_image", "")
        params["headImage"] = third_party_head_image
        params["userEmail"] = email ?: ""
        params["userPassword"] = password ?: ""

        RxHelper.subscribe(ApiClient.appApiService().thirdpartyBindEmail(params), object :
            BaseObserver<LoginBean>() {
            override fun onHandleSubscribe(disposable: sy1) {
                // The subscription is passed to compositeDisposable so it is held with the
                // activity's other subscriptions.
                compositeDisposable.d(disposable)
            }

            override fun onHandleSuccess(data: LoginBean) {
                // The response is stored in loginBean, then the same email and password go to
                // presenter.bindEmailPhone for the next binding step.
                saveLoginBean(data)
                presenter.bindEmailPhone(email, password)
            }

            override fun onError(e: Throwable) {
                // Base error handling runs first, then the loading indicator is removed so the
                // user can try again.
                super.onError(e)
                hideLoading()
            }
        })
    }

    private fun navigateToLoginPwd(bundle: Bundle) {
        openActivityWithBundle(LoginPwdActivity::class.java, bundle.apply {
            putInt("accountType", 1)
        })
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }

}
