package unnamed

/**
 * The card business an OTP verification is for; [value] is the business code the server receives
 * (and the prefix of the request's business id).
 */
enum class CardEventType {
    APPLY_CARD,
    APPLY_FREEZE_CARD,
    APPLY_UNFREEZE_CARD,
    CARD_INFO_DIALOG_ACTIVATION_FROM,
    CARD_OPEN_PASSWORD_EXEMPT,
    PAYMENT_AUTH_CARD,
    UPDATE_PHONE_NEW,
    VIEW_CARD_SENSITIVE_INFO;

    val value: String get() = name
}
