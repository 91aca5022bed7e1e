/*
 * Supplies the network calls behind the security screen's presenter. Each method passes an API
 * request and the caller's observer to RxHelper.subscribe. Most of them then return the observer's
 * disposable, read after the subscription starts, so the caller can cancel the request.
 * whetherSetUpFundsPWD returns nothing.
 */
package cn.com.obmerel.page.security

import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.SecurityContract

class SecurityModel : SecurityContract.Model {
    /**
     * Token is nullable here, while twoFactorStatus and the collect-data calls require a non-null
     * token.
     */
    override fun queryAccountListOnSendEmail(token: String?, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().queryAccountListOnSendEmail(token), baseObserver)
        return baseObserver.disposable
    }

    override fun sendAccountEmailToCrm(userId: String?, accountId: String?, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().sendAccountEmailToCrm(userId, accountId), baseObserver)
        return baseObserver.disposable
    }

    override fun twoFactorStatus(token: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().twoFactorStatus(token), baseObserver)
        return baseObserver.disposable
    }

    override fun userCollectDataDisplay(token: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().userCollectDataDisplay(token), baseObserver)
        return baseObserver.disposable
    }

    override fun userCollectDataSwitch(token: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().userCollectDataSwitch(token), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Request parameters go through as a map, and since nothing is returned, cancelling must go
     * through the observer itself.
     */
    override fun whetherSetUpFundsPWD(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.appApiService().whetherSetUpFundsPWD(map), baseObserver)
    }
}
