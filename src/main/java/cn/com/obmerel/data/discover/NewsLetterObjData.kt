/*
 * One entry of NewsLetterDataBean.obj, with every field nullable; only img is a var, so it can be
 * reassigned after construction.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class NewsLetterObjData(
    val id: String?,
    var img: String?,
    val title: String?,
    val subtitle: String?,
    val contentUrl: String?,
    val date: String?,
    val views: Int?,
    val createTime: Long?,
    val intro: String?,
    val trend: Int?,
    val time: String?,
    val comments: Int?,
    val product: String?
)
