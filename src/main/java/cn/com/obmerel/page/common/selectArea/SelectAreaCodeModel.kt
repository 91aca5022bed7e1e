/*
 * Subscribes the given observer to the selectCountryNumber call through RxHelper, then hands back
 * that observer's disposable.
 */
package cn.com.obmerel.page.common.selectArea

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class SelectAreaCodeModel: SelectAreaCodeContract.Model {
    override fun getAreaCode(baseObserver: BaseObserver<*>): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().selectCountryNumber(), baseObserver)
        return baseObserver.disposable
    }
}
