/*
 * Exposes fixed coroutine dispatchers through static fields and getters. getPrimaryFormat returns
 * the PRIMARY_FORMAT field, while the other two getters read a holder class on each call.
 */
package unnamed;

public final class DefaultValues {

    public static final DefaultValues INSTANCE = new DefaultValues();

    public static final CoroutineDispatcher PRIMARY_FORMAT = PrimaryDispatcher.dispatcher;

    public static final CoroutineDispatcher SECONDARY_FORMAT = SecondaryDispatcher.dispatcher;

    public static final CoroutineDispatcher getPrimaryFormat() {
        return PRIMARY_FORMAT;
    }

    public static final CoroutineDispatcher getDefaultTheme() {
        return ThemeDispatcher.dispatcher;
    }

    public static final UiCoroutineDispatcher getDefaultStyle() {
        return StyleDispatcherHolder.dispatcher;
    }
}
