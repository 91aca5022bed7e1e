/*
 * Value object whose identity rests entirely on the ComponentFactory held in state: equals and
 * hashCode read only that field, and clone makes a shallow copy that shares the same state object.
 */
package unnamed;

public abstract class AbstractState implements Cloneable {

    public ComponentFactory state = StateFactory.createDefault();

    @Override
    public final AbstractState clone() {
        try {
            return (AbstractState) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while this class implements Cloneable; wrapping it lets clone declare no
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    public final ComponentFactory getState() {
        return this.state;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof AbstractState
                && EqualityUtils.equal(this.state, ((AbstractState) o).state);
    }

    @Override
    public int hashCode() {
        // A null state hashes to 0, matching equals, where two null states compare equal.
        return (this.state != null) ? this.state.hashCode() : 0;
    }
}
