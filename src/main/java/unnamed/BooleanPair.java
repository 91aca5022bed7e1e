/*
 * Mutable pair of two booleans with plain getters and setters. No method is synchronized, so
 * threads sharing one instance must coordinate access themselves.
 */
package unnamed;

public final class BooleanPair {
    public boolean primary;
    public boolean secondary;

    public BooleanPair(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public final boolean getSecondary() {
        return this.secondary;
    }

    public final boolean getPrimary() {
        return this.primary;
    }

    public final void setSecondary(boolean value) {
        this.secondary = value;
    }

    public final void setPrimary(boolean value) {
        this.primary = value;
    }
}
