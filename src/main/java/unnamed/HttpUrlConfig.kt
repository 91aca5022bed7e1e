package unnamed

/** The H5 pages' address: the H5 server and the path its feature pages stand under. */
object HttpUrlConfig {
    @JvmStatic fun getBaseUrl(): String = DomainConfig.getActiveH5Url()

    @JvmStatic fun getApiPath(): String = "h5/feature"
}
