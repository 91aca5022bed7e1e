package unnamed

/**
 * The K-line screen's keyboard state, shared by its portrait and landscape trade panels: whether the
 * keyboard is up, whether the page was moved up for it (in portrait, in landscape) and its height.
 */
object KLineSoftInputAdjust {
    @JvmField
    var isKeyboardShowing = false

    @JvmField
    var isAdjusted = false

    @JvmField
    var isLandscapeAdjusted = false

    @JvmField
    var keyboardHeight = "0"
}
