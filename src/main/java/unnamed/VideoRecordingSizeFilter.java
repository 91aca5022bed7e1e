/*
 * Filters camera output sizes for video recording, removing sizes smaller in area than 320x240
 * only when the repeating-stream quirk is present and its static d() returns true.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;
import androidx.camera.core.impl.utils.CompareSizesByArea;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class VideoRecordingSizeFilter {
    public static final Comparator areaComparator;
    public static final Size minSize;
    public final RepeatingStreamConstraintForVideoRecordingQuirk repeatingStreamQuirk;

    static {
        Size size = new Size(320, 240);
        minSize = size;
        areaComparator = new CompareSizesByArea();
    }

    public VideoRecordingSizeFilter() {
        // The quirk is looked up once at construction; when it is null the filter never removes
        // sizes.
        this.repeatingStreamQuirk = (RepeatingStreamConstraintForVideoRecordingQuirk) CameraDeviceQuirks.getQuirk(RepeatingStreamConstraintForVideoRecordingQuirk.class);
    }

    public Size[] filterSizes(Size[] sizeArr) {
        RepeatingStreamConstraintForVideoRecordingQuirk repeatingStreamConstraintForVideoRecordingQuirk = this.repeatingStreamQuirk;
        if (repeatingStreamConstraintForVideoRecordingQuirk == null || !RepeatingStreamConstraintForVideoRecordingQuirk.d()) {
            return sizeArr;
        }
        // Drop sizes smaller than the minimum when the quirk applies
        List arrayList = new ArrayList();
        for (Size size : sizeArr) {
            // Compared by area, so 320x240 itself is kept, while 176x144 (25,344 pixels against
            // 76,800) and even the wider 400x180 (72,000) are dropped.
            if (areaComparator.compare(size, minSize) >= 0) {
                arrayList.add(size);
            }
        }
        return (Size[]) arrayList.toArray(new Size[0]);
    }
}
