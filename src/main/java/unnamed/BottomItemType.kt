package unnamed

/** How a row of a bottom list shows its choice: plain, with an arrow, or with a check box. */
enum class BottomItemType {
    WITHOUT_CHECKBOX_ARROW,
    WITH_ARROW,
    WITH_CHECKBOX
}
