package cn.com.torrovo.page.msg.activity.msg

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiProvider
import unnamed.RequestExt
import unnamed.UserInfo

class MsgViewModel : BaseViewModel() {

    /**
     * 上报消息更新
     */
    fun messageUpdatemsg() {
        // Fire-and-forget: sends the login token under "token" and ignores the result.
        RequestExt.launchRequest(this, execute = {
            val map = hashMapOf(
                "token" to UserInfo.getLoginToken()
            )
            ApiProvider.getService().messageUpdateMsg(map)
        }, success = { })
    }

    /**
     * 上报回复消息更新
     */
    fun messageUpdatereply() {
        // Same request shape as messageUpdatemsg, sent to the reply endpoint.
        RequestExt.launchRequest(this, execute = {
            val map = hashMapOf(
                "token" to UserInfo.getLoginToken()
            )
            ApiProvider.getService().messageUpdateReply(map)
        }, success = { })
    }
}
