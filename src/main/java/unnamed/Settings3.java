/*
 * Holds one TypingIndicatorCellState in a final field, built through Builder. A new Builder starts
 * from a default state and toBuilder starts from an existing config. update replaces the state
 * with a function's result, and build copies the current value into a new Settings3.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Settings3 {
    public final TypingIndicatorCellState config;

    public Settings3(Builder builder) {
        this.config = builder.getConfig();
    }

    public final TypingIndicatorCellState getConfig() {
        return this.config;
    }

    public final Builder toBuilder() {
        return new Builder(this);
    }

    public Settings3() {
        this(new Builder());
    }

    public static final class Builder {
        public TypingIndicatorCellState config;

        public Builder() {
            this.config = new TypingIndicatorCellState(null, null, 3, null);
        }

        public final Settings3 build() {
            return new Settings3(this);
        }

        public final TypingIndicatorCellState getConfig() {
            return this.config;
        }

        public final Builder update(Function1 function1) {
            // The current config goes to the function, and its return value is cast and stored.
            // Returning this lets update calls chain before build.
            this.config = (TypingIndicatorCellState) function1.invoke(this.config);
            return this;
        }

        public Builder(Settings3 settings3) {
            this();
            this.config = settings3.getConfig();
        }
    }
}
