package unnamed

/** The null-safe values under the name the order and chart screens use. */
typealias TextUtil = StringUtils
