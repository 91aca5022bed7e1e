/*
 * Runs a two-factor-authentication binding flow inside a navigation host. Start parameters go into
 * TFAViewModel, whose currentPageLiveData page key drives the header, the top group and the
 * method-selection rows, and whose eventFlow switches fragments. A second SendCodeViewModel shares
 * the same SignUpRequestBean and handles email codes: when it asks for a captcha, the captcha
 * result is fed back into the send request, and on success the email verification screen opens.
 * System back and the header back icon both go through navigateBack, which maps the page key to a
 * navigation action or to finish. finish may post EventBus notices or show a confirmation dialog
 * before closing.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import unnamed.AnalyticsHelper
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.NavigationHelper
import unnamed.StringUtils
import unnamed.TfaBindBinding
import unnamed.UserSession
import unnamed.ViewUtils2

open class TFABindActivityMain<VB : TfaBindBinding,VM : TFAViewModel> : BaseMvvmActivity<VB,VM>() {
    companion object {
        /**
         * Targets TFABindActivity, not this open base class. The login URL extra is added only
         * when it has at least one character, so a null or empty value leaves the extra absent and
         * initParam later reads null.
         */
        fun start(context: Context, fromType: String?, signUpRequestBean: SignUpRequestBean?, needLoginUrl: String?) {
            val intent = Intent(context, TFABindActivity::class.java).apply {
                putExtra("from_type", fromType)
                putExtra("signUpRequestBean", signUpRequestBean)
                if ((needLoginUrl?.length ?: 0) > 0) {
                    putExtra("param_need_login_url", needLoginUrl)
                }
            }

            context.startActivity(intent)
        }
    }

    /**
     * Kept in a field so onDestroy can release it; each showCaptcha call replaces it.
     */
    var captcha: Captcha? = null
    /**
     * The delegated private property still gets a JVM getter named getNavController, which would
     * clash with the public getNavController() below; the renamed getter avoids that clash.
     */
    @get:JvmName("navControllerValue")
    private val navController : NavController by lazy { NavigationHelper.findNavController(this, R.id.fragment) }
    private val primaryColorState: ColorStateList by lazy { ColorStateList.valueOf(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff)) }
    /**
     * Renamed for the same reason: the default getter would clash with getSecondaryColorState().
     */
    @get:JvmName("secondaryColorStateValue")
    private val secondaryColorState: ColorStateList by lazy { ColorStateList.valueOf(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff)) }
    private val sendCodeViewModel by viewModels<SendCodeViewModel>()

    /**
     * Both view models end up holding the same SignUpRequestBean instance, so the sendCodeType set
     * later in sendEmailCode is visible through mViewModel too. A missing extra is replaced with
     * an empty bean so that instance is never null here.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.pageFromLiveData.value = intent.getStringExtra("from_type")
        mViewModel.pageType = "bind"
        mViewModel.signUpRequestBean = intent.getParcelableExtra("signUpRequestBean")
        mViewModel.needLoginUrl = intent.getStringExtra("param_need_login_url")
        if (mViewModel.signUpRequestBean == null) {
            mViewModel.signUpRequestBean = SignUpRequestBean()
        }
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean

        // Stores the 2FA-bound flag for the current user id in preferences during setup, before
        // any bind request runs.
        val uid = UserSession.getUserId()
        SpManager.setUser2faBinded(uid, true)
    }

    override fun initView() {
        addLoadingObserve(sendCodeViewModel)

        mBinding.headerBar.setStartBackIconClickListener {
            onStartBackIconClick()
        }

        mBinding.headerBar.setEndIconClickListener {
            onEndIconClick()
        }

        val paramMap = Bundle()
        // Maps the entry source to an analytics label, for example "withdrawals" gives
        // "Withdrawal" and "setting" gives "Account_security". Every other value, including null,
        // is reported as "Log-in".
        val position= when (mViewModel.pageFromLiveData.value) {
            "login" -> "Log-in"
            "withdrawals" -> "Withdrawal"
            "setting" -> "Account_security"
            "telegram_login" -> "Log-in"
            "telegram_bind" -> "Log-in"
            else -> "Log-in"
        }

        paramMap.putString("Position", position)

        AnalyticsHelper.logEventWithParams("profile_account_security_2FA_enable_page_view", paramMap)
    }

    override fun initData() {
        super.initData()
        // Reruns the header and selection layout each time the page key changes.
        mViewModel.currentPageLiveData.observe(this) {
            updateBindingForPage(it)
        }
        mViewModel.getUserAccountDataApi()
    }

    override fun initListener() {
        // The enabled callback takes over system back, so back never finishes the activity
        // directly and always goes through the page-key mapping.
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        })
    }

    override fun createObserver() {
        super.createObserver()
        //收集 flow 数据
        lifecycleScope.launch {
            // Collection is active only while the activity is at least RESUMED and restarts on
            // each resume. Tag "2" opens the verify fragment and tag "4" opens the result
            // fragment; any other tag or event type is ignored.
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect {
                    when (it) {
                        is DataEvent -> {
                            when (it.tag) {
                                "2" ->  { // 验证码输入页
                                    getNavController().navigate(R.id.action_global_bind_TFAVerifyFragment)
                                }
                                "4" -> { // 结果显示页
                                    getNavController().navigate(R.id.action_global_bind_TFAResultFragment)
                                }
                            }
                        }
                    }
                }
        }

        sendCodeViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }

        // Opens email verification with the shared bean after the code is sent.
        sendCodeViewModel.sendCodeSuccessLiveData.observe(this) {
            //发送验证码后页面跳转
            VerifyEmailCodeActivity.start(this, mViewModel.signUpRequestBean)
        }
    }

    /**
     * In this class it is called only from the captcha callback, with that callback's result as
     * verifyRsp. It marks the shared bean as an email send before calling the API.
     */
    private fun sendEmailCode(verifyRsp: String? = null) {
        sendCodeViewModel.signUpRequestBean?.apply {
            sendCodeType = SendCodeType.EMAIL
        }
        sendCodeViewModel.sendEmailCodeApi("27", verifyRsp)
    }

    private fun showCaptcha() {
        // The callback runs after the user passes the captcha and retries the email send with the
        // captcha result.
        captcha = CaptchaManager.initCaptchaWithCallback(this) {
            sendEmailCode(it)
        }
        captcha?.validate()
    }

    /**
     * The checks run in sequence and do not return early, so several can apply. Login sources open
     * the account manager first. On result page 5 the notices are posted before closing. When the
     * source is withdrawals on page 11, a dialog replaces the close, and the activity closes only
     * from its end-button listener.
     */
    override fun finish() {
        //判断的页面
        if (mViewModel.pageFromLiveData.value == "login") {
            openAccountManager()
        }

        if (mViewModel.pageFromLiveData.value == "telegram_login" || mViewModel.pageFromLiveData.value == "telegram_bind") {
            openAccountManager()
            EventBus.getDefault().post("refresh_personal_info_data")
        }

        if (mViewModel.currentPageLiveData.value == 5) {
            if (mViewModel.pageFromLiveData.value == "kyc_update_email") {
                EventBus.getDefault().post("notice_security_refresh")
            } else {
                // The payload is true only when the bind result code is "V00000"; a null result or
                // any other code posts false.
                EventBus.getDefault().post(DataEvent("tfa_bind_success", mViewModel.tfaBindResult?.code() == "V00000"))
                EventBus.getDefault().post("notice_security_refresh")
            }
            super.finish()
        }

        if (mViewModel.pageFromLiveData.value == "withdrawals") {
            if (mViewModel.currentPageLiveData.value == 11) {
                // 增加一个提示框，询问是否要完成设置
                CenterActionWithIconDialog.Builder(this)
                    .setLottieIcon(R.raw.lottie_dialog_warning)
                    .setTitle(getString(R.string.are_you_sure_up_2fa))
                    .setContent(getString(R.string.you_will_not_up_2fa))
                    .setStartText(getString(R.string.setup_2fa))
                    .setEndText(getString(R.string.use_other_payment_method))
                    .setOnEndListener {
                        super.finish()
                    }
                    .build().showDialog()
                return
            }
        }
        super.finish()
    }

    /**
     * Hides any open keyboard and releases the captcha if one was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtil.hideSoftInput(window)
        captcha?.destroy()
    }

    /**
     * Defaults are set first and the branches then override them. For key 4, groupTop stays
     * visible, the end icon is set false by the default and then true by the branch, and the 2FA
     * row is highlighted. Key 3 has no branch, so the header keeps its previous title and
     * visibility with the end icon shown. The special-account check runs last and hides groupTop
     * whatever the key.
     */
    private fun updateBindingForPage(fragmentKey: Int?) {
        // 根据fragmentKey更新viewBinding中的布局状态
        mBinding.groupTop.visibility = if (fragmentKey == 11 || fragmentKey == 1 || fragmentKey == 5) View.GONE else View.VISIBLE

        mBinding.headerBar.setEndIconVisible(fragmentKey == 2 || fragmentKey == 3)
        when (fragmentKey) {
            11 -> {
                val page = mViewModel.pageFromLiveData.value
                // On the intro page, the header is hidden only for login and Telegram entry
                // sources.
                mBinding.headerBar.visibility = if (page == "login" || page == "telegram_login" || page == "telegram_bind") View.GONE  else
                    View.VISIBLE
                mBinding.headerBar.setTitleText(getString(R.string.two_factor_authentication))
                mBinding.headerBar.setEndIconVisible(false)
            }

            1 -> {
                mBinding.headerBar.visibility = View.VISIBLE
                mBinding.headerBar.setTitleText(getString(R.string.link_authenticator))
                mBinding.headerBar.setEndIconVisible(false)
            }

            4 -> {
                mBinding.headerBar.visibility = View.VISIBLE
                mBinding.headerBar.setTitleText(getString(R.string.enable_authenticator))
                mBinding.headerBar.setEndIconVisible(true)
                updateMethodSelection(false)
            }

            2 -> {
                mBinding.headerBar.visibility = View.VISIBLE
                mBinding.headerBar.setTitleText(getString(R.string.enable_authenticator))
                mBinding.headerBar.setEndIconVisible(true)
                updateMethodSelection(true)
            }

            5 -> {
                // 结果页标题随绑定结果变化
                mBinding.headerBar.visibility = View.VISIBLE
                mBinding.headerBar.setEndIconVisible(false)
                // The title shows the two-factor heading only when the bind result reports
                // success; a null result uses the enable title.
                if (mViewModel.tfaBindResult?.isSuccess() == true) {
                    mBinding.headerBar.setTitleText(getString(R.string.two_factor_authentication))
                } else {
                    mBinding.headerBar.setTitleText(getString(R.string.enable_authenticator))
                }
            }
        }

        if ( SpManager.isSpecialAccount()){
            mBinding.groupTop.visibility = View.GONE
        }
    }

    fun getNavController(): NavController = navController

    private fun onStartBackIconClick() {
        navigateBack()
    }



    private fun onEndIconClick() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * Open so that subclasses can supply a different highlight color.
     */
    open fun getColor_c1e1e1e_cebffffff(): ColorStateList {
        return primaryColorState
    }

    fun getSecondaryColorState(): ColorStateList {
        return secondaryColorState
    }


    /**
     * true highlights the password row with its selected icon and primary color and dims the 2FA
     * row with secondary color; false does the reverse.
     */
    fun updateMethodSelection(isChoosePwd: Boolean) {
        if (isChoosePwd) {
            mBinding.ivPwd.setImageResource(ContextColorUtils.getAttrResId(this, R.attr.img2faPwdSelect))
            mBinding.tvPwd.setTextColor(getColor_c1e1e1e_cebffffff())

            mBinding.iv2FA.setImageResource(ContextColorUtils.getAttrResId(this, R.attr.img2faUnselect))
            mBinding.tv2FA.setTextColor(getSecondaryColorState())
        } else {
            mBinding.ivPwd.setImageResource(ContextColorUtils.getAttrResId(this, R.attr.img2faPwdUnselect))
            mBinding.tvPwd.setTextColor(getSecondaryColorState())

            mBinding.iv2FA.setImageResource(ContextColorUtils.getAttrResId(this, R.attr.img2faSelect))
            mBinding.tv2FA.setTextColor(getColor_c1e1e1e_cebffffff())
        }
    }

    /**
     * 导航回退
     */
    fun navigateBack() = lifecycleScope.launch {
        // The back action is deferred through ViewUtils2.runDelayed inside a lifecycle coroutine.
        // The returned Job lets callers track it.
        ViewUtils2.runDelayed {
            navigateBackOrFinish()
        }
    }

    /**
     *  定义导航行为
     */
    private fun navigateBackOrFinish() {
        // Pages 1 and 2 go forward through explicit global actions to the prompt and link
        // fragments instead of popping. Page 4 pops the back stack. Any other key, including 3 or
        // null, does nothing, so back is consumed with no effect.
        val currentPage = mViewModel.currentPageLiveData.value
        when (currentPage) {
            11, 5 -> finish() // 直接关闭页面
            1 -> getNavController().navigate(R.id.action_global_TFABindPromptFragment)
            2 -> getNavController().navigate(R.id.action_global_bind_TFALinkFragment)
            4 -> getNavController().popBackStack() // 返回至上一页
        }
    }

    /**
     * Forwards the stored login URL, passed through StringUtils.ifNull, under the same key that
     * start uses.
     */
    fun openAccountManager() {
        openActivity(AccountManagerActivity::class.java, bundleOf(
            "param_need_login_url" to StringUtils.ifNull(mViewModel.needLoginUrl)
        ))
    }
}
