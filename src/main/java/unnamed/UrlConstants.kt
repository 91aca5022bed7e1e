package unnamed

/** Where the app's web pages live: the active H5 host and the path of its feature pages under it. */
object UrlConstants {
    @JvmStatic fun getBaseUrl(): String = DomainConfig.getActiveH5Url()

    @JvmStatic fun getUrlPath(): String = "h5/feature"
}
