package unnamed

/** The session under the name the presenters use: the same user and account as [UserSession]. */
typealias UserUtil = UserSession
