/*
 * Groups nullable items and extInfo; supervision defaults to an empty string, not null.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
data class CSConsultObj(var items: List<CSConsultItem>?, var extInfo: CSExtInfo?, var supervision: String? = "")
