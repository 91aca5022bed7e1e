/*
 * Tells whether a camera lists a given capability constant, by a linear scan of the
 * available-capabilities array read from its characteristics.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;

public abstract class CameraCapabilityUtils {
    public static boolean hasCapability(CameraCharacteristicsCompat characteristics, int capability) {
        int[] capabilities = (int[]) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // A missing capability array counts as not having the capability, so the method returns
        // false.
        if (capabilities != null) {
            for (int available : capabilities) {
                if (available == capability) {
                    return true;
                }
            }
        }
        return false;
    }
}
