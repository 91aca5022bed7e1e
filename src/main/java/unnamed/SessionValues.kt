package unnamed

/** The logged-in session's values, as the coupon presenters read them. */
fun userId(): String = UserSession.getUserId()

fun userToken(): String = UserSession.getToken()

fun defaultAccountId(): String = UserSession.getAccountId()

fun defaultCurrency(): String = UserSession.getCurrencyType()
