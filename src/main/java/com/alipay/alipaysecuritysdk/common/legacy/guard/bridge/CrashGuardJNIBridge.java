/*
 * Declares native entry points for a crash guard that keeps crash information under a given path.
 * Its static block reads APSE.libLoaded, which forces APSE's static initializer, and with it
 * System.loadLibrary, to run before any native method here is called.
 */
package com.alipay.alipaysecuritysdk.common.legacy.guard.bridge;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.lib.APSE;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashGuardJNIBridge
{
    public static AtomicBoolean apseLoaded = new AtomicBoolean(false);
    static
    {
        if(!apseLoaded.get())
        {
            try
            {
                // touching APSE triggers loading of the native library
                if(APSE.libLoaded != null)
                {
                    apseLoaded.set(true);
                }

            } catch(Throwable t){}
        }
    }



    public static native int	initCrashGuard(Context context, String crashPath);
    public static native int	releaseCrashGuard(String crashPath);
    public static native int	startCrashGuard(String crashPath);
    public static native boolean isCrashedBefore();
    public static native String getCrashInfo();
    public static native int 	clearCrashInfo();

}
