package unnamed

/**
 * Reports a domain failure or switch (the H5 pages and the copy-trading socket) to the app's
 * analytics: [event] is the environment, [ipv6] "0" on the default domain and "1" on a switched one.
 */
object DomainReporter {

    @JvmStatic
    fun report(event: String, diagnosis: String, host: String?, protocol: String, errorMsg: String?, ipv6: String) {
        AnalyticsHelper.logEventWithMap(
            event,
            mapOf(
                "diagnosis" to diagnosis,
                "host" to host,
                "protocol" to protocol,
                "errorMsg" to errorMsg,
                "ipv6" to ipv6
            )
        )
    }
}
