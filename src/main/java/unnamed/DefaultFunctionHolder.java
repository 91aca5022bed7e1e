/*
 * FunctionHolder over a Function2, whose second super argument is always null.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DefaultFunctionHolder extends FunctionHolder {
    public DefaultFunctionHolder(Function2 function2) {
        super(function2, null);
    }
}
