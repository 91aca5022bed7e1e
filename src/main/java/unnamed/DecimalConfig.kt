package unnamed

/** The precision of the app's decimal divisions. */
object DecimalConfig {

    /** The decimal places a division keeps, enough for percentages and conversion rates. */
    const val DIVISION_SCALE = 8

    @JvmStatic
    fun roundingMode(): Int = DIVISION_SCALE
}
