package unnamed

/**
 * Router-wide defaults: whether the route table is loaded, and the url opened in place of a
 * missing route (empty: none).
 */
object DefaultRoute {
    var fallbackUrl: String = ""

    @JvmStatic
    fun isInitialized(): Boolean = Router.routes != null
}
