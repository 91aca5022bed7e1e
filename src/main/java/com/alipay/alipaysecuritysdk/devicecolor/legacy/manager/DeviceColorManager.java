/*
 * A singleton that implements ColorLabelService through native code. The label lookup, label
 * update, switch check and degraded update are native, and so is getInstance. The static
 * initializer loads the native library the first time the class is used.
 */
package com.alipay.alipaysecuritysdk.devicecolor.legacy.manager;

import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.modules.y.ColorLabelService;
import com.alipay.blueshield.legacy.IDeviceColorModule;

import java.util.Map;

import unnamed.NativeLibLoader;

public class DeviceColorManager implements ColorLabelService {
    private static final String COLOR_KEY = "color";
    private static IDeviceColorModule deviceColorModule;
    /**
     * Volatile singleton reference; the constructor is private, so instances come only from the
     * native getInstance.
     */
    private static volatile DeviceColorManager mInstance;
    /**
     * Equals the 50 ms step used by the wait loop in ColorLabelUpdateTask.
     */
    private static final int SLEEP_SECTION = 50;

    private native boolean isSwitchClose(int i);

    private native void updateColorLabelDegradation(String str, String str2);

    @Override // com.alipay.alipaysecuritysdk.modules.y.ColorLabelService
    public native String getColorLabel(int i, String str, Map<String, String> map) throws APSecException;

    @Override // com.alipay.alipaysecuritysdk.modules.y.ColorLabelService
    public native void updateColorLabel(String str, String str2);

    private DeviceColorManager() {
    }

    public static native DeviceColorManager getInstance();

    static {
        NativeLibLoader.load();
    }
}
