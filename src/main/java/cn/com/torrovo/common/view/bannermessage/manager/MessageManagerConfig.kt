package cn.com.torrovo.common.view.bannermessage.manager

import androidx.annotation.Keep

/**
 * 首页轮播消息配置类
 *
 * @param maxDisplayMessages 最大显示消息数量（默认5条）
 * @param displayDuration 每条消息显示时长（毫秒，默认2000ms）
 */
@Keep
data class MessageManagerConfig(
    val maxDisplayMessages: Int = 5,
    val displayDuration: Long = 2000L
)
