package unnamed

/**
 * How TabLayoutPagerBinder styles a tab row: a line under the selected tab, a scaled-up selected
 * text, a rounded block around the selected tab, or coloured text only.
 */
enum class IndicatorType {
    LINE_INDICATOR,
    TEXT_SCALE,
    WRAP_INDICATOR,
    TEXT,
}
