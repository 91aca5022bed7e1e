package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationLocales {

    /**
     * These calls use the Configuration locale APIs added in API 24. The outer methods call them
     * unconditionally, so callers need API 24 or higher.
     */
    public abstract static class Api24Impl {

        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }

        public static void setLocales(Configuration configuration, LocaleListWrapper locales) {
            // unwrap() must yield a LocaleList or the cast throws ClassCastException.
            configuration.setLocales((LocaleList) locales.unwrap());
        }
    }

    /**
     * Gets the locales referenced in the specified
     * {@link android.content.res.Configuration}.
     *
     * @param config   The configuration to read the locales from.
     * @return the locales of the given configuration.
     *
     */
    public static LocaleListWrapper getLocales(Configuration config) {
        return LocaleListWrapper.wrap(Api24Impl.getLocales(config));
    }

    /**
     * Sets the locales referenced in the specified
     * {@link android.content.res.Configuration}.
     *
     * @param config  The configuration to be updated to reference the specified locales.
     * @param locales The locales to be referenced.
     */
    public static void setLocales(Configuration config, LocaleListWrapper locales) {
        // Changes config in place and returns nothing.
        Api24Impl.setLocales(config, locales);
    }
}
