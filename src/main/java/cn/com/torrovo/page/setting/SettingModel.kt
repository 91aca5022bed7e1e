/*
 * Model for the settings screen. Each method passes its request map unchanged to the matching
 * RetrofitClient.appService() call. It has no state of its own, so calls can be made in any order.
 */
package cn.com.torrovo.page.setting

import java.util.HashMap
import unnamed.ApiCallback
import unnamed.RetrofitClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.SettingContract

/**
 * Each call hands the service request and its observer to HttpHelper. It then returns the
 * observer's disposable so the caller can cancel the request.
 */
class SettingModel : SettingContract.Model {

    override fun checkVersion(
        map: HashMap<String, Any>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().checkAppVersion(map), baseObserver)
        // The disposable is read from the observer only after HttpHelper.subscribe has been called
        // with it.
        return baseObserver.getDisposable()
    }

    override fun synSetting(
        map: HashMap<String, Any>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().synSetting(map),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    override fun systemSetting(
        map: HashMap<String, Any>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().systemSetting(map),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

    /**
     * Called from the settings presenter's unbindPhone path. Its result reaches the screen only
     * through the given observer.
     */
    override fun unbindPhone(
        map: HashMap<String, Any>,
        baseObserver: ApiCallback<*>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().unbindPhone(map),
            baseObserver
        )
        return baseObserver.getDisposable()
    }
}
