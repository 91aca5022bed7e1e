package unnamed

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/** Whether the device can read fingerprints and whether the user has enrolled one (the app lock's fingerprint method). */
class FingerprintHelper private constructor(private val manager: FingerprintManagerCompat) {

    fun isFingerprintSupported(): Boolean = manager.isHardwareDetected

    fun isFingerprintSet(): Boolean = manager.isHardwareDetected && manager.hasEnrolledFingerprints()

    companion object {
        @JvmStatic
        fun create(context: Context): FingerprintHelper = FingerprintHelper(FingerprintManagerCompat.from(context))
    }
}
