package cn.com.obmerel.page

import androidx.annotation.Keep

/**
 * des：粘性事件
 * package：cn.com.obmerel.page
 */
@Keep
data class StickyEvent(
    val tag: String,// 消息标签
    val data: Any? = null
)
