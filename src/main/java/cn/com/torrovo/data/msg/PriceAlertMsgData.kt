/*
 * Holds a nullable list of price alert entries with four text fields each.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class PriceAlertMsgData(
    var obj: List<Obj>? = null
){
    /**
     * These fields are val, so each entry stays read-only after construction, and a change means
     * calling copy.
     */
    @Keep
    data class Obj(
        val title: String? = null,
        val content: String? = null,
        val accountCd: String? = null,
        val createTime: String? = null
    )
}
