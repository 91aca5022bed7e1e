package unnamed;

/**
 * A matcher that resolves only the key of a single [MapEntry] to that entry's value.
 */
public final class EntryKeyMatcher extends BaseMatcher {

    public MapEntry entry;

    public EntryKeyMatcher(MapEntry entry) {
        super(null);
        this.entry = entry;
    }

    /**
     * Returns `true` if [key] is the same instance as the entry's key.
     */
    @Override
    public boolean matches(MapKey key) {
        // Compares by reference, so an equal but distinct key object does not match.
        return key == this.entry.getKey();
    }

    /**
     * Returns the value mapped to [key].
     *
     * @return The entry's value.
     * @throws IllegalStateException If [key] does not match the referenced entry's key.
     */
    @Override
    public Object valueFor(MapKey key) {
        // Call only with a key for which matches returns true. Any other key throws.
        if (key != this.entry.getKey()) {
            throw new IllegalStateException("Check failed.");
        }
        return this.entry.getValue();
    }

    /**
     * Matching and lookup use whichever entry is current at call time.
     */
    public final void setEntry(MapEntry entry) {
        this.entry = entry;
    }
}
