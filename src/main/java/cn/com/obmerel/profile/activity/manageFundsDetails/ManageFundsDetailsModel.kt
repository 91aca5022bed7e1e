/*
 * Forwards each presenter request to the matching ApiClient service call and subscribes the given
 * observer through RxHelper. Results and errors reach the presenter only through that observer,
 * and the map is passed on unchanged.
 */
package cn.com.obmerel.profile.activity.manageFundsDetails

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class ManageFundsDetailsModel : ManageFundsDetailsContract.Model {

    override fun queryManageFundsWithdrawDetails(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ) {
        RxHelper.subscribe(ApiClient.appApiService().withdrawDetails(map), baseObserver)
    }

    override fun fundMoneyInDetail(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        // Deposit details come from moneyInDetail; withdrawal details come from withdrawDetails
        // above.
        RxHelper.subscribe(ApiClient.appApiService().moneyInDetail(map), baseObserver)
    }

    override fun fundCancelWithdrawalOrder(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.appApiService().cancelWithdrawal(map), baseObserver)
    }

}
