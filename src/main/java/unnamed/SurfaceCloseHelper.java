/*
 * Decides from three camera quirks whether deferrable surfaces must be closed by hand, and closes
 * a given list when any of those quirks is present.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;

import java.util.List;

public class SurfaceCloseHelper {
   public final boolean textureViewClosed;
   public final boolean previewOrientationBroken;
   public final boolean secondarySessionFailed;

   /**
    * The TextureView quirk is read from the second Quirks set and the other two from the first.
    */
   public SurfaceCloseHelper(Quirks quirks, Quirks quirks2) {
      this.textureViewClosed = quirks2.contains(TextureViewIsClosedQuirk.class);
      this.previewOrientationBroken = quirks.contains(PreviewOrientationIncorrectQuirk.class);
      this.secondarySessionFailed = quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class);
   }

   public void closeSurfaces(List<DeferrableSurface> deferredSurfaces) {
      // With no quirk, or with a null list, nothing is closed or logged.
      if (hasAnyQuirk() && deferredSurfaces != null) {
         for (DeferrableSurface surface : deferredSurfaces) {
            surface.close();
         }
         // Logged once per call after the loop, not per surface; an empty list still logs.
         Logger.d("ForceCloseDeferrableSurface", "deferrableSurface closed");
      }
   }

   public boolean hasAnyQuirk() {
      return this.textureViewClosed || this.previewOrientationBroken || this.secondarySessionFailed;
   }
}
