package unnamed

import java.math.BigDecimal

/** The number as plain decimal text, never in exponent form (1.0E-5 reads "0.00001"). */
fun Double.toNumberString(): String =
    if (isNaN() || isInfinite()) "0" else BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
