/*
 * Singleton holding shared style values that the static initializer fills in once. Both NamedValue
 * fields take TextKit.Companion's default, and the three ShapeAppearance fields take the
 * Companion's first, second and third shapes. The getters return the same static values from any
 * instance. firstShape has no getter and is read as a public field.
 */
package unnamed;

public final class DesignTokens {
    public static final DesignTokens INSTANCE = new DesignTokens();

    public static final NamedValue primaryStyle;
    public static final NamedValue secondaryStyle;
    public static final ShapeAppearance firstShape;
    public static final ShapeAppearance secondShape;
    public static final ShapeAppearance thirdShape;

    public final NamedValue getPrimaryStyle() {
        return primaryStyle;
    }

    public final NamedValue getSecondaryStyle() {
        return secondaryStyle;
    }

    public final ShapeAppearance getSecondShape() {
        return secondShape;
    }

    public final ShapeAppearance getThirdShape() {
        return thirdShape;
    }

    static {
        TextKit.Companion textKit = TextKit.Companion;
        primaryStyle = textKit.getDefault();
        secondaryStyle = textKit.getDefault();
        ShapeAppearance.Companion shapes = ShapeAppearance.Companion;
        firstShape = shapes.getFirst();
        secondShape = shapes.getSecond();
        thirdShape = shapes.getThird();
    }
}
