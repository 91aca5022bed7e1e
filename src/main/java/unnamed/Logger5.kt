package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

/**
 * Log of the app's system requests (runtime permissions).
 */
object Logger5 {
    private const val TAG = "Permission"

    @JvmStatic
    fun onRequestFailed() {
        Log.w(TAG, "the permission request could not be launched")
    }

    /** Opens this app's page in the system settings, where a refused permission can be granted. */
    @JvmStatic
    fun launchAppSettings() {
        val context = AppContext.getContext()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Installs the apk downloaded from [url], kept at [uri]. */
    @JvmStatic
    fun apkIntent(url: String, uri: Uri): Intent {
        Log.i(TAG, "installing the package from $url")
        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Opens [url] in the browser. */
    @JvmStatic
    fun textIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
