package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import cn.com.torrovo.util.permission.PermissionActivity

/**
 * Runtime permission requests: what is already granted answers at once; the rest is asked by
 * PermissionActivity, which reports back through dispatchResult under the request's code.
 */

object PermissionCallbacks {

    private var nextRequestCode = 1
    private val callbacks = HashMap<Int, (Boolean) -> Unit>()

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun request(activity: Activity, permissions: Array<String>, callback: ((Boolean) -> Unit)? = null) {
        val missing = permissions.filterNot { hasPermission(activity, it) }
        if (missing.isEmpty()) {
            callback?.invoke(true)
            return
        }
        val requestCode = nextRequestCode++
        if (callback != null) callbacks[requestCode] = callback
        activity.startActivity(
            Intent(activity, PermissionActivity::class.java)
                .putExtra(PermissionActivity.EXTRA_REQUEST_CODE, requestCode)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toTypedArray())
        )
    }

    @JvmName("requestEach")
    fun request(activity: Activity, vararg permissions: String, callback: (Boolean) -> Unit) {
        request(activity, arrayOf(*permissions), callback)
    }

    fun requestPermissions(activity: Activity, vararg permissions: String, callback: (Boolean) -> Unit) {
        request(activity, arrayOf(*permissions), callback)
    }

    fun dispatchResult(requestCode: Int, isGranted: Boolean) {
        callbacks.remove(requestCode)?.invoke(isGranted)
    }
}
