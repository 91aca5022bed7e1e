/*
 * Wraps an app version payload in the shared base response; data stays null until set.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class AppVersionBean :BaseBean(){
    var data :AppVersionData ?= null
}
