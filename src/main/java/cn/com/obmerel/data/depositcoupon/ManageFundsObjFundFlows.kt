/*
 * One fund-flow entry whose fields are all nullable strings, amount included, so any numeric use
 * needs parsing and a null check.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsObjFundFlows {
    var action: String? = null
    var actionCode: String? = null
    var amount: String? = null
    var amountflag: String? = null
    var createDate: String? = null
    var createTime: String? = null
    var createTimeStr: String? = null
    var orderNo: String? = null
    var status: String? = null
    var tradeTime: String? = null
}
