package unnamed

/** Screen sizes under the name the chart, order-theme and dialog screens use. */
typealias ScreenUtils = DimensionUtils
