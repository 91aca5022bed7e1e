/*
 * Holds one trading account's details as mutable properties that start as null, so an instance can
 * be built empty and filled in field by field; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class LoginUserInfoBean {
    var accountDealType: String? = null
    var accountServer: String? = null
    var accountType: String? = null             //账户类型【R:真实 V:模拟】
    var acountCd: String? = null
    var currencyType: String? = null            //账户货币类型
    var id: String? = null                      //记录id
    var lastLoginDate: String? = null           //最后登录时间
    var mt4Password: String? = null
    var platform: String? = null
    var reqDate: String? = null
    /**
     * The only non-null property: when it is never set, it reads as 0.0 rather than null.
     */
    var restCnt: Double = 0.0                   //模拟账户剩余的数量限额 betaCanOpenCount
    var state: String? = null
    var userId: String? = null
    var userNick: String? = null
    var virtualId: String? = null
}
