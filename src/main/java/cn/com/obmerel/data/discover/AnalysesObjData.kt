/*
 * One analysis entry with every property nullable. createTime arrives as a Long, while date and
 * time arrive as separate strings.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class AnalysesObjData (
    val id: String?,
    val title: String?,
    val intro: String?,
    val trend: Int?,
    val date: String?,
    val time: String?,
    val comments: Int?,
    val views: Int?,
    val product: String?,
    val createTime: Long?,
    val img: String?
)
