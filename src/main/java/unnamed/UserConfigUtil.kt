package unnamed

import cn.com.torrovo.common.storage.SpManager

/** The user's display settings of the profile tab. */
object UserConfigUtil {

    /** Whether the signal provider's strategy card shows the copiers count: a setting, on by default. */
    fun isShowCopiers(): Boolean = SpManager.getBoolean("show_copiers", true)
}
