/*
 * Empty semantics block that leaves its receiver untouched; DefaultModifier in
 * CircularProgressIndicatorKt passes it together with merge set to true.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NoOpSemanticsBlock extends LambdaBase implements Function1 {
    public static final NoOpSemanticsBlock INSTANCE = new NoOpSemanticsBlock();

    public NoOpSemanticsBlock() {
        super(1);
    }

    @Override
    public Object invoke(Object p0) {
        invoke((ResultCallback2) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ResultCallback2 receiver) {

    }
}
