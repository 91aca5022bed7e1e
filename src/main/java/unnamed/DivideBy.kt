package unnamed

/** This number text divided by [divisor], kept to [scale] digits (half up); "0" when [divisor] is 0. */
fun String?.divideBy(divisor: String?, scale: Int): String = NumberUtil.div(this, divisor, scale)

/** This number text less [other], as a plain decimal text. */
fun String?.substractBy(other: String?): String = NumberUtil.sub(this, other)
