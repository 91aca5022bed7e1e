package cn.com.torrovo.data.profile

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 * @Description Telegram获取token 接口 数据集合
 */
@Keep
data class TelegramGetBotBean(val data: TelegramGetBotIdObjBean?) : BaseBean()
