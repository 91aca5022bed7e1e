package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** Text spans of the chart titles. */
object SpanUtil {
    /** Sets the part before the first [separator] (a symbol's name) in bold. */
    @JvmStatic
    fun format(text: String, separator: String): CharSequence {
        val end = text.indexOf(separator)
        if (end <= 0) return text
        return SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
