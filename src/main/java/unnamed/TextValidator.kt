package unnamed

import java.util.regex.Pattern
import kotlin.text.Regex

/**
 * A utility object for text validation, masking, and other string manipulation tasks.
 * Provides methods to check for specific character patterns, validate formats, and partially obscure sensitive data.
 */
object TextValidator {  // 定义为 object

    /**
     * 检查输入字符串是否包含数字。
     *
     * @param input 要检查的字符串。
     * @return 如果字符串包含至少一个数字，则返回 true，否则返回 false。
     */
    fun hasDigit(input: String?): Boolean {
        if (input.isNullOrBlank()) return false
        val numberPattern = Pattern.compile("\\d")
        return numberPattern.matcher(input).find()
    }

    /**
     * 检查输入字符串是否包含特定的特殊字符（!@#$%^&*.()）。
     *
     * @param input 要检查的字符串。
     * @return 如果字符串包含至少一个列出的特殊字符，则返回 true，否则返回 false。
     */
    fun hasSpecialChar(input: String?): Boolean {
        if (input.isNullOrBlank()) return false
        val specialCharPattern = Pattern.compile("[!@#$%^&*.()]")
        return specialCharPattern.matcher(input).find()
    }

    /**
     * 检查输入字符串是否混合了大小写字母。
     *
     * @param input 要检查的字符串。
     * @return 如果字符串同时包含小写和大写字母，则返回 true，否则返回 false。
     */
    fun hasMixedCase(input: String?): Boolean {
        if (input.isNullOrBlank()) return false
        // Only ASCII letters count. Without DOTALL, "." stops at line breaks, so both cases must
        // appear on one line.
        val mixedCasePattern = Pattern.compile("(?=.*[a-z])(?=.*[A-Z]).*")
        return mixedCasePattern.matcher(input).find()
    }

    /**
     * 检查输入字符串是否是有效的电子邮件格式（基本格式检查）。
     *
     * @param input 要检查的字符串。
     * @return 如果字符串不为空且包含 "@" 符号，则返回 true，否则返回 false。
     */
    fun isEmail(input: String?): Boolean {
        if (input.isNullOrBlank()) return false
        // Any non-blank string containing "@" passes, for example "@@".
        return input.contains("@")
    }

    /**
     * 检查输入字符串是否只包含数字。
     *
     * @param str 要检查的字符串。
     * @return 如果字符串只包含零个或多个数字，则返回 true，否则返回 false。
     */
    fun isNumeric(str: String?): Boolean {
        if (str.isNullOrBlank()) return false
        val pattern = Pattern.compile("[0-9]*")
        // The pattern allows zero digits, but blank input has already returned false, so an empty
        // string is never numeric here.
        return pattern.matcher(str ?: "").matches()
    }

    /**
     * 检查输入字符串是否只包含字母、数字和空格。
     * 可以选择是否允许中文字符。
     *
     * @param input 要检查的字符串。
     * @param isSupportCN 如果为 true，则允许中文字符；如果为 false，则不允许。
     * @return 如果字符串只包含允许的字母、数字、中文（可选）和空格，则返回 true，否则返回 false。
     */
    fun matchesAlphanumeric(input: String?, isSupportCN: Boolean?): Boolean {
        if (input.isNullOrBlank()) return false
        // A null isSupportCN is treated as false. The CJK range is U+4E00 to U+9FFF.
        val pattern = if (isSupportCN == true) {
            "^[a-zA-Z0-9\\u4e00-\\u9fff\\s]+$"
        } else {
            "^[a-zA-Z0-9\\s]+$"
        }
        return Pattern.matches(pattern, input)
    }

    /**
     * 对电子邮件地址进行部分掩码处理。
     * 只保留开头的两个字符、"@" 符号之前的两个字符以及之后的内容，中间部分用 "****" 替换。
     *
     * @param input 要掩码的原始电子邮件字符串。
     * @return 处理后的电子邮件字符串。
     */
    fun maskEmail(input: String): String {
        val emailPattern = "^(..)(.*)(..@.*)$"
        return Regex(emailPattern).replace(input) {
            if (it.groupValues[2].isNotEmpty()) {
                it.groupValues[1] + "****" + it.groupValues[3]
            } else {
                it.value // 如果中间部分为空，则保持原样
            }
        }
    }

    /**
     * 对电话号码进行部分掩码处理。
     * 只保留前两位和后四位数字，中间部分用 "****" 替换。
     * 如果电话号码太短或不适用此格式，则返回原始字符串。
     *
     * @param input 要掩码的原始电话号码字符串。
     * @return 处理后的电话号码字符串。
     */
    fun maskPhone(input: String): String {
        val phoneNumberRegex = Regex("\\d{7,}") // 简单匹配至少7位数字
        if (phoneNumberRegex.containsMatchIn(input)) {
            // Every run of 7 or more digits is masked, for example "13812345678" becomes
            // "13****5678". Seven digits is the shortest run with at least one digit to hide.
            val maskPattern = Regex("(\\d{2})\\d+(\\d{4})")
            return maskPattern.replace(input, "$1****$2")
        }
        return input // 如果不符合掩码条件，返回原始输入
    }
}
