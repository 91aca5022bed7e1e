package cn.com.torrovo.trade.model

import unnamed.BaseObserver
import unnamed.HttpHelper
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.StTradesContract

/**
 * StTrades Model
 */
class StTradesModel : StTradesContract.Model {

    /**
     * Goes to the non-ST app service even in this ST model. Only the discover list below uses the ST
     * service.
     */
    override fun mainEventImgClose(paramsMap: HashMap<String, Any>, requestCallBack: BaseObserver<*>) : Disposable {
        val call = RetrofitClient.appService().imgClose(paramsMap)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }

    /**
     * Only the account id is sent.
     */
    override fun strategyDiscoverListAll(accountId: String, requestCallBack: BaseObserver<*>) : Disposable {
        val call = ApiClient.tradingApi().strategyDiscoverListAll(accountId)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }
}
