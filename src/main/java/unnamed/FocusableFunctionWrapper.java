/*
 * A MapKey built from a single function, with the second argument null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FocusableFunctionWrapper extends MapKey {

    public FocusableFunctionWrapper(Function0 function0) {
        super(function0, null);
    }

}
