package unnamed

/** The set-password form's rules under their third name; the shared rules are TextValidator's. */
object PasswordRuleUtil {

    @JvmStatic
    fun containsUppercase(text: String?): Boolean = text?.any { it in 'A'..'Z' } == true

    @JvmStatic
    fun containsDigit(text: String?): Boolean = TextValidator.hasDigit(text)

    @JvmStatic
    fun containsSpecialChar(text: String?): Boolean = TextValidator.hasSpecialChar(text)
}
