/*
 * Singleton callback, held by ScopeController as clearOwner for the non-root path of activate,
 * that calls invalidateDefault with false and mask 1 on a ScopeNode only while it is a valid owner
 * scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class DetachOwner extends Lambda implements Function1 {
    public static final DetachOwner INSTANCE = new DetachOwner();

    public DetachOwner() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ScopeNode) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ScopeNode scopeNode) {
        if (scopeNode.isValidOwnerScope()) {
            ScopeNode.invalidateDefault(scopeNode, false, 1, null);
        }
    }
}
