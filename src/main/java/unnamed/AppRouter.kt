package unnamed

import android.app.Activity
import android.os.Bundle
import com.quavalor.hrouter.interceptor.RouterRequest

/**
 * Opens a page by its route path through HRouter ([Router]); when the router is not ready or has
 * no route for [path], [fallback] opens the page directly.
 */
object AppRouter {

    fun navigate(activity: Activity, path: String, bundle: Bundle? = null, fallback: () -> Unit) {
        if (!DefaultRoute.isInitialized()) {
            fallback()
            return
        }
        val request = RouterRequest.create(activity, path).onFailure(fallback)
        bundle?.let { request.addBundleExtra(it) }
        // A missing route runs the failure callback, which is the fallback.
        request.open()
    }
}
