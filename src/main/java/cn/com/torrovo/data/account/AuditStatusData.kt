/*
 * Wraps a nullable audit status payload in a BaseBean response.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class AuditStatusData(
    var data: Obj?
): BaseBean() {
    /**
     * Every field is nullable: the audit states are strings, while basicInfo and tradeAccount are
     * integers.
     */
    @Keep
    data class Obj(
        var accountAuditStatus: String?,
        var basicInfo: Int?,
        var ibtPoaAuditStatus: String?,
        var ibtPoiAuditStatus: String?,
        var poaAuditStatus: String?,
        var poiAuditStatus: String?,
        var tradeAccount: Int?
    )
}
