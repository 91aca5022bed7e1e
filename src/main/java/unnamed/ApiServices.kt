package unnamed

/** The non-trade server's service, for the view models that import it on its own. */
val apiService: ApiService get() = ApiClient.apiService()

/** The gateway's service, for the view models that import it on its own. */
val appApiService: AppApiService get() = ApiClient.appApiService()
