/*
 * Implements the signal Model by turning each call into a network request and subscribing the
 * given BaseObserver to it through RxHelper. Profile queries, profile updates and the Facebook
 * unbind go through appApiService, while trade orders and chart projection go through tradingApi.
 * Every method returns the observer's disposable, read right after the subscribe call, so the
 * caller holds the same handle the observer received.
 */
package cn.com.obmerel.signals.stSignal.model

import cn.com.obmerel.signals.stSignal.presenter.StSignalContract
import okhttp3.MultipartBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class StSignalModel : StSignalContract.Model {
    override fun unBindFacebook(
        userId: String,
        loginType: Int,
        baseObserver: BaseObserver
    ): Disposable {
        // The request runs through RxHelper.subscribe, and results and errors reach only the
        // supplied observer.
        RxHelper.subscribe(ApiClient.appApiService().unBindFacebook(userId, loginType), baseObserver)
        return baseObserver.disposable

    }

    override fun updatePersonalInfo(
        file: MultipartBody.Part,
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        // The picture part and the text fields are sent together in one request.
        RxHelper.subscribe(ApiClient.appApiService().updatePersonalInfoWithPic(file, map), baseObserver)
        return baseObserver.disposable

    }

    override fun updatePersonalInfo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {

        // This overload carries text fields only, for updates without a new picture.
        RxHelper.subscribe( ApiClient.appApiService().updatePersonalInfo(map),baseObserver)
        return baseObserver.disposable
    }

    override fun queryPersonalInfo(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().queryPersonalInfo(map),baseObserver)
        return baseObserver.disposable
    }

    override fun stTradeListOrderStToken(
        stToken: String,
        orderType: String,
        portfolioID: String,
        baseObserver: BaseObserver
    ): Disposable {
        // Only orderType and portfolioID reach tradingApi, and they are passed in that order.
        RxHelper.subscribe(ApiClient.tradingApi().stTradeListOrder(orderType, portfolioID),baseObserver)
        return baseObserver.disposable
    }

    override fun chartProjection(
        accountId: String,
        token: String,
        baseObserver: BaseObserver
    ): Disposable {
        // Only accountId is passed to tradingApi.chartProjection.
        RxHelper.subscribe(ApiClient.tradingApi().chartProjection(accountId),baseObserver)
        return baseObserver.disposable
    }
}
