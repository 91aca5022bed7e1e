package unnamed;

import android.Manifest;
import android.os.Build;

import cn.com.torrovo.common.storage.SpManager;

// 配置对象
public final class StorageConfig extends CountryInfo {
    // 当前重试次数
    public static int retryCount;

    // 最后一次更新时间戳
    public static long lastUpdateTime;

    // 用户是否已登录
    public static boolean isLoggedIn;

    /**
     * This instance is built before the static initialisers below it run, so anything reading
     * token, storageEnabled, storagePath or serverTimeZone during construction sees null, false or 0.
     */
    public static final StorageConfig INSTANCE = new StorageConfig();

    // Token
    public static volatile String token = "";

    // 存储是否启用
    public static boolean storageEnabled = true;

    // 当前存储路径
    public static String storagePath = "";

    /** The trade server's offset from UTC in hours, as the app start reads it. */
    public static int serverTimeZone = SpManager.INSTANCE.getSeason();

    /** Whether the V1/V2 regulators' (supervise 8, 14) transfer entry is offered: a setting, on by default. */
    public static boolean isSuperviseAllowed = SpManager.INSTANCE.getBoolean("supervise_allowed", true);

    /** Whether the landscape K-line offers its new-user guide button: a setting, on by default. */
    public static boolean isShowNewGuide = SpManager.INSTANCE.getBoolean("show_new_guide", true);

    /** The e-mail address the home screen was last given. */
    public static String email = "";

    // 懒加载权限列表（根据 SDK 版本动态生成）
    public static final Lazy PERMISSIONS = LazyFactory.create(() -> createPermissions());

    /**
     * On API 29 and above the array is empty, so callers must treat empty as nothing to request.
     */
    public static final String[] createPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[0]; // Android 10+ 不需要权限
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * Whether the bottom bar shows Markets (home, markets, trades, discover, profile) in place of
     * Promo (home, trades, discover, promo, profile): a setting, off until it is turned on.
     */
    /** Whether verification codes may also go by WhatsApp (the server's setting, WhatsAppConfig). */
    public static boolean isWhatsAppEnabled() {
        return WhatsAppConfig.current.isEnabled();
    }

    /** Whether the funds-password screen offers "forgot password": a setting, on by default. */
    public static boolean showForgetPwd() {
        return SpManager.INSTANCE.getBoolean("show_forget_funds_pwd", true);
    }

    /** Whether the payment card is offered (its state and pay orders are fetched): a setting, on by default. */
    public static boolean isCardEnabled() {
        return SpManager.INSTANCE.getBoolean("card_enabled", true);
    }

    /**
     * Whether the open-account page of the cxd 8 and 14 brands shows the MT4 tip that asks the user to
     * contact support and wait: a setting, off until it is turned on.
     */
    public static boolean isContactUsWating() {
        return SpManager.INSTANCE.getBoolean("contact_us_waiting", false);
    }

    /** Whether the user is a member, i.e. logged in (the splash shows the member icon then). */
    public static boolean isMember() {
        return UserSession.isLogin();
    }

    public static boolean showMarketsTab() {
        return SpManager.INSTANCE.getBoolean("show_markets_tab", false);
    }

    /**
     * Whether quote lists hide the price change and flash a row's background on each tick instead:
     * a setting, off until it is turned on.
     */
    public static boolean isPriceHidden() {
        return SpManager.INSTANCE.getBoolean("price_hidden", false);
    }

    /** Whether storage is locked (the profile tab then leaves its coupon entry as it is): a setting, off until it is turned on. */
    public static boolean isLocked() {
        return SpManager.INSTANCE.getBoolean("storage_locked", false);
    }

    /** Whether the app may keep data on the device (the storage setting). */
    public static boolean canUseStorage() {
        return storageEnabled;
    }

    /** The least a copy may be given in a currency: a setting per currency, 50 until one is stored. */
    public static double getMinAllocatedMoney(String currency) {
        return NumberUtil.toDoubleOrDefault(SpManager.INSTANCE.getString("min_allocated_money_" + currency, ""), 50.0);
    }

    /**
     * Whether the dialling code is one of the countries served under the Australian regulator
     * (ASIC), whose sign-up goes through the ASIC screens: Australia, +61.
     */
    public static boolean isAsicCountry(String countryNum) {
        return "61".equals(countryNum);
    }

    /** The country assumed until the user picks one ({@link CountryConfig}). */
    public final String getDefaultCountryCode() {
        return CountryConfig.defaultCountryCode();
    }

    public final String getDefaultCountryNum() {
        return CountryConfig.defaultCountryNum();
    }

    public final String getDefaultCountryName() {
        return CountryConfig.defaultCountryName();
    }

    /** The brand's own choices (see BrandConfig). */
    public static final BrandConfig config = new BrandConfig();

    /** Whether the server announced maintenance (the flag the home screen sets in isLoggedIn). */
    public static boolean isMaintenance() {
        return isLoggedIn;
    }

    public static String[] storagePermissions() {
        return getPermissions();
    }

    public static String[] getStoragePermissions() {
        return getPermissions();
    }

    public static boolean isGoogleLoginVisible() {
        return config.isGoogleEnabled();
    }

    public static boolean isFacebookLoginEnabled() {
        return config.isFacebookEnabled();
    }

    public static boolean isExtraLoginEnabled() {
        return config.isExtraLoginEnabled();
    }

    /** Whether the code screens offer the other channel (WhatsApp for SMS and back): WhatsApp codes are on. */
    public static boolean isSwitchVerifyEnabled() {
        return isWhatsAppEnabled();
    }

    public static boolean isStorageEnabled() {
        return storageEnabled;
    }

    /**
     * 设置 Token
     * @param value Token 字符串
     */
    public static void setToken(String value) {
        // These setters write static fields; callers reach them on the class, as they do the fields.
        token = value;
    }

    /**
     * 设置当前重试次数
     * @param value 重试次数
     */
    public static void setRetryCount(int value) {
        retryCount = value;
    }

    /**
     * 设置存储路径
     * @param value 存储路径字符串
     */
    public static void setStoragePath(String value) {
        storagePath = value;
    }

    /**
     * 设置用户登录状态
     * @param value true 表示已登录，false 未登录
     */
    public static void setLoggedIn(boolean value) {
        isLoggedIn = value;
    }

    /**
     * 设置最后一次更新时间戳
     * @param value 时间戳
     */
    public static void setLastUpdateTime(long value) {
        lastUpdateTime = value;
    }

    /**
     * 设置存储是否启用
     * @param value true 表示启用，false 禁用
     */
    public static void setStorageEnabled(boolean value) {
        storageEnabled = value;
    }

    public static String getToken() {
        return token;
    }

    public static String getStoragePath() {
        return storagePath;
    }

    public static boolean isLoggedIn() {
        return isLoggedIn;
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * The cast relies on the lazy value being the array built by createPermissions.
     */
    public static String[] getPermissions() {
        return (String[]) PERMISSIONS.getValue();
    }
}
