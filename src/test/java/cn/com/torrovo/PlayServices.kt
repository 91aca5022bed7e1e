package cn.com.torrovo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device's Google Play services, for the screens that check for them first (Google sign-in, passkeys):
 * Play services and the Play Store it requires, installed in Robolectric's package manager, signed with the
 * Google certificate that play-services-basement checks (read from the library), of a version that offers passkeys.
 */
object PlayServices {

    fun install() {
        val certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf")
            .apply { isAccessible = true }.invoke(certs[0]) as ByteArray
        val app = RuntimeEnvironment.getApplication()
        listOf("com.google.android.gms", "com.android.vending").forEach { name ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                longVersionCode = 230_000_000L
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(bytes))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true; flags = ApplicationInfo.FLAG_SYSTEM }
            })
        }
        // Its advertising-id service does not run here: a binding to it is refused, as to a service that is not there.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
    }
}
