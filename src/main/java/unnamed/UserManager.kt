package unnamed

/** What the product screens ask of the session: login, account kind and currency. */
object UserManager {
}
