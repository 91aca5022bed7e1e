/*
 * Subclass that keeps all of the parent fragment's dialogs, observers and listeners and replaces
 * only initView. It builds the same tappable details link text, but draws the link with the
 * c034854 colour resource.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import cn.com.torrovo.R

class StStrategyDetailsAgentLinkApplyFragment : StStrategyDetailsAgentLinkApplyFragmentMain() {
    override fun initView() {
        //设置点击文案规则部分变色背景可以点击
        binding.linkText.apply {
            val builder = SpannableStringBuilder()
            builder.append(getString(R.string.set_up_the_agent_fee))
            // The start offset is taken after the first string is appended, so the span covers
            // only the appended details text.
            val detailStart = builder.length
            builder.append(getString(R.string.details))
            val detailEnd = builder.length
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    detailsDialog.showDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link styling first, and the next two lines then
                    // override its underline and colour.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = requireContext().getColor(R.color.c034854)
                }
            }, detailStart, detailEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = SpannedString(builder)
        }
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan, so the
        // details dialog would not open.
        binding.linkText.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped span from flashing a coloured background.
        binding.linkText.setHighlightColor(requireContext().getColor(R.color.transparent))
    }
}
