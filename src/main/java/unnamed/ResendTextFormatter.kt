package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/** Colours one part of a resend sentence (its seconds) in [highlightColor]; the rest keeps the view's colour. */
class ResendTextFormatter(@ColorInt private val highlightColor: Int) {

    /** [text] with the first occurrence of [part] coloured; unchanged when [part] is not in it. */
    fun highlight(text: String, part: String): CharSequence {
        val start = text.indexOf(part)
        if (part.isEmpty() || start < 0) return text
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(highlightColor), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
