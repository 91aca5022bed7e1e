package unnamed

import androidx.core.text.BidiFormatter

/**
 * A filter option such as ">95" or "<=2" as a label: kept in its own direction, so in a
 * right-to-left language the sign still reads before the number.
 */
fun String.toLabel(): String? = BidiFormatter.getInstance().unicodeWrap(this)
