/*
 * Hosts a multi-step authenticator binding flow in a navigation host. The current step lives in
 * the view model's stepLiveData, and each step value restyles the toolbar, the top step indicator
 * and its highlight. The from_type extra, stored in the view model, controls three things: whether
 * the toolbar shows on step 11, the analytics position, and what finish() does. The back key and
 * the toolbar back icon both run a deferred check that either leaves the activity or navigates to
 * a fixed fragment for the current step.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bind

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import com.blankj.utilcode.util.KeyboardUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ActivityTwoFactorAuthBindBinding
import unnamed.SensorsTracker
import unnamed.HandlerUtil
import unnamed.SpManager
import unnamed.TFABindViewModel
import unnamed.ThemeManager
import unnamed.UserSession
import unnamed.ha2

class TFABindActivity :
    BaseMvvmActivity<ActivityTwoFactorAuthBindBinding, TFABindViewModel>() {

    /**
     * The same instance is handed to the base class through initViewModel, so the base and this
     * activity read the same LiveData.
     */
    private val viewModel by viewModels<TFABindViewModel>()
    /**
     * Looked up on first use, which happens in click or back handling after the screen is built.
     */
    private val navController by lazy { findNavController(R.id.fragment) }
    /**
     * Highlight tint for the active step indicator, resolved once from a fixed color resource. In
     * contrast, updateTintColors uses theme-driven neutral colors.
     */
    private val tintList by lazy { ColorStateList.valueOf(ContextCompat.getColor(this, R.color.c3eadff)) }

    override fun initViewModel(): TFABindViewModel {
        return viewModel
    }

    override fun initData() {
        super.initData()
        viewModel.stepLiveData.observe(this) {
            // The top indicator is hidden for steps 11, 1 and 5 and shown for any other value. For
            // example, step 2 shows it and step 5 hides it.
            binding.groupTop.visibility = if ((it == 11) || (it == 1) || (it == 5)) GONE else VISIBLE
            // Step 3 has no branch below, so its visible right icon stays. Each other listed step
            // sets the icon again in its own branch.
            binding.layoutToolbar.ivRight.visibility = if (it == 2 || it == 3) VISIBLE else GONE
            // Both indicators are reset to neutral first, so a highlight from an earlier step does
            // not linger when step 2 or 4 re-highlights one of them.
            updateTintColors()

            when (it) {
                11 -> {
                    // On step 11 the whole toolbar, including the back icon, is hidden when the
                    // flow came from login or fb_login. Every other origin shows it.
                    binding.layoutToolbar.root.visibility =
                        if (viewModel.fromTypeLiveData.value == "login" ||
                            viewModel.fromTypeLiveData.value == "fb_login"
                        ) GONE else VISIBLE
                    binding.layoutToolbar.tvTitle.text = getString(R.string.two_factor_authentication)
                    binding.layoutToolbar.ivRight.visibility = GONE
                }

                1 -> {
                    binding.layoutToolbar.root.visibility = VISIBLE
                    binding.layoutToolbar.tvTitle.text = getString(R.string.link_authenticator)
                    binding.layoutToolbar.ivRight.visibility = GONE
                }

                // Step 4 highlights only the second indicator; step 2 below highlights only the
                // first.
                4 -> {
                    binding.layoutToolbar.ivRight.visibility = VISIBLE
                    binding.layoutToolbar.root.visibility = VISIBLE
                    binding.layoutToolbar.tvTitle.text = getString(R.string.enable_authenticator)
                    binding.ivStepSecond.imageTintList = tintList
                    binding.tvStepSecond.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.c3eadff
                        )
                    )
                }

                2 -> {
                    binding.layoutToolbar.ivRight.visibility = VISIBLE
                    binding.layoutToolbar.root.visibility = VISIBLE
                    binding.layoutToolbar.tvTitle.text = getString(R.string.enable_authenticator)
                    binding.ivStepFirst.imageTintList = tintList
                    binding.tvStepFirst.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.c3eadff
                        )
                    )
                }

                5 -> {
                    binding.layoutToolbar.ivRight.visibility = GONE
                    binding.layoutToolbar.root.visibility = VISIBLE
                    // A resultCode of V00000 shows the generic two-factor title. Any other code,
                    // or a null result, shows the enable title.
                    if (viewModel.bindResultLiveData.value?.resultCode == "V00000") {
                        binding.layoutToolbar.tvTitle.text = getString(R.string.two_factor_authentication)
                    } else {
                        binding.layoutToolbar.tvTitle.text = getString(R.string.enable_authenticator)
                    }
                }
            }
        }
        viewModel.refreshBindStatus()
    }

    override fun initIntent() {
        super.initIntent()
        // initParams reads this value for analytics, so it relies on this method having run first.
        viewModel.fromTypeLiveData.value = intent.getStringExtra("from_type")

        viewModel.setFlowType("bind")
        // The key is the user id plus a suffix; user id 42 gives 42_user_2fa_binded. The flag is
        // written when the intent is handled, not when a bind result arrives.
        SpManager.putBoolean(UserSession.getUserId() + "_user_2fa_binded", true)
    }

    override fun initParams() {
        super.initParams()
        binding.layoutToolbar.tvTitle.text = getString(R.string.two_factor_authentication)
        binding.layoutToolbar.ivLeft.setOnClickListener {
            launchNavigationCheck()
        }

        binding.layoutToolbar.ivRight.setOnClickListener {
            openActivity(CustomServiceActivity::class.java)
        }

        SensorsTracker.getInstance().logEvent(
            "profile_account_security_2FA_enable_page_view",
            Bundle().apply {
                // setting maps to Account_security and withdrawals to Withdrawal. Login, fb_login,
                // null and any other origin all map to Log-in.
                putString(
                    "Position", when (viewModel.fromTypeLiveData.value) {
                        "setting" -> "Account_security"
                        "withdrawals" -> "Withdrawal"
                        "login", "fb_login" -> "Log-in"
                        else -> "Log-in"
                    }
                )
            })
    }

    /**
     * The step check is deferred through HandlerUtil.postDelayed inside a coroutine on a new
     * MainScope for each call, instead of running inline in the click or back handler.
     */
    private fun launchNavigationCheck(): Job {
        return MainScope().launch {
            HandlerUtil.postDelayed {
                navigateByStatus(this@TFABindActivity)
            }
        }
    }

    /**
     * Steps 11 and 5 finish the activity, and steps 1, 2 and 4 navigate to a global action. Any
     * other value, such as 3 or null, does nothing, so back is swallowed on those steps.
     */
    private fun navigateByStatus(data: TFABindActivity) {
        when (data.viewModel.stepLiveData.value) {
            11,5 -> {
                data.viewModel.bindResultLiveData.value = null
                data.finish()
            }
            1 -> {
                data.navController.navigate(R.id.action_global_TFABindPromptFragment)
            }
            2 -> {
                // Steps 2 and 4 drop both the auth data and the bind result, so the target
                // fragment starts without the earlier attempt's values.
                data.viewModel.authDataLiveData.value = null
                data.viewModel.bindResultLiveData.value = null
                data.navController.navigate(R.id.action_global_TFABindLinkFragment)
            }
            4 -> {
                data.viewModel.authDataLiveData.value = null
                data.viewModel.bindResultLiveData.value = null
                data.navController.navigate(R.id.action_global_bind_TFAPwdFragment)
            }
        }
    }

    /**
     * Every exit, including the one from navigateByStatus, passes through these checks. A login
     * origin opens the account manager, and fb_login does the same and also passes
     * refresh_personal_info_data to ha2. Step 4 passes tfa_bind_success before closing.
     */
    override fun finish() {
        if(viewModel.fromTypeLiveData.value =="login"){
            navigateToAccountManager()
        }
        if(viewModel.fromTypeLiveData.value=="fb_login"){
            navigateToAccountManager()
            ha2.c().l("refresh_personal_info_data")
        }
        if (viewModel.stepLiveData.value==4){
            ha2.c().l("tfa_bind_success")
            super.finish()
        }
        // A withdrawals origin on step 11 gets a confirmation dialog instead of closing. Its
        // button navigates to the link fragment. The bottom click calls the superclass finish
        // directly, which skips this override and so does not show the dialog again.
        if (viewModel.fromTypeLiveData.value == "withdrawals" && viewModel.stepLiveData.value == 11) {
            GenericDialog.Builder()
                .setTitle(getString(R.string.are_you_sure_up_2fa))
                .setDetail(getString(R.string.you_will_not_up_2fa))
                .setButtonOnly(true).setButtonText(getString(R.string.setup_2fa))
                .setButtonClick {
                    navController.navigate(R.id.action_global_TFABindLinkFragment)
                }.setBottomText(getString(R.string.use_other_payment_method))
                .setBottomColor(ContextCompat.getColor(this, R.color.c3eadff))
                .setBottomClick { super.finish() }
                .show(this)
        } else super.finish()
    }

    private fun navigateToAccountManager() {
        openActivityWithBundle(AccountManagerActivity::class.java, Bundle().apply {
            // is_from with value 1 is the only extra passed to the account manager.
            putInt("is_from", 1)
        })
    }

    /**
     * super is never called, so the default back handling does not run; the step check alone
     * decides whether to navigate or close.
     */
    override fun onBackPressed() {
        launchNavigationCheck()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_two_factor_auth_bind
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }

    private fun updateTintColors() {
        // This color is read from a theme attribute, so the neutral state follows the current
        // theme.
        val color = ThemeManager.getInstance().getAttrColor(this, R.attr.color_c733d3d3d_c61ffffff)
        val tintList = ColorStateList.valueOf(color)
        binding.ivStepFirst.imageTintList = tintList
        binding.ivStepSecond.imageTintList = tintList
        binding.tvStepFirst.setTextColor(
            ThemeManager.getInstance().getAttrColor(
                this,
                R.attr.color_ca63d3d3d_c99ffffff
            )
        )
        binding.tvStepSecond.setTextColor(
            ThemeManager.getInstance().getAttrColor(
                this,
                R.attr.color_ca63d3d3d_c99ffffff
            )
        )
    }

    companion object {
        /**
         * Stores fromType as the from_type extra, which initIntent copies into the view model.
         */
        fun start(context: Context, fromType: String) {
            val intent = Intent(context, TFABindActivity::class.java)
            intent.putExtra("from_type", fromType)
            context.startActivity(intent)
        }
    }
}
