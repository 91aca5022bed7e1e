/*
 * Wraps one nullable obj; @Keep stops shrinking from removing or renaming the class.
 */
package cn.com.torrovo.data.profile

import androidx.annotation.Keep

@Keep
data class TelegramGetBotIdDataBean(
    val obj: TelegramGetBotIdObjBean?
)
