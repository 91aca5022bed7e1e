package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * Switches that turn optional code paths on by name ("android_splash_task",
 * "opt_expand_to_thread_local", ...). They are kept in the settings store under
 * "feature_switch_<name>" and are off until a configuration turns them on.
 */
object FeatureSwitch {
    @JvmStatic
    fun isEnabled(name: String): Boolean = SpManager.getBoolean("feature_switch_$name", false)
}
