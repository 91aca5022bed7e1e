package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens a routed screen (e.g. "/mo/demoGuide") for a result: the screen the router's table names
 * for the url, with [extras], through [launcher]; [fallback] when the table has no entry for it.
 */
object DemoGuideRouter {

    fun navigate(
        activity: Activity,
        url: String,
        extras: Bundle?,
        launcher: ActivityResultLauncher<Intent>,
        fallback: () -> Unit
    ) {
        val routeMeta = runCatching { Router.INSTANCE.findRouteMeta(Router.INSTANCE.transformUrl(url)) }.getOrNull()
        if (routeMeta == null) {
            fallback()
            return
        }
        val intent = Intent(activity, routeMeta.destination)
        extras?.let { intent.putExtras(it) }
        launcher.launch(intent)
    }
}
