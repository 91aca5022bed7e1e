/*
 * Runs the first step of password recovery. The user types a mobile number or an email in a
 * two-page pager and asks for a code, and the fragment hands the trimmed input to the presenter.
 * Launch arguments set presenter flags and the prefilled username, which initView and
 * updateInputHints then read to build the tabs and fill the adapter. Each send listener stores a
 * type string ("1", "2" or "3") on the presenter before its request, and the captcha callback and
 * the navigation bundle both reuse that type. When the presenter reports that the code was sent,
 * the fragment navigates onward with the inputs and presenter state.
 */
package cn.com.obmerel.page.user.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import cn.com.obmerel.R
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.common.selectArea.SelectAreaCodeActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.forgotPwdFirst.ForgetPwdFirstModel
import cn.com.obmerel.page.user.forgotPwdFirst.ForgotPwdFirstPresenter
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import unnamed.ArrayUtils
import unnamed.BasePresenterFragment
import unnamed.CaptchaManager
import unnamed.CountryDefaults
import unnamed.ForgetPwdFirstAdapter
import unnamed.ForgetPwdFirstBinding
import unnamed.IForgetPwdFirstView
import unnamed.Logger
import unnamed.TabPagerBinder

@SuppressLint("SetTextI18n")
class ForgetPwdFirstFragment : BasePresenterFragment<ForgotPwdFirstPresenter, ForgetPwdFirstModel>(),
    IForgetPwdFirstView {
    companion object {
        /**
         * Builds the pager adapter that holds both input pages; it is reached only through
         * viewModelLazy, so one instance serves the fragment.
         */
        private fun createViewModel(): ForgetPwdFirstAdapter = ForgetPwdFirstAdapter()
        /**
         * Inflates with the fragment's own layoutInflater rather than the inflater passed to
         * onCreateView.
         */
        private fun inflateBinding(fragment: ForgetPwdFirstFragment): ForgetPwdFirstBinding =
            ForgetPwdFirstBinding.inflate(fragment.layoutInflater)
    }

    /**
     * Created on first access and kept afterwards, so every getBinding call returns the same
     * views.
     */
    private val bindingLazy = lazy { inflateBinding(this) }
    private val viewModelLazy = lazy { createViewModel() }
    /**
     * Prefill taken from the "username" argument; it goes to the email field when isShowEmail is
     * set and to the mobile field otherwise, and null becomes an empty string.
     */
    private var username: String? = null
    /**
     * Replaced on each initCaptcha call; whichever instance is held last is destroyed in
     * onDestroy.
     */
    private var captcha: Captcha? = null
    private var tabsInitialized = false

    private fun getBinding(): ForgetPwdFirstBinding = bindingLazy.value

    private fun getViewModel(): ForgetPwdFirstAdapter = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = getBinding().root


    override fun onDestroy() {
        super.onDestroy()
        captcha?.destroy()
    }

    /**
     * Title icons go to onClick, and adapter callbacks go to the send methods, which read the
     * inputs from the adapter themselves.
     */
    override fun initListener() {
        super.initListener()
        getBinding().layoutTitle.ivLeft.setOnClickListener(this)
        getBinding().layoutTitle.ivRight.setOnClickListener(this)
        getViewModel().setOnAreaCodeClickListener {

            openAreaCodeSelector()
        }
        getViewModel().setOnMobileSmsClickListener {
            sendSmsCodeToMobile(it)
        }
        getViewModel().setOnEmailCodeClickListener {
            sendSmsCodeToEmail(it)
        }
        getViewModel().setOnVoiceCodeClickListener {

            sendVoiceCodeToMobile(it)
        }
    }

    override fun initParam() {
        super.initParam()
        val bundle = this.arguments
        // With no arguments nothing here runs, so the presenter keeps its defaults and initCode is
        // not called.
        bundle?.let {
            presenter.isHidePhone = it.getBoolean("isHidePhone")
            presenter.isShowEmail = it.getBoolean("isShowEmail")
            presenter.setHandleType(it.getInt("handle_type", 0))
            username = it.getString("username")
            // An explicit areaCodeData argument takes priority; otherwise the presenter chooses
            // its own code through initCode.
            if (bundle.containsKey("areaCodeData")) {
                presenter.setAreaCodeData(bundle.getSerializable("areaCodeData") as SelectCountryNumberObjDetail?)
            } else {
                presenter.initCode()
            }
        }


    }

    override fun initView() {
        super.initView()

        val tabTitles = ArrayUtils.toList(
            arrayOf(
                getString(R.string.phone_number),
                getString(R.string.email)
            )
        )
        getBinding().vpLogin.adapter = getViewModel()
        // The chain sets titles and index 0, and attach then links the tab layout to the pager.
        val tabBinder = TabPagerBinder::class.java.newInstance()
        tabBinder.bindTabLayout(getBinding().forgetPwdTabLayout).setTitles(tabTitles)
            .bindViewPager(getBinding().vpLogin).setDefaultIndex(0)
        tabBinder.attach()
        tabsInitialized = true

        // Set initial tab after tabs are created
        getBinding().vpLogin.setCurrentItem(if (presenter.isShowEmail) 1 else 0, false)
        getBinding().layoutTitle.tvTitle.text = getString(R.string.forgot_password)
        val ivRight = getBinding().layoutTitle.ivRight
        ivRight.visibility = View.VISIBLE
        updateInputHints()


        // With the phone hidden, swiping and the tab bar are turned off, so the user stays on the
        // page picked above.
        if (presenter.isHidePhone) {
            getBinding().vpLogin.isUserInputEnabled = false
            getBinding().forgetPwdTabLayout.visibility = View.GONE
        }
    }

    /**
     * Each call builds a new captcha before validating; the result comes back through onValidate.
     */
    override fun showCaptcha() {
        initCaptcha()
        captcha?.validate()
    }

    fun initCaptcha() {
        val listener: CaptchaListener = object : CaptchaListener {
            override fun onReady() {
                //验证码加载就绪
            }

            // A non-empty token repeats the request with that token, using the email input when
            // smsSendType is "3" and the mobile input otherwise. The type left by the last send
            // call therefore decides which field is used.
            override fun onValidate(result: String, validate: String, msg: String) {
                // 验证结果
                if (!TextUtils.isEmpty(validate)) {
                    presenter.getVerificationCode(
                        if (presenter.smsSendType == "3")
                            getViewModel().getEmailInput().toString().trim()
                        else
                            getViewModel().getMobileInput().toString().trim(),
                        validate
                    )
                }
            }

            override fun onError(code: Int, msg: String) {
                //验证出错
            }

            override fun onClose(closeType: Captcha.CloseType) {
                //验证页面关闭
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post {

                    }
                }
            }
        }
        captcha = CaptchaManager.createCaptcha(requireContext(), listener)
    }

    /**
     * The area label is "+" followed by countryNum, so "44" shows as "+44".
     * notifyItemRangeChanged(0, 2) then redraws both pages.
     */
    fun updateInputHints() {

        getViewModel().setAreaCode("+${presenter.areaCodeData?.countryNum}")
        if (presenter.isShowEmail) {
            getViewModel().setEmail(username ?: "")
        } else {
            getViewModel().setMobile(username ?: "")
        }
        getViewModel().notifyItemRangeChanged(0, 2)

    }

    /**
     * When the phone is hidden, the host activity is finished instead of popping the navigation
     * stack. Lookup or navigation exceptions are printed and swallowed.
     */
    fun navigateBack() {
        if (presenter.isHidePhone) {
            getHostActivity().finish()
        } else {
            try {
                // Find the NavController associated with this Fragment
                val navController = NavHostFragment.findNavController(this)

                // Navigate to the previous fragment
                navController.V()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * ivLeft goes back and ivRight opens customer service; any other id only reaches the
     * superclass.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> {


                navigateBack()
            }

            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }
        }
    }

    private fun openAreaCodeSelector() {
        val bundle = Bundle()
        // Falls back to the default country number when no area code has been chosen yet.
        val countryNum = presenter.areaCodeData?.countryNum ?: CountryDefaults.getDefaultCountryNum()
        bundle.putString("selectAreaCode", countryNum)
        // The number 10000 here is the same value that onActivityResult tests against resultCode.
        openActivityForResult(
            SelectAreaCodeActivity::class.java, bundle,
            10000
        )
    }

    /**
     * An empty second argument carries no captcha token; the captcha listener repeats the request
     * with a real token once validation succeeds.
     */
    private fun sendSmsCodeToMobile(msg: String) {
        presenter.smsSendType = "1"
        presenter.getVerificationCode(
            getViewModel().getMobileInput().toString().trim(),
            ""
        )
    }

    private fun sendSmsCodeToEmail(msg: String) {
        presenter.smsSendType = "3"
        presenter.getVerificationCode(
            getViewModel().getEmailInput().toString().trim(),
            ""
        )
    }

    private fun sendVoiceCodeToMobile(msg: String) {
        presenter.smsSendType = "2"
        presenter.getVerificationCode(
            getViewModel().getMobileInput().toString().trim(),
            ""
        )
    }

    /**
     * If the fragment is detached, hidden or without an activity, it only logs and does not
     * navigate.
     */
    override fun onVerificationCodeSent() {
        if (!isAdded || !isVisible || activity == null) {
            Logger.d("ForgetPwdFirstFragment", "Fragment not in a valid state, cannot navigate.")
            return
        }

        // Both inputs are sent whatever the type, and smsSendType tells the next step which one
        // was used. countryCode and code are null when areaCodeData is null.
        val bundle = Bundle().apply {
            putString("email", getViewModel().getEmailInput().toString().trim())
            putString("txId", presenter.txId)
            putString("mobile", getViewModel().getMobileInput().toString().trim())
            putString("smsSendType", presenter.smsSendType)
            putString("countryCode", presenter.areaCodeData?.countryCode)
            putString("code", presenter.areaCodeData?.countryNum ?: null)
            putInt("handle_type", presenter.handleType)
        }

        NavHostFragment.findNavController(this).navigate(R.id.actionForgetFirstPwd, bundle)
    }


    /**
     * Only a resultCode of 10000 is handled. The "select_area_code" extra must be present, or the
     * non-null cast throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 10000) {
            val codeData = data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail

            // The choice is stored on the presenter both through setAreaCodeData and in
            // selectAreaData, and the adapter label is updated directly, so countryNum "1" shows
            // as "+1".
            presenter.setAreaCodeData(codeData)
            getViewModel().setAreaCode("+${codeData.countryNum}")
            presenter.selectAreaData = codeData

        }
    }

}
