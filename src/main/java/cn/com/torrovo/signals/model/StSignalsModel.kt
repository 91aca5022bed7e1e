/*
 * Sends the same video-count request as SignalsModel, with the session token, through
 * RetrofitClient's app service, but implements StSignalsContract.Model instead. The observer is
 * subscribed via HttpHelper and its disposable is returned.
 */
package cn.com.torrovo.signals.model

import cn.com.torrovo.data.DataObjStringBean
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient

import cn.com.torrovo.signals.presenter.StSignalsContract
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.UserSession

class StSignalsModel : StSignalsContract.Model {

    override fun selectVideoCount(observer: ApiObserver<DataObjStringBean>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().selectVideoCount(UserSession.getToken()), observer)
        return observer.getDisposable()
    }
}
