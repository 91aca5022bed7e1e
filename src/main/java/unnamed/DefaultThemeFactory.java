/*
 * A stateless, zero-argument function singleton that returns ColorTheme's default style on each
 * call; ColorTheme passes INSTANCE when it builds defaultTheme.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class DefaultThemeFactory extends cA1 implements Function0 {
    public static final DefaultThemeFactory INSTANCE = new DefaultThemeFactory();

    public DefaultThemeFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final tX3 invoke() {
        return ColorTheme.getDefaultStyle();
    }
}
