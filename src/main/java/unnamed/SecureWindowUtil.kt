package unnamed

import android.view.Window
import android.view.WindowManager

/** Keeps a window's content out of screenshots and the recent-apps preview while it is secure. */
object SecureWindowUtil {

    fun setSecure(window: Window) = window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

    fun clearSecure(window: Window) = window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}
