package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat

/** The permission sets the screens ask for. */
object PermissionGroups {
    fun camera(): List<String> = listOf(Manifest.permission.CAMERA)
}

/**
 * Permission requests in the builder form (`with(activity).permission(...).request { granted, failed -> }`),
 * asked through [PermissionCallbacks]; the answer names the permissions granted and those refused.
 */
object PermissionUtil {

    fun with(activity: Activity) = Request(activity)

    class Request(private val activity: Activity) {
        private val permissions = LinkedHashSet<String>()

        fun permission(list: List<String>) = apply { permissions += list }

        fun request(callback: (granted: List<String>, failed: List<String>) -> Unit) {
            PermissionCallbacks.request(activity, permissions.toTypedArray()) {
                val (granted, failed) = permissions.partition { PermissionCallbacks.hasPermission(activity, it) }
                callback(granted, failed)
            }
        }
    }

    /**
     * Whether a refused permission can no longer be asked in a dialog ("don't ask again"): the
     * system then gives no rationale for any of [failed], so only the settings page can grant it.
     */
    fun isPermanentDenied(activity: Activity, failed: List<String>): Boolean =
        failed.isNotEmpty() && failed.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /** Opens the app's settings page, where [permissions] can be granted by hand. */
    fun startPermissionActivity(activity: Activity, permissions: List<String>) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    /** What saving a picture to share needs: writing to shared storage, which only Android 9 and older ask for. */
    fun permissions(): List<String> =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else emptyList()
}
