/*
 * Callers must pass items, extInfo and zendeskInfo explicitly, since they have no defaults;
 * supervision defaults to empty and the VIP flag to false.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep

@Keep
data class CSConsultObj(
    var items: MutableList<CSConsultItem>?,
    var extInfo: CSExtInfo?,
    var zendeskInfo: ZendeskInfo?,
    var supervision: String? = "",
    var whatsAppInfo: WhatsAppInfo? = null,
    var hasVipCustomerService: Boolean? = false,
)
