/*
 * Runs the first sign-up step: it collects a phone number, an optional referral code and an
 * agreement tick, then asks RegisterPresenter for a verification code. Edit and checkbox events
 * update two flags, inputNotEmpty and emsAgreementChecked. Both flags gate submitRegister and
 * choose the button backgrounds in updateButtonStates. Through the RegisterView methods,
 * showCaptcha runs a captcha whose validate token goes back to presenter.getCode, and
 * navigateToSecond moves on carrying presenter.registerRequestBean. The chosen country comes back
 * through onActivityResult, and typed text is kept in save while the fragment is hidden.
 */
package cn.com.obmerel.page.user.register

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import cn.com.obmerel.R
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.common.selectArea.SelectAreaCodeActivity
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.AreaCodeManager
import unnamed.BasePresenterFragment
import unnamed.CaptchaManager
import unnamed.ClickUtils
import unnamed.EmailEventManager
import unnamed.PrefsUtils
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.RegisterFirstBinding
import unnamed.RegisterViewModel

@SuppressLint("SetTextI18n")
class RegisterFirstFragment : BasePresenterFragment<RegisterPresenter, RegisterModel>(),RegisterView {

    /**
     * Inflated on first access and then kept by lazy, so every onCreateView call returns the same
     * root view.
     */
    private val mBinding by lazy { RegisterFirstBinding.inflate(layoutInflater) }
    /**
     * Resolved lazily because requireContext only works once the fragment is attached; it colours
     * the privacy-policy link span.
     */
    private val hintColor by lazy {
        ThemeManager.getInstance().getAttrColor(requireContext(), R.attr.color_c3d3d3d_cdeffffff)
    }
    /**
     * Activity-scoped, so sendCodeType and areaCodeData are shared with other fragments of the
     * same host activity that use activityViewModels.
     */
    private val viewModel: RegisterViewModel by activityViewModels()

    override fun initView() {
        super.initView()
        mBinding.aivTitle.ivLeft.setOnClickListener(this)
        mBinding.aivTitle.ivRight.setOnClickListener(this)
        mBinding.tvAreaCode.setOnClickListener(this)
        mBinding.llWhatsApp.setOnClickListener(this)
        mBinding.tvSendEms.setOnClickListener(this)
        mBinding.tvLinkTittle.setOnClickListener(this)
        mBinding.tvLinkTip.setOnClickListener(this)
        mBinding.tvAgreementTip.setOnClickListener(this)
        // Uses the raw length, so any character, even a space, sets the flag; submitRegister
        // stores the trimmed text.
        mBinding.etUserAccount.setAfterTextChangedListener {
            inputNotEmpty = (it?.toString()?.length ?: 0) > 0
            updateButtonStates()
        }
        // Keeps emsAgreementChecked in step with the checkbox, including changes made in code such
        // as the toggle from tvAgreementTip.
        mBinding.ckEmsAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            emsAgreementChecked = isChecked
            updateButtonStates()
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        mBinding.cbReferral.setOnCheckedChangeListener { buttonView, isChecked ->
            mBinding.etReferred.visibility = if (isChecked) View.VISIBLE else View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }

    override fun initData() {
        super.initData()
        //邀请码 增加首次注册页面+上次填写邀请码
        val inviteCode = SpUtils.getString("invite_code_register", "")
        if (inviteCode.isNotBlank()) {
            mBinding.etReferred.setText(inviteCode)
            mBinding.cbReferral.isChecked = true
            mBinding.etReferred.visibility = View.VISIBLE
        } else {
            mBinding.cbReferral.isChecked = false
            mBinding.etReferred.visibility = View.GONE
        }

        //banner 活动邀请码 隐藏ib
        if ((PrefsUtils.get("cid", "") as String).isNotEmpty()
            || (PrefsUtils.get("cxd", "") as String).isNotEmpty()
            || (PrefsUtils.get("raf", "") as String).isNotEmpty()
            || (PrefsUtils.get("agentAccountNum", "") as String).isNotEmpty()
        ) {
            mBinding.tvReferralPrompt.visibility = View.GONE
            mBinding.cbReferral.visibility = View.GONE
            mBinding.etReferred.visibility = View.GONE
        }
        // The label format is "+" then the code then a trailing space; showAreaCode and
        // onActivityResult use the same format.
        mBinding.tvAreaCode.text = "+" + AreaCodeManager.getPhoneCode() + " "
        // Ticked by default, matching the initial true value of emsAgreementChecked.
        mBinding.ckEmsAgreement.isChecked = true
        presenter.initAreaCode(viewModel.areaCodeData)

        mBinding.etReferred.hint = getString(R.string.referral_code_email_account_no)
        mBinding.aivTitle.tvTitle.text = getString(R.string.sign_up)
        mBinding.aivTitle.ivRight.visibility = View.VISIBLE
        // Tapping the span opens HtmlActivity with tradeType 9 and the link text as its title.
        mBinding.tvAgreementTip.setLinkSpan(
            getString(R.string.link_by_click_send_you_privacy_policy_privacy_policy),
            hintColor
        ) {
            val bundle = Bundle()
            bundle.putInt("tradeType", 9)
            bundle.putString(
                "title",
                getString(R.string.link_by_click_send_you_privacy_policy_privacy_policy)
            )
            startPage(HtmlActivity::class.java, bundle)
        }

        presenter.initFacebookInfo()
        mBinding.llWhatsApp.visibility = View.GONE

        // Page-view event, sent with an empty account_type.
        val jsonFirst = JSONObject()
        jsonFirst.put("account_type", "")
        EmailEventManager.trackEvent("RegisterPage_View", jsonFirst)

    }

    /**
     * handleType 1 gets the link-account wording and any other value gets the log-in wording. Both
     * spans lead to goToLoginPage.
     */
    override fun initRegisterType() {
        if (presenter.registerRequestBean.handleType == 1) {
            mBinding.tvLinkTittle.text = getString(R.string.link_your_account)
            mBinding.tvLinkTip.text = getString(R.string.already_have_an_account_link_your_account)
            mBinding.tvLinkTip.setLinkSpan(
                getString(R.string.link_your_account),
                ContextCompat.getColor(requireContext(), R.color.c3eadff), false
            ) {
                goToLoginPage()
            }
        } else {
            mBinding.tvLinkTittle.text = getString(R.string.log_in)
            mBinding.tvLinkTip.text = getString(R.string.already_have_an_account_login)
            mBinding.tvLinkTip.setLinkSpan(
                getString(R.string.link_log_in),
                ContextCompat.getColor(requireContext(), R.color.c3eadff), false
            ) {
                goToLoginPage()
            }
        }
    }

    /**
     * Only a result whose resultCode is 10000 is read. The as? cast leaves everything unchanged
     * when the extra is missing or of another type.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 10000) {
            val areaCodeDetail: SelectCountryNumberObjDetail? =
                data?.extras?.get("select_area_code") as? SelectCountryNumberObjDetail
            areaCodeDetail?.let {
                presenter.registerRequestBean.countryCode = it.countryCode
                presenter.registerRequestBean.countryNum = it.countryNum
                presenter.registerRequestBean.countryName = it.countryName
                // The choice is written to both the request bean and PrefsUtils.
                PrefsUtils.put("country_num", it.countryNum)
                PrefsUtils.put("country_name", it.countryName)
                PrefsUtils.put("country_code", it.countryCode)
                // Falls back to "81" in the label when countryNum is null.
                mBinding.tvAreaCode.text = "+" + (it.countryNum ?: "81") + " "
            }
        }
    }

    /**
     * Runs through ClickUtils.postDelayed instead of directly. The next destination receives the
     * bean as a Serializable under "registerRequestBean".
     */
    override fun navigateToSecond() {
        ClickUtils.postDelayed {
            NavHostFragment.findNavController(this).navigate(
                R.id.action_register_first_to_first_second, Bundle().apply {
                    putSerializable("registerRequestBean", presenter.registerRequestBean)
                }
            )
        }
    }

    override fun navigateToLoginPwd(handleType: Int, msg: String?) {
        // Closes any open LoginPwdActivity first, so the new one is not stacked on an old
        // instance.
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("handle_type", 99)
        bundle.putString("data_msg", msg)
        startPage(LoginPwdActivity::class.java, bundle)
        activity?.finish()
    }

    override fun goToLoginPage() {
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        val bundle = Bundle()
        // Passes the current handleType so the login page gets the same mode this screen was
        // opened with.
        bundle.putInt("handle_type", presenter.registerRequestBean.handleType)
        startPage(LoginPwdActivity::class.java, bundle)
        requireHostActivity().finish()
    }


    private var inputNotEmpty = false
    /**
     * Starts true to match the checkbox being ticked in initData.
     */
    private var emsAgreementChecked = true
    private var captcha: Captcha? = null

    /**
     * Builds a fresh listener and Captcha on every showCaptcha call.
     */
    private fun initCaptcha() {
        val captchaListener: CaptchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType === Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    // 点击二次验证通过后的关闭按钮时，调用
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                    }
                }
            }

            override fun onError(errorCode: Int, msg: String) {
                "验证出错，错误码:$errorCode 错误信息:$msg"
            }

            // A non-empty validate token triggers a second getCode carrying the token; the first
            // call, from submitRegister, passes an empty string.
            override fun onValidate(result: String, validate: String, msg: String) {
                if (!TextUtils.isEmpty(validate)) { // 验证通过，调用后台验证接口进行验证
                    presenter.getCode(validate, viewModel.sendCodeType)
                }
            }

            override fun onReady() {
            }
        }
        captcha = CaptchaManager.getCaptcha(
            requireContext(),
            captchaListener
        )
    }

    /**
     * Both buttons follow one rule. For example, text "5" with the box ticked gives the
     * highlighted shapes, and unticking switches both back to the dimmed ones.
     */
    private fun updateButtonStates() {
        mBinding.tvSendEms.setBackgroundResource(
            if (emsAgreementChecked && inputNotEmpty) R.drawable.draw_shape_c3eadff_r10
            else R.drawable.draw_shape_c733d3d3d_c1fffffff_r10
        )

        mBinding.llWhatsApp.setBackgroundResource(
            if (emsAgreementChecked && inputNotEmpty) R.drawable.shape_cbf25d366_r10
            else R.drawable.shape_c4d25d366_r10
        )

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.ivLeft -> {
                activity?.finish()
            }

            R.id.ivRight -> {
                startPage(CustomServiceActivity::class.java)
            }

            // Preselects the current countryNum, or "81" when it is null. 10000 is also the
            // resultCode that onActivityResult accepts.
            R.id.tvAreaCode -> {
                val bundle = Bundle()
                bundle.putString("selectAreaCode", presenter.registerRequestBean.countryNum ?: "81")
                startPageForResult(SelectAreaCodeActivity::class.java, bundle, 10000)
            }

            R.id.tvAgreementTip -> {
                // Toggling the box fires its change listener, which updates the flag and the
                // buttons.
                mBinding.ckEmsAgreement.isChecked = !mBinding.ckEmsAgreement.isChecked
            }

            R.id.tvSendEms -> {
                // Set before submitRegister because both submitRegister and the captcha's
                // onValidate read sendCodeType from the view model. The click event below is
                // tracked even when submitRegister returns early.
                viewModel.sendCodeType = "1"
                submitRegister()
                val json = JSONObject()
                json.put("account_type", "")
                json.put("button_name", "Send OTP via SMS")
                EmailEventManager.trackEvent("RegisterPage_Click",json)
            }

            R.id.llWhatsApp -> {
                viewModel.sendCodeType = "2"
                submitRegister()

                val json = JSONObject()
                json.put("account_type", "")
                json.put("button_name", "Send OTP via WhatsApp")
                EmailEventManager.trackEvent("RegisterPage_Click",json)
            }

            R.id.tvLinkTittle, R.id.tvLinkTip -> {
                goToLoginPage()
            }
        }
        // Runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Does nothing when the field is empty or the agreement is unticked. With the referral box
     * ticked, a blank trimmed code shows a toast and stops before the bean is touched. Otherwise
     * it fills the bean and requests a code with an empty captcha token.
     */
    private fun submitRegister() {
        if (inputNotEmpty && emsAgreementChecked) {
            if (mBinding.cbReferral.isChecked) {
                if (TextUtils.isEmpty(mBinding.etReferred.text.trim().toString())) {
                    ToastUtils.show(getString(R.string.please_enter_who_referred_you))
                    return
                }
            }
            if (mBinding.cbReferral.isChecked) {
                presenter.registerRequestBean.referralCode = mBinding.etReferred.text.trim().toString()
            }
            presenter.registerRequestBean.userTel = mBinding.etUserAccount.text.trim().toString()
            presenter.registerRequestBean.emsAgreement = mBinding.ckEmsAgreement.isChecked
            presenter.getCode("", viewModel.sendCodeType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the host activity's intent, with 0 when the extra is absent; initRegisterType
        // treats any value other than 1 as plain log-in.
        presenter.registerRequestBean.handleType =
            requireHostActivity().intent.getIntExtra("handle_type", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Captcha held in captcha, which is the one built by the most recent
        // showCaptcha.
        captcha?.destroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Tells the presenter to stop its send-code helper when the fragment leaves its activity.
        presenter.stopSendCodeUtil()
    }

    /**
     * Builds a new Captcha and starts validation at once; the listener from initCaptcha handles
     * the outcome.
     */
    override fun showCaptcha() {
        initCaptcha()
        captcha?.validate()

    }

    override fun showAreaCode() {
        // Redraws the label from the bean's countryNum in the same "+code " format.
        mBinding.tvAreaCode.text = "+" + presenter.registerRequestBean.countryNum + " "
    }

    /**
     * On hide, the current phone and referral text is stored in save; on show, it is written back
     * into the fields.
     */
    override fun onVisibleChanged(shown: Boolean, hidden: Boolean) {
        super.onVisibleChanged(shown, hidden)
        mBinding.apply {
            if (shown) {
                etUserAccount.setText(save["userTel"])
                etReferred.setText(save["referral"])
            } else {
                save["userTel"] = etUserAccount.text
                save["referral"] = etReferred.text
            }
        }
    }

    /**
     * Keys are "userTel" and "referral"; onVisibleChanged is the only method that reads or writes
     * this map.
     */
    private val save = HashMap<String, CharSequence?>()

    companion object

}
