/*
 * Keeps one FocusableFunctionWrapper, built at class load from NullProviderFunction.INSTANCE;
 * getInstance returns that same object.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class LazyHolder {
    @NotNull
    public static final FocusableFunctionWrapper instance =
            FunctionWrapperFactory.create(NullProviderFunction.INSTANCE);

    /**
     * 获取单例实例
     */
    @NotNull
    public static FocusableFunctionWrapper getInstance() {
        return instance;
    }
}
