package unnamed

import java.math.BigDecimal

/** The number in this text to [digits] places (as formatStringNumber: cut, not rounded); no number gives zero. */
fun String?.formatDecimalString(digits: Int): String = orEmpty().formatStringNumber(digits)

/** The number in this text written out without exponent or trailing zeros ("1.2500" -> "1.25"); other text stays. */
fun String?.formatPlainString(): String =
    this?.toBigDecimalOrNull()?.let { if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros() }?.toPlainString()
        ?: orEmpty()
