package unnamed

/** The e-mail and password checks under their second name; the rules themselves are TextValidator's. */
object EmailValidator {

    @JvmStatic
    fun isValid(email: String?): Boolean = TextValidator.isEmail(email)

    @JvmStatic
    fun containsLetter(text: String?): Boolean = text?.any { it in 'a'..'z' || it in 'A'..'Z' } == true

    @JvmStatic
    fun containsNumber(text: String?): Boolean = TextValidator.hasDigit(text)

    @JvmStatic
    fun containsSpecialChar(text: String?): Boolean = TextValidator.hasSpecialChar(text)
}
