package cn.com.torrovo.data.profile

import androidx.annotation.Keep

/**
 * @Description Telegram获取token对象
 */
@Keep
data class TelegramGetBotIdObjBean(
    var url: String? // 绑定的url
)
