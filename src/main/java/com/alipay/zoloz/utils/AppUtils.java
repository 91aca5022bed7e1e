/*
 * Picks a locale from the biz config entry "hummerLocale" when it is a String, and falls back to
 * the device's first configured locale otherwise. It also formats a locale as language or
 * language-country. A third method decides debug mode from a marker file in the external cache dir
 * or from the package's application flags. All methods are static and independent, and the config
 * lookup goes through ConfigCenter's singleton on each call.
 */
package com.alipay.zoloz.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.config.ConfigCenter;

import java.io.File;
import java.util.Locale;

public class AppUtils {
    /**
     * The value is split on "-": "en-US" gives Locale("en","US") and "en-" gives ["en"], so
     * Locale("en"). Values like "a-b-c" or "-" leave locale null, so the device locale is used.
     */
    public static Locale getHummerLocale(Context context){
        Locale locale = null;
        if(ConfigCenter.getInstance().getBizConfig().get("hummerLocale") instanceof String){
            String hummerLocale = (String) ConfigCenter.getInstance().getBizConfig().get("hummerLocale");
            if(hummerLocale != null && hummerLocale.contains("-")){
                String[] strings = hummerLocale.split("-");
                if(strings.length == 2){
                    locale = new Locale(strings[0],strings[1]);
                }else if(strings.length == 1){
                    locale = new Locale(strings[0]);
                }
            }else if( hummerLocale != null){
                locale = new Locale(hummerLocale);
            }
        }
        if (locale == null) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return locale;
    }

    /**
     * Locale("en","US") yields "en-US", while an empty country yields just "en".
     */
    public static String getIETFLanguageTag(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!(language == null || country == null || country.isEmpty())) {
            return language + "-" + country;
        }
        return language;
    }

    /**
     * Debug if a "drabelio" entry exists under the external cache dir, or the app is debuggable.
     */
    public static boolean isDebug(Context context) {
        if (context.getExternalCacheDir() != null) {
            String isDebug = context.getExternalCacheDir().getAbsolutePath() + "/drabelio";
            BioLog.d("LogServiceProxy", "externalCacheDir: " + isDebug);
            File file = new File(isDebug);
            if (file.exists()) {
                BioLog.d("LogServiceProxy", "isDebug: true");
                return true;
            }
        }
        // Any exception from the package lookup counts as not debug.
        try {
            PackageManager manager = context.getPackageManager();
            if ((manager.getPackageInfo(context.getPackageName(), 0).applicationInfo.flags & 2) != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
