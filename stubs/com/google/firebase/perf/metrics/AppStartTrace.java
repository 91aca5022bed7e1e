// Stand-in for Firebase Performance Monitoring's AppStartTrace (not served by any registry): whether this app's process runs in the foreground.
package com.google.firebase.perf.metrics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import java.util.List;

public class AppStartTrace {

    /** True when this process is foreground, i.e. it was started to show the app. */
    public static boolean isAnyAppProcessInForeground(Context appContext) {
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
