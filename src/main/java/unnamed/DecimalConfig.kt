package unnamed

/** The precision of the app's decimal divisions. */
object DecimalConfig {

    /**
     * The decimal places a division keeps: 8, the scale LeverageRuleManager gives the same
     * divisions (a pair's mid price, 1 / margin rate, 100 / percentage).
     */
    const val DIVISION_SCALE = 8

}
