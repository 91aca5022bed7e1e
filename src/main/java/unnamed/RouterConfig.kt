package unnamed

/**
 * Settings of the router: the scheme its urls use, and how the loaded entries become the table.
 */
object RouterConfig {
    /**
     * "/main/home" is read as "hrouter://main/home"; a url with another scheme is refused.
     */
    val scheme: String = "hrouter"

    /**
     * Keys the entries by their url in the normalised form that lookups use.
     */
    fun prepareRoutes(routes: List<RouteMeta>): Map<String, RouteMeta> {
        return routes.associateBy { Router.INSTANCE.transformUrl(it.path) }
    }
}
