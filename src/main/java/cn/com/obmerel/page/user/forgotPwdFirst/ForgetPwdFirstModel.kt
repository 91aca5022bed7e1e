/*
 * Sends verification-code requests through the app API service, subscribing the caller's observer
 * via RxHelper and returning that observer's Disposable so the caller can cancel the request.
 */
package cn.com.obmerel.page.user.forgotPwdFirst

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class ForgetPwdFirstModel : ForgetPwdFirstContract.Model {
    override fun getVerificationCode(
        map: HashMap<String, Any?>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().sendVerificationCode(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getVerificationCodeEmail(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        // Same flow as above, but with a string-only map posted to the email endpoint.
        RxHelper.subscribe(ApiClient.appApiService().sendVerificationCodeEmail(map), baseObserver)
        return baseObserver.getDisposable()
    }
}
