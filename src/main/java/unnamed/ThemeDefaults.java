/*
 * Singleton of fixed theme tokens: color roles, a full-corner shape and two dp sizes, 24 for the
 * icon and 40 for the container. Several fields are aliases: the three float-button fields all
 * resolve to Primary, and the label and variant fields all resolve to OnSurfaceVariant. Only icon
 * size, shape and container size have instance getters.
 */
package unnamed;

public final class ThemeDefaults {
    public static final ThemeDefaults INSTANCE = new ThemeDefaults();

    public static final ColorRole onSurfaceColorToken = ColorRole.OnSurface;

    public static final float iconSize = DpUnits.of((float) 24.0);

    public static final ColorRole primaryToken = ColorRole.Primary;

    public static final ColorRole showStandardFloatButton = primaryToken;

    public static final ColorRole shadowStandardFloatButton = showStandardFloatButton;

    public static final ColorRole timeShowStandardFloatButton = shadowStandardFloatButton;

    public static final ShapeToken shape = ShapeToken.CornerFull;

    public static final float containerSize = DpUnits.of((float) 40.0);

    public static final ColorRole iconColorToken = ColorRole.OnSurfaceVariant;

    public static final ColorRole labelColorToken = iconColorToken;

    public static final ColorRole variantColorToken = labelColorToken;

    public static final ColorRole variantLabelColorToken = variantColorToken;

    public final float getIconSize() {
        return iconSize;
    }

    public final ShapeToken getShape() {
        return shape;
    }

    public final float getContainerSize() {
        return containerSize;
    }
}
