/*
 * IOException naming the mime type that no sample queue could bind to; a null type prints as
 * "null".
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class SampleQueueBindException extends IOException {
  public SampleQueueBindException(@Nullable String mimeType) {
    super(
        new StringBuilder(String.valueOf(mimeType).length() + 60).append("Unable to bind a sample queue to TrackGroup with mime type ").append(mimeType).append(".").toString());
  }
}
