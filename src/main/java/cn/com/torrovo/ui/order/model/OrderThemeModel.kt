/*
 * Each call passes the caller's parameter map to the matching app API service request and hands
 * the resulting observable and the caller's observer to HttpHelper. Results therefore arrive
 * through the observer's callbacks, not the return value. The observer's disposable is read only
 * after subscribing, and then returned.
 */
package cn.com.torrovo.ui.order.model

import io.reactivex.disposables.Disposable

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.trade.FreeOrdersBean
import cn.com.torrovo.ui.order.presenter.OrderThemeContract
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper

class OrderThemeModel : OrderThemeContract.Model {
    override fun accountBalanceCheckReset(
        map: java.util.HashMap<String, Any>,
        vl: ApiObserver<DataObjBooleanBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().accountBalanceCheckReset(map), vl)
        return vl.disposable()
    }

    override fun accountBalanceNegativeReset(
        map: java.util.HashMap<String, Any>,
        vl: ApiObserver<BaseBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().accountBalanceNegativeReset(map), vl)
        return vl.disposable()
    }

    override fun stockActivityStockListDetail(
        map: java.util.HashMap<String, Any>,
        vl: ApiObserver<FreeOrdersBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().stockActivityStockListDetail(map), vl)
        return vl.disposable()
    }
}
