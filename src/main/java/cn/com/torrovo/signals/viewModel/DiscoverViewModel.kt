/*
 * Queries the video count for the current user's token and turns the result into one-shot view
 * events. Both methods call the same endpoint, and unsuccessful responses send no event.
 * jumpTypeApi always emits EVENT_JUMP with the count, using 0 when the count is missing or not an
 * integer. selectVideoCountApi runs at construction and emits EVENT_JUMP_LIVE only for a
 * qualifying count.
 */
package cn.com.torrovo.signals.viewModel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.UserSession
import unnamed.compareNumber
import unnamed.requestNet

class DiscoverViewModel : BaseViewModel() {

    companion object {
        const val EVENT_JUMP = "EVENT_JUMP"
        const val EVENT_JUMP_LIVE = "EVENT_JUMP_LIVE"
    }

    init {
        selectVideoCountApi()
    }

    fun jumpTypeApi() {
        requestNet({
            ApiClient.apiService().getVideoCount(UserSession.getToken())
        }, success = {
            if (!it.isSuccess()) {
                // Returning here means the observer receives no EVENT_JUMP at all, rather than one
                // carrying 0.
                return@requestNet
            }
            sendEvent(
                DataEvent(
                    EVENT_JUMP,
                    it.data?.obj?.toIntOrNull() ?: 0
                )
            )
        })
    }

    fun selectVideoCountApi() {
        requestNet({
            ApiClient.apiService().getVideoCount(UserSession.getToken())
        }, success = {
            if (!it.isSuccess()) {
                return@requestNet
            }
            val obj = it.data?.obj
            if (obj != null && obj.compareNumber("0") == 1) {
                // Sent only when the count is non-null and compareNumber against "0" returns 1;
                // otherwise no event is emitted.
                sendEvent(
                    DataEvent(
                        EVENT_JUMP_LIVE
                    )
                )
            }
        })
    }

}
