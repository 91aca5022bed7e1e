package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberUtilTest {

    @Test
    fun pricesKeepTheSymbolDigitsCutDownUnlessRounded() {
        assertEquals("1.234", NumberUtil.format("1.23456", 3, false))
        assertEquals("1.235", NumberUtil.format("1.23456", 3, true))
        assertEquals("150.10", NumberUtil.format(150.1, 2, false))
        // A stop level in points becomes a price distance with one digit more than the symbol.
        assertEquals("0.0030", NumberUtil.div("30", "10000", 4))
        assertEquals("2.5", NumberUtil.formatTrimmed("2.50", 2, false))
    }

    @Test
    fun amountsKeepTheirCurrencyDigits() {
        assertEquals("1234.57", NumberUtil.formatAmount("1234.565", "USD"))
        assertEquals("1235", NumberUtil.formatAmount("1234.5", "JPY"))
        assertEquals("0.12345679", NumberUtil.formatAmount("0.123456789", "BTC"))
        assertEquals("0.00", "".formatAmount("USD"))
        assertEquals("99.99", "99.999".formatAmount("USD", roundDown = true))
    }

    @Test
    fun amountsShownAreGroupedByThousands() {
        assertEquals("1,234,567.89", NumberUtil.formatByCurrency("1234567.891", "USD"))
        assertEquals("1,234,568", NumberUtil.formatByCurrency(1234567.5, "USC"))
        assertEquals("-1,000.00", NumberUtil.formatByCurrency("-1000", "EUR"))
    }

    @Test
    fun arithmeticIsDecimalAndToleratesUserInput() {
        assertEquals("0.3", NumberUtil.add("0.1", "0.2"))
        assertEquals("0.99", NumberUtil.sub(" 1.00 ", "0.01"))
        assertEquals("5", NumberUtil.add("", "5"))
        assertEquals("12", NumberUtil.add("12.", null))
        assertEquals("0", NumberUtil.div("1", "0", 2))
        assertEquals(0, NumberUtil.compare("1.0", "1"))
        assertEquals(1, NumberUtil.compare("10", "9.99"))
        assertEquals(-1, NumberUtil.compare("abc", "0.01"))
        assertEquals(12.5, NumberUtil.toDoubleOrDefault(" 12.5 ", -1.0), 0.0)
        assertEquals(-1.0, NumberUtil.toDoubleOrDefault("1.2.3", -1.0), 0.0)
        assertEquals(12, NumberUtil.toIntOrDefault("12.9", -1))
        assertEquals("0.00", NumberUtil.format("--", 2, false))
        assertEquals("--", NumberUtil.formatDecimal("--", 2, false, "--"))
    }
}
