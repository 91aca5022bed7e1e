package unnamed

/**
 * Kind of target a route opens; the router collects the interceptors registered for it.
 */
enum class RouteType {
    ACTIVITY
}
