/*
 * Loads the user's pending limit orders for the current portfolio into orderList, and cancels one
 * of them by its position in that list. stTradeListOrder sends the request and refills orderList
 * on a 200 code, optionally keeping only orders whose symbol matches productName, then asks the
 * view to redraw. stTradePositionCancel posts the chosen order's stOrder and, on success, calls
 * stTradeListOrder(false) to reload the list. isDataLoading is the shared guard that stops a
 * second list request from starting while one is in flight.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.PositionOrdersBean
import cn.com.torrovo.data.init.ShareOrderData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.TradeLogger
import unnamed.UserSession

import unnamed.ToastUtils
class StPendingOrderListPresenter : StPendingOrderListContract.Presenter() {

    /**
     * Set before each list request and cleared in both the success and the error callbacks; while
     * it is true, stTradeListOrder returns at once.
     */
    var isDataLoading = false//true表示正在加载数据
    /**
     * Backs the view's adapter, and stTradePositionCancel indexes into it by the position the view
     * passes in.
     */
    var orderList = ArrayList<ShareOrderData>()

    var productName = ""
    /**
     * When true, a load keeps only the orders whose symbol equals productName.
     */
    var isKline = false

    override fun stTradeListOrder(isShowDialog: Boolean) {
        if (isDataLoading) {
            return
        }
        isDataLoading = true
        val timestamp = System.currentTimeMillis()
        TradeLogger.logRequestStart("pending order", timestamp)
        if (isShowDialog) {//是否显示loading
            mView?.showLoadingDialog()
        }
        mModel?.stTradeListOrder("LIMIT", UserSession.getPortfolioId(), object : ApiObserver<PositionOrdersBean?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                TradeLogger.logRequestFail("-1", "pending order", timestamp)
                isDataLoading = false
                mView?.finishRefresh()
                mView?.hideLoadingDialog()
            }

            override fun onSubscribed(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(t: PositionOrdersBean?) {
                mView?.hideLoadingDialog()
                isDataLoading = false
                if (t?.code == "200") {
                    val list = t.data?.positionList ?: ArrayList<ShareOrderData>()
                    orderList.clear()

                    // Example: with productName X and returned symbols X, Y, X, only the two X
                    // orders reach orderList.
                    if (isKline) {
                        orderList.addAll(list.filter { it.symbol == productName })
                    } else {
                        orderList.addAll(list)
                    }

                    mView?.refreshAdapter()

                    // Logs the ids from the unfiltered response, not from orderList. stOrder
                    // values A and B give #A,#B once the trailing comma is trimmed, and an empty
                    // list logs an empty string.
                    val dataLog = buildString {
                        for (item in list) {
                            append("#${item.stOrder}").append(",")
                        }
                    }.run {
                        if (isNotEmpty()) {
                            substring(0, length - 1)
                        } else {
                            this
                        }
                    }
                    TradeLogger.logRequestSuccess("order:${dataLog}", "pending order", timestamp)
                } else {
                    TradeLogger.logRequestFail(t?.code ?: "-1", "pending order", timestamp)
                    //接口报错
                    ToastUtils.show(t?.msg ?: "")
                    mView?.finishRefresh()
                }
                mView?.finishRefresh()
            }

        })
    }

    override fun stTradePositionCancel(position: Int) {
        mView?.showLoadingDialog()
        val jsonObject = JsonObject()
        jsonObject.addProperty("portfolioId", UserSession.getPortfolioId())
        // An index outside orderList sends an empty orderId instead of throwing.
        jsonObject.addProperty("orderId", orderList.getOrNull(position)?.stOrder ?: "")
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionCancel(body, object : ApiObserver<BaseBean?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoadingDialog()
            }

            override fun onSubscribed(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(t: BaseBean?) {
                if (t?.code != "200") {
                    mView?.hideLoadingDialog()
                    ToastUtils.show(t?.msg)
                    return
                }
                // On success the loading dialog stays up here. The reload below passes false, so
                // it shows no dialog of its own, and its success or error handler hides the one
                // shown for the cancel.
                mView?.onCancelOrderSuccess()
                //取消委托拉取数据
                stTradeListOrder(false)
            }
        })
    }

}
