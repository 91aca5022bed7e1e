/*
 * Collects first name, last name, email and password for sign-up, and enables the next button only
 * when all four are filled and the password passes four rules. The request bean arrives as an
 * intent extra in initParam and lives on the view model. A next click writes the password into
 * that bean and calls registerAccountApi with the names and email. View model LiveData then drives
 * the screen: an already-registered email opens a dialog offering to link it, and success closes
 * the login and sign-up screens.
 */
package cn.com.torrovo.page.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.viewmodel.activity.SignUpAsicPwdViewModel
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import unnamed.ActivityStack
import unnamed.ActivitySignUpAsicPwdBinding
import unnamed.AnalyticsHelper
import unnamed.AppJumper
import unnamed.KeyboardUtils
import unnamed.TextValidator
import unnamed.clickTrig

open class SignUpAsicPwdActivityMain<VB : ActivitySignUpAsicPwdBinding, VM : SignUpAsicPwdViewModel> :
    BaseMvvmActivity<VB, VM>() {

    companion object {
        /**
         * Launches SignUpAsicPwdActivity rather than this class, under the "signUpRequestBean" key
         * that initParam reads back; a null bean is stored as a null extra.
         */
        fun start(context: Context, signUpRequestBean: SignUpRequestBean?) {
            val intent = Intent(context, SignUpAsicPwdActivity::class.java)
            intent.putExtra("signUpRequestBean", signUpRequestBean)
            context.startActivity(intent)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // If the extra is absent the bean stays null, so the password assignment on a next click
        // is skipped by the safe call while registerAccountApi is still called.
        mViewModel.signUpRequestBean =
            intent.getParcelableExtra<SignUpRequestBean?>("signUpRequestBean")
    }

    override fun initView() {
        mBinding.etFirstName.setHintText("${getString(R.string.first_name)}*")
        mBinding.etLastName.setHintText("${getString(R.string.last_name)}*")
        mBinding.etEmail.setHintText("${getString(R.string.email)}*")
        // The asterisk marks each field as required; the password hint also shows the length text
        // that matches the 8..16 check in checkNextBtn.
        mBinding.etPassword.setHintText("${getString(R.string.password)}* ${getString(R.string._8_16_characters)}")

        // Hides the extra rule row so that only the length, case, number and symbol rows show, the
        // four that checkNextBtn evaluates.
        mBinding.passwordRule.tvExtraRule.visibility = View.GONE
        mBinding.passwordRule.tvSymbolRule.text =
            "${getString(R.string.at_least_1_following_characters)}!@#$%^&*.()"
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener {
            val bundle = Bundle()
            bundle.putString("process_name", "Demo_SignUp")
            AnalyticsHelper.logEventWithParams("cs_button", bundle)
            openActivity(HelpCenterActivity::class.java)
        }

        // Each of the four fields re-runs checkNextBtn after every edit, so the button state
        // follows the latest text in all of them.
        mBinding.etFirstName.afterTextChangedListener {
            checkNextBtn()
        }

        mBinding.etLastName.afterTextChangedListener {
            checkNextBtn()
        }

        mBinding.etEmail.afterTextChangedListener {
            checkNextBtn()
        }

        mBinding.etPassword.afterTextChangedListener {
            checkNextBtn()
        }

        mBinding.btnNext.clickTrig {
            // Only the password goes into the shared bean; the names and email are passed as
            // arguments instead.
            mViewModel.signUpRequestBean?.pwd = mBinding.etPassword.getInputText()
            mViewModel.registerAccountApi(
                mBinding.etFirstName.getInputText(),
                mBinding.etLastName.getInputText(),
                mBinding.etEmail.getInputText()
            )
            mViewModel.sensorsTrackClick()
        }
    }

    override fun createObserver() {
        // The emitted value is the email string that the dialog later forwards to
        // BindEmailActivity.
        mViewModel.emailIsExistLiveData.observe(this) {
            showBindDialog(it)
        }

        mViewModel.guideRegisterLiveData.observe(this) {
            KeyboardUtil.hideSoftInput(this)
        }

        mViewModel.signUpSuccessLiveData.observe(this) {
            exitToLogin()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before super, so the keyboard check sees every touch before normal dispatch.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    private fun showBindDialog(emailStr: String) {
        // Clears the email input before the dialog appears, whichever button is later chosen.
        mBinding.etEmail.setInputText(null)
        CenterActionDialog.Builder(this)
            .setContent(getString(com.brand.config.R.string.this_email_has_would_account))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.link))
            .setOnStartListener {
                mBinding.etEmail.setInputText("")
            }
            .setOnEndListener {
                // Link forwards the bean and the existing email to BindEmailActivity under the
                // keys "signUpRequestBean" and "email".
                val bundle = Bundle()
                bundle.putParcelable("signUpRequestBean", mViewModel.signUpRequestBean)
                bundle.putString("email", emailStr)
                openActivity(BindEmailActivity::class.java, bundle)
            }
            .build()
            .showDialog()
    }

    // 注册成功后关闭登录/注册流程中的页面
    fun exitToLogin() {
        // Dispatches the open-account jump first, then finishes this screen and asks ActivityStack
        // to finish each earlier login, sign-up and verification screen.
        AppJumper.dispatchOpenAccount(this)
        finish()
        ActivityStack.getInstance()
            .finishActivity(LoginActivity::class.java)
        ActivityStack.getInstance()
            .finishActivity(LoginPwdActivity::class.java)
        ActivityStack.getInstance()
            .finishActivity(SignUpActivity::class.java)
        ActivityStack.getInstance()
            .finishActivity(SignUpAsicActivity::class.java)
        ActivityStack.getInstance()
            .finishActivity(VerifyEmailCodeActivity::class.java)
        ActivityStack.getInstance()
            .finishActivity(VerifySmsCodeActivity::class.java)
        ActivityStack.getInstance()
            .finishActivity(VerifySmsCodeNewActivity::class.java)
    }

    open fun checkNextBtn() {
        val password = mBinding.etPassword.getInputText()
        // 密码长度 8~16 位
        mBinding.passwordRule.tvLengthRule.isSelected = password.length in 8..16
        mBinding.passwordRule.tvCaseRule.isSelected = TextValidator.hasMixedCase(password)
        mBinding.passwordRule.tvNumberRule.isSelected = TextValidator.hasDigit(password)
        mBinding.passwordRule.tvSymbolRule.isSelected = TextValidator.hasSpecialChar(password)

        // Reads back the four selected flags, so the rule rows and the button use the same result.
        var passwordOk =
            mBinding.passwordRule.tvLengthRule.isSelected
                    && mBinding.passwordRule.tvCaseRule.isSelected
                    && mBinding.passwordRule.tvNumberRule.isSelected
                    && mBinding.passwordRule.tvSymbolRule.isSelected

        val firstStr = mBinding.etFirstName.getInputText()
        val lastStr = mBinding.etLastName.getInputText()
        val email = mBinding.etEmail.getInputText()
        // isBlank treats whitespace-only text as empty, so a first name of "  " keeps the button
        // disabled; the email is checked only for being non-blank, not for format.
        val isLoginEnable = !firstStr.isBlank()
                && !lastStr.isBlank()
                && passwordOk
                && !email.isBlank()
        mBinding.btnNext.isEnabled = isLoginEnable
    }

}
