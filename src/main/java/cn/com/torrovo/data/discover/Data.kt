package cn.com.torrovo.data.discover

import androidx.annotation.Keep

/**
 * Same obj shape as ChatRecord, with the ChartMessage rows the live room's chat list (LivePresenter.messageData) holds.
 */
@Keep
data class Data(
    val obj: List<ChartMessage>
)
