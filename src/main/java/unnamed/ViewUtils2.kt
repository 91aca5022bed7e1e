package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.text.InputFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

/** View helpers called by name from Java and Kotlin screens. */
object ViewUtils2 {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** See [View.clickNoRepeat]. */
    @JvmStatic
    @JvmOverloads
    fun clickNoRepeat(view: View?, interval: Long = 500L, action: (View) -> Unit) {
        view?.clickNoRepeat(interval, action)
    }

    /** A click that ignores a second tap within 500 ms. */
    @JvmStatic
    fun setOnDebouncedClick(view: View?, action: (View) -> Unit) = clickNoRepeat(view, 500L, action)

    /** Runs [action] on the main thread after [delay] ms (lets a tap's ripple finish first). */
    @JvmStatic
    @JvmOverloads
    fun runDelayed(delay: Long = 200L, action: () -> Unit) {
        mainHandler.postDelayed(action, delay)
    }

    @JvmStatic
    fun setSelectionEnd(editText: EditText?) {
        editText?.moveCursorToEnd()
    }

    @JvmStatic
    fun underlineText(textView: TextView?) {
        textView?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
    }

    /** The empty-state title and button face: the app's bold font (the util.widget copy calls setBoldText). */
    @JvmStatic
    fun applyTextStyle(textView: TextView) = textView.setBoldText()

    @JvmStatic
    fun setBold(textView: TextView?) {
        textView?.setTypeface(null, Typeface.BOLD)
    }

    @JvmStatic
    fun setNormal(textView: TextView?) {
        textView?.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Keeps an amount field's text a number of at most [decimal] decimal places, no greater than
     * [maxValue]. A value under [minValue] is let through only while more digits can still bring
     * it into range (typing 5 on the way to 50 with a minimum of 10).
     */
    @JvmStatic
    fun setRangeAndDecimalPlaces(editText: EditText, minValue: Number, maxValue: Number, decimal: Int) {
        val min = minValue.toString().toBigDecimal()
        val max = maxValue.toString().toBigDecimal()
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            if (result.isEmpty()) return@InputFilter null
            val value = result.toBigDecimalOrNull() ?: return@InputFilter ""
            val places = result.substringAfter('.', "").length
            when {
                places > decimal || (decimal == 0 && result.contains('.')) -> ""
                value > max -> ""
                value < min && value.multiply(java.math.BigDecimal.TEN) > max -> ""
                else -> null
            }
        })
    }
}
