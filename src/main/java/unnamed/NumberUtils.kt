package unnamed

/** The number helper under the name the trade screens use (see [NumberUtil]). */
typealias NumberUtils = NumberUtil
