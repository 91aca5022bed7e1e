package unnamed

/**
 * How the K-line shows the bar under the cross line (the "abstract" chart setting, codes as
 * [KlineStyleConfig] numbers them): a box fixed at the top, a box that follows the finger, or none.
 */
object KLineTipsStyle {
    @JvmStatic fun topStyle(): Int = 6
    @JvmStatic fun floatingStyle(): Int = 7
    @JvmStatic fun hiddenStyle(): Int = 8

}
