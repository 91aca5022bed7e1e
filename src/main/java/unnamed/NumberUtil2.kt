package unnamed

/** The null-safe values under the name the order, account and live screens use. */
typealias NumberUtil2 = StringUtils
