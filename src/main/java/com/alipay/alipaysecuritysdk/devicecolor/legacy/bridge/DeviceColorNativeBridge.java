/*
 * Exposes one native color-label lookup. When the class is initialized, it reads a field of APSE
 * so that the native code is available before getColorLabel is called. A failure during that read
 * is swallowed, and the class still loads.
 */
package com.alipay.alipaysecuritysdk.devicecolor.legacy.bridge;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.lib.APSE;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceColorNativeBridge {
    /**
     * Set only after the APSE field read succeeds; it stays false if that read throws.
     */
    private static AtomicBoolean isLoad = new AtomicBoolean(false);

    public static native String getColorLabel(int i, String str, String str2) throws APSecException;

    static {
        if (!isLoad.get()) {
            try {
                // Touching APSE triggers loading of the native library
                Object lib = APSE.libLoaded;
                isLoad.set(true);
            } catch (Throwable th) {
            }
        }
    }
}
