package cn.com.torrovo.signals.model

import cn.com.torrovo.signals.presenter.SignalsContract
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.UserUtil
import unnamed.hc3

class SignalsModel : SignalsContract.Model {

    /**
     * Sends the current user token. The count is delivered only through observer.
     */
    override fun selectVideoCount(observer: ApiObserver): hc3 {
        HttpHelper.subscribe(ApiClient.getService().selectVideoCount(UserUtil.getUserToken()), observer)
        return observer.getDisposable()
    }
}
