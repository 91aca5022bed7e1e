/*
 * Carries the user id, the isFundSaftPwd flag kept as a string, and the from and to account lists,
 * all nullable.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferAccountListObj(
    var uid: String? = null,
    var isFundSaftPwd: String? = null,
    var fromMT4AccountList: List<TransferAccountInfo>? = null,
    var toMT4AccountList: List<TransferAccountInfo>? = null
)
