/*
 * Introduces two-factor authentication before binding starts, pointing to the authenticator app's
 * store listing and a disclaimer, then leading on to the link step or closing the activity. It
 * shares TFAViewModel with the rest of the bind flow through activityViewModels. The source type
 * stored in that view model decides whether the top group is visible. The store link first targets
 * the Play Store app directly and falls back to a generic view intent.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bind

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.com.obmerel.R
import unnamed.SensorsTracker
import unnamed.BaseFragment
import unnamed.FontUtils
import unnamed.FragmentTfaBindPromptBinding
import unnamed.TFAViewModel
import unnamed.ThemeManager
import unnamed.a63
import unnamed.clickNoRepeat

class TFABindPromptFragment : BaseFragment() {

    private val binding: FragmentTfaBindPromptBinding by lazy { FragmentTfaBindPromptBinding.inflate(layoutInflater) }
    private val viewModel: TFAViewModel by activityViewModels()

    override fun initObservers() {
        viewModel.stepLiveData.o(11)
        val sourceTypeLiveData = viewModel.sourceTypeLiveData
        // The layout can change each time the source type is posted, not just once when the screen
        // opens.
        sourceTypeLiveData.observe(this) { onLoginTypeChanged(it) }
    }

    override fun bindViews() {
        super.bindViews()

        binding.ivClose.clickNoRepeat { onCloseClick(it) }
        binding.tvTitle.text = getString(R.string.two_factor_authentication)
        binding.tvNext.clickNoRepeat { onNextClick(it) }
        // The authenticator name in the download tip is given a link colour and a click handler
        // that opens its store listing.
        binding.tvDownloadTip.addLinkSpan(
            "Google Authenticator",
            ContextCompat.getColor(requireContext(), R.color.c3eadff)
        ) { onGooglePlayClick() }
        binding.tvDownloadTip.typeface = FontUtils.getFont(requireContext(), R.font.centurygothic_regular)
        binding.tvDisclaimer.addLinkSpan(
            getString(R.string.link_tfa_disclaimer),
            ThemeManager.instance.getAttrColor(requireContext(), R.attr.color_ca63d3d3d_c99ffffff)
        ) { onDisclaimerClick() }
        binding.tvDisclaimer.typeface = FontUtils.getFont(requireContext(), R.font.centurygothic_regular)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    private fun onCloseClick(view: View) {
        // Finishing the activity ends the whole bind flow, rather than just popping this fragment
        // off the navigation stack.
        requireActivity().finish()
    }

    private fun onNextClick(view: View) {
        // Navigation runs before the tracking event is recorded.
        findNavController().navigate(R.id.action_global_TFABindLinkFragment)
        SensorsTracker.trackEvent("profile_account_security_2FA_enable_button_click")
    }

    /**
     * Any exception from the availability check or the Play-targeted launch falls back to
     * openPlayStore. For example, startActivity throws ActivityNotFoundException when the Play
     * Store package is absent.
     */
    private fun onGooglePlayClick() {
        try {
            val availability = a63.m()
            val result = availability.g(requireContext())
            // 0 means Google Play services are available, so the Play Store app can be targeted directly
            if (result == 0) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2&pli=1")
                // setPackage limits the intent to the Play Store app, so no browser or chooser
                // handles it.
                intent.setPackage("com.android.vending")
                startActivity(intent)
            } else {
                openPlayStore()
            }
        } catch (e: Exception) {
            openPlayStore()
        }
    }

    private fun openPlayStore() {
        // With no package set, the system picks any app that handles the https link, such as a
        // browser.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val googlePlayUrl =
            "https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2&pli=1"
        intent.data = Uri.parse(googlePlayUrl)
        startActivity(intent)
    }

    private fun onDisclaimerClick() {
        openActivity(DisclaimerActivity::class.java)
    }

    /**
     * The top group is visible for "login" and "fb_login" and hidden for "withdrawals" and
     * "setting". Any other value, including null, leaves the visibility as the layout or an
     * earlier emission set it.
     */
    private fun onLoginTypeChanged(it: String?) {
        when (it) {
            "login" -> {
                binding.groupTop.visibility = View.VISIBLE
            }

            "withdrawals" -> {
                binding.groupTop.visibility = View.GONE
            }

            "fb_login" -> {
                binding.groupTop.visibility = View.VISIBLE
            }
            "setting" -> {
                binding.groupTop.visibility = View.GONE
            }
        }
    }

}
