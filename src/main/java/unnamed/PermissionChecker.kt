package unnamed

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat

/**
 * Whether every one of the permissions is granted; when some are not, they are asked for under
 * request code 85, which the screens handle in onRequestPermissionsResult.
 */
object PermissionChecker {

    const val REQUEST_CODE = 85

    fun hasPermission(context: Context?, permissions: Array<String>): Boolean {
        context ?: return false
        val missing = permissions.filterNot { PermissionCallbacks.hasPermission(context, it) }
        if (missing.isEmpty()) return true
        if (context is Activity) ActivityCompat.requestPermissions(context, missing.toTypedArray(), REQUEST_CODE)
        return false
    }
}
