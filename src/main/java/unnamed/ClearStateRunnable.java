/*
 * Task that clears the owner's state through StateHolder in a fixed order: reset first, then the
 * reference set to null, then the flag set to false.
 */
package unnamed;

public final class ClearStateRunnable extends BaseTask {
    public final StateOwner owner;

    @Override
    public final void run()
    {
        StateHolder.reset(owner.state);
        StateHolder.setReference(owner.state, null);
        StateHolder.setFlag(owner.state, false);
    }

    public ClearStateRunnable(StateOwner owner)
    {
        super();
        this.owner = owner;
    }
}
