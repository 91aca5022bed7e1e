/*
 * Sends profile requests, routing account home, proclient and two-factor calls to the app API
 * service, and public trade and signal provider calls to the trading API. Each method subscribes
 * the caller's untyped ApiCallback through HttpHelper. All of them except queryUserIsProclient
 * then return that callback's Disposable.
 */
package cn.com.torrovo.profile.model

import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import unnamed.StProfileContract
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody
import java.util.HashMap

class StProfileModel :StProfileContract.Model {

    //用于请求我的主页基础数据接口
    override fun accountHome(map: HashMap<String, Any>, baseObserver: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchAccountHome(map), baseObserver)
        return baseObserver.getDisposable()
    }




    //查询公开交易
    override fun publicTradeCondition(accountId:String,baseObserver: ApiCallback<*>):Disposable {
        // Goes to the trading API and takes only the account id.
        HttpHelper.subscribe(ApiClient.tradingApi().publicTradeCondition(accountId), baseObserver)
        return baseObserver.getDisposable()
    }



    //用于请求查询用户是否有绑定链接且满足条件接口
    override fun queryUserIsProclient(map: HashMap<String, Any>, baseObserver: ApiCallback<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().queryUserIsProclient(map), baseObserver)
    }

    //创建策略(是否开启作为信号提供者)requestBody
    override fun stStrategySignalProviderCenter(requestBody: RequestBody, baseObserver: ApiCallback<*>) :Disposable {
        // The body is passed through as given, so the caller must build and encode it.
        HttpHelper.subscribe(ApiClient.tradingApi().stStrategySignalProviderCenter(requestBody), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * Calls the same twoFactorStatus endpoint as ProfileModel, but with an untyped callback.
     */
    override fun twoFactorStatus(token: String, baseObserver: ApiCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().twoFactorStatus(token), baseObserver)
        return baseObserver.getDisposable()
    }
}
