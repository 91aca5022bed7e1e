/*
 * Shows the prompt that starts two-factor setup, using a view model shared with the host activity.
 * An observer on the page-origin value shows or hides the top group. initView wires up the close
 * button, the next button, a store link and a disclaimer link. Next navigates to the link step and
 * logs an analytics event, and the store link opens the authenticator listing, preferring the Play
 * Store app.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.DisclaimerActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.TfaBindPromptBinding
import unnamed.setDebouncedClick

open class TFABindPromptFragmentMain<VB : TfaBindPromptBinding>: BaseMvvmBindingFragment<VB>() {
    /**
     * Resolved lazily because requireContext() needs the fragment to be attached; it is read
     * through the default accentColor.
     */
    private val linkColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.ce35728)
    }

    /**
     * Scoped to the activity, so other fragments of the same activity that request this type get
     * the same instance.
     */
    val viewModel by activityViewModels<TFAViewModel>()

    override fun createObserver() {
        super.createObserver()
        // The top group is shown for login, telegram_bind and telegram_login and hidden for
        // setting and withdrawals; any other value leaves its visibility unchanged.
        viewModel.pageFromLiveData.observe(this) { page ->
            when (page) {
                "login" -> {
                    binding.groupTop.visibility = View.VISIBLE
                }
                "setting" -> {
                    binding.groupTop.visibility = View.GONE
               }
                "withdrawals" -> {
                    binding.groupTop.visibility = View.GONE
                }
                "telegram_bind" -> {
                    binding.groupTop.visibility = View.VISIBLE
                }
                "telegram_login" -> {
                    binding.groupTop.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Publishes 11 as the current page on the shared view model.
        viewModel.currentPageLiveData.value = 11
    }

    override fun initView() {
        binding.run {
            ivClose.setDebouncedClick {
                // Finishes the host activity, not just this fragment, so the whole flow is closed.
                requireActivity().finish()
            }

            tvNext.setDebouncedClick {
                findNavController().navigate(R.id.action_global_bind_TFALinkFragment)
                AnalyticsHelper.logEvent("profile_account_security_2FA_enable_button_click")
            }

            // Passes the phrase, the overridable accent color and a callback that opens the store
            // listing.
            tvDownloadTip.set("Google Authenticator", accentColor) {
                openPlayStore()
            }
            tvDownloadTip.typeface = ResourcesCompat.getFont(requireContext(), R.font.gilroy_regular)
            // Not focusable, so a tap goes to the click handling instead of first giving the view
            // focus.
            tvDownloadTip.isFocusableInTouchMode = false
            tvDownloadTip.isFocusable = false

            tvDisclaimer.set(getString(R.string.disclaimer),
                ContextColorUtils.getAttrColor(requireContext(), R.attr.color_ca61e1e1e_c99ffffff)) {
                openActivity(DisclaimerActivity::class.java)
            }
            tvDisclaimer.typeface = ResourcesCompat.getFont(requireContext(), R.font.gilroy_regular)
        }
    }

    /**
     * Subclasses override this to recolor the store link; the default is the lazily resolved link
     * color.
     */
    open val accentColor: Int
        get() = linkColor

    private fun openPlayStore() {
        try {
            // 先尝试直接打开Google Play
            val availability = GoogleApiAvailability.getInstance()
            val resultCode = availability.isGooglePlayServicesAvailable(requireContext())

            // Only a SUCCESS result targets the Play Store package; any other status uses a plain
            // view intent.
            if (resultCode == ConnectionResult.SUCCESS) {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = "https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2&pli=1".toUri()
                    setPackage("com.android.vending")
                }
                startActivity(intent)
            } else {
                // 如果没有Google Play，打开浏览器
                val intent = Intent().apply {
                    action = "android.intent.action.VIEW"
                    data = "https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2&pli=1".toUri()
                }
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Any exception from the check or from starting the Play Store intent, such as no app
            // handling it, falls back to a plain view intent that lets the system pick a handler.
            e.printStackTrace()
            // 出错时打开浏览器
            val intent = Intent().apply {
                action = "android.intent.action.VIEW"
                data = "https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2&pli=1".toUri()
            }
            startActivity(intent)
        }
    }
}
