/*
 * Passes the Function1 to the Hh1 constructor and keeps the iY0 instance in a final field that
 * getDispatcher returns as is.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class FunctionalCallbackHolder extends Hh1 implements t32.b {

    public final iY0 dispatcher;
    public FunctionalCallbackHolder(Function1 currentNodeResolver, iY0 dispatcher) {
        super(currentNodeResolver);
        this.dispatcher = dispatcher;
    }

    public final iY0 getDispatcher() {
        return this.dispatcher;
    }
}
