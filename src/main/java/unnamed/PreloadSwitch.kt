package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * The H5 page speed-ups, each a setting that is on unless turned off: offline packages for H5 pages
 * ([isEnabled]), handing a used WebView to the next page ([isReuseEnabled]) and loading a WebView
 * ahead of the first page ([isPreloadEnabled]).
 */
object PreloadSwitch {
    fun isEnabled(): Boolean = SpManager.getBoolean("h5_offline_enabled", true)
    fun isReuseEnabled(): Boolean = SpManager.getBoolean("h5_webview_reuse", true)
    fun isPreloadEnabled(): Boolean = SpManager.getBoolean("h5_webview_preload", true)
}
