/*
 * Subscribes each observer it is given to the matching appApiService request through RxHelper, and
 * keeps no state of its own.
 */
package cn.com.obmerel.page.user.leverage

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.depositcoupon.QueryUserIsProclientBean
import cn.com.obmerel.data.trade.LeverageBean
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class LeverageModel : LeverageContract.Model {
    /**
     * Returns the observer's disposable rather than anything from the subscribe call; the
     * presenter also collects disposables through onAddDisposable.
     */
    override fun getLeverage(map: HashMap<String, Any>, baseObserver: BaseObserver<LeverageBean>): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getLeverage(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Returns nothing, so callers get this request's disposable only through the observer's
     * onAddDisposable.
     */
    override fun queryUserIsProClient(map: HashMap<String, Any>, baseObserver: BaseObserver<QueryUserIsProclientBean>) {
        RxHelper.subscribe(ApiClient.appApiService().queryUserIsProClient(map), baseObserver)
    }

    override fun saveLeverage(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<BaseBean>,
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().saveLeverage(map), baseObserver)
        return baseObserver.disposable
    }
}
