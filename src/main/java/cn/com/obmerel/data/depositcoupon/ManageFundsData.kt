/*
 * Middle level of the funds nesting: holds a ManageFundsObj that starts null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsData {
    var obj: ManageFundsObj?=null
}
