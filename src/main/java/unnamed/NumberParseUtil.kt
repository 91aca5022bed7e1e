package unnamed

/** The number helper under the name the order-modify screens use (see [NumberUtil]). */
typealias NumberParseUtil = NumberUtil
