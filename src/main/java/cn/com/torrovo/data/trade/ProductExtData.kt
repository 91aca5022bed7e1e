/*
 * Wraps a nullable list of per-symbol extension records whose fields are all nullable: leverage,
 * ids and timestamps as strings, and status as an Int.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class ProductExtData {
    var data: ArrayList<ProductExt>? = null

    @Keep
    class ProductExt {
        var createTime: String? = null
        var id: String? = null
        var leverage: String? = null
        var serverId: String? = null
        var status: Int? = null
        var symbol: String? = null
        var updateTime: String? = null
    }
}
