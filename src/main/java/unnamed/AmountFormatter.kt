package unnamed

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Amounts of the card and wallet screens as shown: grouped by thousands, with the decimals the
 * server sent but at least two ("1234.5" is "1,234.50", "0.12345678" stays "0.12345678"); an
 * empty value or one that is not a number is "0.00".
 */
object AmountFormatter {

    @JvmStatic
    fun format(value: Any?): String {
        val number = when (value) {
            null -> null
            is Double -> if (value.isNaN() || value.isInfinite()) null else BigDecimal(value.toString())
            is Number -> BigDecimal(value.toString())
            else -> value.toString().trim().replace(",", "").toBigDecimalOrNull()
        } ?: BigDecimal.ZERO
        val digits = number.stripTrailingZeros().scale().coerceAtLeast(2)
        return DecimalFormat("#,##0." + "0".repeat(digits), DecimalFormatSymbols.getInstance(Locale.ENGLISH))
            .format(number.setScale(digits))
    }

}
