/*
 * Builds a bottom dialog whose text is a tappable terms phrase followed by a plain apply sentence.
 * setContentView builds the text in a SpannableStringBuilder. It puts a ClickableSpan over the
 * phrase that opens NewHtmlActivity and dismisses the dialog, then sets LinkMovementMethod so taps
 * reach that span. The constructor is private, so instances come only through Builder: its
 * createDialog makes the dialog and its build casts the base result back to this type.
 */
package cn.com.torrovo.signals.stsignal.dialog

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.databinding.LayoutGsProfitShieldTipBinding
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.widget.dialog.base.BottomDialog

import unnamed.DialogBuilder

class BottomGSProfitShieldDialog private constructor(
    private val mContext: Context,
) : BottomDialog<LayoutGsProfitShieldTipBinding>(mContext, LayoutGsProfitShieldTipBinding::inflate) {

    override fun setContentView() {
        super.setContentView()


        val spannableStringBuilder = SpannableStringBuilder()
        val applyText = mContext.getString(R.string.apply)
        val clickText = mContext.getString(R.string.gs_terms_and_conditions)

        // Both indices start at the builder's length, which is 0 here, so the span begins at the
        // first character.
        var startIndex = spannableStringBuilder.length
        var stopIndex = spannableStringBuilder.length
        spannableStringBuilder.apply {
            append(clickText)
            stopIndex = spannableStringBuilder.length
            // The span covers only the terms phrase. With a 20-character phrase it spans 0 to 20,
            // and SPAN_EXCLUSIVE_EXCLUSIVE keeps the apply text appended at index 20 outside it.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    NewHtmlActivity.startPage(
                        mContext,
                        "",
                        mContext.getString(R.string.copy_trade_growth_and_conditions)
                    )
                    dismiss()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(mContext, R.color.ce35728)
                }
            }, startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            append(" $applyText.")
        }

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the transparent highlight stops a coloured background from showing while the link is
        // pressed.
        mContentBinding.tvProfitShieldTipContent.movementMethod = LinkMovementMethod.getInstance()
        mContentBinding.tvProfitShieldTipContent.highlightColor = ContextCompat.getColor(mContext, R.color.transparent)
        mContentBinding.tvProfitShieldTipContent.text = SpannedString(spannableStringBuilder)
    }

    class Builder(activity: Activity) : DialogBuilder(activity) {
        override fun build(): BottomGSProfitShieldDialog {
            return super.build() as BottomGSProfitShieldDialog
        }

        override fun createDialog(context: Context): BottomDialog<*> {
            return BottomGSProfitShieldDialog(context)
        }
    }
}
