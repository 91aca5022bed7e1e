package unnamed

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Window settings of the full-screen result pages. */
object WindowUtils {

    /** Whether the content is laid out inside the system bars (false: it draws behind them). */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, fits: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, fits)

    /** Shows or hides the status and navigation bars. */
    @JvmStatic
    fun setSystemUiVisible(window: Window, visible: Boolean) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (visible) controller.show(WindowInsetsCompat.Type.systemBars()) else controller.hide(WindowInsetsCompat.Type.systemBars())
    }
}
