/*
 * StateHost whose state holder is created once per instance and returned by every getStateHolder
 * call.
 */
package unnamed;

public final class RetainingHost extends StateHost {
    public final StateHolder stateHolder = new HostStateHolder(this);

    @Override // unnamed.StateHost
    public StateHolder getStateHolder() {
        return this.stateHolder;
    }
}
