/*
 * Holds one funds order record in mutable fields: identifiers, statuses, times and failure
 * details. Every field except amount is nullable.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
class ManageFundsDetailsObj {
    var accountId: String? = null
    /**
     * Defaults to 0.0, so a missing amount reads as zero rather than null.
     */
    var amount: Double = 0.0
    var applyTime: String? = null
    var channel: String? = null
    var createdTime: String? = null
    var currency: String? = null
    var orderNo: String? = null
    var orderNum: String? = null
    var orderStatus: String? = null
    var payType: String? = null
    var proccessNote: String? = null
    var tranStatus: String? = null
    var transCode: String? = null
    var userId: String? = null
    var userName: String? = null

    var iconUrl: String? = null
    var withdrawMethod: String? = null

    var afRejectionReason: String? = null
    var failReason: String? = null
    var statusCode: String? = null
    /**
     * Nullable, so it has three states; test it with == true.
     */
    var isShowRetry: Boolean? = null
}
