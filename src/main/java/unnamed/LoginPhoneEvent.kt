package unnamed

/**
 * A phone number that logged in: posted when a user logs in with a phone number, and kept as a
 * row of the phone history (table USER_PHONE_HISTORY, see UserPhoneHistoryDao).
 */
class LoginPhoneEvent(var id: Long? = null, var phoneNumber: String? = null) {

    /** The number under the names the senders use. */
    var phone: String?
        get() = phoneNumber
        set(value) {
            phoneNumber = value
        }

    var userTel: String?
        get() = phoneNumber
        set(value) {
            phoneNumber = value
        }

    var tel: String?
        get() = phoneNumber
        set(value) {
            phoneNumber = value
        }
}
