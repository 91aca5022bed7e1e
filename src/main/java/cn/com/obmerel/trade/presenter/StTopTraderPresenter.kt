/*
 * Requests top-trader strategies for one product and keeps them in dataList for the view to show.
 * The JSON body asks for page 1 with numberOfSignals 10, and carries accountId only for demo
 * accounts. dataList is replaced only when the response carries data. hideLoading runs after every
 * response and every error.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.strategy.SearchStrategyBean
import cn.com.obmerel.data.strategy.StSearchStrategyByProductBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountPrefs
import unnamed.BaseObserver
import unnamed.UserManager
import unnamed.sy1

class StTopTraderPresenter : StTopTraderContract.Presenter() {

    /**
     * Left unchanged when a response has null data, so the view keeps showing the earlier list.
     */
    var dataList: ArrayList<SearchStrategyBean> = ArrayList()

    override fun getTopTraderData(prodName: String) {
        mView?.showLoading()
        val jsonObject = JsonObject()
        // Demo accounts send their accountId; all other accounts send an empty string.
        jsonObject.addProperty("accountId", if (AccountPrefs.isDemo()) {
            UserManager.getInstance().accountInfo.accountId
        } else {
            ""
        })
        jsonObject.addProperty("numberOfSignals", 10)
        jsonObject.addProperty("pageNumber", 1)
        jsonObject.addProperty("productName", prodName)
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.getTopTraderDataNew(body,object : BaseObserver<StSearchStrategyByProductBean?>() {
            override fun onSubscribe(d: sy1) {
                mRxManager.add(d)
            }

            override fun onNext(value: StSearchStrategyByProductBean?) {
                // A response without data neither clears the list nor calls refreshList.
                if (value?.data != null) {
                    dataList.clear()
                    dataList.addAll(value.data ?: ArrayList())
                    mView?.refreshList()
                }
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

}
