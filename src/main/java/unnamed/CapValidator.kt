package unnamed

import java.math.BigDecimal

/** Checks a card benefit's value (a bonus, a cashback cap) before its row shows: "-" or a zero means none. */
object CapValidator {

    fun isZeroValue(value: String?): Boolean = value?.trim()?.toBigDecimalOrNull()?.compareTo(BigDecimal.ZERO) == 0

    fun isInvalidValue(value: String?): Boolean = value.isNullOrBlank() || value.trim() == "-" || isZeroValue(value)

}
