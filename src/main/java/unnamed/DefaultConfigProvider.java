/*
 * Supplies a fixed default Config: parse ignores its JSON argument and builds the config from the
 * current time alone.
 */
package unnamed;

import org.json.JSONObject;

public class DefaultConfigProvider implements ConfigParser {
    @Override
    public Config parse(TimeProvider timestamp, JSONObject configObject) {
        return createDefaultConfig(timestamp);
    }

    public static Config createDefaultConfig(TimeProvider timestamp) {
        Config.Limits default_features = new Config.Limits(8, 4);
        Config.Flags default_capability_manager = new Config.Flags(true, false, false);

        // The expiry is the current time plus 3,600,000 ms; a currentTimeMillis of 1,000 gives
        // 3,601,000.
        return new Config(
                timestamp.currentTimeMillis() + (60 * 60 * 1000), // one hour from now
                default_features,
                default_capability_manager,
                0,
                3600,
                10.0,
                1.2,
                60
        );
    }
}
