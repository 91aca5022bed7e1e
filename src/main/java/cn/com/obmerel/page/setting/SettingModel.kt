/*
 * Sends the settings screen's four network requests. Each method builds its call from
 * ApiClient.appApiService() with the caller's parameter map, subscribes the caller's observer
 * through RxHelper, and returns that observer's disposable.
 */
package cn.com.obmerel.page.setting

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.SettingContract

class SettingModel : SettingContract.Model {

    /**
     * 获取版本信息
     */
    override fun checkVersion(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        // The Disposable returned is whatever the observer holds once RxHelper.subscribe returns.
        // The same pattern repeats in the methods below.
        RxHelper.subscribe(ApiClient.appApiService().checkVersion(map), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * 同步语言设置到后台
     */
    override fun synSetting(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().synSetting(map), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * 系统设置
     */
    override fun systemSetting(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().systemSetting(map), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * 解绑手机绑定
     */
    override fun unbindPhone(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().unbindPhone(map), baseObserver)
        return baseObserver.getDisposable()
    }
}
