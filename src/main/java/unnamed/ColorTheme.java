/*
 * Holds static theme constants: defaultTheme is built by R40.d from DefaultThemeFactory.INSTANCE,
 * and defaultStyle pairs primaryColor with a value derived from it.
 */
package unnamed;

public abstract class ColorTheme {
    public static final HS2 defaultTheme = R40.d(null, DefaultThemeFactory.INSTANCE, 1, null);
    public static final long primaryColor = U00.d(4282550004L);
    /**
     * The second color comes from primaryColor with 0.4 as its first adjustment argument.
     */
    public static final tX3 defaultStyle = new tX3(primaryColor, N00.l(primaryColor, 0.4f, 0.0f, 0.0f, 0.0f, 14, null), null);

    public static final tX3 getDefaultStyle() {
        return defaultStyle;
    }

    public static final HS2 getDefaultTheme() {
        return defaultTheme;
    }
}
