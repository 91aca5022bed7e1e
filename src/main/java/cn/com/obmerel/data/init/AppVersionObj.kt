/*
 * Mutable version record; forceFlag defaults to 0, id to 1, strings to null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class AppVersionObj {
    var dlPath: String? = null
    var forceFlag = 0
    var id = 1
    var introduction: String? = null
    var versionName: String? = null
}
