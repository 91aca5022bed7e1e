package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

/**
 * Read-only configuration holding Camera2 capture request options.
 */
public class Camera2Config implements ReadableConfig {

    /**
     * The option id is the fixed prefix plus the key name, and the key itself is the option token,
     * so one key always yields the same option.
     */
    public static Config.Option<Object> createOption(
            @NonNull CaptureRequest.Key<?> key) {
        return Config.Option.create(
                "camera2.captureRequest.option." + key.getName(),
                Object.class,
                key);
    }

    public Config config;

    public Camera2Config(Config config) {
        this.config = config;
    }

    @NonNull
    @Override
    public Config getConfig() {
        return this.config;
    }

    /**
     * Builder for a {@link Camera2Config}.
     */
    public static class Builder {

        public MutableOptionsBundle options = MutableOptionsBundle.create();

        public Builder() {

        }

        /**
         * Sets an arbitrary value with a {@link CaptureRequest} key to the config.
         */
        @NonNull
        public Builder addOption(@NonNull CaptureRequest.Key<?> key,
                @NonNull Object value) {
            Config.Option<Object> opt = Camera2Config.createOption(key);
            // Adding the same key again targets the same option id as the earlier call.
            options.insertOption(opt, value);
            return this;
        }


        /**
         * Generates a {@link Camera2Config} populated with the options set in the builder.
         */
        @NonNull
        public Camera2Config build() {
            // The built config is exposed only through the read-only Config interface.
            return new Camera2Config(OptionsBundle.from(options));
        }
    }
}
