package cn.com.torrovo.widget.webview.offline.info

import androidx.annotation.Keep
import unnamed.BisMatcher
import unnamed.DefaultBisMatcher
import unnamed.RouterMode

/**
 * 捆绑的 bis 包版本信息对象
 *
 * @param host 域名
 * @param bis bis 包名
 * @param versionName bis 包的版本名
 * @param versionCode bis包的版本号
 */
@Keep
data class BisInfo(
    val host: String, val bis: String, val bisPath: String, val versionName: String, val versionCode: Int,
    var matcher: BisMatcher = DefaultBisMatcher(), val downUrl: String? = null, val routerMode: RouterMode = RouterMode.HASH) {

    val isHash get() = routerMode == RouterMode.HASH
    val isHistory get() = routerMode == RouterMode.HISTORY

    /**
     * 是否匹配指定 url
     */
    fun isMatch(url: String?) = matcher.match(this, url)

}
