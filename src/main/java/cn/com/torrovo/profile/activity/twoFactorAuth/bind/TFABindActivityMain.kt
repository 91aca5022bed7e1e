/*
 * Hosts the two-factor bind flow. A navigation host switches between step fragments, while a
 * shared TFAViewModel holds the current page number, the entry point and the password and bind
 * results. Observing the page value drives the header title, help icon, top step group and step
 * tints. Back presses and the header back icon both go through launchBackHandler, which navigates
 * by page or finishes. finish then uses the entry point and page to decide whether to open account
 * management, post EventBus strings or ask for confirmation before leaving.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.bind

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.NavController

import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.BaseMvvmActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.api.TFAViewModel
import cn.com.torrovo.util.KeyboardUtil

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import unnamed.ActivityTwoFactorAuthBindBinding
import unnamed.AnalyticsHelper
import unnamed.DelayedTaskUtil
import unnamed.NavigationUtils
import org.greenrobot.eventbus.EventBus
import unnamed.SharedPreferencesHelper
import unnamed.ThemeColorUtil
import unnamed.UserSession

import cn.com.torrovo.common.storage.SpManager
open class TFABindActivityMain : BaseMvvmActivity<ActivityTwoFactorAuthBindBinding, TFAViewModel>() {
    /**
     * Scoped to this activity, so fragments that obtain the view model from this activity share
     * its page and result state.
     */
    private val tfaViewModel: TFAViewModel by viewModels()
    private val navController: NavController by lazy {
        NavigationUtils.findNavController(this, R.id.fragment)
    }

    /**
     * Open so a subclass can change the highlight color. It marks the current step, while
     * secondaryTint is the dimmed color every step is first reset to.
     */
    open val primaryTint: ColorStateList by lazy {
        ColorStateList.valueOf(ThemeColorUtil.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
    }
    val secondaryTint: ColorStateList by lazy {
        ColorStateList.valueOf(ThemeColorUtil.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff))
    }

    // Steps back through the bind flow depending on the current page
    fun launchBackHandler() = MainScope().launch {
        // Page values without a branch, including 3 and null, fall through, so back does nothing
        // on those pages. For pages 2 and 4, o(null) is called on the result holders before
        // navigating to the earlier step. Pages 5 and 11 leave through the overridden finish.
        DelayedTaskUtil.execute {
            val currentPage = tfaViewModel.currentPageLiveData.value
            when (currentPage) {
                1 -> navController.navigate(R.id.action_global_TFABindPromptFragment)
                2 -> {
                    tfaViewModel.validatePasswordLiveData.o(null)
                    tfaViewModel.tfaBindResultLiveData.o(null)
                    navController.navigate(R.id.action_global_TFABindLinkFragment)
                }
                4 -> {
                    tfaViewModel.validatePasswordLiveData.o(null)
                    tfaViewModel.tfaBindResultLiveData.o(null)
                    navController.navigate(R.id.action_global_bind_TFAPwdFragment)
                }
                5 -> {
                    tfaViewModel.tfaBindResultLiveData.o(null)
                    finish()
                }
                11 -> {
                    tfaViewModel.tfaBindResultLiveData.o(null)
                    finish()
                }
            }
        }
    }

    companion object{
        fun start(context: Context, fromType: String) {
            // Always targets TFABindActivity, even when called on this class, so the subclass tint
            // override applies. The from_type extra is read back in initData.
            val intent = Intent(context, TFABindActivity::class.java)
            intent.putExtra("from_type", fromType)
            context.startActivity(intent)
        }
    }

    // 打开账号管理页面
    fun openAccountManager(){
        val bundle = Bundle()
        bundle.putInt("is_from", 1)
        openActivityWithBundle(AccountManagerActivity::class.java, bundle)
    }

    override fun finish() {
        // The login and fb_login entry points open account management before leaving, and fb_login
        // also posts a refresh string on the default EventBus. These checks run on every call to
        // this override.
        if (tfaViewModel.pageFromLiveData.value == "login"){
            openAccountManager()
        }
        if (tfaViewModel.pageFromLiveData.value == "fb_login"){
            openAccountManager()
            EventBus.getDefault().post("refresh_personal_info_data")
        }

        val currentPage = tfaViewModel.currentPageLiveData.value
        // On page 4 the success string is posted and the base finish is called, but the method
        // does not return, so the checks below still run.
        if (currentPage == 4){
            EventBus.getDefault().post("tfa_bind_success")
            super.finish()
        }

        if (tfaViewModel.pageFromLiveData.value == "withdrawals"){
            val currentPage = tfaViewModel.currentPageLiveData.value
            // Coming from withdrawals on page 11, leaving is intercepted by a dialog. Confirm
            // moves to the link step. Cancel calls super.finish, so this override is not entered
            // again. The return stops the final super.finish from closing the screen while the
            // dialog is open.
            if (currentPage == 11){
                GenericDialog.Builder()
                    .setTitle(getString(R.string.are_you_sure_up_2fa))
                    .setContent(getString(R.string.you_will_not_up_2fa))
                    .setDoubleButton(true)
                    .setConfirmText(getString(R.string.setup_2fa))
                    .setCancelText(getString(R.string.use_other_payment_method))
                    .setOnConfirmListener { navController.navigate(R.id.action_global_TFABindLinkFragment) }
                    .setOnCancelListener { super.finish() }
                    .show(this@TFABindActivityMain)

                return
            }
        }
        super.finish()
    }

    override fun getLayoutId() = R.layout.activity_two_factor_auth_bind

    override fun provideViewModel() = tfaViewModel

    /**
     * super is not called, so system back never closes the activity directly; launchBackHandler
     * alone decides what happens.
     */
    override fun onBackPressed() {
        launchBackHandler()
    }

    override fun onDestroy() {
        KeyboardUtil.hideSoftInput(window)
        super.onDestroy()
    }

    private fun onCurrentPageChanged(it: Int?) {
        // Pages 1, 5 and 11 hide the top step group. The help icon starts visible only for pages 2
        // and 3, and the branches below may override that. Page 3 has no branch, so its title and
        // header visibility keep their previous values.
        val shouldHide = it in setOf(11, 1, 5)
        binding.groupTop.isVisible = !shouldHide
        binding.mHeaderBar.setEndIconVisible(it == 2 || it == 3)
        // Resets both step icons and labels to the dimmed tint, so that only the branch for page 2
        // or 4 highlights one step. Without this reset, a highlight from an earlier page would
        // remain.
        updateIconTints()
        when (it) {
            11 -> {
                // The header is hidden when the flow came from login or fb_login, and shown for
                // any other entry point.
                binding.mHeaderBar.isGone =
                    tfaViewModel.pageFromLiveData.value == "login" ||
                            tfaViewModel.pageFromLiveData.value == "fb_login"

                binding.mHeaderBar.setTitleText(getString(R.string.two_factor_authentication))
                binding.mHeaderBar.setEndIconVisible(false)
            }

            1 -> {
                binding.mHeaderBar.isVisible = true
                binding.mHeaderBar.setTitleText(getString(R.string.link_authenticator))
                binding.mHeaderBar.setEndIconVisible(false)
            }

            2 -> {
                binding.mHeaderBar.isVisible = true
                binding.mHeaderBar.setTitleText(getString(R.string.enable_authenticator))
                binding.mHeaderBar.setEndIconVisible(true)
                binding.ivSecondStep.imageTintList = primaryTint
                binding.tvSecondStep.setTextColor(primaryTint)
            }

            4 -> {
                binding.mHeaderBar.isVisible = true
                binding.mHeaderBar.setTitleText(getString(R.string.enable_authenticator))
                binding.mHeaderBar.setEndIconVisible(true)
                binding.ivThirdStep.imageTintList = primaryTint
                binding.tvThirdStep.setTextColor(primaryTint)
            }

            5 -> {
                binding.mHeaderBar.isVisible = true
                binding.mHeaderBar.setEndIconVisible(false)

                // A bind result whose code equals "V00000" gets the two-factor title. Any other
                // code, or a null result, gets the enable title.
                if (tfaViewModel.tfaBindResultLiveData.value?.resultCode == "V00000") {
                    binding.mHeaderBar.setTitleText(getString(R.string.two_factor_authentication))
                } else {
                    binding.mHeaderBar.setTitleText(getString(R.string.enable_authenticator))
                }
            }
        }
    }

    fun updateIconTints() {
        binding.ivSecondStep.imageTintList = secondaryTint
        binding.ivThirdStep.imageTintList = secondaryTint
        binding.tvSecondStep.setTextColor(secondaryTint)
        binding.tvThirdStep.setTextColor(secondaryTint)
    }

    override fun initObservers() {
        super.initObservers()
        // Each page change calls onCurrentPageChanged while this activity's lifecycle allows, and
        // account data is requested right after the observer is registered.
        tfaViewModel.currentPageLiveData.observe(this, ::onCurrentPageChanged)
        tfaViewModel.getUserAccountData()
    }

    override fun initData() {
        super.initData()
        // A missing extra stores null, which the mapping in initViews reports as Log-in.
        tfaViewModel.pageFromLiveData.o(intent.getStringExtra("from_type"))
        tfaViewModel.pageType = "bind"
        // The flag is written as true, under a key built from the current user id, as soon as the
        // flow is set up and not after a bind result arrives.
        SpManager.putBoolean("${UserSession.getUserId()}_user_2fa_binded", true)
    }

    override fun initViews() {
        super.initViews()
        binding.mHeaderBar.setStartBackIconClickListener { launchBackHandler() }
        binding.mHeaderBar.setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }

        // 埋点
        val bundle = Bundle()
        // Maps the entry point to an analytics position. For example, "setting" becomes
        // Account_security, while null or any unlisted value becomes Log-in.
        bundle.putString(
            "Position",
            when (tfaViewModel.pageFromLiveData.value) {
                "withdrawals" -> "Withdrawal"
                "setting" -> "Account_security"
                else -> "Log-in"
            }
        )
        AnalyticsHelper.logEvent("profile_account_security_2FA_enable_page_view", bundle)
    }

}
