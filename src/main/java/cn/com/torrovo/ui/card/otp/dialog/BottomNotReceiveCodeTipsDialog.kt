/*
 * Shows a bottom sheet of tips for a user who has not received a verification code, with a support
 * line whose link text opens the help center. setContentView fills in the support line, and
 * setOtpType separately rewrites the tip list to match how the code was sent.
 */
package cn.com.torrovo.ui.card.otp.dialog

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.view.system.set
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.ui.src.otp.OTPViewModel
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.NotReceiveCodeTipsBinding

class BottomNotReceiveCodeTipsDialog(val mContext: Context, title: String) : BottomDialog<NotReceiveCodeTipsBinding>(mContext, NotReceiveCodeTipsBinding::inflate, title) {

    override fun setContentView() {
        super.setContentView()
        val color = ContextCompat.getColor(mContext, R.color.ce35728)
        // The link text is placed inside the sentence first, so the later highlight call can find
        // that same text in the view.
        mContentBinding.tvSupportLink.text = mContext.getString(R.string.if_the_issue_x_for_assistance,mContext.getString(R.string.contact_customer_support_link))
        // Highlight the support link; tapping it opens the help center
        mContentBinding.tvSupportLink.set(mContext.getString(R.string.contact_customer_support_link), color, false) {
            openHelpCenter()
        }
    }

    /**
     * Starts the help center from the dialog's context, then dismisses the sheet so it is not
     * still open when the user returns.
     */
    private fun openHelpCenter(){
        val intent = Intent(mContext, HelpCenterActivity::class.java)
        mContext.startActivity(intent)
        dismissDialog()
    }

    fun setOtpType(otpType: OTPViewModel.OTPVerifyType?) {
        // Email gets three tips, voice gets two, and any other type, including null, falls back to
        // the two text-message tips. Every line starts with the same indented prefix and ends with
        // a newline except the last.
        when (otpType) {
            OTPViewModel.OTPVerifyType.EMAIL -> {
                mContentBinding.tvTips.text = "\u2000\u2000\u2022\u2000${mContext.getString(R.string.confirm_that_your_email_address_is_correct)}\n" +
                        "\u2000\u2000\u2022\u2000${mContext.getString(R.string.check_if_it_junk_folder)}\n" +
                        "\u2000\u2000\u2022\u2000${mContext.getString(R.string.the_email_may_some_time)}"
            }
            OTPViewModel.OTPVerifyType.VOICE -> {
                mContentBinding.tvTips.text = "\u2000\u2000\u2022\u2000${mContext.getString(R.string.confirm_that_your_phone_number_is_correct)}\n" +
                        "\u2000\u2000\u2022\u2000${mContext.getString(R.string.the_voice_call_may_some_time)}"
            }
            else -> {
                mContentBinding.tvTips.text = "\u2000\u2000\u2022\u2000${mContext.getString(R.string.confirm_that_your_phone_number_is_correct)}\n" +
                        "\u2000\u2000\u2022\u2000${mContext.getString(R.string.the_message_may_some_time)}"
            }
        }
    }
}
