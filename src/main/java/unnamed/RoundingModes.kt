package unnamed

/** The division precision for callers that reach it through an instance. */
class RoundingModes private constructor() {

    fun roundingMode(): Int = DecimalConfig.DIVISION_SCALE

    companion object {
        @JvmStatic
        val instance = RoundingModes()
    }
}
