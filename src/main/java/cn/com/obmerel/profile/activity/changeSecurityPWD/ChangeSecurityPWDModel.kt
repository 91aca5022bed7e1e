/*
 * Sends the fund-password update map to the app API service and subscribes the given observer
 * through RxHelper. All reply handling is left to the presenter's observer.
 */
package cn.com.obmerel.profile.activity.changeSecurityPWD

import cn.com.obmerel.data.BaseBean
import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class ChangeSecurityPWDModel : ChangeSecurityPWDContract.Model {

    override fun updateFundPWD(map: HashMap<String, Any>, baseObserver: BaseObserver<BaseBean>) {
        val flowable = ApiClient.appApiService().updateFundPwd(map)
        RxHelper.subscribe (flowable, baseObserver)
    }

}
