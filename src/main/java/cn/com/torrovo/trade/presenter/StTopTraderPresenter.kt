/*
 * Loads top traders for one product and keeps them in a list that the view reads after showData is
 * called. It builds a JSON body and hands it to the model. The callback then refills the list,
 * signals the view, and hides the loading indicator on both the success and the error path.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.strategy.SearchStrategyBean
import cn.com.torrovo.data.strategy.StSearchStrategyByProductBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiCallback
import io.reactivex.disposables.Disposable
import unnamed.UserSession

class StTopTraderPresenter : StTopTraderContract.Presenter() {

    /**
     * Shared with the view. Each successful response with data replaces the whole list, and a null
     * response or null data leaves it unchanged.
     */
    var dataList = ArrayList<SearchStrategyBean>()

    /**
     * 根据产品名称获取top trader数据
     */
    override fun getTopTraderData(prodName: String) {
        mView?.showLoading()
        val jsonObject = JsonObject()
        // Logged-out users send an empty account id instead of leaving the field out.
        jsonObject.addProperty(
            "accountId",
            if (UserSession.isLogin()) {
                UserSession.getAccountId()
            } else {
                ""
            }
        )
        // Asks for ten signals on page one, with no later paging here.
        jsonObject.addProperty("numberOfSignals", 10)
        jsonObject.addProperty("pageNumber", 1)
        jsonObject.addProperty("productName", prodName)

        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.getTopTraderDataNew(requestBody, object : ApiCallback<StSearchStrategyByProductBean?>() {
            override fun onSuccess(bean: StSearchStrategyByProductBean?) {
                // A null bean or null data keeps the previous list and skips showData, but loading
                // is still hidden below.
                if (bean != null && bean.data != null) {
                    dataList.clear()
                    dataList.addAll(bean.data)
                    mView?.showData()
                }
                mView?.hideLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            override fun onSubscribe(d: Disposable) {
                // The subscription is handed to mRxManager and is not kept in this presenter.
                mRxManager.add(d)
            }
        })
    }

}
