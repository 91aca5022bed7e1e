package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StDealOptionalContract
import unnamed.ApiObserver
import unnamed.HttpRequestUtil
import unnamed.HttpUtils
import unnamed.RequestDisposable

/**
 * 单个优选品种 - StDealItemOptional Model
 */
class StDealItemOptionalModel : StDealOptionalContract.Model {

    /**
     * Starts the call, then hands back the callback's disposable so the caller can dispose of it
     * later.
     */
    override fun getSTOptionalProdList(paramsMap: HashMap<String, Any>, requestCallBack: ApiObserver<*>) : RequestDisposable {
        val call = HttpUtils.getStHttpService().getSTOptionalProdList(paramsMap)
        HttpRequestUtil.execute(call, requestCallBack)
        return requestCallBack.getDisposable()
    }
}
