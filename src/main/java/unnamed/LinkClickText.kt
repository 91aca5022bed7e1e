package unnamed

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

/** Shows [text] as a link (underlined); a tap on it runs [onClick]. */
fun TextView.setLinkClickText(text: CharSequence, onClick: () -> Unit) {
    this.text = SpannableString(text).apply { setSpan(UnderlineSpan(), 0, length, 0) }
    setOnClickListener { onClick() }
}
