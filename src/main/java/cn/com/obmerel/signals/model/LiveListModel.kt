/*
 * Issues three live-stream requests: leaving a stream, a paged history list and the current list.
 * The last two read the user id from the UserManager singleton at call time. Each request
 * subscribes the caller's observer and returns its disposable.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.signals.presenter.LiveListContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.UserManager

class LiveListModel : LiveListContract.Model {
    override fun awsWatchUserSignOutLiveStream(
        userId: String,
        roomId: Long,
        baseObserver: BaseObserver
    ): Disposable {
        // Uses the same sign-out endpoint that LiveModel.exitLive calls, with the user id supplied
        // by the caller instead of UserManager.
        val apiClient = ApiClient.apiService().awsWatchUserSignOutLiveStream(userId, roomId)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun getHistoryAwsLiveStreamListPage(
        pageNo: Int,
        pageSize: Int,
        baseObserver: BaseObserver
    ): Disposable {
        // A null user id is replaced by an empty string, so the request is still sent rather than
        // failing before the call.
        val apiClient = ApiClient.apiService().historyAwsLiveStreamListPage(
            UserManager.getInstance().user.userId ?: "",
            pageNo, pageSize
        )
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun getLiveStreamList(baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().liveStreamList(UserManager.getInstance().user.userId ?: "")
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

}
