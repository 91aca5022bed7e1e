/*
 * Holds a callback and a settings object that are set once through Builder. toBuilder copies both
 * into a new Builder, so a changed copy can be built while this instance stays the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfigHolder {
    public final Function0<Unit> callback;
    public final ConfigSettings settings;

    public ConfigHolder(Builder builderApply) {
        this.callback = builderApply.getCallback();
        this.settings = builderApply.getSettings();
    }

    public final Builder toBuilder() {
        return new Builder(this);
    }

    public final Function0<Unit> getCallback() {
        return this.callback;
    }

    public final ConfigSettings getSettings() {
        return this.settings;
    }

    public ConfigHolder() {
        // With a fresh Builder, the callback is null and the settings are the Builder's defaults.
        this(new Builder());
    }

    public static final class Builder {
        public Function0<Unit> callback;
        public ConfigSettings settings;

        public Builder() {
            this.settings = new ConfigSettings(null, null, null, null, null, null, null, 127, null);
        }

        public final ConfigHolder build() {
            return new ConfigHolder(this);
        }

        public final Function0<Unit> getCallback() {
            return this.callback;
        }

        public final ConfigSettings getSettings() {
            return this.settings;
        }

        public final Builder setCallback(Function0<Unit> function0) {
            this.callback = function0;
            return this;
        }

        public final Builder updateSettings(Function1<? super ConfigSettings, ConfigSettings> block) {
            // The block receives the current settings and its return value replaces them, so calls
            // chain and each one sees the previous result.
            this.settings = block.invoke(this.settings);
            return this;
        }

        public Builder(ConfigHolder config) {
            // this() sets default settings first; they are then overwritten with the source's
            // settings.
            this();
            this.callback = config.getCallback();
            this.settings = config.getSettings();
        }
    }
}
