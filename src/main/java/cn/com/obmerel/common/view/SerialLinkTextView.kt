/*
 * Extends SerialTextView so that parts of its content text become clickable, underlined links.
 * Each addLink finds the first occurrence of a substring in contentTxt and attaches a
 * ColorLinkSpan to one shared SpannableString. It then reassigns that string to the content
 * TextView with LinkMovementMethod, so clicks reach the span. Spans from successive calls pile up
 * on the same spannable.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SerialLinkTextView : SerialTextView {

    private var spannable: SpannableString? = null

    /**
     * Built from contentTxt on the first addLink and reused afterwards, so later content changes
     * do not reach the cached spannable.
     */
    private fun getSpannableString(): SpannableString {
        return if (spannable == null)
             SpannableString(contentTxt)
        else
            spannable as SpannableString
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun addLink(span: String, color: Int = -1, function: (() -> Unit)? = null): SerialLinkTextView {
        if (contentTxt.isNotEmpty() && span.isNotEmpty()) {
            spannable = getSpannableString()
            // Only the first match is linked; "terms" in "terms and terms" gets a span from 0 to
            // 5.
            val indexOf = contentTxt.indexOf(span)
            if (indexOf != -1) {
                spannable?.setSpan(ColorLinkSpan(function, color), indexOf, indexOf + span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                getContentView()?.text = spannable
                getContentView()?.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        return this
    }

    private class ColorLinkSpan : ClickableSpan {
        private var function: (() -> Unit)? = null

        private var color: Int


        constructor(function: (() -> Unit)? = null, color: Int = -1) {
            this.function = function
            this.color = color
        }

        override fun onClick(widget: View) {
            this.function?.invoke()
            // Runs the callback first, then reports the click to the analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
            // -1 keeps the paint's existing link color.
            if (color != -1) {
                ds.color = color
            }
        }
    }

}
