/*
 * Mutable request holder whose nine fields are all nullable and start null; @Keep keeps the class
 * and its field names from being removed or renamed by shrinking.
 */
package cn.com.obmerel.trade.bean

import androidx.annotation.Keep

@Keep
class HistoryRequestBean {
    var from: String? = null
    var to: String? = null
    var serverId: String? = null
    var login: String? = null
    var token: String? = null
    var zoneTime: Int? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
    var logins: List<String>? = null
}
