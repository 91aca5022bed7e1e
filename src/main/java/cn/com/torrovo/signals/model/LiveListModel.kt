/*
 * Supplies the live list's three network calls. Each method builds a request on the app API
 * service, subscribes the caller's observer to it through HttpHelper.subscribe, and returns the
 * disposable that observer holds. The two list requests carry the current session token, while the
 * sign-out request sends only the given user and channel.
 */
package cn.com.torrovo.signals.model

import cn.com.torrovo.signals.presenter.LiveListContract
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.UserSession

class LiveListModel : LiveListContract.Model {

    override fun awsWatchUserSignOutLiveStream(
        userId: String,
        channelId: Long,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().awsWatchUserSignOutLiveStream(userId, channelId),
            observer
        )
        return observer.getDisposable()
    }

    override fun getHistoryAwsLiveStreamListPage(
        pageNum: Int,
        pageSize: Int,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(
            ApiClient.appApiService().getHistoryAwsLiveStreamListPage(UserSession.getToken(), pageNum, pageSize),
            observer
        )
        return observer.getDisposable()
    }

    override fun getLiveStreamList(observer: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getLiveStreamList(UserSession.getToken()), observer)
        return observer.getDisposable()
    }
}
