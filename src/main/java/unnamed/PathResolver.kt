package unnamed

import cn.com.torrovo.offline.webview.info.OfflineConfigData

/** Maps a page's url to the file of an offline package that holds it. */
interface PathResolver {
    /** The local file path for [url] in [config]'s package, or null (or [url] itself) when there is none. */
    fun resolve(url: String, config: OfflineConfigData): String?
}
