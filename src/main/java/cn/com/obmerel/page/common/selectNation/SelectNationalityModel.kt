/*
 * Subscribes the given observer to the selectNationality call through RxHelper, then hands back
 * that observer's disposable.
 */
package cn.com.obmerel.page.common.selectNation

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class SelectNationalityModel: SelectNationalityContract.Model {
    override fun getNationalityData(baseObserver: BaseObserver<*>): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().selectNationality(), baseObserver)
        return baseObserver.disposable
    }
}
