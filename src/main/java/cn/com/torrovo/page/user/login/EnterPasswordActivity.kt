/*
 * Collects a password for a third-party login flow and sends it to the presenter through
 * thirdLoginTelegramApi. The field's text drives the clear icon, the visibility toggle and the
 * styling of the Next button. Next first sends the password with an empty captcha token. When the
 * presenter calls showThirdLoginCaptcha, a captcha is run, and a successful check repeats the same
 * call with the returned token. goEmailOTPVerify hands the email, password and transaction id on
 * to LoginPwdActivity in an Intent bundle.
 */
package cn.com.torrovo.page.user.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.profile.TelegramGetBotIdObjBean
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdModel
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenter
import cn.com.torrovo.page.user.loginPwd.LoginPwdView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.EnterPasswordBinding
import unnamed.KeyboardHelper
import unnamed.clickNoRepeat
import unnamed.moveCursorToEnd

class EnterPasswordActivity : BaseFrameActivity<LoginPwdPresenter, LoginPwdModel>(),
    LoginPwdView {
    /**
     * Lazily inflated on first access, and onCreate makes its root the content view, so every
     * later binding access works on the views that are on screen.
     */
    val binding by lazy {
        EnterPasswordBinding.inflate(layoutInflater)
    }

    /**
     * Resolved lazily from a theme attribute, so the lookup runs only when updateNextButtonState
     * first needs it and the activity is fully set up; used while the password field is blank.
     */
    private val inactiveColor by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff)
    }
    private val activeColor by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1e1e1e)
    }

    /**
     * Holds the most recent captcha, because each validateCaptcha call creates a new one and
     * replaces it.
     */
    var captcha: Captcha? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun showGuideLoginDialog() {
        KeyboardHelper.showGuideLoginDialog(this)
    }

    override fun showThirdLoginCaptcha() {
        validateCaptcha()
    }

    override fun showVerifyEmail(email: String, pwd: String, bizType: String) {

    }

    override fun showDialogToChangePassword() {

    }
    /**
     * Builds a listener, creates a fresh captcha through CaptchaManager and starts validation at
     * once. Only a successful validate result does anything: it resends the current password with
     * the token, while close, error and ready events leave the screen as it is.
     */
    fun validateCaptcha() {
        val listener: CaptchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType?) = Unit

            override fun onValidate(result: String?, validate: String?, message: String?) {
                // A null or empty token means the check gave no usable result, so no login request
                // is sent.
                if (validate.isNullOrEmpty()) return
                mPresenter.thirdLoginTelegramApi(validate, binding.etPwd.text.toString())
            }

            override fun onError(errorCode: Int, message: String?) = Unit

            override fun onReady() = Unit

        }
        captcha = CaptchaManager.initCaptcha(this, listener)
        captcha?.validate()
    }
    
    override fun showCaptcha() {

    }

    override fun goEmailOTPVerify(
        email: String,
        pwd: String,
        txId: String,
        type: String
    ) {
        // The bundle carries the presenter's handleType along with fixed values for smsSendType,
        // firstEmailLogin and isFrom, so the next screen receives this flow's context together
        // with the credentials.
        val bundle = Bundle().apply {
            putString("email", email)
            putString("txId", txId)
            putString("smsSendType", "3")
            putString("pwd", pwd)
            putBoolean("firstEmailLogin", true)
            putInt("isFrom", 2)
            putInt("handle_type", mPresenter.handleType)
        }
        val intent = Intent(this, LoginPwdActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun initView() {
        // The hint joins the two string resources with one space between them.
        binding.etPwd.hint = getString(R.string.password) + " " + getString(R.string._8_16_characters)
    }

    override fun showSoftInput(delay: Long) = Unit

    override fun startPasskey(
        jsonData: String,
        passkeyId: String
    ) {

    }

    override fun showVeriCaptcha(
        userTel: String,
        mobile: String,
        countryCode: String,
        code: String,
        pwd: String
    ) {

    }

    override fun initListener() {
        // The clear icon shows only while the field has focus and holds non-blank text; losing
        // focus always hides it.
        binding.etPwd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.ivClearPwd.visibility = if (!binding.etPwd.text.isNullOrBlank()) View.VISIBLE else View.INVISIBLE
            } else {
                binding.ivClearPwd.visibility = View.INVISIBLE
            }
        }
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Runs after every edit, so the clear icon and the Next button's look always match the
            // text; text made only of whitespace counts as empty.
            override fun afterTextChanged(s: Editable?) {
                binding.ivClearPwd.visibility = if (s.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                updateNextButtonState()
            }
        })
        binding.ivClearPwd.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides the icon and dims the Next
            // button again.
            binding.etPwd.text.clear()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivShowPwd.setOnClickListener {
            // The current transformation method decides the direction. If the text is plain, it is
            // masked and the hide icon is set; any other state reveals the text and sets the show
            // icon.
            if(binding.etPwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                binding.ivShowPwd.setImageResource(R.drawable.draw_bitmap2_password_hide_c731e1e1e_c61ffffff)
                binding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                binding.ivShowPwd.setImageResource(R.drawable.draw_bitmap2_password_show_c731e1e1e_c61ffffff)
                binding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Puts the cursor back after the last character once the text has been re-rendered.
            binding.etPwd.moveCursorToEnd()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvNext.clickNoRepeat {
            // This first attempt carries an empty captcha token; the listener in validateCaptcha
            // repeats the call with a real one.
            mPresenter.thirdLoginTelegramApi("", binding.etPwd.text.toString())
        }


    }

    override fun telegramGetBotIdSuccess(bean: TelegramGetBotIdObjBean?) {

    }

    override fun thirdLoginSuccessRefreshView() {

    }

    /**
     * Background and text colour use the same non-blank test. For example, "   " gives the dim
     * background and inactiveColor, while "a" gives the active pair.
     */
    private fun updateNextButtonState() {
        binding.tvNext.setBackgroundResource(
            if (!binding.etPwd.text.isNullOrBlank()) {
                R.drawable.draw_shape_c1e1e1e_cebffffff_r100
            } else {
                R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
            }
        )
        binding.tvNext.setTextColor(
            if (!binding.etPwd.text.isNullOrBlank()) {
                activeColor
            } else {
                inactiveColor
            }
        )
    }

}
