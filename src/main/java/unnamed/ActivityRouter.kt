package unnamed

import android.app.Activity
import android.content.Intent
import cn.com.torrovo.util.opt.ActivityStartupTracer
import com.quavalor.hrouter.interceptor.RouterRequest
import com.quavalor.hrouter.interceptor.RouterResponse

/**
 * Opens the activity of a routed request: its extras and flags go on the intent, a result
 * launcher or request code returns the result to the caller.
 */
object ActivityRouter {

    fun route(request: RouterRequest): RouterResponse {
        val routeMeta = request.getRouteMeta() ?: return RouterResponse.error("No route for ${request.url}")
        val context = request.context ?: Router.INSTANCE.context
        ActivityStartupTracer.INSTANCE.startRouteTrace(request)
        val intent = Intent(context, routeMeta.destination).putExtras(request.getExtras())
        intent.flags = request.flags
        val launcher = request.resultLauncher
        @Suppress("DEPRECATION")
        val requestCode = request.requestCode
        when {
            launcher != null -> launcher.launch(intent)
            requestCode != null && context is Activity -> context.startActivityForResult(intent, requestCode)
            else -> {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        return RouterResponse.ResponseBuilder().setMessage("Opened ${routeMeta.destination.name}").build()
    }
}
