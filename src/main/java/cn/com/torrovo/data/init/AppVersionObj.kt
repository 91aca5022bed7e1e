/*
 * Describes one app release: id defaults to 1, forceFlag to 0, and text fields start null.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class AppVersionObj {

    var id : Int = 1
    var versionName : String ?= null
    var forceFlag : Int = 0
    var dlPath : String ?= null //安装包地址
    var introduction: String ?= null
}
