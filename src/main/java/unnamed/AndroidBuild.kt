package unnamed

import android.os.Build

/**
 * Data class containing basic Android device metadata (manufacturer, model, OS version).
 *
 * @property deviceManufacturer Device manufacturer
 * @property deviceModel Device model
 * @property deviceOperatingSystemVersion Android OS version
 */
data class AndroidBuild(
    val deviceManufacturer: String,
    val deviceModel: String,
    val deviceOperatingSystemVersion: String
) {
    companion object {
        /**
         * Creates AndroidBuild from the current device's Build properties.
         *
         * @return AndroidBuild with current device metadata
         */
        fun fromDevice(): AndroidBuild {
            // Build fields are platform types to Kotlin. The elvis operators turn any null into an
            // empty string, so every property is non-null.
            return AndroidBuild(
                deviceManufacturer = Build.MANUFACTURER ?: "",
                deviceModel = Build.MODEL ?: "",
                deviceOperatingSystemVersion = Build.VERSION.RELEASE ?: ""
            )
        }
    }
}
