/*
 * Sends each request to the matching call on ApiClient.appApiService() and subscribes the given
 * observer through RxHelper, passing the caller's map unchanged. Each method returns
 * baseObserver.disposable, read right after subscribing. The presenter ignores that return value
 * and instead collects the same object in onSubscribe.
 */
package cn.com.obmerel.page.user.demoAccountSyn

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.DemoAccountBean
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class DemoSynModel : DemoSynContract.Model {

    override fun queryDemoAccount(map: HashMap<String, Any>, baseObserver: BaseObserver<DemoAccountBean>): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().queryDemoAccount(map), baseObserver)
        return baseObserver.disposable
    }

    override fun synDemo(map: HashMap<String, Any>, baseObserver: BaseObserver<BaseBean>): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().synDemoAccount(map),baseObserver)
        return baseObserver.disposable
    }

    override fun addDemoAccount(map: HashMap<String, Any>, baseObserver: BaseObserver<BaseBean>): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().addDemoAccount(map), baseObserver)
        return baseObserver.disposable
    }
}
