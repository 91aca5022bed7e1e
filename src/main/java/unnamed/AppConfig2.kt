package unnamed

/** The signed-in user and account, under the name the trade, deposit and signal screens use. */
typealias AppConfig2 = UserSession
