/*
 * Sends update notifications from the message center and ignores the replies. Each method launches
 * a request through RequestExt with the session token under "token", and its success callback is
 * empty.
 */
package cn.com.torrovo.page.msg.activity.msg

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.RequestExt
import unnamed.UserSession

class MsgViewModel : BaseViewModel() {

    /**
     * 上报消息更新
     */
    fun messageUpdatemsg() {
        // Called from MsgActivity on every resume.
        RequestExt.launchRequest(this, execute = {
            val map = hashMapOf(
                "token" to UserSession.getToken()
            )
            ApiClient.appApiService().messageUpdateMsg(map)
        }, success = { })
    }

    /**
     * 上报回复消息更新
     */
    fun messageUpdatereply() {
        // Called only when the price-alerts tab is selected.
        RequestExt.launchRequest(this, execute = {
            val map = hashMapOf(
                "token" to UserSession.getToken()
            )
            ApiClient.appApiService().messageUpdateReply(map)
        }, success = { })
    }
}
