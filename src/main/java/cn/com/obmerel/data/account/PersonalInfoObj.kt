/*
 * Innermost layer with the profile fields; each starts as null except facebookStatus, and @Keep
 * stops code shrinking from removing or renaming the class.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class PersonalInfoObj {
    var birthday: String? = null
    var country: String? = null
    var email: String? = null
    /**
     * Non-null Int that defaults to 0, unlike the nullable strings around it.
     */
    var facebookStatus: Int = 0
    var phoneNum: String? = null
    var pic: String? = null
    var regulator: String? = null
    var signcontent: String? = null
    var userAddr1: String? = null
    var userAddr2: String? = null
    var userAddr3: String? = null
    var userNick: String? = null
    var username: String? = null
    var facebook: String? = null
}
