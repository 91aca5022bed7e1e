/*
 * Mutable request parameters for a history query; every field is nullable and starts as null.
 */
package cn.com.torrovo.trade.bean

import androidx.annotation.Keep

@Keep
class HistoryRequestBean {
    var token: String? = null
    var serverId: String? = null
    var logins: List<String>? = null
    var zoneTime: Int? = null
    var from: String? = null
    var to: String? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var login: String? = null
}
