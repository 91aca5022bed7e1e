package unnamed

/** What the product screens ask of the session: login, account kind and currency. */
object UserManager {
    @JvmStatic fun isLogin(): Boolean = UserSession.isLogin()
    @JvmStatic fun isCopyTrading(): Boolean = UserSession.isStAccount()
    @JvmStatic fun isStAccountMode(): Boolean = UserSession.isStAccount()
    /** The account's deal type code ("3" demo). */
    @JvmStatic fun getAccountType(): String = UserSession.getAccountDealType()
    @JvmStatic fun currency(): String = UserSession.getCurrencyType()
    /** Copy-trading accounts have margin computed by their margin mode. */
    @JvmStatic fun isNewMarginCalc(): Boolean = UserSession.isStAccount()
}
