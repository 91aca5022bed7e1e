/*
 * Hosts the password login screen, with phone and email login fragments as tabs in a ViewPager,
 * and routes their callbacks to the presenter, navigation and event tracking. Intent extras set
 * the presenter's handleType: 1 links an account, 99 shows a maintenance note on the second tab,
 * and any other value is a plain login. A non-zero from_type jumps straight to the bind screen.
 * Each submit stores username and password here and calls pwdLogin without a captcha token. When
 * the presenter asks for a captcha, a CaptchaHandler reads these fields back and retries with the
 * token. The selected tab index lives in the presenter's nextType and is passed on to the
 * forgot-password and register screens.
 */
package cn.com.obmerel.page.user.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.common.selectArea.SelectAreaCodeActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdModel
import cn.com.obmerel.page.user.loginPwd.LoginPwdPresenter
import cn.com.obmerel.page.user.register.RegisterFirstActivity
import com.netease.nis.captcha.Captcha
import org.json.JSONObject
import unnamed.ActivityHelper
import unnamed.ActivityStack
import unnamed.AreaCodeUtil
import unnamed.ArrayUtils
import unnamed.BasePresenterFragment
import unnamed.CaptchaManager
import unnamed.ClickUtils
import unnamed.EmailEventManager
import unnamed.EmailLoginFragment
import unnamed.FragmentLoginPwdBinding
import unnamed.LoginPwdView
import unnamed.LoginViewModel
import unnamed.PrefsUtils
import unnamed.ToastUtils

@SuppressLint("SetTextI18n")
class LoginPwdFragment: BasePresenterFragment<LoginPwdPresenter, LoginPwdModel>(), LoginPwdView{

    /**
     * Replaced on each showCaptcha call; both show methods call validate on it right after
     * creating it.
     */
    var captcha: Captcha? = null

    /**
     * Inflated once on first use and then kept, so onCreateView returns the same root every time
     * it runs.
     */
    private val binding: Lazy<FragmentLoginPwdBinding> = lazy {
        FragmentLoginPwdBinding.inflate(layoutInflater)
    }

    /**
     * Store, extras and factory all come from the host activity, so this instance lives as long as
     * the activity, not this fragment.
     */
    private val viewModel: Lazy<LoginViewModel> = createViewModelLazy(
        LoginViewModel::class,
        ViewModelStoreGetter(this),
        CreationExtrasGetter(null, this),
        ViewModelFactoryGetter(this),
    )

    /**
     * Created once, so the listeners set in initListener reach the same instances that setupTabs
     * puts in the pager.
     */
    private val phoneFragment: Lazy<PhoneLoginFragment> = lazy {
        PhoneLoginFragment.newInstance()
    }
    private val emailFragment: Lazy<EmailLoginFragment> = lazy {
        EmailLoginFragment.newInstance()
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.value.root
    }

    override fun updateView() {

    }

    override fun initData() {
        mPresenter.getLocalTel()
        mPresenter.initFacebookInfo()
    }

    override fun initParam() {
        super.initParam()

        // Defaults to 0 when the extra is absent.
        mPresenter.handleType = ac.intent.getIntExtra("handle_type", 0)
        val fromType = activity?.intent?.getIntExtra("from_type", 0)
        // A missing activity gives a null fromType, which also differs from 0 and enters this
        // branch.
        if (fromType != 0) {
            val data = Bundle()
            data.putString("user_email",activity?.intent?.getStringExtra("user_email"))
            data.putString("user_pwd",activity?.intent?.getStringExtra("user_pwd"))
            // The bind screen always gets handle_type 1, whatever this screen's handleType is.
            data.putInt("handle_type",1)
            goBind(data)
        }

        // Gives the presenter the activity-scoped view model once handleType is already set.
        mPresenter.viewModel = viewModel.value
    }

    override fun initListener() {
        super.initListener()
        binding.value.titleBar.ivLeft.setOnClickListener(this)
        binding.value.titleBar.ivRight.setOnClickListener(this)
        phoneFragment.value.setOnAreaCodeClick {
            onSelectAreaCode()
        }
        phoneFragment.value.setOnForgetPwdClick {
            navigateForgotPwd(it)
        }
        emailFragment.value.setOnForgetPwdClick {
            navigateForgotPwd(it)
        }
        // Both tabs end in submitLogin; the type only changes the tracked button name.
        phoneFragment.value.setOnLoginClick { user, pwd ->
            onPhoneLoginSubmit(user, pwd)
        }

        emailFragment.value.setOnLoginClick { user, pwd ->
            onEmailLoginSubmit(user, pwd)
        }
        phoneFragment.value.setOnRegisterClick {
            navigateToRegister(it)
        }
        emailFragment.value.setOnRegisterClick {
            navigateToRegister(it)
        }
    }

    override fun initView() {
        setupTabs()
        binding.value.titleBar.ivRight.visibility = View.VISIBLE
        when (mPresenter.handleType) {
            1 -> {
                binding.value.titleBar.tvTitle.text = getString(R.string.link_your_account)
                viewModel.value.setButtonText(getString(R.string.link_now))
                viewModel.value.setTipText("")
            }
            99 -> {
                binding.value.titleBar.tvTitle.text = getString(R.string.log_in)
                viewModel.value.setTipText(getString(R.string.maintenance_note))
                viewModel.value.setTipColor(ContextCompat.getColor(requireContext(), R.color.c3eadff))
                // post runs after the current setup, so this selection replaces the nextType tab
                // chosen in setupTabs.
                binding.value.mTabLayout.post {
                    selectTabAndShowMessage()
                }
            }
            else -> {
                binding.value.titleBar.tvTitle.text = getString(R.string.log_in)
                viewModel.value.setButtonText(getString(R.string.log_in))
                viewModel.value.setTipText(getString(R.string.after_applying_you_by_email))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reselects the second tab after the view exists; only the initView path also shows the
        // data_msg toast.
        if (mPresenter.handleType == 99) {
            binding.value.mTabLayout.post {
                selectSecondTab()
            }
        }
    }

    override fun goBind(bundle: Bundle) {
        //跳转到登录绑定界面
        NavHostFragment.findNavController(this@LoginPwdFragment)
            .navigate(R.id.actionLoginBind, bundle)
    }

    override fun showResetPasswordDialog() {
        GenericDialog.Builder()
            .setDetail(getString(R.string.the_system_has_for_we_password_immediately))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.reset_password))
            .setButtonClick {
                navigateToResetPassword()
            }
            .show(requireContext())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only result code 10000 is handled. The country number is shown, or 86 when it is null,
        // and the number, name and code are saved to preferences.
        if (resultCode == 10000) {
            val bean = data?.extras?.get("select_area_code") as SelectCountryNumberObjDetail
            mPresenter.areaCodeData = bean
            viewModel.value.setAreaCode(bean.countryNum ?: "86")
            mPresenter.areaCodeData = bean
            PrefsUtils.put("country_num", bean.countryNum)
            PrefsUtils.put("country_name", bean.countryName)
            PrefsUtils.put("country_code", bean.countryCode)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding outlives the view, so the pager adapter is detached here when the view is torn
        // down.
        binding.value.vpLogin.adapter = null
    }

    private fun onPhoneLoginSubmit(account: String, pwd: String) {
        username = account
        password = pwd
        submitLogin(1)
    }

    private fun onEmailLoginSubmit(account: String, pwd: String) {
        username = account
        password = pwd
        submitLogin(2)
    }

    private fun onSelectAreaCode() {
        val data = Bundle()
        // Preselects the current country number, or AreaCodeUtil's default when it is unset; the
        // choice comes back in onActivityResult.
        data.putString("selectAreaCode", mPresenter.areaCodeData.countryNum ?: AreaCodeUtil.getDefaultCountryNum() )
        openActivityForResult(SelectAreaCodeActivity::class.java,data,10000)
    }

    private fun selectTabAndShowMessage() {
        // Index 1 is the email tab in setupTabs. The data_msg extra, if present, is shown as a
        // toast.
        binding.value.mTabLayout.getTabAt(1)?.select()
        ac.intent.getStringExtra("data_msg")?.let {
            ToastUtils.show(it)
        }
    }

    private fun selectSecondTab() {
        binding.value.mTabLayout.getTabAt(1)?.select()
    }

    private fun navigateToResetPassword() {
        NavHostFragment.findNavController(this).navigate(R.id.actionForgetFirstPwd, buildArguments())
    }

    override fun showBindCaptcha(mobile: String, countryCode: String, code: String) {
        // The mobile, country code and code stay in the CaptchaHandler, so a passed check can
        // request the binding SMS.
        showCaptcha(2, mobile, countryCode, code)
        captcha?.validate()
    }

    private fun submitLogin(type: Int) {
        // Sends an empty captcha token; CaptchaHandler repeats this call with the real token. Type
        // 1 is tracked as a mobile login, and any other value as an email login.
        mPresenter.pwdLogin(username, password, "")
        val tracker = JSONObject()
        tracker.put("button_name", if (type == 1) "Mobile Login" else "Email Login")
        EmailEventManager.track("LoginPage_Click", tracker)
    }

    fun buildArguments() = Bundle().apply {
        putBoolean("isShowEmail", mPresenter.nextType == 1)
        putInt("handle_type", mPresenter.handleType)
        putSerializable("areaCodeData", mPresenter.areaCodeData)
        putString("username", username.trim())
    }

    private fun navigateForgotPwd(type: Int) {
        // Set before navigating so buildArguments reads the new type.
        mPresenter.nextType = type
        NavHostFragment.findNavController(this).navigate(R.id.actionForgetFirstPwd, buildArguments())
    }

    private fun navigateToRegister(type: Int) {
        mPresenter.nextType = type
        // Closes any RegisterFirstActivity already open before starting a new one, so only one
        // stays on the stack.
        ActivityStack.getInstance().finishActivity(RegisterFirstActivity::class.java)
        openActivityWithData(RegisterFirstActivity::class.java, buildArguments())
    }

    override fun showLoginCaptcha() {
        showCaptcha(1)
        captcha?.validate()
    }

    fun showCaptcha(type: Int, mobile: String = "", conCode: String = "", verifyCode: String = "") {
        // Each call builds a new handler bound to this fragment. The login case, type 1, leaves
        // mobile, conCode and verifyCode as empty strings.
        captcha = CaptchaManager.create(
            requireContext(),
            CaptchaHandler(type, this, mobile, conCode, verifyCode)
        )
    }

    /**
     * Set just before each login request and read back by CaptchaHandler when it retries.
     */
    var username: String = ""
    var password: String = ""

    private fun setupTabs() {
        val fragments = ArrayList<Fragment>().apply {
            add(phoneFragment.value)
            add(emailFragment.value)
        }
        val fragmentTitles = arrayOf(
            getString(R.string.phone_number),
            getString(R.string.email),
        )
        // The titles follow the fragments list order, so tab 0 is phone and tab 1 is email.
        val fragmentTitleList = ArrayUtils.toList(fragmentTitles)

        ClickUtils.setupViewPager(
            binding.value.vpLogin, fragments,
            fragmentTitleList,
            childFragmentManager, this
        )
        ClickUtils.bindTabLayout(
            binding.value.mTabLayout, binding.value.vpLogin,
            fragmentTitleList, R.layout.item_tab_tablayout
        )

        // TabSelectedListener writes every selected position back to nextType.
        binding.value.mTabLayout.addOnTabSelectedListener(
            TabSelectedListener(this, requireContext())
        )
        // Restores the tab last stored in nextType; no tab is selected if the index is out of
        // range.
        binding.value.mTabLayout.getTabAt(mPresenter.nextType)?.select()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> {
                // The back icon runs ActivityHelper.beforeFinish and then closes the host
                // activity.
                ActivityHelper.beforeFinish(ac)
                ac.finish()
            }

            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }

        }
    }
}
