/*
 * Static helpers for packed long layout constraints. They read the four bounds from a packed value
 * through Constraints and rebuild one with ConstraintsBuilder.create, either swapping the width
 * and height bounds by orientation or replacing selected bounds. convertOrientation and
 * packWithDefaults go through packInts, while rotateForOrientation calls ConstraintsBuilder.create
 * directly; identity returns its argument unchanged.
 */
package unnamed;

public abstract class PackedRects {
    /**
     * Arguments go to ConstraintsBuilder.create in the order given; the callers here pass min
     * width, max width, min height, max height.
     */
    public static long packInts(int width, int maxWidth, int height, int maxHeight) {
        return identity(ConstraintsBuilder.create(width, maxWidth, height, maxHeight));
    }

    public static long identity(long value) {
        return value;
    }

    /**
     * Horizontal copies the bounds unchanged; any other direction swaps width and height, e.g. 10,
     * 100, 20, 200 becomes 20, 200, 10, 100.
     */
    public static long convertOrientation(long constraints, LayoutDirection2 layoutDirection) {
        LayoutDirection2 layoutDirection2 = LayoutDirection2.Horizontal;
        return packInts(
                layoutDirection == layoutDirection2
                        ? Constraints.getMinWidth(constraints)
                        : Constraints.getMinHeight(constraints),
                layoutDirection == layoutDirection2
                        ? Constraints.getMaxWidth(constraints)
                        : Constraints.getMaxHeight(constraints),
                layoutDirection == layoutDirection2
                        ? Constraints.getMinHeight(constraints)
                        : Constraints.getMinWidth(constraints),
                layoutDirection == layoutDirection2
                        ? Constraints.getMaxHeight(constraints)
                        : Constraints.getMaxWidth(constraints));
    }

    /**
     * The constraints argument is not read; mask, modifierState, otherValue and actualMinHeight
     * are packed in that order, which packWithDefaults fills with min width, max width, min
     * height, max height.
     */
    public static final long packWithOverride(long constraints, int mask, int modifierState, int otherValue, int actualMinHeight) {
        return packInts(mask, modifierState, otherValue, actualMinHeight);
    }

    // Each bit of fallbackValue set means: take that bound from the given constraints instead
    public static long packWithDefaults(long constraints, int unspecifiedValue, int normalValue, int actualMaxHeight, int value, int fallbackValue, Object constraintLayoutDirection) {
        // Bit 1 selects min width, 2 max width, 4 min height and 8 max height; e.g. fallbackValue
        // 5 takes both minimums from constraints and uses normalValue and value as the maximums.
        // constraintLayoutDirection is not read.
        int maxWidth;
        int minHeight;
        int maxHeight;
        int minWidth;
        if ((fallbackValue & 1) != 0) {
            minWidth = Constraints.getMinWidth(constraints);
        } else {
            minWidth = unspecifiedValue;
        }
        if ((fallbackValue & 2) != 0) {
            maxWidth = Constraints.getMaxWidth(constraints);
        } else {
            maxWidth = normalValue;
        }
        if ((fallbackValue & 4) != 0) {
            minHeight = Constraints.getMinHeight(constraints);
        } else {
            minHeight = actualMaxHeight;
        }
        if ((fallbackValue & 8) != 0) {
            maxHeight = Constraints.getMaxHeight(constraints);
        } else {
            maxHeight = value;
        }
        return packWithOverride(constraints, minWidth, maxWidth, minHeight, maxHeight);
    }

    /**
     * Same swap as convertOrientation, built without going through packInts.
     */
    public static final long rotateForOrientation(long constraints, LayoutDirection2 layoutDirection) {
        if (layoutDirection == LayoutDirection2.Horizontal) {
            return ConstraintsBuilder.create(Constraints.getMinWidth(constraints), Constraints.getMaxWidth(constraints), Constraints.getMinHeight(constraints), Constraints.getMaxHeight(constraints));
        }
        return ConstraintsBuilder.create(Constraints.getMinHeight(constraints), Constraints.getMaxHeight(constraints), Constraints.getMinWidth(constraints), Constraints.getMaxWidth(constraints));
    }
}
