/*
 * Writes a given color mode value straight into a Configuration's colorMode field.
 */
package unnamed;

import android.content.res.Configuration;

/**
 * 设置 Configuration 的颜色模式
 * */
public abstract class ConfigurationUtils {
    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }
}
