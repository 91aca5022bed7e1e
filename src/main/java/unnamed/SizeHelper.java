/*
 * Size helpers for sizes packed into a long, read through PackedSize2.
 */
package unnamed;

public abstract class SizeHelper {
    public static final float DEFAULT_PADDING = Zt0.g(10);

    public static final float calculateRadius(An0 density, boolean aroundLine, long size) {
        float width = PackedSize2.getWidth(size);
        float height = PackedSize2.getHeight(size);
        float f = 2;
        // The radius is half of InputUtils.getDistance on the height and width packed as an
        // offset. When aroundLine is true, density.a1 of DEFAULT_PADDING is added.
        float f2 = InputUtils.getDistance(OffsetPacker.pack(height, width)) / f;
        return aroundLine ? f2 + density.a1(DEFAULT_PADDING) : f2;
    }

    public static final float calculateCornerSize(long size) {
        // 30 percent of the larger side: 200 by 100 gives 60.
        return Math.max(PackedSize2.getHeight(size), PackedSize2.getWidth(size)) * 0.3f;
    }
}
