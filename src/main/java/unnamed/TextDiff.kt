package unnamed

import android.view.View
import android.widget.TextView

/** Sets the text only when it differs, so a repeated refresh does not lay the view out again. */
fun TextView.setTextDiff(value: CharSequence?) {
    if (text?.toString() != value?.toString()) text = value
}

/** Sets the text colour only when it differs. */
fun TextView.setTextColorDiff(color: Int) {
    if (currentTextColor != color) setTextColor(color)
}

/** Shows ([visible] true) or hides the view, touching it only on a change. */
fun View.setVisibilityDiff(visible: Boolean) {
    val target = if (visible) View.VISIBLE else View.GONE
    if (visibility != target) visibility = target
}

/** Puts [separator] (e.g. " - ") between the parts of a range text, each part trimmed. */
fun String.addSpaceBetweenDashes(separator: String): String =
    split(separator).joinToString(separator) { it.trim() }
