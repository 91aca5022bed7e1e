package unnamed

/** The user session under the name the push and analytics code uses. */
typealias UserDataUtil = UserSession
