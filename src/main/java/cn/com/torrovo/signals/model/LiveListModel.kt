package cn.com.torrovo.signals.model

import cn.com.torrovo.signals.presenter.LiveListContract
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.UserUtil
import unnamed.hc3

/**
 * Each call subscribes the request to the given observer, then returns observer.getDisposable().
 * Results arrive only through the observer.
 */
class LiveListModel : LiveListContract.Model {

    /**
     * Takes userId explicitly and sends no user token, unlike the two list calls below.
     */
    override fun awsWatchUserSignOutLiveStream(
        userId: String,
        channelId: Long,
        observer: ApiObserver
    ): hc3 {
        HttpHelper.subscribe(
            ApiClient.getService().awsWatchUserSignOutLiveStream(userId, channelId),
            observer
        )
        return observer.getDisposable()
    }

    /**
     * Sends the current user token with pageNum and pageSize.
     */
    override fun getHistoryAwsLiveStreamListPage(
        pageNum: Int,
        pageSize: Int,
        observer: ApiObserver
    ): hc3 {
        HttpHelper.subscribe(
            ApiClient.getService().getHistoryAwsLiveStreamListPage(UserUtil.getUserToken(), pageNum, pageSize),
            observer
        )
        return observer.getDisposable()
    }

    override fun getLiveStreamList(observer: ApiObserver): hc3 {
        HttpHelper.subscribe(ApiClient.getService().getLiveStreamList(UserUtil.getUserToken()), observer)
        return observer.getDisposable()
    }
}
