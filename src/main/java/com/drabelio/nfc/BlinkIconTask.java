/*
 * Alternates the scan icon between the prepare and reading drawables on each run, using the
 * activity's blink counter to choose; it reaches the activity through the BlinkTimerTask it is
 * built with.
 */
package com.drabelio.nfc;

import android.graphics.BitmapFactory;

import com.drabelio.builder.R;

public final class BlinkIconTask implements Runnable
{
    public final BlinkTimerTask blinkTimerTask;
    
    public BlinkIconTask(final BlinkTimerTask blinkTimerTask) {
        this.blinkTimerTask = blinkTimerTask;
    }
    
    @Override
    public final void run() {
        NFCScanActivity.nextBlinkCount(this.blinkTimerTask.activity);
        // nextBlinkCount post-increments, so this check sees the new value. The first run makes it
        // 1 (odd, prepare icon), the second 2 (even, reading icon), and so on.
        if (NFCScanActivity.getBlinkCount(this.blinkTimerTask.activity) % 2 == 1) {
            NFCScanActivity.getIconView(this.blinkTimerTask.activity).setImageBitmap(BitmapFactory.decodeResource(this.blinkTimerTask.activity.getResources(), R.drawable.znfc_prepare));
        }
        else {
            NFCScanActivity.getIconView(this.blinkTimerTask.activity).setImageBitmap(BitmapFactory.decodeResource(this.blinkTimerTask.activity.getResources(), R.drawable.znfc_reading));
        }
    }
}
