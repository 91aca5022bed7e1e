/*
 * Runs a delayed color-label refresh on whatever thread executes it. It waits the configured
 * number of seconds, calls ColorLabelUpdater.update with the stored token, and times that call. It
 * reports the elapsed time and the error code as a color_label/update event only when the update
 * returns non-zero. Any exception ends the task silently, including an interrupt during the wait.
 */
package com.alipay.alipaysecuritysdk.devicecolor.legacy.manager;

import com.alipay.alipaysecuritysdk.modules.y.ColorLabelUpdater;
import com.alipay.alipaysecuritysdk.modules.y.EventReporter;

import java.util.HashMap;

public class ColorLabelUpdateTask implements Runnable {
    public final int seconds;
    public final String bizToken;
    public final String token;

    /**
     * The manager argument is not stored; only the delay and the two strings are kept.
     */
    public ColorLabelUpdateTask(DeviceColorManager deviceColorManager, int i, String str, String str2) {
        this.seconds = i;
        this.bizToken = str;
        this.token = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            int i = this.seconds * 1000;
            int i2 = i;
            // Sleeps in 50 ms slices until the delay is used up. For seconds = 2 this is 2000 / 50
            // = 40 sleeps, and a zero or negative delay skips the wait entirely.
            while (true) {
                if (i2 <= 0) {
                    break;
                }
                Thread.sleep(50);
                i2 -= 50;
            }
            double currentTimeMillis = (double) System.currentTimeMillis();
            int errorCode = ColorLabelUpdater.update(this.token, -1);
            double endTimeMillis = (double) System.currentTimeMillis();
            if (errorCode != 0) {
                // The cost is the wall-clock duration of the update call in milliseconds,
                // formatted from a double, so a 12 ms call is reported as "12.0".
                String valueOf = String.valueOf(endTimeMillis - currentTimeMillis);
                String valueOf2 = String.valueOf(errorCode);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("cost", valueOf);
                hashMap.put("error", valueOf2);
                EventReporter.report("color_label", "update", this.bizToken, hashMap);
            }
        } catch (Exception e) {
        }
    }
}
