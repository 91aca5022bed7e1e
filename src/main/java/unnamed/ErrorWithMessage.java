/*
 * A CameraException subtype that only carries a message.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ErrorWithMessage extends CameraException {
  public ErrorWithMessage(@NonNull String message) {
    super(message);
  }
}
