/*
 * Describes one local bis package: its host, directory, version and update URL. It also holds the
 * router mode, checked by isHash and isHistory, and a matcher that decides whether a URL belongs
 * to the package.
 */
package cn.com.torrovo.util.widget.webview.offline.info

import androidx.annotation.Keep
import unnamed.DefaultUrlMatcher
import unnamed.RouterMode
import unnamed.UrlMatcher

@Keep
data class BisInfo(
    /** bis包对应的Host */
    val host: String,
    val bis: String,
    /** bis所在本地目录 */
    val bisPath: String,
    /** bis包版本名 */
    val versionName: String,
    /** bis包版本号 */
    val versionCode: Int,
    /** 判断url是否属于该bis包的匹配规则 */
    var matcher: UrlMatcher = DefaultUrlMatcher(),
    /** bis更新地址 */
    val downUrl: String? = null,
    /** bis路由模式 */
    val routerMode: RouterMode = RouterMode.HASH
) {
    fun isHash(): Boolean {
        return routerMode == RouterMode.HASH
    }

    fun isHistory(): Boolean {
        return routerMode == RouterMode.HISTORY
    }

    /**
     * Passes this object to the matcher so the rule can read host or path. matcher is a var and
     * can be replaced after creation.
     */
    fun isMatch(url: String?): Boolean {
        return matcher.match(this, url)
    }
}
