package unnamed

import android.view.Window

/** The system bars' colours. */
object SystemBarUtil {

    fun setNavigationBarColor(window: Window, color: Int) {
        window.navigationBarColor = color
    }
}
