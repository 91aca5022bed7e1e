package unnamed

import android.webkit.WebView

/**
 * Clears the web view's HTTP cache once a new package list is in, so pages that the packages no
 * longer hold (or now hold in a newer version) are not shown from a stale cached copy.
 */
object OfflineCacheHelper {
    fun clear() {
        WebView(AppContext.get()).apply {
            clearCache(true)
            destroy()
        }
    }
}
