package unnamed

/**
 * UI state for quick-reply options.
 *
 * @param id           Identifier of the option.
 * @param text         Display text shown in the UI.
 * @param color        Foreground color.
 * @param backgroundColor Background color.
 */
data class QuickReplyOptionState(
    val id: String = "",
    val text: String = "",
    val color: Int = 0,
    val backgroundColor: Int = 0,
)
