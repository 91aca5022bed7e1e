package unnamed

/**
 * One entry of the route table: the route's url (path), what it opens and the class it opens.
 */
data class RouteMeta(
    val path: String,
    val routeType: RouteType,
    val destination: Class<*>
)
