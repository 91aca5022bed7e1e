/*
 * Vibrates the device for a given number of milliseconds after a permission check, choosing the
 * vibrator service according to the Android version and logging any failure inside the attempt.
 * The mask form lets callers fall back to a 50 ms default.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;

public abstract class VibrationHelper {

    public static void vibrateDefault(Context context, long durationMs, int mask, Object unused) {
        // When bit 0 of the mask is set, the duration defaults to 50 ms.
        if ((mask & 1) != 0) durationMs = 50;
        vibrate(context, durationMs);
    }

    /** The default 50 ms vibration (the form the seek bars call). */
    public static void vibrate(Context context) {
        vibrateDefault(context, 0, 1, null);
    }

    /**
     * 触发设备震动
     * @param context 上下文
     * @param durationMs 震动时长 (毫秒)
     */
    public static final void vibrate(Context context, long durationMs) {
        // 先检查是否有 VIBRATE 权限
        if (!PermissionCallbacks.INSTANCE.hasPermission(context, "android.permission.VIBRATE")) {
            // Without the permission, the method returns silently and logs nothing.
            return;
        }

        Object result; // 成功或失败的结果

        try {
            Vibrator vibrator = null;
            // From API 31 (S) onward, the default vibrator comes from the VibratorManager service;
            // earlier versions use the plain vibrator service. Both lookups yield null when the
            // service is missing or of another type.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                 Object service = context.getSystemService("vibrator_manager");
                 VibratorManager vm = service instanceof VibratorManager ? (VibratorManager)service : null;
                 if(vm != null) {
                    vibrator = vm.getDefaultVibrator();
                }
            } else {
                Object service = context.getSystemService("vibrator");
                vibrator = service instanceof Vibrator ? (Vibrator)service : null;
            }


            // 设备支持震动再执行
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(durationMs);
            }

            // result is null on success or holds the caught Throwable, which is then logged with
            // its message only.
            result = null;
        } catch (Throwable t) {
            result = t;
        }

        // 捕获异常后记录日志
        Throwable throwable = (Throwable) result;
        if (throwable != null) {
            AppLogger.INSTANCE.e("震动失败: " + throwable.getMessage());
        }
    }
}
