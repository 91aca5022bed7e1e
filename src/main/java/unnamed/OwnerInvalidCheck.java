/*
 * Singleton predicate for ScopeController.reset: it casts its argument to OwnerScope and returns
 * true when that scope is no longer valid.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class OwnerInvalidCheck extends Lambda implements Function1 {
    public static final OwnerInvalidCheck INSTANCE = new OwnerInvalidCheck();

    public OwnerInvalidCheck() {
        super(1);
    }

    @Override
    @NotNull
    public final Boolean invoke(@NotNull Object obj) {
        return Boolean.valueOf(!((OwnerScope) obj).isValidOwnerScope());
    }
}
