package unnamed;

/** Receives a boolean state change. */
public abstract class ToggleListener {
    /**
     * Subclasses must implement this; there is no default behaviour.
     */
    public abstract void onToggle(boolean enabled);
}
