package unnamed

/**
 * The H5 pages' address in two parts, as the older order screen joins them:
 * `host() + path() + "/socialTrading/marginCalculation"`. The host is the active H5 host (ending
 * in "/"), the path the feature pages' folder under it (the same as [WebUrls]' pages).
 */
object AppUrls {
    @JvmStatic fun host(): String = DomainConfig.getActiveH5Url()

    @JvmStatic fun path(): String = "h5/feature"
}
