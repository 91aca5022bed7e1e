/*
 * Camera exception that carries only a message, passed to CameraException's constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

public class CameraSetupException extends CameraException {
    public CameraSetupException(@NonNull String message) {
        super(message);
    }
}
