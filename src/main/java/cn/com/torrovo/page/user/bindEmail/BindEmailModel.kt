/*
 * Implements the contract's model. Each method sends its parameter map to one RetrofitClient
 * endpoint, attaches the caller's observer with bindObserver, and then returns that observer's
 * Disposable so the caller can track or cancel the request.
 */
package cn.com.torrovo.page.user.bindEmail

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.bindObserver

class BindEmailModel : BindEmailContract.Model {

    override fun bindRegisterEmailUserApi(prmMap: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        RetrofitClient.appService().bindRegisterEmailUser(prmMap).bindObserver(baseObserver)
        return baseObserver.getDisposable()
    }

    override fun bindUserApi(prmMap: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        RetrofitClient.appService().bindEmailUser(prmMap).bindObserver(baseObserver)
        return baseObserver.getDisposable()
    }
}
