/*
 * Holds two integer account type codes, each defaulting to zero.
 */
package cn.com.torrovo.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObjAccountMt4 {
    /**
     * 账户类型
     */
    var mt4_account_type = 0
    var accountDealType = 0 //账户对接类型
}
