package unnamed

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import java.util.TimeZone
import java.util.UUID

/**
 * The app's own facts: its context, version, device, time zone and theme, and the event ids
 * that the trade calls carry.
 */
object AppInfo {

    private const val KEY_DEVICE_ID = "app_device_id"

    /** The running Application (the one the system, or Robolectric, created for this process). */
    @JvmStatic
    fun getContext(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application

    @JvmStatic
    fun packageName(): String = getContext().packageName

    @JvmStatic
    fun getVersionName(): String = packageInfo()?.versionName ?: ""

    @JvmStatic
    fun getVersionName(context: android.content.Context?): String =
        context?.let { runCatching { it.packageManager.getPackageInfo(it.packageName, 0).versionName }.getOrNull() } ?: getVersionName()

    /** The version code. */
    @JvmStatic
    fun getAppVersion(): Long = packageInfo()?.longVersionCode ?: 0L

    @JvmStatic
    fun getAppInfo(): String = "${packageName()} ${getVersionName()}(${getAppVersion()})"

    private fun packageInfo() = runCatching {
        getContext().packageManager.getPackageInfo(getContext().packageName, 0)
    }.getOrNull()

    /** A random id made on first use and kept, so it stays the same across starts. */
    @JvmStatic
    fun getDeviceId(): String {
        val saved = SpManager.getString(KEY_DEVICE_ID, "")
        if (saved.isNotEmpty()) return saved
        val id = UUID.randomUUID().toString()
        SpManager.putString(KEY_DEVICE_ID, id)
        return id
    }

    @JvmStatic
    fun getGoogleAdId(): String = SpManager.getString("google_advertising_id", "")

    @JvmStatic
    fun getDeviceModel(): String? = Build.MODEL

    @JvmStatic
    fun getMobileType(): String = "android"

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getScreenWidth(): Int = getContext().resources.displayMetrics.widthPixels

    /** A new id for each trade request, so the server can tell repeats apart. */
    @JvmStatic
    fun createEventId(): String = UUID.randomUUID().toString().replace("-", "")

    /** The device's offset from UTC in whole hours, now (summer time included). */
    @JvmStatic
    fun getTimeZoneOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000

    @JvmStatic
    fun getSupportEmail(): String = getContext().getString(R.string.app_support_email)

    /** The system (or app configuration) is in night mode. */
    @JvmStatic
    fun isNightMode(): Boolean = isNight(getContext())

    private fun isNight(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * The theme the app shows: the system's mode while the style follows the system (the
     * default), else the stored choice (1 dark, 0 light).
     */
    @JvmStatic
    fun isDarkTheme(): Boolean =
        if (SpManager.isStyleFollowSystem(true)) isNightMode() else SpManager.getStyleState(0) == 1

    @JvmStatic
    fun isLightTheme(): Boolean = !isDarkTheme()

    @JvmStatic
    fun isLightMode(): Boolean = !isDarkTheme()
}
