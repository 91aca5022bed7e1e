package unnamed;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** A short tick each time the chart's cross line lands on another bar. */
public class VibratorHelper {
    private final Vibrator vibrator;
    private int lastIndex = -1;

    public VibratorHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** Ticks when [index] differs from the bar of the last tick. */
    public void vibrate(int index) {
        if (index == lastIndex) return;
        lastIndex = index;
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Stops any tick and forgets the last bar. */
    public void release() {
        lastIndex = -1;
        if (vibrator != null) vibrator.cancel();
    }
}
