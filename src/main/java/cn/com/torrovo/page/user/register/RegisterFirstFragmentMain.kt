/*
 * Drives the first registration step, where the user enters a mobile number, accepts the terms,
 * may add a referral code and asks for an SMS code by one of two send types. Form values go into
 * presenter.registerRequestBean, the request state shared with the presenter, while accountType
 * and smsSendType live in the activity-scoped RegisterViewModel. submitRegister first calls
 * getCodeApi with an empty token, and showCaptcha repeats that call with the captcha token.
 * toSecondStep moves on with the bean in the navigation arguments, and entered text survives
 * visibility changes through savedInputs.
 */
package cn.com.torrovo.page.user.register

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import com.netease.nis.captcha.Captcha
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityStack
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.KeyboardUtils
import unnamed.RegisterFirstBinding
import unnamed.RegisterView
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.clickNoRepeat
import unnamed.ifNull
import unnamed.isEmptyText
import unnamed.runNoRepeat

import cn.com.torrovo.util.KeyboardUtil
@SuppressLint("SetTextI18n")
open class RegisterFirstFragmentMain<P : RegisterPresenter, M : RegisterModel> : BaseFrameFragment<P, M>(), RegisterView {

    companion object {
    }

    /**
     * Holds the mobile and referral text under the keys "userTel" and "referral" while the
     * fragment is hidden; until the first hide, both lookups give null.
     */
    val savedInputs = HashMap<String, Any?>()
    private var captcha: Captcha? = null
    /**
     * Inflated once on first access, which onCreateView triggers, and returned for the fragment's
     * whole life.
     */
    private val bindingLazy: RegisterFirstBinding by lazy { createBinding() }
    private val viewModelLazy: RegisterViewModel by activityViewModels()
    private val linkColorLazy: Int by lazy { createLinkColor() }
    private val backgroundResLazy: Int by lazy { createDefaultBackgroundRes() }

    override fun initView() {
        val inviteCode = SpManager.getInviteCodeRegister("")
        with(getBinding()) {
            // A stored invite code pre-checks the referral option and fills the field; with no
            // code the field starts hidden.
            if (!inviteCode.isEmptyText()) {
                rbReferralCode.isChecked = true
                evReferralCode.setInputText(inviteCode)
                evReferralCode.visibility = View.VISIBLE
            } else {
                rbReferralCode.isChecked = false
                evReferralCode.visibility = View.GONE
            }

            val cid = SpManager.getCid("")
            val cxd = SpManager.getCxd("")
            val raf = SpManager.getRaf("")
            val agentAccountNum = SpManager.getAgentAccountNum("")
            // One non-empty value among the four is enough. The block below then hides the whole
            // referral area, even when an invite code was filled in above.
            val hasTrackParam = cid.isNotEmpty() || cxd.isNotEmpty() || raf.isNotEmpty() || agentAccountNum.isNotEmpty()

            if (hasTrackParam) {
                layInviteCode.visibility = View.GONE
                rbReferralCode.visibility = View.GONE
                evReferralCode.visibility = View.GONE
            }

            tvAgreeToPrivacyPolicy.set(
                getString(R.string.privacy_policy),
                ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
            ) {
                openPrivacyPolicy()
            }

            // The second send button shows only when WhatsApp is enabled. Both buttons start
            // disabled until updateSubmitState sees a number and an accepted agreement.
            tvSendCode1.isVisible = StorageConfig.isWhatsAppEnabled()
            tvNextStep.isEnabled = false
            tvSendCode1.isEnabled = false
        }
    }

    override fun initData() {
        presenter.setDefaultAreaCode()

        // Copies the value RegisterFirstActivity read from its intent.
        presenter.registerRequestBean.accountType = getViewModel().accountType
        // Yields 1, 2 or 3: a random value in [0, 1) times 3 lies in [0, 3), truncates to 0–2,
        // then 1 is added; e.g. 0.7 → 2.1 → 2 → 3.
        presenter.registerRequestBean.styleType = (Math.random() * 3).toInt() + 1
        //登录提示
        initLoginHint()
    }

    override fun initListener() {
        getBinding().etMobile.setEndIconClickListener { openHelpCenter() }
        getBinding().layMobile.areaCodeClickListener { openAreaCodePicker() }
        // Typing in the number and toggling the terms both end in updateSubmitState, which keeps
        // the buttons in step with the form.
        getBinding().layMobile.afterTextChangedListener { mobile -> onMobileChanged(mobile) }
        with(getBinding()) {
            rbReferralCode.setOnCheckedChangeListener { buttonView, isChecked -> onReferralToggled(buttonView, isChecked) }
            cbTerms.setOnCheckedChangeListener { buttonView, isChecked -> onAgreementToggled(buttonView, isChecked) }
            // Tapping the agreement text flips the checkbox, whose change listener then runs
            // onAgreementToggled.
            tvAgreeToPrivacyPolicy.setOnClickListener { view -> toggleAgreement(view) }
            // Both buttons submit the same form and differ only in the smsSendType they set first
            // ("1" or "2").
            tvNextStep.clickNoRepeat { view -> onFirstSmsTypeClick(view) }
            tvSendCode1.clickNoRepeat { view -> onSecondSmsTypeClick(view) }
        }
    }

    /**
     * Ignores handleType and msg. It closes any open LoginPwdActivity, opens a new one with
     * handle_type 99, then finishes the host activity and any SignUpActivity.
     */
    override fun onRegisterFailed(handleType: Int, msg: String?) {
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        val data = Bundle().apply {
            putInt("handle_type", 99)
        }
        openActivityWithBundle(LoginPwdActivity::class.java, data)
        activity?.finish()
        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
    }

    /**
     * Open so subclasses can supply another binding or view model; all code here goes through
     * these getters rather than the lazy fields.
     */
    open fun getBinding(): RegisterFirstBinding = bindingLazy
    open fun getViewModel(): RegisterViewModel = viewModelLazy
    private fun createBinding(): RegisterFirstBinding = RegisterFirstBinding.inflate(layoutInflater)
    private fun createLinkColor(): Int = ContextCompat.getColor(requireContext(), R.color.ce35728)
    private fun createDefaultBackgroundRes(): Int = R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100

    /**
     * Enables Next only when the number is non-empty and the terms are checked. The second button
     * follows the same result and swaps between two background drawables. For example, number
     * "123" with the terms unchecked leaves both buttons disabled.
     */
    private fun updateSubmitState() {
        val hasMobile = !getBinding().layMobile.getInputText().isEmptyText()
        val agreeProtocol = getBinding().cbTerms.isChecked
        val enable = hasMobile && agreeProtocol
        getBinding().tvNextStep.isEnabled = enable
        if (enable) {
            getBinding().tvSendCode1.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
            getBinding().tvSendCode1.isEnabled = true
        } else {
            getBinding().tvSendCode1.setBackgroundResource(R.drawable.shape_c3325d366_r100)
            getBinding().tvSendCode1.isEnabled = false
        }
    }

    /**
     * handleType 1 shows the link-account wording and any other value shows the log-in wording;
     * both clickable parts lead to navigateToLogin. It reads the handleType set in onCreate, so it
     * must run after that.
     */
    fun initLoginHint() {
        if (presenter.registerRequestBean.handleType == 1) {
            getBinding().tvLoginHint.text = getString(R.string.already_have_an_account_link_your_account)
            getBinding().tvLoginHint.set(
                getString(R.string.link_your_account),
                ContextCompat.getColor(requireContext(), R.color.ce35728),
                false
            ) { onLinkYourAccountClick() }
        } else {
            getBinding().tvLoginHint.text = getString(R.string.already_have_an_account_login)
            getBinding().tvLoginHint.set(
                getString(R.string.log_in),
                ContextCompat.getColor(requireContext(), R.color.ce35728),
                false
            ) { onLogInLinkClick() }
        }
    }

    override fun toSecondStep() {
        runNoRepeat { navigateToSecond() }
    }

    /**
     * The whole request bean goes into the arguments under "registerRequestBean" for the second
     * step.
     */
    private fun navigateToSecond() {
        val bundle = Bundle().apply {
            putSerializable("registerRequestBean", presenter.registerRequestBean)
        }
        NavHostFragment.findNavController(this).navigate(R.id.action_register_first_to_first_second, bundle)
    }

    fun submitRegister() {
        with(getBinding()) {
            // A checked referral option with an empty field shows a toast and stops before
            // anything is written or sent.
            if (rbReferralCode.isChecked && TextUtils.isEmpty(evReferralCode.getInputText())) {
                ToastUtils.show(getString(R.string.please_enter_who_referred_you))
                return
            }
            // The referral is written when the option is checked; otherwise it is cleared.
            if (rbReferralCode.isChecked) {
                presenter.registerRequestBean.referral = evReferralCode.getInputText()
            } else {
                presenter.registerRequestBean.referral = ""
            }
            presenter.registerRequestBean.mobile = layMobile.getInputText()
            presenter.registerRequestBean.readingProtocol = cbTerms.isChecked
            // The first request carries an empty token; requestSmsCode repeats it with the captcha
            // token after showCaptcha.
            presenter.getCodeApi("", getViewModel().smsSendType)
        }
    }

    private fun onFirstSmsTypeClick(view: View) {
        getViewModel().smsSendType = "1"
        submitRegister()
    }

    private fun onSecondSmsTypeClick(view: View) {
        getViewModel().smsSendType = "2"
        submitRegister()
    }

    private fun toggleAgreement(view: View) {
        getBinding().cbTerms.isChecked = !getBinding().cbTerms.isChecked
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onAgreementToggled(button: CompoundButton, enabled: Boolean) {
        updateSubmitState()
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onReferralToggled(button: CompoundButton, enabled: Boolean) {
        // Unchecking only hides the field and its text stays, but submitRegister sends an empty
        // referral in that state.
        getBinding().evReferralCode.visibility = if (enabled) View.VISIBLE else View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onMobileChanged(mobile: String) {
        updateSubmitState()
    }

    private fun openAreaCodePicker() {
        val data = Bundle().apply {
            // Falls back to "44" and "GB" when the bean has no country number or code. The pick
            // comes back in onActivityResult under request code 10000.
            putString("selectAreaCode", presenter.registerRequestBean.countryNum ?: "44")
            putString("selectCountryCode", presenter.registerRequestBean.countryCode.ifNull("GB"))
        }
        openActivity(NewSelectAreaCodeActivity::class.java, data, 10000)
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }

    private fun openPrivacyPolicy() {
        val data = Bundle().apply {
            putInt("tradeType", 9)
            putString("title", getString(R.string.privacy_policy))
        }
        openActivityWithBundle(HtmlActivity::class.java, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handle_type from the host activity's intent, 0 when absent, decides the login hint and
        // is passed on by navigateToLogin.
        presenter.registerRequestBean.handleType = getAc().intent.getIntExtra("handle_type", 0)
    }

    /**
     * Returns the root of the single lazily inflated binding, so a recreated view reuses the same
     * view tree.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = getBinding().root

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips this when showCaptcha never ran.
        captcha?.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 10000 counts as an area-code pick. A missing extra, or one of another
        // type, is ignored and the current area code stays.
        if (resultCode == 10000) {
            val selectAreaCode = data?.extras?.get("select_area_code") as? SelectCountryNumberObjDetail
            if (selectAreaCode != null) {
                presenter.setAreaCodeData(selectAreaCode)
            }
        }
    }

    override fun hideKeyboard() {
        KeyboardUtil.hideSoftInput(getActivity())
    }

    /**
     * Writes the saved number and referral text back when the fragment becomes visible, and stores
     * the current text when it is hidden.
     */
    override fun onVisibleChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleChanged(isVisibleToUser, invokeInResumeOrPause)
        val binding = getBinding()
        if (isVisibleToUser) {
            binding.layMobile.setInputText(savedInputs["userTel"] as String?)
            binding.evReferralCode.setInputText(savedInputs["referral"] as String?)
            return
        }
        savedInputs["userTel"] = binding.layMobile.getInputText()
        savedInputs["referral"] = binding.evReferralCode.getInputText()
    }

    /**
     * Shows countryNum as stored in the bean, with no prefix added here.
     */
    override fun refreshAreaCode() {
        getBinding().layMobile.setAreaCodeText(presenter.registerRequestBean.countryNum)
    }

    private fun onLinkYourAccountClick() {
        navigateToLogin()
    }

    private fun onLogInLinkClick() {
        navigateToLogin()
    }

    /**
     * Closes any open LoginPwdActivity, opens a new one with the current handleType and finishes
     * the host activity; unlike onRegisterFailed, it does not close SignUpActivity.
     */
    fun navigateToLogin() {
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        val data = Bundle().apply {
            putInt("handle_type", presenter.registerRequestBean.handleType)
        }
        openActivityWithBundle(LoginPwdActivity::class.java, data)
        getAc().finish()
    }

    override fun showCaptcha() {
        // Builds a new captcha on every call with requestSmsCode as its callback; validate then
        // starts the check.
        captcha = CaptchaManager.initCaptchaWithCallback(requireContext(), ::requestSmsCode)
        captcha?.validate()
    }

    private fun requestSmsCode(token: String?) {
        // A null token is sent as an empty string, the same value the first request used.
        presenter.getCodeApi(token.orEmpty(), getViewModel().smsSendType)
    }

}
