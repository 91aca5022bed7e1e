/*
 * Mutable holder for a user record, with an integer type code defaulting to zero and nullable text
 * fields.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObjUser{
    var website_user_type = 0
    var email : String?= null
    var id : String?= null
    var real_name : String?= null
}
