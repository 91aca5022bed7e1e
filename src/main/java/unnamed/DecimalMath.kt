package unnamed

/** Decimal arithmetic and amounts under the name the copy-trading and position screens use. */
typealias DecimalMath = NumberUtil
