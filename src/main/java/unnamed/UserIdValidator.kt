package unnamed

/** Checks a user id that the server returns for the session (e.g. the owner of a bound touch id). */
object UserIdValidator {
    /** True when [userId] is set and is the logged-in user's. */
    fun isValid(userId: String?): Boolean = !userId.isNullOrBlank() && userId == UserSession.getUserId()
}
