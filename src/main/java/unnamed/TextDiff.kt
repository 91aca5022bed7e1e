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

/** The same changes under the names the landscape K-line calls them. */
fun TextView.setTextIfChanged(value: CharSequence?) = setTextDiff(value)

/** Sets [visibility] (VISIBLE, INVISIBLE or GONE) only when it differs. */
fun View.setVisibilityIfChanged(visibility: Int) {
    if (this.visibility != visibility) this.visibility = visibility
}

fun View.visibleOrGone(visible: Boolean = true) = setVisibilityDiff(visible)

/** A click handled at most once per [interval] ms. */
fun View.clickWithInterval(interval: Long = 500L, action: (View) -> Unit) = clickNoRepeat(interval, action)
