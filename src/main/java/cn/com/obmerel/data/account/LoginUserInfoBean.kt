/*
 * Mutable holder of the login account's details, where every property has a default so an instance
 * can start empty and be filled field by field.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class LoginUserInfoBean {
    var accountServer: String? = null
    var accountType: String? = null
    var acountCd: String? = null
    var currencyType: String? = null
    var id: String? = null
    var lastLoginDate: String? = null
    var mt4Password: String? = null
    var platform: String? = null
    var reqDate: String? = null
    /**
     * This is a Double starting at 0.0, while every other property is a nullable string starting
     * at null.
     */
    var restCnt = 0.0
    var state: String? = null
    var userId: String? = null
    var userNick: String? = null


}
