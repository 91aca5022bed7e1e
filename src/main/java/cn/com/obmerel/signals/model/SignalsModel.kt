/*
 * Requests the current user's video count. It reads the user id from UserManager when called,
 * sends an empty string if that id is null and returns the observer's disposable.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.signals.presenter.SignalsContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.UserManager

class SignalsModel : SignalsContract.Model {
    override fun selectVideoCount(baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().selectVideoCount(UserManager.getInstance().user.userId ?: "")
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }
}
