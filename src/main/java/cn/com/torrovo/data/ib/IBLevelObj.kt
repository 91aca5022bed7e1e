/*
 * Groups one entry's user, account and counter values. The three nested objects are nullable,
 * while the numeric counters default to zero.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObj {
    var user: IBLevelObjUser? = null // 用户数据
    var mt4Users: IBLevelObjMt4Users? = null // mt账户信息
    var accountMt4: IBLevelObjAccountMt4? = null // mt账户相关信息
    var accountMt4SubCount = 0 // mt账户数
    var loginCount = 0 // 登录次数
    var profitCount = 0.0 // 总提成
    var pipCommission = 0.0
    /**
     * Both volume fields default to empty strings, never null.
     */
    var volumeStr = ""
    var volume = ""
}
