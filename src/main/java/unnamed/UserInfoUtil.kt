package unnamed

/** The signed-in user and account, under the name the transfer, IB, card and order-modify screens use. */
typealias UserInfoUtil = UserSession
