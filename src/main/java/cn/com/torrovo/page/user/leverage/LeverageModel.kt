/*
 * Sends the leverage screen's three requests through the app API service. Each one is subscribed
 * with HttpHelper and reports to the caller's observer. getLeverage and saveLeverage then return
 * the observer's Disposable so the caller can cancel them, while queryUserIsProClient returns
 * nothing.
 */
package cn.com.torrovo.page.user.leverage

import io.reactivex.disposables.Disposable

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.trade.LeverageBean
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper

class LeverageModel: LeverageContract.Model {
    override fun queryUserIsProClient(map: HashMap<String, Any>, vl: ApiObserver<QueryUserIsProclientData>) {
        HttpHelper.subscribe(ApiClient.appApiService().queryUserIsProClient(map), vl)
    }

    override fun getLeverage(map: HashMap<String, Any>, vl: ApiObserver<LeverageBean>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getLeverage(map), vl)
        return vl.getDisposable()
    }

    override fun saveLeverage(map: HashMap<String, String>, vl: ApiObserver<BaseBean>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().saveLeverage(map), vl)
        return vl.getDisposable()
    }
}
