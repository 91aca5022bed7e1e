package unnamed

/** One way to receive a verification code (or to reset 2FA) offered in the switch-method list. */
data class AuthOptionItem(
    val text: String,
    var isSelected: Boolean = false
)
