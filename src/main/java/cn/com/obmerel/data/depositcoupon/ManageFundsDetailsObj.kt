/*
 * Flat mutable record of one order's details; each field starts null except amount, which starts
 * at 0.0, so unset and zero amounts look alike.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsDetailsObj {
    var accountId: String? = null
    var amount = 0.0
    var applyTime: String? = null
    var channel: String? = null
    var createdTime: String? = null
    var currency: String? = null
    var failReason: String? = null
    var iconUrl: String? = null
    var orderNum: String? = null
    var payType: String? = null
    var proccessNote: String? = null
    var transCode: String? = null
    var userId: String? = null
    var userName: String? = null
    var withdrawMethod: String? = null
    var orderNo: String? = null
    var tranStatus : String? =null
    var statusCode:String? = null
    var orderStatus: String? = null
    /**
     * Nullable Boolean, so null must be handled apart from false.
     */
    var isShowRetry: Boolean? =null
}
