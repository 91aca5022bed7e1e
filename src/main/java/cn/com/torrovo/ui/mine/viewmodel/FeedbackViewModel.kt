/*
 * Sends the feedback text with the session token, posting the response data to feedBackLiveData on
 * success or toasting the server message on failure; callers must fill feedbacks before calling
 * sendFeedback.
 */
package cn.com.torrovo.ui.mine.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.UserLogsData
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class FeedbackViewModel: BaseViewModel() {
    var feedbacks = ""
    val feedBackLiveData = MutableStateLiveData<UserLogsData>()
    fun sendFeedback() {
        requestNet({
            ApiClient.apiService().logConsultContent(UserSession.getToken(), feedbacks)
        }
        , {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            } else {
                feedBackLiveData.postValue(it.data)
            }
        }, showLoading = true)
    }
}
