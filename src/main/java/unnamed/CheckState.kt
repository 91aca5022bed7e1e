package unnamed

/** How an indicator value line stands in the settings: shown and ticked, shown and unticked, or hidden. */
enum class CheckState {
    SHOW_CHECKED,
    SHOW_UNCHECKED,
    HIDE,
}
