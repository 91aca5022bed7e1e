package unnamed

/** State an [ExpandableTextView] moves to when its text is tapped. */
enum class ExpandStatus {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
