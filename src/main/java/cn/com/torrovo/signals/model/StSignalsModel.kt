package cn.com.torrovo.signals.model

import io.reactivex.disposables.Disposable

import cn.com.torrovo.signals.presenter.StSignalsContract
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.UserUtil

class StSignalsModel : StSignalsContract.Model {

    /**
     * Same request as SignalsModel.selectVideoCount, sent with the current user token.
     */
    override fun selectVideoCount(observer: ApiObserver): Disposable {
        HttpHelper.subscribe(ApiClient.getService().selectVideoCount(UserUtil.getUserToken()), observer)
        return observer.getDisposable()
    }
}
