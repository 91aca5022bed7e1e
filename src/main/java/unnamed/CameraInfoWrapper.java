/*
 * Gives one lookup point over either a CameraX or a Camera2 camera info, holding whichever one it
 * was built from; getCameraId prefers the CameraX one when it is set.
 */
package unnamed;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraInfoInternal;

public final class CameraInfoWrapper {
   public CameraXCameraInfo cameraXInfo;
   public Camera2CameraInfo camera2Info;

   public CameraInfoWrapper(Camera2CameraInfo info) {
      this.camera2Info = info;
   }

   public CameraInfoWrapper(CameraXCameraInfo info) {
      this.cameraXInfo = info;
   }

   /**
    * A CameraXCameraInfo hands back its own wrapper; anything else must be a CameraInfoInternal
    * whose implementation is a Camera2CameraInfo, otherwise the cast or the argument check fails.
    */
   public static CameraInfoWrapper fromCameraInfo(CameraInfo cameraInfo) {
      if(cameraInfo instanceof CameraXCameraInfo) {
        return ((CameraXCameraInfo)cameraInfo).getCameraInfoWrapper();
      } else {
         CameraInfoInternal implementation = ((CameraInfoInternal)cameraInfo).getImplementation();
         Preconditions4.checkArgument(implementation instanceof Camera2CameraInfo, "CameraInfo doesn\'t contain Camera2 implementation.");
         Camera2CameraInfo camera2Info = (Camera2CameraInfo)implementation;
         return camera2Info.getCameraInfoWrapper();
      }
   }

   public String getCameraId() {
      CameraXCameraInfo cameraXInfo = this.cameraXInfo;
      return cameraXInfo != null ? cameraXInfo.getCameraId() : this.camera2Info.getCameraId();
   }
}
