/*
 * Requests contact-us data for the current user token once, when the view model is created. It
 * sends the payload as an event, or toasts the server message on failure.
 */
package cn.com.torrovo.page.customerservice.support

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class ContactUsViewModel : BaseViewModel() {

    init {
        // Runs in init, so each view model instance fetches once.
        consultContactus()
    }
    fun consultContactus() {
        requestNet(
            {
                ApiClient.apiService().getConsultContactUs(UserSession.getToken())
            },
            {response ->
                if (!response.isSuccess()){
                    ToastUtils.show(response.message())
                }else sendEvent(response.data)
            }, showLoading = true
        )
    }

}
