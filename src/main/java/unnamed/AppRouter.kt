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
