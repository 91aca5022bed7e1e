package cn.com.torrovo.signals.model

import io.reactivex.disposables.Disposable

import cn.com.torrovo.signals.presenter.SignalsContract
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.UserUtil

class SignalsModel : SignalsContract.Model {

    /**
     * Sends the current user token. The count is delivered only through observer.
     */
    override fun selectVideoCount(observer: ApiObserver): Disposable {
        HttpHelper.subscribe(ApiClient.getService().selectVideoCount(UserUtil.getUserToken()), observer)
        return observer.getDisposable()
    }
}
