/*
 * Shows the outcome page of a two-factor flow, chosen by the type string held on the
 * activity-scoped TFAViewModel. For "bind" it waits for bindResult and shows success or failure
 * from its result code. For "reset" and "unbind" it fills the failure group at once, with an error
 * message whose support address is linkified. Tapping the link opens a mail app and copies the
 * address, and the done button closes the host activity.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.config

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
import androidx.fragment.app.activityViewModels
import cn.com.obmerel.R
import cn.com.obmerel.common.view.system.linkify
import cn.com.obmerel.data.StringBean
import unnamed.AccountPrefs
import unnamed.SensorsTracker
import unnamed.BaseView
import unnamed.SpUtils
import unnamed.TFAResultBinding
import unnamed.TFAViewModel
import unnamed.ToastUtils

class TFAResultFragment: BaseView() {

    private val viewModel by activityViewModels<TFAViewModel>()
    private val binding: TFAResultBinding by lazy { TFAResultBinding.inflate(layoutInflater) }

    override fun observeViewModel() {
        super.observeViewModel()
        // This is the same shared step field that TFAResetPromptFragment sets to 13 before
        // navigating here.
        viewModel.progressState.value = 5
        // A type other than these three leaves the views untouched.
        when(viewModel.type){
            "bind" -> {
                viewModel.bindResult.observe(this, ::handleBindStatus)
            }
            "reset" -> {
                binding.groupFail.visibility = View.VISIBLE
                // The two messages are joined by a blank line. The address goes in as the format
                // argument, so linkify below finds that same text inside the message.
                binding.tvErrorMsg.text = getString(R.string._2fa_reset_error_msg) + "\n\n" +
                        getString(R.string._2fa_x_email_error_msg, "support@broker.example")
                binding.tvErrorMsg.linkify("support@broker.example", ContextCompat.getColor(requireContext(),R.color.c3eadff)
                ) { emailSupportOnReset("support@broker.example") }
                SensorsTracker.getInstance().logEvent("profile_account_security_2FA_reset_status_page_view",
                    Bundle().apply {
                        putString("Status","Contact_OP")
                    })
            }
            "unbind" -> {
                binding.groupFail.visibility = View.VISIBLE
                binding.tvErrorMsg.text = getString(R.string._2fa_unbind_error_msg) + "\n\n" +
                        getString(R.string._2fa_x_email_error_msg, "support@broker.example")
                binding.tvErrorMsg.linkify("support@broker.example", ContextCompat.getColor(requireContext(),R.color.c3eadff)
                ) { emailSupportOnUnbind("support@broker.example") }
                // Clears the per-user bound flag, stored under the current user id followed by a
                // fixed suffix, so readers of that key see 2FA as not bound.
                SpUtils.put(AccountPrefs.currentUserId()+ "_user_2fa_binded", false)
                SensorsTracker.getInstance().logEvent("profile_account_security_2FA_disable_status_page_view",
                    Bundle().apply {
                        putString("Status","Successful")
                    })
            }
        }
    }

    private fun handleBindStatus(bean: StringBean?){
        // A null response is ignored, and result codes other than the two below leave the page
        // unchanged.
        bean?.let { response ->
            when (response.resultCode) {
                "V00000" -> {
                    // 成功页面显示
                    binding.groupSuccess.visibility = View.VISIBLE
                    // On success the reset prompt is hidden and no contact link is set up.
                    binding.tvResetPrompt.visibility = View.GONE
                    binding.tvSuccessMsg.text = getString(R.string.two_factor_authentication_2fa_successfully_enabled)
                    SensorsTracker.getInstance().logEvent("profile_account_security_2FA_enable_status_page_view",
                        Bundle().apply {
                            putString("Status","Successful")
                        })
                }
                "V50006" -> {
                    // 错误页面显示
                    binding.groupFail.visibility = View.VISIBLE
                    binding.tvErrorMsg.text = getString(R.string._2fa_bind_error_msg) + "\n\n" +
                            getString(R.string._2fa_x_email_error_msg, "support@broker.example")
                    binding.tvErrorMsg.linkify("support@broker.example", ContextCompat.getColor(requireContext(),R.color.c3eadff)
                    ) { emailSupportOnBind("support@broker.example") }
                }
            }
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.btnDone.setOnClickListener {
            // Finishing the activity leaves the whole flow rather than returning to an earlier
            // step.
            requireActivity().finish()
        }
    }

    private fun emailSupportOnBind(email:String){
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
        }
        // resolveActivity returns null when no installed app handles a mailto link, so
        // startActivity is skipped instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
        // The copy and toast run whether or not a mail app opened, so the user keeps the address
        // either way.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", email)
        clipboard.setPrimaryClip(clip)
        ToastUtils.show(getString(R.string.success))
    }

    private fun emailSupportOnReset(email:String){
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
        }
        // As in the bind variant, a mail app opens only if one resolves, and the address is copied
        // either way.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", email)
        clipboard.setPrimaryClip(clip)
        ToastUtils.show(getString(R.string.success))
    }

    private fun emailSupportOnUnbind(email:String){
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
        }
        // Same flow as the other two: open a mail app if one resolves, then copy the address and
        // toast.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", email)
        clipboard.setPrimaryClip(clip)
        ToastUtils.show(getString(R.string.success))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the lazily inflated root, so repeated onCreateView calls on this instance reuse
        // one view.
        return binding.root
    }
}
