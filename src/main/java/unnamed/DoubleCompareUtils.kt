package unnamed

import java.math.BigDecimal

/**
 * The lot checks of the older order screen. [isEqual] tells whether [value] lies on the grid of
 * [step]: a whole multiple of it (0.05 on 0.01, not 0.25 on 0.10), read as decimals so 0.1 and
 * 0.3 keep their exact value. A zero step leaves no grid, and nothing lies on it.
 */
object DoubleCompareUtils {
    @JvmStatic
    fun isEqual(value: Double, step: Double): Boolean {
        val s = BigDecimal.valueOf(step)
        if (s.signum() == 0) return false
        return BigDecimal.valueOf(value).remainder(s).signum() == 0
    }
}
