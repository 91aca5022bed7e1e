/*
 * Makes the same video-count call as SignalsModel for the StSignals contract. It sends the
 * UserManager user id, or an empty string when that id is null, and returns the observer's
 * disposable.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.signals.presenter.StSignalsContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.UserManager

class StSignalsModel : StSignalsContract.Model {
    override fun selectVideoCount(baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().selectVideoCount(UserManager.getInstance().user.userId ?: "")
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }
}
