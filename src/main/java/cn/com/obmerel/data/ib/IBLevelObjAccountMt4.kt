/*
 * Mutable holder with two integer type codes, both defaulting to zero.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

@Keep
class IBLevelObjAccountMt4{
    var mt4_account_type = 0
    var accountDealType = 0

}
