package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

/**
 * Information about the host application and the device it runs on.
 *
 * Values that cannot be read fall back to empty strings.
 */
data class HostAppInfo(
    /** Application package name, e.g. "com.myapp". Empty if unavailable. */
    val appPackage: String,
    /** Package name of the app that installed this app, e.g. "com.android.vending". Empty if unknown. */
    val appInstallerPackage: String,
    /** Human-readable application name, e.g. "My App". */
    val appName: String?,
    /** Version name from [android.content.pm.PackageInfo.versionName]. Empty if unavailable. */
    val appVersion: String,
    /** Device manufacturer, e.g. "Google". */
    val deviceManufacturer: String,
    /** Device model, e.g. "Pixel 9". */
    val deviceModel: String,
    /** Device operating system, e.g. "Android". */
    val deviceOperatingSystem: String,
    /** Operating system version, e.g. "14". */
    val deviceOperatingSystemVersion: String,
    /** Network carrier name, e.g. "T-Mobile". Empty when unavailable. */
    val deviceCarrierName: String,
) {
    companion object {
        /**
         * Reads host application info from the [Context] and [AppInfo].
         *
         * Missing values fall back to empty strings rather than throwing.
         */
        fun fromContext(context: Context): HostAppInfo {
            val dev = AppInfo.get()
            val packageManager = context.packageManager
            // A null package name becomes empty, and the lookup below then fails by exception
            // rather than on null.
            val packageName = context.packageName ?: ""
            var appVersion = ""
            // If the package cannot be found, appVersion stays empty. A null versionName also
            // becomes empty.
            try {
                appVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
            }
            // The platform returns null when no installer is recorded. That case is stored as an
            // empty string.
            val appInstallerPackage = packageManager.getInstallerPackageName(packageName) ?: ""
            // The label is a CharSequence turned into a String, so appName is never null here even
            // though its type allows it.
            val appName = packageManager.getApplicationLabel(context.applicationInfo).toString()
            val deviceManufacturer = dev.manufacturer
            val deviceModel = dev.model
            val deviceOperatingSystemVersion = dev.osVersion
            // "phone" is the telephony service name. The cast yields null if no TelephonyManager
            // is returned, so the carrier falls back to empty.
            val telephonyManager = context.getSystemService("phone") as? TelephonyManager
            val deviceCarrierName = telephonyManager?.networkOperatorName ?: ""
            return HostAppInfo(
                appPackage = packageName,
                appInstallerPackage = appInstallerPackage,
                appName = appName,
                appVersion = appVersion,
                deviceManufacturer = deviceManufacturer,
                deviceModel = deviceModel,
                deviceOperatingSystem = "Android",
                deviceOperatingSystemVersion = deviceOperatingSystemVersion,
                deviceCarrierName = deviceCarrierName,
            )
        }
    }
}
