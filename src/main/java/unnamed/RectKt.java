/*
 * Builds Scope2 values from packed longs: from two corner points, or from an offset plus a packed
 * size.
 */
package unnamed;

public abstract class RectKt {
    public static final Scope2 rectFromPoints(long start, long end) {
        return new Scope2(InputUtils.getX(start), InputUtils.getY(start), InputUtils.getX(end), InputUtils.getY(end));
    }

    public static final Scope2 rectFromOffsetAndSize(long offset, long size) {
        // The last two arguments add width and height to the offset: offset (2, 3) with size 4 by
        // 5 gives 2, 3, 6, 8.
        return new Scope2(InputUtils.getX(offset), InputUtils.getY(offset), InputUtils.getX(offset) + PackedSize2.getWidth(size), InputUtils.getY(offset) + PackedSize2.getHeight(size));
    }
}
