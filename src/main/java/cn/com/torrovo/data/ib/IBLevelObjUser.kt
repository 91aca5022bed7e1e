/*
 * User fields made up of three nullable strings and an integer type that defaults to zero.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObjUser {
    var id: String? = null
    var real_name: String? = null
    var email: String? = null
    var website_user_type = 0
}
