/*
 * Singleton callback chosen by ScopeController.deactivate when the flag is true and a root scope
 * exists; like ResetOwner, it calls invalidateRootDefault with false and mask 1, but only on valid
 * nodes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ResetOwnerScope extends Lambda implements Function1 {
    public static final ResetOwnerScope INSTANCE = new ResetOwnerScope();

    public ResetOwnerScope() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ScopeNode) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ScopeNode scopeNode) {
        if (scopeNode.isValidOwnerScope()) {
            ScopeNode.invalidateRootDefault(scopeNode, false, 1, null);
        }
    }
}
