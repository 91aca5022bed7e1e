/*
 * Adds a mutable enabled flag, false until set, to an AbstractVisitable subclass.
 */
package unnamed;

public abstract class FlagBase extends AbstractVisitable {
    public boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
