// Stand-in for the missing helpers of the drabelio toolkit: reads an Android system property.
package drabelio.ap.com.toolkit.utils;

import java.lang.reflect.Method;

public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    /** The value of the system property, or def when it is unset or cannot be read. */
    public static String getProperty(String key, String def) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Exception e) {
            return def;
        }
    }
}
