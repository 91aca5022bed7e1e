/*
 * Wraps a response whose audit statuses sit two levels deep, at data.obj, with every level
 * nullable.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class AuditStatusData(
    var data: Data?,
) : BaseBean() {

    @Keep
    data class Data(
        var obj: Obj?,
    )

    /**
     * Statuses stay raw strings; basicInfo and tradeAccount stay nullable integers.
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
