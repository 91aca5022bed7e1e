package unnamed

import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.text.BidiFormatter
import java.util.Locale

/**
 * Texts of the order screens made to read right in a right-to-left language: a value such as
 * "100 USD" or "Estimation: 12.5" is made of parts between a separator, and in Arabic those parts
 * run the other way ("USD 100"); a text with no separator is kept as one left-to-right run.
 */
object TextExt {

    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /** [text]'s parts between [separator] in reading order: reversed in a right-to-left language. */
    @JvmStatic
    fun formatWithSeparator(text: String?, separator: String): String {
        val value = text.orEmpty()
        if (!isRtl() || separator.isEmpty()) return value
        return value.split(separator).reversed().joinToString(separator)
    }

    /** [text] as one left-to-right run, so ">=1.2345" keeps its order inside right-to-left text. */
    @JvmStatic
    fun formatText(text: String?): String = BidiFormatter.getInstance().unicodeWrap(text.orEmpty())

    @JvmStatic
    fun fromHtml(text: String?): Spanned = Html.fromHtml(text.orEmpty(), Html.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun replace(text: String?, oldValue: String, newValue: String): String = text.orEmpty().replace(oldValue, newValue)
}

/** As [TextExt.formatWithSeparator]. */
fun String?.formatWithSeparator(separator: String): String = TextExt.formatWithSeparator(this, separator)

/** As [TextExt.formatWithSeparator]. */
fun String?.arrangeBySeparator(separator: String): String = TextExt.formatWithSeparator(this, separator)

/** The regular face of the app's font ([ViewUtils2.applyDefaultStyle]) on this text. */
fun TextView.applyDefaultStyle() = ViewUtils2.setFontRegular(this)

/** Sets the text when there is a view. */
fun TextView?.setTextSafe(text: CharSequence?) = ViewUtils2.setText(this, text)

/** Sets the text colour when there is a view. */
fun TextView?.setTextColorSafe(color: Int) = ViewUtils2.setTextColor(this, color)

/** [formatNumberOrZero] on the number: [decimalPlaces] decimals, "0" for none. */
fun Number?.formatNumberOrZero(decimalPlaces: Int, isRound: Boolean): String =
    NumberFormatUtils.formatNumberOrZero(this, decimalPlaces, isRound)

/** The text's parts between [separator]s trimmed, empty ones dropped, joined by [separator] again. */
fun String.formatBySeparator(separator: String): String =
    split(separator).map { it.trim() }.filter { it.isNotEmpty() }.joinToString(separator)

/** A symbol's name as a screen's title shows it; none gives an empty title. */
fun String?.toTitleText(): String = this?.trim().orEmpty()

/** A symbol's name as a list's title shows it ([toTitleText]). */
fun String?.toDisplayName(): String = toTitleText()

/** [click] that takes one tap per [interval] ms. */
fun <T : View> T.click(interval: Long, action: (T) -> Unit) = clickNoRepeat(interval) { action(this) }

/** The medium face of the app's font ([ViewUtils2.setFontMedium]) on this text. */
fun TextView.setFontMedium() = ViewUtils2.setFontMedium(this)

/** Sets the text colour (a colour value, not a resource id). */
fun TextView.setTextColorInt(color: Int) = setTextColor(color)

/** The text without its leading and trailing spaces. */
fun String.trimSpaces(): String = trim()

/** Whether this text is null or empty, in the receiver form the register steps use. */
fun CharSequence?.isEmptyText(): Boolean = isNullOrEmpty()

/** [isEmptyText] under the name the register details step uses. */
fun CharSequence?.isEmptyInput(): Boolean = isEmptyText()
