package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Shows and hides the system bars and holds the orientation for a full-screen player. */
object FullScreenHelper {

    private fun controller(activity: Activity) =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    @JvmStatic
    fun setStatusBarVisible(activity: Activity, visible: Boolean) {
        if (visible) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            controller(activity).show(WindowInsetsCompat.Type.systemBars())
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            controller(activity).hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    /** Hidden bars come back for a moment on a swipe from the edge. */
    @JvmStatic
    fun setSystemBarsHidden(activity: Activity, hidden: Boolean) {
        val controller = controller(activity)
        if (hidden) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            setStatusBarVisible(activity, true)
        }
    }

    @JvmStatic
    fun hideNavigationBar(activity: Activity) {
        controller(activity).hide(WindowInsetsCompat.Type.navigationBars())
    }

    /** An orientation left free is locked where it is; one the screen asked for stays as asked. */
    @JvmStatic
    fun lockScreenOrientation(activity: Activity) {
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }

    /** Frees only a lock that lockScreenOrientation made. */
    @JvmStatic
    fun unlockScreenOrientation(activity: Activity) {
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}
