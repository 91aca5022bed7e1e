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
        // A path without a scheme is the router's own ("wallet/home" as "/wallet/home"): the router takes one with no
        // leading slash as no url at all and runs no failure callback, so nothing would open.
        val request = RouterRequest.create(activity, if (path.startsWith("/") || "://" in path) path else "/$path").onFailure(fallback)
        bundle?.let { request.addBundleExtra(it) }
        // A missing route runs the failure callback, which is the fallback.
        request.open()
    }

    /**
     * Opens [path] from the screen on top with [params] as its extras (plain values as their text);
     * a route the router lacks is logged and nothing opens.
     */
    fun navigate(path: String, params: Map<String, Any?>) {
        val activity = ActivityStack.getInstance().currentActivity() ?: return
        val bundle = Bundle().apply { params.forEach { (key, value) -> if (value != null) putString(key, value.toString()) } }
        navigate(activity, path, bundle) { Logger.w("AppRouter", "no route for $path") }
    }
}
