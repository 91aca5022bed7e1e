/*
 * Modifier node carrying a focusable flag: setFocused records it, and applySemantics publishes it
 * as the focusable semantics property and registers an action whose lambda calls
 * androidx.compose.ui.focus.i.a on this node.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class FocusableNode extends UiModifier.Node implements Renderable, SemanticsApplier {

    public boolean focused;
    
    public FocusStateHolder focusState = new FocusStateHolder();
    
    public FocusableNode() {
        super();
    }

    public final void setFocused(final boolean focused) {
        this.focused = focused;
    }

    @Override
    public void applySemantics(@NotNull ResultCallback2 $this$applySemantics) {
        SemanticsProperties.setFocusable($this$applySemantics, this.focused);

        final class FocusedPredicate extends LambdaBase implements Function0<Boolean> {

            FocusedPredicate() {
                super(0);
            }

            @Override
            @NotNull
            public final Boolean invoke() {
                return androidx.compose.ui.focus.i.a(FocusableNode.this);
            }

        }
        // The lambda reads this node when it is invoked, not when semantics are applied.
        SemanticsProperties.setAction($this$applySemantics, null, new FocusedPredicate(), 1, null);
    }
}
