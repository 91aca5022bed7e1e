/*
 * Issues the profile home, proclient and two-factor status requests to the app API service, each
 * subscribed to the caller's typed ApiCallback through HttpHelper. Three methods return the
 * callback's Disposable so the caller can cancel the request. queryUserIsProclient returns
 * nothing, which leaves the callback as its only handle.
 */
package cn.com.torrovo.profile.model

import cn.com.torrovo.data.account.AccountHomeBaseData
import cn.com.torrovo.data.account.AccountHomeOtherData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import cn.com.torrovo.profile.presenter.ProfileContract
import io.reactivex.disposables.Disposable
import java.util.HashMap

class ProfileModel :ProfileContract.Model {
    //用于请求我的主页基础数据接口
    override fun accountHomeBase(map: HashMap<String, Any>, baseObserver: ApiCallback<AccountHomeBaseData>) : Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().accountHomeBase(map), baseObserver)
        // Returns the callback's Disposable, read only after subscribe has been called with that
        // callback.
        return baseObserver.getDisposable()
    }

    //用于请求我的主页其他数据接口
    override fun accountHomeOther(map: HashMap<String, Any>, baseObserver: ApiCallback<AccountHomeOtherData>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().accountHomeOther(map), baseObserver)
        return baseObserver.getDisposable()
    }


    //用于请求查询用户是否有绑定链接且满足条件接口
    override fun queryUserIsProclient(map: HashMap<String, Any>, baseObserver: ApiCallback<QueryUserIsProclientData>) {
        HttpHelper.subscribe(ApiClient.appApiService().queryUserIsProclient(map), baseObserver)
    }

    /**
     * Sends the token alone rather than a parameter map.
     */
    override fun twoFactorStatus(token: String, baseObserver: ApiCallback<SecurityStatusData>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().twoFactorStatus(token), baseObserver)
        return baseObserver.getDisposable()
    }
}
