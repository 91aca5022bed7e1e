package unnamed

/** Posted when a user logs in or binds with an email, so screens can show that email. */
class EmailEvent {
    var email: String? = null
}
