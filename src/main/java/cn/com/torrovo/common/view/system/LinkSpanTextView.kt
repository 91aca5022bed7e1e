/*
 * A TextView that turns parts of its own text into clickable spans that can be coloured,
 * underlined or bold, with companion helpers that do the same for any TextView. linkify and set
 * share the cached spannableString and the text it was built from. Successive calls on an
 * unchanged text therefore add spans to one SpannableString instead of replacing earlier ones.
 * Each link installs LinkMovementMethod so that taps reach the span, and ActionSpan runs the
 * callback and then reports the click to the analytics auto-track helper.
 */
package cn.com.torrovo.common.view.system

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@SuppressLint("AppCompatCustomView")
class LinkSpanTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /**
     * A snapshot of the view's text taken at the last linkify call; getSpannableString compares
     * the cache against it.
     */
    private var text: String = ""
    private var spannableString: SpannableString? = null

    fun linkify(
        span: String, color: Int = -1, underline: Boolean = true, function: (() -> Unit)? = null
    ): LinkSpanTextView {
        try {
            text = getText().toString()
            if (text.isNotEmpty() && span.isNotEmpty()) {
                spannableString = getSpannableString()
                // Only the first occurrence is linked, and the match is case-sensitive.
                val start = text.indexOf(span, 0, false)
                if (start != -1 && start + span.length <= text.length) {
                    spannableString?.setSpan(
                        ActionSpan(
                            function,
                            underline,
                            color
                        ), start, start + span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    setText(spannableString)
                    movementMethod = LinkMovementMethod.getInstance()
                    // A transparent highlight hides the tint that LinkMovementMethod shows on the
                    // pressed link.
                    highlightColor = ContextCompat.getColor(getContext(), R.color.transparent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    /** Links [span] as linkify does, and shows it in bold when [isBold]. */
    fun set(
        span: String, color: Int = -1, isUnderline: Boolean = true, isBold: Boolean = false, function: (() -> Unit)? = null
    ): LinkSpanTextView {
        linkify(span, color, isUnderline, function)
        // Searches the snapshot that linkify just took, so start matches the linked range.
        val start = text.indexOf(span)
        if (isBold && span.isNotEmpty() && start != -1) {
            // Returns the spannable that already holds the new link, so the bold span is added
            // beside the link instead of replacing it.
            val bold = getSpannableString()
            bold.setSpan(StyleSpan(Typeface.BOLD), start, start + span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString = bold
            setText(bold)
        }
        return this
    }

    companion object {
        /**
         * Links the first [span] in [textView]'s text as linkify does for this view, for any
         * TextView: coloured [color] (-1 keeps the text colour), [onClick] run on a tap.
         */
        fun set(textView: TextView, span: String, color: Int = -1, onClick: (() -> Unit)? = null, underline: Boolean = true) {
            val text = textView.text.toString()
            val start = text.indexOf(span)
            if (span.isEmpty() || start == -1) return
            // Built from the text itself rather than its string, so spans already in that text are
            // kept.
            val spannable = SpannableString(textView.text)
            spannable.setSpan(ActionSpan(onClick, underline, color), start, start + span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannable
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = ContextCompat.getColor(textView.context, R.color.transparent)
        }

        /** Shows [span] of [textView]'s text as an underlined link; the view's own click listener acts on it. */
        fun setup(textView: TextView, span: String) = set(textView, span)
    }

    private fun getSpannableString(): SpannableString {
        // Reuses the cached spans only while their text still equals the snapshot. Linking "Terms"
        // and then "Privacy" in one text keeps both links, but once the text changes the old spans
        // are dropped.
        return spannableString?.takeIf { it.toString() == text } ?: SpannableString(text)
    }

    class ActionSpan(
        private val function: (() -> Unit)?, private val underline: Boolean, private val color: Int
    ) : ClickableSpan() {
        /**
         * The callback runs before the click is tracked, and a click is tracked even when the
         * callback is null.
         */
        override fun onClick(widget: View) {
            function?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = underline
            if (color != -1) ds.color = color
        }
    }
}
