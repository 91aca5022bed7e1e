/*
 * Shows the final screen of the two-factor flow, and chooses its content from viewModel.pageType.
 * Reset always shows the support-contact error, bind shows success or a contact error depending on
 * the response code, and change shows success along with the server's message. In the error text
 * the support email is passed to set together with a click action; that action opens a mail app
 * when one can handle the intent and then copies the address. Closing the screen finishes the
 * flow's activities through ActivityStack and posts a refresh notice on EventBus.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.login.activity.VerifyEmailCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangeActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangePromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAResetActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFASettingActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAViewModel
import cn.com.torrovo.common.view.system.set
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AppInfo
import unnamed.ContextColorUtils
import unnamed.StringHelper
import unnamed.TfaResultBinding
import org.greenrobot.eventbus.EventBus

import unnamed.ClipboardUtil
class TFAResultFragment : BaseMvvmBindingFragment<TfaResultBinding>() {
    private val viewModel: TFAViewModel by activityViewModels<TFAViewModel>()

    /**
     * Read once when the fragment is constructed, then reused in the message text, the set call
     * and the mailto URI.
     */
    private val supportEmail = AppInfo.getSupportEmail()

    override fun initParam(ARG: Bundle?) {
        super.initParam(ARG)
        //设置当前页面数值
        viewModel.currentPageLiveData.postValue(5)
    }

    override fun initData() {
        super.initData()
        // Any value other than these three strings leaves the layout in its default state.
        when (viewModel.pageType) {
            "reset" -> {
                binding.errorLayout.visibility = View.VISIBLE
                binding.contactText.text = getString(R.string._2fa_reset_error_msg) + "\n\n" + getString(R.string._2fa_x_email_error_msg, supportEmail)
                // Called after the text is assigned; it receives the email, a colour and
                // sendEmailOnResetError as its click action.
                binding.contactText.set(supportEmail, ContextCompat.getColor(requireContext(), R.color.ce35728)) {
                    sendEmailOnResetError()
                }

                val bundle: Bundle = Bundle()
                bundle.putString("Status", "Contact_OP")
                AnalyticsHelper.logEventWithParams("profile_account_security_2FA_reset_status_page_view", bundle)
            }

            "bind" -> {
                // Null when no bind result is stored, in which case neither branch below runs.
                val bindCode = viewModel.tfaBindResult?.code()
                if (bindCode == "V00000") {
                    binding.successIcon.visibility = View.VISIBLE
                    binding.titleText.setText(getString(R.string.two_factor_authentication_2fa_successfully_enabled))

                    val bundle: Bundle = Bundle()
                    bundle.putString("Status", "Successful")
                    AnalyticsHelper.logEventWithParams("profile_account_security_2FA_enable_status_page_view", bundle)
                } else if (bindCode == "V50006") {
                    binding.errorLayout.visibility = View.VISIBLE
                    binding.contactText.text = getString(R.string._2fa_bind_error_msg) + "\n\n" + getString(R.string._2fa_x_email_error_msg, supportEmail)
                    binding.contactText.set(supportEmail, ContextCompat.getColor(requireContext(), R.color.ce35728)) {
                        sendEmailOnBindError()
                    }
                }

            }

            "change" -> {
                // Only the success code is handled; a failed or missing change result leaves the
                // screen unchanged.
                if (viewModel.tfaChangeResult?.code() == "V00000") {
                    binding.successIcon.visibility = View.VISIBLE
                    binding.detailText.visibility = View.VISIBLE
                    binding.detailText.text = viewModel.tfaChangeResult?.data?.obj?.msg
                    binding.titleText.setText(getString(R.string.two_factor_authentication_2fa_successfully_changed))
                    binding.titleText.setTextColor(ContextColorUtils.getAttrColor(requireContext(), R.attr.color_ca61e1e1e_c99ffffff))

                    val bundle: Bundle = Bundle()
                    bundle.putString("Status", "Successful")
                    AnalyticsHelper.logEventWithParams("profile_account_security_2FA_enable_status_page_view", bundle)
                }
            }
        }
    }

    override fun initView() {
        binding.closeButton.setOnClickListener {
            //关闭TFA流程涉及到的Activity
            ActivityStack.getInstance().apply {
                finishActivity(TFAChangePromptActivity::class.java)
                finishActivity(TFAResetActivity::class.java)
                finishActivity(TFASettingActivity::class.java)

                finishAllActivity(TFABindActivity::class.java)
                finishAllActivity(TFAChangeActivity::class.java)
                finishAllActivity(TFAVerifyActivity::class.java)
                finishAllActivity(VerifySmsCodeActivity::class.java)
                finishAllActivity(VerifySmsCodeNewActivity::class.java)
                finishAllActivity(VerifyEmailCodeActivity::class.java)
            }

            //通知安全设置页面刷新
            EventBus.getDefault().post("notice_security_refresh")
        }
    }

    private fun sendEmailOnResetError() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$supportEmail")
        }
        // Guards startActivity, which throws ActivityNotFoundException when no app can handle
        // mailto.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
        // Runs whether or not a mail app opened, so the address can still be pasted; the second
        // argument is the text passed to ClipboardUtil along with it.
        ClipboardUtil.copyText(supportEmail, getString(R.string.success))
    }

    /**
     * Performs the same steps as sendEmailOnResetError, but serves as the separate click action
     * for the bind-error text.
     */
    private fun sendEmailOnBindError() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$supportEmail")
        }
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
        ClipboardUtil.copyText(supportEmail, getString(R.string.success))
    }
}
