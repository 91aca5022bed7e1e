package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.QuirkSettings;
import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

/**
 * A class for polling all the quirks.
 */
public abstract class dp0 {

    /**
     * Null until the first settings arrive. Each update replaces it whole, and volatile makes the
     * new value visible to readers.
     */
    public static volatile Quirks quirks;

    static {
        // The direct executor runs applySettings on the notifying thread.
        QuirkSettingsHolder.instance()
                .observe(CameraXExecutors.directExecutor(),
                        // Set the quirks once the data becomes available.
                        dp0::applySettings);
    }

    /**
     * Get a quirk for a certain class.
     */
    public static Quirk getQuirk(Class<? extends Quirk> quirk) {
        // Relies on applySettings having run at least once.
        return quirks.get(quirk);
    }

    /**
     * Get the available quirks.
     */
    public static Quirks getQuirks() {
        return quirks;
    }

    public static void applySettings(QuirkSettings quirkSettings) {
        quirks = new Quirks(QuirkListFactory.create(quirkSettings));
        Logger.d("DeviceQuirks", "camera2 DeviceQuirks = " + Quirks.toString(quirks));
    }
}
