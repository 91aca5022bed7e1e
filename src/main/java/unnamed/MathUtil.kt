package unnamed

import java.math.BigDecimal

/** Decimal checks of the order forms. */
object MathUtil {
    /** Whether [value] is a whole multiple of [step] (a volume of whole steps); only 0 is a multiple of 0. */
    @JvmStatic
    fun isMultiple(value: Double, step: Double): Boolean {
        val v = BigDecimal.valueOf(value)
        val s = BigDecimal.valueOf(step)
        if (s.signum() == 0) return v.signum() == 0
        return v.remainder(s).signum() == 0
    }
}
