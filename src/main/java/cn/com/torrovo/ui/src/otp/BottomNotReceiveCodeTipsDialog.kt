/*
 * Shows a bottom dialog that tells the user what to check when a verification code does not
 * arrive. setContentView fills a support sentence whose link text opens the help centre and closes
 * the dialog. setOtpType picks the bullet tips by delivery channel and writes them into the same
 * content binding. Factory builds the dialog with a fixed title, and its dialog property casts the
 * built result back to this type.
 */
package cn.com.torrovo.ui.src.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.view.system.set
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialogBuilder
import unnamed.NotReceiveCodeTipsBinding

class BottomNotReceiveCodeTipsDialog(val mContext: Context, title: String) :
    BottomDialog<NotReceiveCodeTipsBinding>(
        mContext,
        NotReceiveCodeTipsBinding::inflate,
        title
    ) {
    override fun setContentView() {
        super.setContentView()
        // The link colour is resolved from a colour resource against the dialog's context.
        val linkColor = ContextCompat.getColor(mContext, R.color.ce35728)
        // The same link string is formatted into the sentence and passed to set below, so both
        // must come from one resource.
        val fullText = mContext.getString(
            R.string.if_the_issue_x_for_assistance,
            mContext.getString(R.string.contact_customer_support_link)
        )
        mContentBinding.tvSupportLink.text = fullText
        mContentBinding.tvSupportLink.set(
            mContext.getString(R.string.contact_customer_support_link),
            linkColor,
            false
        ) {
            // Opens the help centre, then dismisses this dialog so it does not stay over the new
            // screen.
            mContext.startActivity(Intent(mContext, HelpCenterActivity::class.java))
            this.dismissDialog()
        }
    }

    /**
     * A null type falls into the else branch, so the user sees the phone-number and text-message
     * tips.
     */
    fun setOtpType(otpType: OTPViewModel.OTPVerifyType?) {
        when (otpType) {
            OTPViewModel.OTPVerifyType.EMAIL -> {
                // Each line is two en-quad spaces, a bullet and one more en-quad, and the lines
                // are joined by newlines; email gets three tips and the other channels get two.
                mContentBinding.tvTips.text =
                    "\u2000\u2000\u2022\u2000${mContext.getString(R.string.confirm_that_your_email_address_is_correct)}\n" +
                            "\u2000\u2000\u2022\u2000${mContext.getString(R.string.check_if_it_junk_folder)}\n" +
                            "\u2000\u2000\u2022\u2000${mContext.getString(R.string.the_email_may_some_time)}"
            }

            OTPViewModel.OTPVerifyType.VOICE -> {
                mContentBinding.tvTips.text =
                    "\u2000\u2000\u2022\u2000${mContext.getString(R.string.confirm_that_your_phone_number_is_correct)}\n" +
                            "\u2000\u2000\u2022\u2000${mContext.getString(R.string.the_voice_call_may_some_time)}"
            }

            else -> {
                mContentBinding.tvTips.text =
                    "\u2000\u2000\u2022\u2000${mContext.getString(R.string.confirm_that_your_phone_number_is_correct)}\n" +
                            "\u2000\u2000\u2022\u2000${mContext.getString(R.string.the_message_may_some_time)}"
            }
        }
    }

    class Factory(activity: Activity) : BaseDialogBuilder(activity) {
        /**
         * Each read calls build() again and casts its result to this dialog type.
         */
        val dialog: BottomNotReceiveCodeTipsDialog
            get() = build() as BottomNotReceiveCodeTipsDialog

        /**
         * Supplies the dialog with the fixed title about a code that has not arrived.
         */
        override fun createDialog(context: Context): BottomDialog<*> {
            return BottomNotReceiveCodeTipsDialog(
                context, 
                context.getString(R.string.have_not_received_the_verification_code)
            )
        }
    }
}
