/*
 * Fetches a video count using the current session token. The request goes through RetrofitClient's
 * app service, the caller's observer is subscribed via HttpHelper, and that observer's disposable
 * is returned.
 */
package cn.com.torrovo.signals.model

import cn.com.torrovo.data.DataObjStringBean
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient

import cn.com.torrovo.signals.presenter.SignalsContract
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.UserSession

class SignalsModel : SignalsContract.Model {

    override fun selectVideoCount(observer: ApiObserver<DataObjStringBean>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().selectVideoCount(UserSession.getToken()), observer)
        return observer.getDisposable()
    }
}
