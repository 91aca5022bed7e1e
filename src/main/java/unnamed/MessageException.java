/*
 * A CameraException that carries only a message string.
 */
package unnamed;

import androidx.annotation.NonNull;

public class MessageException extends CameraException {
    public MessageException(@NonNull String string) {
        super(string);
    }
}
