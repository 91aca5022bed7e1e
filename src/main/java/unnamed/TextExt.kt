package unnamed

import android.view.View
import android.widget.TextView

/** The regular face of the app's font ([ViewUtils2.applyDefaultStyle]) on this text. */
fun TextView.applyDefaultStyle() = ViewUtils2.applyDefaultStyle(this)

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
