package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class AmountFormatterTest {

    @Test
    fun walletAmountsAreGroupedAndKeepTheServersDecimals() {
        assertEquals("1,234.50", AmountFormatter.format("1234.5"))
        assertEquals("0.12345678", AmountFormatter.format("0.12345678"))
        assertEquals("50,000.00", AmountFormatter.format("50000"))
        assertEquals("1,234.50", AmountFormatter.format("1,234.5"))
        assertEquals("0.00", AmountFormatter.format(null))
        assertEquals("0.00", AmountFormatter.format("--"))
    }
}
