package unnamed

import cn.com.torrovo.data.init.ShareProductData

/**
 * The K-line screens' readings of quote values: a missing text reads as "", a missing number as 0
 * or "--", a price keeps its symbol's digits (cut down unless [isRound]).
 */
fun String?.asValueOrEmpty(): String = this ?: ""

fun Int?.asValueOrZero(): Int = this ?: 0

/** [this] as a price of [digits] decimals, "--" when there is none. */
fun Number?.asPriceOrDash(digits: Int, isRound: Boolean): String = asValueSimple(digits, isRound, "--")

/** [this] with [digits] decimals, [default] when there is no number. */
fun Number?.asValueSimple(digits: Int, isRound: Boolean, default: String): String =
    if (this == null || this.toDouble().isNaN()) default else NumberUtil.format(this, digits, isRound)

/** The product's change against the close, to its digits ("0.00123"). */
fun ShareProductData.formatDiff(): String = NumberUtil.format(diff, digits, true)

/** The product's change in percent, two decimals ("1.25"). */
fun ShareProductData.formatRose(): String = NumberUtil.format(rose, 2, true)

/** A number's text as a Long, 0 when it is not a number. */
fun String?.toLongCatching(): Long = NumberUtil.toLongCatching(this)

/** The same, under the name the time-sharing chart reads timestamps with. */
fun String?.toLongSafe(): Long = NumberUtil.toLongCatching(this)

/** A number's text with [keepNum] decimals, [default] when it is not a number. */
fun String?.formatNumber(keepNum: Int, isRound: Boolean, default: String): String =
    NumberUtil.formatDecimal(this, keepNum, isRound, default)
