/*
 * Factories for FourCornerShape values. uniform puts one size on all four corners, and
 * DEFAULT_CORNERS is 50 percent on each.
 */
package unnamed;

public abstract class ShapeCorners {
    public static final FourCornerShape DEFAULT_CORNERS = ofPercent(50);

    public static final FourCornerShape ofPercent(int percent) {
        return uniform(CornerDimensions.percent(percent));
    }

    public static final FourCornerShape uniform(CornerDimension cornerSize) {
        return new FourCornerShape(cornerSize, cornerSize, cornerSize, cornerSize);
    }

    public static final FourCornerShape ofDimension(float size) {
        return uniform(CornerDimensions.fixed(size));
    }

    /**
     * Sizes are applied in the order top-left, top-right, bottom-right, bottom-left.
     */
    public static final FourCornerShape ofEachDimension(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new FourCornerShape(CornerDimensions.fixed(topLeft), CornerDimensions.fixed(topRight), CornerDimensions.fixed(bottomRight), CornerDimensions.fixed(bottomLeft));
    }

    public static final FourCornerShape getDefaultCorners() {
        return DEFAULT_CORNERS;
    }
}
