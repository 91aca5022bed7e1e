/*
 * Immutable quick-reply state holding options and two colors, which default to an empty list and
 * zeros.
 */
package unnamed

data class QuickReplyState internal constructor(
    val quickReplyOptions: List<FreqOptBean> = CollectionUtils.emptyList(),
    val color: Int = 0,
    val backgroundColor: Int = 0
)
