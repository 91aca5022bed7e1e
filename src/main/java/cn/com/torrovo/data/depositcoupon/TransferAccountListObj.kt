/*
 * Carries a user id, a fund password flag string and nullable, mutable outbound and inbound
 * account lists.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class TransferAccountListObj(
    var uid: String? = null,
    var isFundSaftPwd: String? = null,
    var fromMT4AccountList: MutableList<TransferAccountInfo>? = null,//转出账户
    var toMT4AccountList: MutableList<TransferAccountInfo>? = null//转入账户
)
