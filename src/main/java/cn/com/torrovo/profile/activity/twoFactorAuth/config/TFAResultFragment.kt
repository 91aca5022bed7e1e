/*
 * Shows the last screen of a two-factor authentication flow and picks what to render from the
 * pageType of a view model shared with the host activity. For "bind" it waits for the bind result
 * and shows either a success message or a failure text. For "reset" and "unbind" it shows a
 * failure text right away. Every failure text ends with the support email as a tappable span that
 * opens a mail app when one exists and always copies the address to the clipboard. Each outcome
 * also sends an analytics event with a Status value.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy

import cn.com.torrovo.R
import cn.com.torrovo.common.view.system.setLinkSpan
import cn.com.torrovo.profile.activity.twoFactorAuth.api.TFAViewModel

import unnamed.AnalyticsHelper
import unnamed.AppConfig
import unnamed.BaseFragment
import unnamed.SharedPreferencesHelper
import unnamed.TFAResultBinding
import unnamed.ToastUtil
import unnamed.UserSession

import cn.com.torrovo.common.storage.SpManager
import unnamed.AppInfo
import unnamed.ToastUtils
class TFAResultFragment : BaseFragment() {

    /**
     * Scoped to the activity, not the fragment, so pageType and tfaBindResultLiveData hold what
     * earlier steps in the same activity set. A fragment-scoped instance would start empty.
     */
    private val viewModel: TFAViewModel by createViewModelLazy(TFAViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    /**
     * Inflated once, on first access, and kept for the life of the fragment object, so
     * onCreateView hands back the same root each time.
     */
    private val binding: TFAResultBinding by lazy { TFAResultBinding.inflate(layoutInflater) }

    /**
     * Read once, when the fragment is built, and reused by every message and link below.
     */
    private val email = AppInfo.getSupportEmail()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun renderPageByType() {
        super.renderPageByType()
        // Assigning value directly must happen on the main thread. It runs before the switch, so
        // an unknown pageType still sets the page to 5.
        viewModel.currentPageLiveData.value = 5
        // Any pageType other than these three leaves both groups as the layout defines them.
        when (viewModel.pageType) {
            "bind" -> {
                // Observed with the fragment as owner, so the observer lives until the fragment is
                // destroyed. Null results are skipped. A resultCode other than the two handled
                // changes nothing on screen.
                viewModel.tfaBindResultLiveData.observe(this) {
                    it ?: return@observe
                    when (it.resultCode) {
                        "V00000" -> {
                            binding.groupSuccess.visibility = View.VISIBLE
                            // On success the reset prompt is hidden, so only the success group
                            // shows.
                            binding.tvResetPrompt.visibility = View.GONE
                            binding.tvSuccess.text =
                                getString(R.string.two_factor_authentication_2fa_successfully_enabled)
                            val bundle = Bundle()
                            bundle.putString("Status", "Successful")
                            AnalyticsHelper.track("profile_account_security_2FA_enable_status_page_view", bundle)
                        }

                        "V50006" -> {
                            binding.groupFail.visibility = View.VISIBLE
                            // The second string has the email formatted into it. This lets
                            // setLinkSpan find that exact text and make it tappable.
                            binding.tvFailMsg.text = getString(R.string._2fa_bind_error_msg) +
                                    "\n\n" + getString(R.string._2fa_x_email_error_msg, email)
                            binding.tvFailMsg.setLinkSpan(
                                text = email,
                                color = ContextCompat.getColor(
                                    requireContext(),
                                    R.color.ce35728
                                )
                            ) {
                                val intent = Intent(Intent.ACTION_SENDTO).apply {
                                    data = Uri.parse("mailto:$email")
                                }
                                // The check stops startActivity from throwing when no app handles
                                // mailto. The clipboard copy below runs either way, so the user
                                // can still paste the address.
                                if (intent.resolveActivity(requireContext().packageManager) != null) {
                                    startActivity(intent)
                                }
                                val clipboard =
                                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("label", email)
                                clipboard.setPrimaryClip(clip)
                                ToastUtils.show(getString(R.string.success))
                            }
                        }
                    }
                }
            }

            "reset" -> {
                // Unlike "bind", this branch does not observe a result. The failure text and the
                // event are shown as soon as the page renders.
                binding.groupFail.visibility = View.VISIBLE
                binding.tvFailMsg.text = getString(R.string._2fa_reset_error_msg) +
                        "\n\n" + getString(R.string._2fa_x_email_error_msg, email)
                binding.tvFailMsg.setLinkSpan(
                    text = email,
                    color = ContextCompat.getColor(requireContext(), R.color.ce35728)
                ) {
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:$email")
                    }
                    if (intent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(intent)
                    }
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", email)
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.show(getString(R.string.success))
                }
                val bundle = Bundle()
                bundle.putString("Status", "Contact_OP")
                AnalyticsHelper.track("profile_account_security_2FA_reset_status_page_view", bundle)
            }

            "unbind" -> {
                binding.groupFail.visibility = View.VISIBLE
                binding.tvFailMsg.text = getString(R.string._2fa_unbind_error_msg) +
                        "\n\n" + getString(R.string._2fa_x_email_error_msg, email)
                binding.tvFailMsg.setLinkSpan(
                    text = email,
                    color = ContextCompat.getColor(requireContext(), R.color.ce35728)
                ) {
                    val intent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:$email")
                    }
                    if (intent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(intent)
                    }
                    val clipboard =
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", email)
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.show(getString(R.string.success))
                }
                // The key is built from the user id, for example id 42 gives "42_user_2fa_binded".
                // Each account on the device keeps its own flag.
                SpManager.put("${UserSession.getUserId()}_user_2fa_binded", false)
                val bundle = Bundle()
                bundle.putString("Status", "Successful")
                AnalyticsHelper.track("profile_account_security_2FA_disable_status_page_view", bundle)
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding.btnBack.setOnClickListener {
            // Finishes the whole host activity instead of popping back a step, which ends the
            // flow.
            requireActivity().finish()
        }
    }
}
