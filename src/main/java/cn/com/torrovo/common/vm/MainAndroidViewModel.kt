/*
 * Asks the server for in-app message type counts with the session token and turns them into the
 * red-dot state. The state is saved through SpManager and announced as a string event on the
 * default EventBus.
 */
package cn.com.torrovo.common.vm

import androidx.lifecycle.AndroidViewModel
import cn.com.torrovo.common.storage.SpManager
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.UserSession
import unnamed.ifNull
import org.greenrobot.eventbus.EventBus
import unnamed.launchRequest

class MainAndroidViewModel : AndroidViewModel(AppContext.get()) {

    fun msgInAppType() {
        launchRequest({
            ApiClient.apiService().getInAppMessageTypes(UserSession.getToken())
        }, {
            if (!it.isSuccess()) return@launchRequest
            it.data?.obj?.forEach { typeObj ->
                if ((typeObj?.count?.toIntOrNull()).ifNull(0) != 0) {
                    SpManager.setRedPointState(true)
                    EventBus.getDefault().post("point_remind_msg_show")
                    return@launchRequest
                }
            }
            SpManager.setRedPointState(false)
            EventBus.getDefault().post("point_remind_msg_hide")
        })
    }

}
