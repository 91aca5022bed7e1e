package unnamed

import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.MainFragmentMain

/** Switches the main screen's bottom tab from another page (the profile tab's shortcuts). */
object MainTabUtil {

    /** Selects tab [index] of the main screen still in the stack; nothing happens without one. */
    fun switchTab(index: Int) {
        ActivityStack.getInstance().getActivities().asReversed().forEach { activity ->
            val main = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.firstOrNull { it is MainFragmentMain<*, *> } as? MainFragmentMain<*, *>
            if (main != null) {
                main.selectTab(index)
                return
            }
        }
    }
}
