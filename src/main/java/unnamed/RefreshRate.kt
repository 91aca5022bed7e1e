package unnamed

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/** Frames per second of the default display (60 when it cannot be read). */
val Context.refreshRate: Float
    get() {
        val dm = getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
        val rate = dm?.getDisplay(Display.DEFAULT_DISPLAY)?.refreshRate ?: 0f
        return if (rate > 0f) rate else 60f
    }
