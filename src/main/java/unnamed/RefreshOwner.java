/*
 * Singleton callback, stored by ScopeController as deactivateAll for the non-root path of refresh,
 * that calls refreshDefault with two false flags and mask 3 on a ScopeNode still valid as an owner
 * scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RefreshOwner extends Lambda implements Function1 {
    public static final RefreshOwner INSTANCE = new RefreshOwner();

    public RefreshOwner() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ScopeNode) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ScopeNode scopeNode) {
        if (scopeNode.isValidOwnerScope()) {
            ScopeNode.refreshDefault(scopeNode, false, false, 3, null);
        }
    }
}
