/*
 * Loads the native library once, in the static initializer that runs on the first use of the
 * class. A load failure is logged rather than thrown, so class initialization still completes.
 */
package com.alipay.alipaysecuritysdk.common.legacy.lib;

import com.alipay.alipaysecuritysdk.modules.util.LogHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public class APSE {
    public static AtomicBoolean libLoaded = new AtomicBoolean(false);

    public static APSE instance = null;
    static {
        try{
            System.loadLibrary("APSE_LEGACY_8.0.0");
        }
        catch(Throwable e) {
            LogHolder.INSTANCE.e("SEC_SDK-apdid","load libAPSE_LEGACY_8.0.0.so failed",e);
        }
    }
}
