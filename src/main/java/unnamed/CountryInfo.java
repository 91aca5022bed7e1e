package unnamed;

import cn.com.torrovo.common.storage.SpManager;

/**
 * The country the user picked (code, dialling number, name), as the settings store keeps it.
 */
public class CountryInfo {

    public static String getCountryCode() {
        return SpManager.INSTANCE.getCountryCode("");
    }

    public static String getCountryNum() {
        return SpManager.INSTANCE.getCountryNum("");
    }

    public static String getCountryName() {
        return SpManager.INSTANCE.getCountryName("");
    }

    /** Whether codes can also go by the other channel (WhatsApp) for the picked country: one is picked and the brand offers the switch. */
    public static boolean isSupported() {
        return !getCountryCode().isEmpty() && StorageConfig.isSwitchVerifyEnabled();
    }
}
