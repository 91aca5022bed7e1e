package unnamed

/** The session under the name the 2FA and IB screens use: the same user and account as [UserSession]. */
typealias UserInfo = UserSession
