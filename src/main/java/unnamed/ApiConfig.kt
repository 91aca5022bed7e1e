package unnamed

/** Where the web pages that the order screens link to are served: the H5 host and its feature path. */
object ApiConfig {
    @JvmStatic fun getBaseUrl(): String = DomainConfig.getActiveH5Url()

    @JvmStatic fun getUrlPath(): String = "h5/feature"
}
