/*
 * Implements the order-theme model by passing each parameter map to one app API service endpoint
 * and subscribing the caller's observer to it through RxHelper. The presenter builds the
 * parameters and handles the responses, and this class only picks the endpoint.
 */
package cn.com.obmerel.ui.order.model

import cn.com.obmerel.ui.order.presenter.OrderThemeContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import java.util.HashMap

class OrderThemeModel : OrderThemeContract.Model {

    /**
     * 检查账户余额是否可重置
     */
    override fun accountBalanceCheckReset(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkAccountBalanceReset(map), baseObserver)
        // Returns the observer's own disposable rather than anything from RxHelper, so the result
        // is whatever the observer holds after subscribing.
        return baseObserver.disposable
    }

    /**
     * 重置账户负余额
     */
    override fun accountBalanceNegativeReset(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().accountBalanceNegativeReset(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * 获取股票活动列表详情
     */
    override fun stockActivityStockListDetail(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().stockListDetail(map), baseObserver)
        return baseObserver.disposable
    }

}
