/*
 * Decides right-to-left layout. It returns true when the shared static forceRtl is set, or when
 * Strings.areEqual matches the default locale's language against ar, he, fa or ur.
 */
package unnamed;

import java.util.Locale;

public final class RtlLocale {
    public static final RtlLocale INSTANCE = new RtlLocale();
    public static boolean forceRtl;

    public final boolean isRtl() {
        return forceRtl || isDeviceRtl();
    }

    public final boolean isRtlLanguage(String language) {
        return Strings.areEqual(language, "ar", true) || Strings.areEqual(language, "he", true) || Strings.areEqual(language, "fa", true) || Strings.areEqual(language, "ur", true);
    }

    public final boolean isDeviceRtl() {
        return isRtlLanguage(Locale.getDefault().getLanguage());
    }
}
