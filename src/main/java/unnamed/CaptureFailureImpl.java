/*
 * Adapts a platform camera2 CaptureFailure to the CameraX CameraCaptureFailure type, keeping the
 * reason in the superclass and returning the raw failure untyped through getCaptureFailure.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

import androidx.camera.core.impl.CameraCaptureFailure;

public final class CaptureFailureImpl extends CameraCaptureFailure {
   public final CaptureFailure captureFailure;

   public CaptureFailureImpl(androidx.camera.core.impl.CameraCaptureFailure.Reason reason, CaptureFailure captureFailure) {
      super(reason);
      this.captureFailure = captureFailure;
   }

   @Override
   public Object getCaptureFailure() {
      return this.captureFailure;
   }
}
