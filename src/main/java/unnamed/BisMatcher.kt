package unnamed

import android.net.Uri
import cn.com.torrovo.widget.webview.offline.info.BisInfo

/** Decides whether a url belongs to a bundled bis package. */
interface BisMatcher {
    fun match(info: BisInfo, url: String?): Boolean
}

/** A url belongs to the package when it is on the package's host and under its path. */
class DefaultBisMatcher : BisMatcher {
    override fun match(info: BisInfo, url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val uri = Uri.parse(url)
        if (!uri.host.equals(info.host, ignoreCase = true)) return false
        val prefix = "/" + info.bisPath.trim('/')
        val path = uri.path.orEmpty()
        return prefix == "/" || path == prefix || path.startsWith("$prefix/")
    }
}

/** How a package's single-page app routes: by the url's hash, or by its path (history API). */
enum class RouterMode { HASH, HISTORY }
