/*
 * Zero-argument function whose every invoke returns what TabLayoutFactory.create produces, for
 * callers that take a Function0.
 */
package unnamed;

import com.torrovo.ui.component.tablayout.TabLayoutFactory;

import kotlin.jvm.functions.Function0;

public final class TabLayoutSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return TabLayoutFactory.create();
    }
}
