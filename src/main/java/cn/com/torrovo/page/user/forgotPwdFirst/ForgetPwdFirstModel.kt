/*
 * Sends the password-recovery verification-code requests by passing the matching appService call
 * and the caller's observer to HttpHelper.subscribe. The body is used exactly as given. Each
 * method returns the observer's Disposable so the caller can cancel the request.
 */
package cn.com.torrovo.page.user.forgotPwdFirst

import cn.com.torrovo.data.account.ForgetPwdVerificationBean
import okhttp3.RequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

class ForgetPwdFirstModel: ForgetPwdFirstContract.Model {

    override fun getEmailVerificationCodeApi(
        body: RequestBody,
        baseObserver: BaseObserver<ForgetPwdVerificationBean>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().sendEmailCode(body), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getMobileVerificationCodeApi(
        body: RequestBody,
        baseObserver: BaseObserver<ForgetPwdVerificationBean>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().sendMobileCode(body), baseObserver)
        return baseObserver.getDisposable()
    }
}
