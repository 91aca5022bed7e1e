/*
 * Waits delayTime milliseconds, then sends an EVENT_REFRESH_CHAT_LIST DataEvent; zero or negative
 * values skip the wait.
 */
package cn.com.torrovo.signals.model

import cn.com.torrovo.common.base.DataEvent

import kotlinx.coroutines.delay

suspend fun LiveViewModel.RefreshChatListDelay(delayTime:Long){
    delay(delayTime)
    sendEvent(DataEvent("EVENT_REFRESH_CHAT_LIST"))
}
