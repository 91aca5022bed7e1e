/*
 * Routes actions on ScopeNode owners through one ObserverHost, pairing each owner with a shared
 * singleton callback and a completion function via observeReads. activate, deactivate and refresh
 * each choose between two callbacks, taking the root variant only when the flag is true and the
 * node has a root scope. dispose starts the host, terminate stops it before clearing all entries,
 * and reset drops entries whose owner scope is invalid.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScopeController {
    public static final int stabilityVersion = ObserverHost.stability;
    public final ObserverHost controller;
    public final Function1 deactivateAndRefresh;
    public final Function1 deactivateAll;
    public final Function1 dismissOwner;
    public final Function1 clearSelection;
    public final Function1 clearOwner;
    public final Function1 unselectOwner;
    public final Function1 unselectOwnerScope;

    public ScopeController(Function1 onChangedExecutor) {
        // Each controller owns a separate host built from the given executor, while the callback
        // fields point at shared singletons that hold no fields.
        ObserverHost observerHost = new ObserverHost(onChangedExecutor);
        this.controller = observerHost;
        this.deactivateAndRefresh = RefreshRootOwner.INSTANCE;
        this.deactivateAll = RefreshOwner.INSTANCE;
        this.dismissOwner = DismissOwner.INSTANCE;
        this.clearSelection = DeactivateOwner.INSTANCE;
        this.clearOwner = DetachOwner.INSTANCE;
        this.unselectOwner = ResetOwner.INSTANCE;
        this.unselectOwnerScope = ResetOwnerScope.INSTANCE;
    }

    public static void activateDefault(ScopeController scopeController, ScopeNode scopeNode, boolean z, Function0 function0, int i, Object obj) {
        // Bit 2 in the mask stands for an omitted flag and forces it to true; for example, mask 2
        // with z false still calls activate with true.
        if ((i & 2) != 0) {
            z = true;
        }
        scopeController.activate(scopeNode, z, function0);
    }

    public static void deactivateDefault(ScopeController scopeController, ScopeNode scopeNode, boolean z, Function0 function0, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        scopeController.deactivate(scopeNode, z, function0);
    }

    public static void refreshDefault(ScopeController scopeController, ScopeNode scopeNode, boolean z, Function0 function0, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        scopeController.refresh(scopeNode, z, function0);
    }

    public final void submit(Object ownerScopes) {
        this.controller.clearScope(ownerScopes);
    }

    public final void reset() {
        this.controller.clearIf(OwnerInvalidCheck.INSTANCE);
    }

    public final void activate(ScopeNode owner, boolean z, Function0 function0) {
        // z false or a null root scope selects DetachOwner; only z true with a root scope selects
        // ResetOwner.
        if (!z || owner.getRootScope() == null) {
            applyAction(owner, this.clearOwner, function0);
        } else {
            applyAction(owner, this.unselectOwner, function0);
        }
    }

    public final void deactivate(ScopeNode owner, boolean z, Function0 function0) {
        if (!z || owner.getRootScope() == null) {
            applyAction(owner, this.clearSelection, function0);
        } else {
            applyAction(owner, this.unselectOwnerScope, function0);
        }
    }

    public final void refresh(ScopeNode owner, boolean z, Function0 function0) {
        if (!z || owner.getRootScope() == null) {
            applyAction(owner, this.deactivateAll, function0);
        } else {
            applyAction(owner, this.deactivateAndRefresh, function0);
        }
    }

    /**
     * Every action path ends here, so the host receives the owner, the chosen callback and the
     * completion function together.
     */
    public final void applyAction(OwnerScope owner, Function1 invoke, Function0 invokeOnFinished) {
        this.controller.observeReads(owner, invoke, invokeOnFinished);
    }

    public final void applyDismiss(ScopeNode owner, Function0 function0) {
        applyAction(owner, this.dismissOwner, function0);
    }

    public final void dispose() {
        this.controller.start();
    }

    public final void terminate() {
        this.controller.stop();
        this.controller.clearAll();
    }
}
