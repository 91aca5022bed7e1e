/*
 * Starts each binding request by subscribing the given observer to the matching API call, then
 * returns that observer's disposable. The caller keeps this disposable, and the observer receives
 * the result.
 */
package cn.com.obmerel.page.user.bindEmail

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class BindEmailModel : BindEmailContract.Model {
    override fun bindUser(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): sy1 {
        RxHelper.subscribeWith(ApiClient.appApiService().bindUser(map), baseObserver)
        return baseObserver.disposable
    }

    override fun bindRegisterEmailUser(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): sy1 {
        RxHelper.subscribeWith(ApiClient.appApiService().bindRegisterEmailUser(map), baseObserver)
        return baseObserver.disposable
    }
}
