/*
 * Pairs a key with a display label and passes null to BaseValue; toString yields only the label,
 * while getKey returns the key.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NamedValue extends BaseValue {
    @NotNull
    public final String key;
    @NotNull
    public final String label;

    public NamedValue(@NotNull String key, @NotNull String label) {
        super(null);
        this.key = key;
        this.label = label;
    }

    @NotNull
    public final String getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
