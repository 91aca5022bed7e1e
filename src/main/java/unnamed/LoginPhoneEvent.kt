package unnamed

/** Posted when a user logs in with a phone number, so screens can show that number. */
class LoginPhoneEvent {
    var phone: String? = null

    /** The same number under the name some senders use. */
    var userTel: String?
        get() = phone
        set(value) {
            phone = value
        }
}
