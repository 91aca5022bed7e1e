package unnamed

import android.text.InputFilter
import android.text.Spanned

/** An ID document number's characters: Latin letters and digits; anything else typed or pasted is dropped. */
class IdNumberInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') kept.append(c)
        }
        // null keeps the input as it is
        return if (kept.length == end - start) null else kept
    }
}
