package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** HTML text (an FAQ answer) as styled text, under the framework's flags. */
object HtmlUtils {
    @JvmStatic
    fun fromHtml(html: String, flags: Int): Spanned = HtmlCompat.fromHtml(html, flags)
}
