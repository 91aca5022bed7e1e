/*
 * Singleton callback behind ScopeController.applyDismiss: it casts the argument to ScopeNode and
 * calls dismiss only if the node is still a valid owner scope, returning Unit either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class DismissOwner extends Lambda implements Function1 {
    public static final DismissOwner INSTANCE = new DismissOwner();

    public DismissOwner() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ScopeNode) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ScopeNode scopeNode) {
        if (scopeNode.isValidOwnerScope()) {
            scopeNode.dismiss();
        }
    }
}
