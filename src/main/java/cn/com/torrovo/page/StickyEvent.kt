package cn.com.torrovo.page

import androidx.annotation.Keep

/**
 * description：粘性事件
 */
@Keep
data class StickyEvent(
    val tag: String,
    val data: Any? = null
)
