/*
 * Bean with flat nullable data and obj strings plus inherited status fields.
 */
package cn.com.obmerel.data

import androidx.annotation.Keep

@Keep
data class StringBean(
    val data: String?,
    val obj: String?
) : BaseBean()
