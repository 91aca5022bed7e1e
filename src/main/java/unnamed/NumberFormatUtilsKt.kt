@file:JvmName("NumberFormatUtilsKt")

package unnamed

import android.os.Looper
import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

private val decimalSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH).apply {
    this.decimalSeparator = '.'
}

/**
 * plainFormat and defaultFormat are shared. Every call rewrites their fraction digits or pattern,
 * and DecimalFormat is not synchronized. That is why the Looper checks send calls from other
 * threads to NumberFormatUtils instead.
 */
private val plainFormat = (NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat).apply {
    this.isGroupingUsed = false // 禁用千位分隔符
    this.decimalFormatSymbols = decimalSymbols
}

private val defaultFormat = NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
/**
 * 格式化货币，将数值根据货币类型格式化成对应的字符串
 *
 * @receiver 要格式化的数值，可以是任何 Number 类型
 * @param currency 货币类型，默认从 UserSession 中获取
 * @param isRound 是否需要四舍五入，默认为 true
 * @return 格式化后的货币字符串
 */
fun Number.formatNumberWithCurrency(
    currency: String = UserSession.getCurrencyType(), // 默认获取用户当前货币
    isRound: Boolean = true
): String {
    // On the main thread the shared plainFormat is used. Any other thread goes through
    // NumberFormatUtils so the shared instance is never touched there.
    return if (Looper.getMainLooper() == Looper.myLooper()) {
        this.toString().formatStringWithCurrency(currency, isRound)
    } else {
        NumberFormatUtils.formatCurrencyString(
            numberString = this.toString(),
            currency = currency,
            isRound = isRound
        )
    }
}

fun String?.formatStringWithCurrency(
    currency: String = UserSession.getCurrencyType(), // 默认获取用户当前货币
    isRound: Boolean = true
): String {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        return NumberFormatUtils.formatCurrencyString(
            numberString = this,
            currency = currency,
            isRound = isRound
        )
    }

    // TextUtils.isEmpty covers both null and "". The zero strings use the same digit counts as
    // formatByCurrencyRounded: JPY/USC 0, BTC/ETH 8, others 2.
    if (TextUtils.isEmpty(this)) {
        return when (currency) {
            "JPY", "USC" -> "0" // 如果为空，返回 "0"（无小数位）
            "BTC" -> "0.00000000" // 如果为空，返回 "0.00000000"
            "ETH" -> "0.00000000" // 如果为空，返回 "0.00000000"
            else -> "0.00" // 如果为空，返回 "0.00"（默认）
        }
    }

    val formattedValue = formatByCurrencyRounded(
        this.orEmpty(),
        currency,
        isRound
    ) // 使用 formatByCurrencyRounded 进行对应货币的格式化处理
    return formattedValue
}


/**
 * 格式化金额， 为空时返回默认0
 *
 * @param currency 货币类型，默认从 UserSession 中获取
 * @return 格式化后的货币字符串
 */
fun String?.formatAmountOrZero(currency: String = UserSession.getCurrencyType()): String {
    if (TextUtils.isEmpty(this)) {
        return when (currency) {
            "JPY", "USC" -> "0" // 如果为空，返回 "0"（无小数位）
            "BTC" -> "0.00000000" // 如果为空，返回 "0.00000000"
            "ETH" -> "0.00000000" // 如果为空，返回 "0.00000000"
            else -> "0.00" // 如果为空，返回 "0.00"（默认）
        }
    }

    // The amount is rounded up, not half-up. "1.001" with a two-decimal currency gives "1.01".
    val amount = formatByCurrencyRoundUp(this.orEmpty(), currency) // 金额

    return amount
}


/**
 * 格式化金额数值，支持动态保留小数位数和四舍五入选项。
 *
 * @receiver 数值，可以为任何 Number 类型
 * @param keepNum 保留的小数位数
 * @param isRound 是否四舍五入，默认为 false
 * @return 返回格式化后的数值字符串，如果数值为空则返回默认值 "0.0"
 */
fun Number?.formatNumber(keepNum: Int, isRound: Boolean = false): String {
    // A null receiver always gives "0.0", whatever keepNum is.
    if (this == null) {
        return "0.0"
    }
    return if (Looper.getMainLooper() == Looper.myLooper()) {
        this.formatRounded(keepNum, isRound)

    } else {
        NumberFormatUtils.formatNumberOrZero(
            value = this,
            decimalPlaces = keepNum,
            isRound = isRound
        )
    }
}

fun String.formatStringNumber(keepNum: Int, isRound: Boolean = false): String {

    return if (Looper.getMainLooper() == Looper.myLooper()) {
        // The text goes through a Double first, so text that does not parse becomes 0.0. For
        // example, "abc" with keepNum 2 gives "0.00".
        this.parseDoubleOrDefault().formatNumber(keepNum, isRound)

    } else {
        NumberFormatUtils.formatStringNumber(
            numberString = this,
            decimalPlaces = keepNum,
            isRound = isRound
        )
    }
}


fun String?.formatStringRoundUp(keepNum: Int): String {
    if (this == null) {
        return "0.0"
    }

    return this.parseDoubleOrDefault().formatRoundUp(keepNum)
}


/**
 * 格式化数字字符串的扩展函数 (同步主线程，性能高)
 *
 * 特性：
 * 1. 支持自动四舍五入或直接截取数值进位
 * 2. 格式化出错时返回 "0.0"，不向外抛出异常
 *
 * 使用示例：
 * ```
 * val number = 123.4567
 * val formattedValue = number.formatRounded(2)  // 四舍五入保留2位小数
 * val floorValue = number.formatRounded(2, isRound = false)  // 不进行四舍五入，向下取整
 * ```
 *
 * @param keepNum 保留的小数位数
 * @param isRound 是否四舍五入（true: 四舍五入, false: 向下取整）
 * @return 格式化后的数字字符串
 */
private fun Number.formatRounded(keepNum: Int, isRound: Boolean = false): String {
    // 仅在 debug 模式下校验调用线程
    if (BuildConfig.DEBUG && Looper.getMainLooper() != Looper.myLooper()) {
        throw RuntimeException("numberFormat must be call in main thread， 如果子线程中使用请使用Expend2")
    }
    // Minimum and maximum fraction digits both equal the scale set below, so the format neither
    // pads nor trims the BigDecimal. A negative keepNum is treated as 0.
    plainFormat.maximumFractionDigits = keepNum.coerceAtLeast(0)
    plainFormat.minimumFractionDigits = keepNum.coerceAtLeast(0)

    // The BigDecimal is built from toString(), so a Double 0.1 stays 0.1 rather than its binary
    // expansion. NaN or Infinity make the constructor throw, and the catch then returns "0.0"
    // whatever keepNum is.
    return try {
        // 直接创建BigDecimal并设置精度,减少一次转换
        val bigDecimal = BigDecimal(this.toString()).let { value ->
            if (isRound) {
                // HALF_UP rounds ties away from zero. 2.345 with keepNum 2 gives "2.35".
                value.setScale(keepNum.coerceAtLeast(0), RoundingMode.HALF_UP)
            } else {
                // FLOOR rounds toward negative infinity. 1.239 with keepNum 2 gives "1.23", but
                // -1.231 gives "-1.24".
                value.setScale(keepNum.coerceAtLeast(0), RoundingMode.FLOOR)
            }
        }

        plainFormat.format(bigDecimal)
    } catch (e: Exception) {
        e.printStackTrace()
        AnalyticsHelper2.logError(Exception("numberFormat is Exception number=${this},keepNum=${keepNum},isRound=${isRound}"))
        "0.0"
    }
}

private fun Number.formatRoundUp(keepNum: Int): String {
    val format = if (Looper.getMainLooper() == Looper.myLooper()) plainFormat
    else (NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat).apply {
        this.isGroupingUsed = false
        this.decimalFormatSymbols = decimalSymbols
    }
    format.maximumFractionDigits = keepNum.coerceAtLeast(0)
    format.minimumFractionDigits = keepNum.coerceAtLeast(0)

    // RoundingMode.UP rounds away from zero for any dropped digit. 1.231 with keepNum 2 gives
    // "1.24", and -1.231 gives "-1.24".
    return try {
        // 直接创建BigDecimal并设置精度
        val formattedNumber = BigDecimal(this.toString())
            .setScale(keepNum.coerceAtLeast(0), RoundingMode.UP)

        format.format(formattedNumber)
    } catch (e: Exception) {
        e.printStackTrace()
        AnalyticsHelper2.logError(Exception("numberFormat is Exception number=${this},keepNum=${keepNum},isRound="))
        "0.0"
    }
}

fun String?.expandScientificNotation(): String? {
    if (this.isNullOrEmpty()) return StringUtils.orDefault(this)
    return try {
        // The pattern is a signed mantissa of digits and dots, then e or E and a signed integer
        // exponent. "1.5e3" becomes 1.5 × 10^3 = "1500.0". Text that does not match is returned
        // unchanged, and so is any input that makes parsing throw.
        val regex = """^([+-]?[\d.]+)[eE]([+-]?\d+)$""".toRegex()
        val result = regex.find(this)
        if (result != null) {
            val (base, exponent) = result.destructured
            val baseBigDecimal = BigDecimal(base)
            val exponentInt = exponent.toInt()
            if (exponentInt >= 0) baseBigDecimal.multiply(BigDecimal.TEN.pow(exponentInt)).toString()
            else baseBigDecimal.movePointLeft(-exponentInt).toPlainString()
        } else {
            this
        }
    } catch (e: Exception) {
        // 处理可能的解析异常
        this
    }
}


fun String.toPercentString(
    keepNum: Int = 2,
    isRound: Boolean = true
): String =
    runCatching {
        val value = BigDecimal(this)
        val hundred = BigDecimal("100")
        if (isRound) {
            value.multiply(hundred)
                .setScale(keepNum, RoundingMode.HALF_UP)  // 四舍五入
                .toPlainString()
        } else {
            // Setting the scale without a rounding mode throws ArithmeticException when digits
            // would be lost, and runCatching turns that into "0". For example, "0.1234" with
            // keepNum 2 gives "12.34", but "0.12345" gives "0".
            value.multiply(hundred)
                .setScale(keepNum)                        // 不舍入，需要舍入时抛出异常
                .toPlainString()
        }
    }.getOrDefault("0")

fun String?.substringOrDefault(start: Int, end: Int, default: String = ""): String {
    // start > end, a null receiver, or out-of-range indices all return default instead of
    // throwing.
    return if (start > end) default else this?.runCatching {
        substring(start, end)
    }?.getOrElse { default } ?: default
}


/**
 * 扩展函数：安全地调用 toDouble()，失败时返回默认值
 * @param default 默认返回值，默认为 0.0
 * @return 转换后的 Double 值
 */
fun String?.parseDoubleOrDefault(default: Double = 0.0): Double {
    if (this == null) return default

    // Only a parse exception falls back to default. A successfully parsed value is returned as is.
    return runCatching {
        this.toDouble()
    }.getOrDefault(default)
}

/**
 * 扩展函数：安全地调用 toFloat()，失败时返回默认值
 * @param default 默认返回值，默认为 0f
 * @return 转换后的 Float 值
 */
fun String?.parseFloatOrDefault(default: Float = 0f): Float {
    if (this == null) return default
    return runCatching {
        this.toFloat()
    }.getOrDefault(default)
}



/**
 * 格式化函数，按当前货币的默认小数位数格式化。
 *
 * @return 格式化后的字符串，默认情况下基于货币代码设置小数位数
 */
fun String.formatWithDecimals(): String {
    // -1 makes the decimal places follow the currency from UserSession.
    return formatWithDecimals(this, -1)
}


/**
 * 格式化函数，带有指定的小数位数。
 *
 * @param strValue 要格式化的字符串值
 * @param decimalPlaces 小数位数，-1 表示按当前货币决定
 * @return 格式化后的字符串
 */
fun formatWithDecimals(strValue: String, decimalPlaces: Int = -1): String {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        return NumberFormatUtils.formatWithZeros(strValue, decimalPlaces)
    }
    val patternBuffer = StringBuilder()
    var num = ""

    // 构建小数部分格式
    if (decimalPlaces == -1) {
        // 默认格式
        num = when (UserSession.getCurrencyType()) {
            "JPY", "USC" -> "" // 无小数位
            "BTC" -> "00000000"
            "ETH" -> "00000000"
            else -> "00"
        }
    } else {
        // 指定小数位数
        for (i in 1..decimalPlaces) {
            patternBuffer.append("0")
        }
        // Any decimalPlaces below 1 other than -1 leaves num empty.
        num = patternBuffer.toString()
    }

    val decimalFormat = defaultFormat
    decimalFormat.isGroupingUsed = false
    // 动态设置格式化模式
    val pattern =
        if (strValue.indexOf(".") > 0 && num.isNotEmpty()) "###,##0.$num" // 包含小数部分
        else "###,##0" // 整数

    decimalFormat.applyPattern(pattern)
    // The value is parsed as a Double, so text that does not parse formats as 0.
    return decimalFormat.format(strValue.parseDoubleOrDefault())
}


fun formatWithPattern(strValue: String, decimalPlaces: Int, boFillZero: String): String {
    val patternBuffer = StringBuilder()
    var num = ""

    // 构建小数部分格式
    if (decimalPlaces == -1) {
        // 默认格式
        num = when (UserSession.getCurrencyType()) {
            "JPY", "USC" -> "" // 无小数位
            "BTC" -> "00000000"
            "ETH" -> "00000000"
            else -> "00"
        }
    } else {
        // 指定小数位数
        for (i in 1..decimalPlaces) {
            // With "#" the fraction digits are optional. With two places, "1.5" stays "1.5" and
            // "1.567" gives "1.57". With "0" the output is padded instead.
            patternBuffer.append(boFillZero)
        }
        num = patternBuffer.toString()
    }

    val decimalFormat = if (Looper.getMainLooper() == Looper.myLooper()) defaultFormat
    else NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
    decimalFormat.isGroupingUsed = false
    // 动态设置格式化模式
    val pattern =
        if (strValue.indexOf(".") > 0 && num.isNotEmpty()) "###,##0.$num" // 包含小数部分
        else "###,##0" // 整数

    decimalFormat.applyPattern(pattern)
    return decimalFormat.format(strValue.parseDoubleOrDefault())
}


/**
 * 格式化函数。根据货币决定小数位数（BTC/ETH :8, JPY/USC :0, 其他 :2）
 *
 * @param strValue 要格式化的字符串值
 * @param currencyCode 要使用的货币代码（例如，"USDT"）
 * @return 格式化后的字符串
 */
fun formatByCurrency(strValue: String, currencyCode: String): String {
    val decimalPlaces = when (currencyCode) {
        "JPY" -> 0 // 日元
        "BTC" -> 8 // 比特币
        "ETH" -> 8 // 以太坊币
        "USC" -> 0
        else -> 2
    }
    return formatWithDecimals(strValue, decimalPlaces)
}

/**
 * 按指定小数位数格式化，小数部分以 "#" 占位（不补零）。
 *
 * @param decimalPlaces 小数位数，-1 表示按当前货币决定
 * @return 格式化后的字符串
 */
fun String.formatWithDigits(decimalPlaces: Int): String {
    return formatWithPattern(this, decimalPlaces, "#")

}

/** The whole number that a numeric field holds; text that is no number counts as 0. */
fun String.formatWithDigits(): Int = trim().toIntOrNull() ?: 0


/**
 * 扩展函数：返回一个添加了Bidi标记的字符串如果字符串长度大于1
 * @return 添加了Bidi标记的字符串，如果长度大于1，否则原字符串
 */
fun String?.wrapBidiIsolate(): String? {
    // null comes back as null, and empty or one-character strings come back unchanged. Longer
    // strings are wrapped so digits and signs keep left-to-right order inside right-to-left text.
    return if (this == null) {
        null
    } else if (TextUtils.isEmpty(this)) {
        this
    } else if (this.length <= 1) {
        this
    } else {
        // LRE 和 PDF（开头和结尾添加标记）
        "\u202A$this\u202C"
    }

}

/**
 * 格式化字符串，
 * 根据不同的币种设置小数位数进行格式化。
 *
 * @param string 要格式化的字符串，不能为 null
 * @param isFill 是否四舍五入
 *  @param currency 货币代码，例如 "JPY", "BTC", "ETH"
 * @return 格式化后的字符串
 */
fun formatByCurrencyRounded(
    string: String,
    currency: String,
    isFill: Boolean
): String {
    // 设置默认的保留小数位数为 2
    var keepNum = 2

    // 根据不同的货币代码设置保留的小数位数
    when (currency) {
        "JPY" -> keepNum = 0 // 日元通常没有小数
        "BTC" -> keepNum = 8 // 比特币保留 8 位小数
        "ETH" -> keepNum = 8 // 以太坊币保留 8 位小数
        "USC" -> keepNum = 0
    }

    // 调用 formatStringNumber 函数进行格式化
    return string.formatStringNumber(keepNum, isFill)
}

/** This amount formatted for [currency] ([formatByCurrencyRounded]), rounded: the form the history lists call. */
fun String.formatByCurrencyRounded(currency: String): String = formatByCurrencyRounded(this, currency, true)

/** This text as a number, or [default] when it is none. */
fun String?.toDoubleOr(default: Double = 0.0): Double = this?.toDoubleOrNull() ?: default


/**
 * 格式化字符串，
 * 根据不同的币种设置小数位数进行格式化，向上进位。
 *
 * @param string 要格式化的字符串，不能为 null
 *  @param currency 货币代码，例如 "JPY", "BTC", "ETH"
 * @return 格式化后的字符串
 */
fun formatByCurrencyRoundUp(
    string: String,
    currency: String,
): String {
    // 设置默认的保留小数位数为 2
    var keepNum = 2

    // 根据不同的货币代码设置保留的小数位数
    when (currency) {
        "JPY" -> keepNum = 0 // 日元通常没有小数
        "BTC" -> keepNum = 8 // 比特币保留 8 位小数
        "ETH" -> keepNum = 8 // 以太坊币保留 8 位小数
        "USC" -> keepNum = 0

    }

    // 调用 formatStringRoundUp 函数进行格式化
    return string.formatStringRoundUp(keepNum)
}


/**
 * 格式化数值的方法
 * 如果值为 "0"，则显示 "-" 以及 规则：
 * 1. 检查传入的数值是否为 "0"。
 * 2. 如果是，则返回设置的字符
 * 3. 如果不是，则按保留位数进行格式化。
 *
 * @receiver 输入的数值（未格式化的原始值）
 * @param keepNum 保留的小数位数
 * @param isRound 是否四舍五入。true 表示四舍五入，false 表示不四舍五入
 * @param replacement 可选参数，默认为 "-"，用于在值为 "0" 时显示的字符
 * @return 格式化后的值，如果是 "0"，返回 `replacement` 中的值，否则返回格式化后的值
 */
fun Number.formatNonZeroOr(
    keepNum: Int,
    isRound: Boolean = false,
    replacement: String = "-",
): String {
    // The comparison is numeric, so 0, 0.0 and -0.0 all return the replacement. 0.001 is not zero,
    // so with keepNum 2 and no rounding it prints "0.00".
    return if ("0".compareStrings(this.toString()) == 0) {
        replacement  // 如果值为 "0"，则返回传入的字符
    } else {
        // formatRounded throws in debug builds off the main thread, so this function must be
        // called on the main thread there.
        this.formatRounded(keepNum, isRound)  // 格式化数值
    }
}

/**
 * 格式化数值的方法
 * 如果值为 "0"，则显示 "-" 以及 规则：
 * 1. 检查传入的数值是否为 "0"。
 * 2. 如果是，则返回设置的字符
 * 3. 如果不是，则按保留位数进行格式化。
 *
 * @receiver 输入的数值字符串（未格式化的原始值）
 * @param keepNum 保留的小数位数
 * @param isRound 是否四舍五入。true 表示四舍五入，false 表示不四舍五入
 * @param replacement 可选参数，默认为 "-"，用于在值为 "0" 时显示的字符
 * @return 格式化后的值，如果是 "0"，返回 `replacement` 中的值，否则返回格式化后的值
 */
fun String.formatNonZeroOrFallback(
    keepNum: Int,
    isRound: Boolean = false,
    replacement: String = "-",
): String {
    // Text that does not parse becomes 0.0 and therefore returns the replacement.
    return this.parseDoubleOrDefault().formatNonZeroOr(keepNum, isRound, replacement)
}

/**
 * 比较两个字符串是否可以进行无余数除法。
 *
 * @receiver            字符串表示的被除数。
 * @param divisorStr    字符串表示的除数。
 * @return             如果可以整除则返回 true，否则返回 false。
 */
fun String?.isIntegerMultiple(divisorStr: String?): Boolean {
    var dividendStr = this
    var divisorStr = divisorStr
    var result = false

    // 检查是否包含 null
    if (TextUtils.isEmpty(dividendStr) || dividendStr.orEmpty().contains("null")) {
        // An empty dividend, or one containing "null", is treated as 0, which every nonzero
        // divisor divides.
        dividendStr = null
    }
    if (dividendStr == null) {
        dividendStr = "0"
    }

    if (TextUtils.isEmpty(divisorStr) || divisorStr.orEmpty().contains("null")) {
        divisorStr = null
    }

    try {
        // 将字符串转换为 BigDecimal
        val dividend = BigDecimal(dividendStr)
        // An empty or "null" divisor becomes 0, and a zero divisor always gives false. "10" with
        // "2.5" gives true, and "10" with "3" gives false.
        val divisor = BigDecimal(divisorStr ?: "0")

        // 检查除数是否为 0
        if (BigDecimal.ZERO.compareTo(divisor) != 0) {
            // 使用余数来判断是否可以整除
            val remainder = dividend.remainder(divisor)
            result = remainder.compareTo(BigDecimal.ZERO) == 0
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}


/**
 * 对两个数字进行相加操作并返回 Double 类型结果。
 *
 * @receiver 要相加的第一个数字。
 * @param otherNumber 要相加的第二个数字。
 * @return 相加后的结果，以 Double 类型返回。
 */
fun Number.addAsDouble(otherNumber: Number): Double {
    // The sum is computed on decimal strings before converting to Double, so 0.1 plus 0.2 gives
    // 0.3 rather than 0.30000000000000004.
    return this.toString().addStrings(otherNumber.toString()).parseDoubleOrDefault()
}


/**
 * 对两个字符串表示的数字进行相加操作并返回结果。
 *
 * @receiver 要相加的第一个字符串。
 * @param otherString 要相加的第二个字符串。
 * @return 相加后的结果，以字符串形式返回。
 */
infix fun String?.addStrings(otherString: String?): String {
    var string1 = this
    var string2 = otherString
    var result = "0"

    // Empty input, or text containing "null", counts as 0. Any other text that fails to parse
    // makes the whole result "0", so "abc" plus "5" gives "0", not "5".
    if (TextUtils.isEmpty(string1) || string1.orEmpty().contains("null")) {
        string1 = "0"
    }

    if (TextUtils.isEmpty(string2) || string2.orEmpty().contains("null")) {
        string2 = "0"
    }
    try {
        val bigDecimal1 = BigDecimal(string1 ?: "0")
        val bigDecimal2 = BigDecimal(string2 ?: "0")
        val sum = bigDecimal1.add(bigDecimal2)
        result = sum.toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

/**
 * 比较两个字符串表示的数字。
 *
 * @receiver 要比较的第一个字符串。
 * @param otherString 要比较的第二个字符串。
 * @return 如果前者大于后者，返回正整数；如果相等，返回 0；如果前者小于后者，返回负整数。
 */
infix fun String?.compareStrings(otherString: String?): Int {
    var num1 = this
    var num2 = otherString
    var result = 0

    if (TextUtils.isEmpty(num1) || num1.orEmpty().contains("null")) {
        num1 = "0"
    }

    if (TextUtils.isEmpty(num2) || num2.orEmpty().contains("null")) {
        num2 = "0"
    }

    try {
        val bigDecimal1 = BigDecimal(num1 ?: "0")
        val bigDecimal2 = BigDecimal(num2 ?: "0")
        // compareTo ignores scale, so "1.0" and "1" compare equal. A parse failure also returns 0,
        // meaning "equal".
        result = bigDecimal1.compareTo(bigDecimal2)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

/**
 * 对两个数字进行相除操作并返回 Float 类型结果。
 *
 * @receiver 被除数。
 *
 * @param divisor  除数。
 * @param bits     保留的小数位数。
 * @return 相除后的结果，以 Float 类型返回。
 */
fun Number.divideAsFloat(divisor: Number, bits: Int): Float {
    return this.toString().divideStrings(divisor.toString(), bits).parseFloatOrDefault()
}

/**
 * 对两个字符串表示的数字进行相除操作并返回结果。
 *
 * @receiver    被除数。
 * @param divisorStr   除数。
 * @param bits      保留的小数位数。
 * @param model        舍入模式。
 * @return 相除后的结果，以字符串形式返回。
 */
fun String?.divideStrings(
    divisorStr: String?,
    bits: Int,
    model: Int = BigDecimal.ROUND_HALF_UP
): String {
    if (this == null) {
        return "0"
    }

    if (divisorStr == null) {
        return "0"
    }

    var result = "0"

    // Text containing "null", or a zero divisor, gives "0". bits is the result scale, so "1"
    // divided by "3" with 2 bits gives "0.33".
    if (!this.contains("null") && !divisorStr.contains("null")) {
        try {
            val bigDecimal1 = BigDecimal(this)
            val bigDecimal2 = BigDecimal(divisorStr)
            if (BigDecimal.ZERO.compareTo(bigDecimal2) != 0) {
                val sum = bigDecimal1.divide(bigDecimal2, bits, model)
                result = sum.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return result
}

/**
 * 对两个数字进行相乘操作并返回 Float 类型结果。
 *
 * @receiver 要相乘的第一个数字。
 * @param num2 要相乘的第二个数字。
 * @return 相乘后的结果，以 Float 类型返回。
 */
fun Number.multiplyAsFloat(num2: Number): Float {
    return this.toString().multiplyStrings(num2.toString()).parseFloatOrDefault()
}

/**
 * 对两个字符串表示的数字进行相乘操作并返回结果。
 *
 * @receiver 要相乘的第一个字符串。
 * @param num2 要相乘的第二个字符串。
 * @return 相乘后的结果，以字符串形式返回。
 */
fun String?.multiplyStrings(num2: String?): String {
    if (this == null) {
        return "0"
    }

    if (num2 == null) {
        return "0"
    }

    var result = "0"

    if (!this.contains("null") && !num2.contains("null")) {
        try {
            val bigDecimal1 = BigDecimal(this)
            val bigDecimal2 = BigDecimal(num2)
            // The product keeps every digit, with scale equal to the sum of the inputs' scales.
            // "1.5" times "2.25" gives "3.375".
            val sum = bigDecimal1.multiply(bigDecimal2)
            result = sum.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return result
}


/**
 * 对多个数字进行相乘操作并返回结果。
 *
 * @receiver 第一个数字。
 * @param others 其他数字。
 * @return 相乘后的结果，以字符串形式返回。
 */
fun String?.multiplyAll(vararg others: String?): String {
    // An empty factor, or one containing "null", makes the product "0". With no other factors the
    // receiver is multiplied by 1. "2" times "3" and "0.5" gives "3.0".
    if (TextUtils.isEmpty(this) || this.orEmpty().contains("null")) {
        return "0"
    }

    var result = "1"

    for (str in others) {
        if (TextUtils.isEmpty(str) || str.orEmpty().contains("null")) {
            return "0"  // 如果任何一个字符串为空或包含 "null"，直接返回 "0"
        }
        result = str.multiplyStrings(result)
    }

    return result.multiplyStrings(this)
}


/**
 * 对两个数字进行相减操作并返回 Double 类型结果。
 *
 * @receiver 要相减的第一个数字。
 * @param otherNumber 要相减的第二个数字。
 * @return 相减后的结果，以 Double 类型返回。
 */
fun Number.subtractAsDouble(otherNumber: Number): Double {
    return this.toString().subtractStrings(otherNumber.toString()).parseDoubleOrDefault()
}


/**
 * 对两个字符串表示的数字进行相减操作并返回结果。
 *
 * @param otherString 要减去的字符串。
 * @return 相减后的结果，以字符串形式返回。
 */
fun String?.subtractStrings(otherString: String?): String {
    var string1 = this
    var string2 = otherString
    var result = "0"

    if (TextUtils.isEmpty(string1) || string1.orEmpty().contains("null")) {
        string1 = "0"
    }

    if (TextUtils.isEmpty(string2) || string2.orEmpty().contains("null")) {
        string2 = "0"
    }

    try {
        val bigDecimal1 = BigDecimal(string1 ?: "0")
        val bigDecimal2 = BigDecimal(string2 ?: "0")
        val sum = bigDecimal1.subtract(bigDecimal2)
        result = sum.toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return result
}

// The same operations in the call form of their Java-style callers, the receiver first.
@JvmName("addStringsOf") fun addStrings(a: String?, b: String?): String = a.addStrings(b)
@JvmName("subtractStringsOf") fun subtractStrings(a: String?, b: String?): String = a.subtractStrings(b)
@JvmName("multiplyStringsOf") fun multiplyStrings(a: String?, b: String?): String = a.multiplyStrings(b)
@JvmName("multiplyAllOf") fun multiplyAll(a: String?, vararg others: String?): String = a.multiplyAll(*others)
@JvmName("compareStringsOf") fun compareStrings(a: String?, b: String?): Int = a.compareStrings(b)
@JvmName("divideStringsOf") fun divideStrings(a: String?, b: String?, bits: Int, model: Int = BigDecimal.ROUND_HALF_UP): String = a.divideStrings(b, bits, model)
@JvmName("parseFloatOrDefaultOf") fun parseFloatOrDefault(value: String?, default: Float = 0f): Float = value.parseFloatOrDefault(default)
@JvmName("parseDoubleOrDefaultOf") fun parseDoubleOrDefault(value: String?, default: Double = 0.0): Double = value.parseDoubleOrDefault(default)
@JvmName("multiplyAsFloatOf") fun multiplyAsFloat(a: Number, b: Number): Float = a.multiplyAsFloat(b)
@JvmName("divideAsFloatOf") fun divideAsFloat(a: Number, b: Number, bits: Int): Float = a.divideAsFloat(b, bits)
@JvmName("addAsDoubleOf") fun addAsDouble(a: Number, b: Number): Double = a.addAsDouble(b)
@JvmName("formatStringNumberOf") fun formatStringNumber(value: String, keepNum: Int, isRound: Boolean = false): String = value.formatStringNumber(keepNum, isRound)
@JvmName("formatNumberOf") fun formatNumber(value: Number?, keepNum: Int, isRound: Boolean = false): String = value.formatNumber(keepNum, isRound)

// The forms the K-line one-tap order reads: a text rounded half up, a step check on doubles
// ("0.3" is a multiple of "0.1", exactly, as texts), a number that stands for itself or 0.
fun String.formatStringRounded(keepNum: Int): String = formatStringNumber(keepNum, true)
fun Double.isDivisible(divisor: Double): Boolean = toBigDecimal().toPlainString().isIntegerMultiple(divisor.toBigDecimal().toPlainString())
fun Number?.toNumberOrDefault(default: Number = 0): Number = this ?: default
