/*
 * Nests one version record under obj, which stays null unless assigned.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
class AppVersionData {
    var obj : AppVersionObj?=null

}
