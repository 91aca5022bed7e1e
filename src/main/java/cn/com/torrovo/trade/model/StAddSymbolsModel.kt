package cn.com.torrovo.trade.model

import cn.com.torrovo.trade.presenter.StAddSymbolsContract
import unnamed.ApiObserver
import unnamed.HttpRequestUtil
import unnamed.HttpUtils

/**
 * StAddSymbols Model
 */
class StAddSymbolsModel : StAddSymbolsContract.Model {

    /**
     * Returns nothing, so the caller gets no disposable for this request.
     */
    override fun updOptionalProd(paramsMap: HashMap<String, Any>, requestCallBack: ApiObserver<*>) {
        val call = HttpUtils.getHttpService().updOptionalProd(paramsMap)
        HttpRequestUtil.execute(call, requestCallBack)
    }
}
