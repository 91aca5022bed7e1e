package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/** Colours the countdown (or another [part]) inside a text such as "Resend code in 42 seconds". */
class CountdownFormatter(@ColorInt private val color: Int) {

    /** [text] with the first occurrence of [part] in the colour; unchanged when [part] is absent. */
    fun format(text: String, part: String): CharSequence {
        val start = text.indexOf(part)
        if (part.isEmpty() || start < 0) return text
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun highlight(text: String, part: String): CharSequence = format(text, part)
}

typealias TextHighlighter = CountdownFormatter

typealias SpanHighlighter = CountdownFormatter
