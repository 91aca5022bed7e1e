/*
 * Sends the withdrawal map to the app API service and subscribes the given observer through
 * RxHelper, leaving reply handling to that observer.
 */
package cn.com.obmerel.profile.activity.inputPWD

import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class InputPWDModel : InputPWDContract.Model {

    override fun withdrawal(map: HashMap<String, Any>, baseObserver: BaseObserver<*>) {
        val flowable = ApiClient.appApiService().withdrawal(map)
        RxHelper.subscribe (flowable, baseObserver)
    }

}
