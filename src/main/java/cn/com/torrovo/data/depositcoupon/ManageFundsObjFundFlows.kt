/*
 * Holds one fund flow entry entirely as nullable strings, amount included, so any numeric use
 * needs parsing.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsObjFundFlows {
    var action: String? = null
    var actionCode: String? = null
    var amount: String? = null
    var amountflag: String? = null
    var createDate: String? = null
    /**
     * createDate, createTime and createTimeStr are separate fields, and setting one does not fill
     * the others.
     */
    var createTime: String? = null
    var createTimeStr: String? = null
    var currency: String? = null
    var orderNo: String? = null
    var status: String? = null
    var tradeTime: String? = null
}
