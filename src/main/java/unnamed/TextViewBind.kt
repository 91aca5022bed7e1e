package unnamed

import android.text.Spanned
import android.widget.TextView

// Row binders for the quote lists: a tick rebinds every visible row, so each setter touches the
// view (and asks for a new layout) only when the value really changed.

/** Shows [text] unless the view already shows it. */
fun TextView.bindText(text: CharSequence?) {
    val value = text ?: ""
    if (value is Spanned || this.text is Spanned || this.text?.toString() != value.toString()) this.text = value
}

/** Sets the text colour unless it is already [color]. */
fun TextView.bindTextColor(color: Int) {
    if (currentTextColor != color) setTextColor(color)
}
