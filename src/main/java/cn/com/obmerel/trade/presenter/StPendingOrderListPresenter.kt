/*
 * Loads the account's "LIMIT" pending orders into orderList and cancels the order the view has
 * selected. stTradeListOrder uses isdataLoading to turn away overlapping requests. It can narrow
 * the result to one product when isKline is set, and it reports timing to SensorsTracker.
 * stTradePositionCancel reads orderList at currentPosition, so the list has to be loaded and
 * currentPosition set before it runs. On success it reloads the list without showing the loading
 * indicator.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.StPositionOrdersBean
import cn.com.obmerel.data.init.StShareOrderData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SensorsTracker
import unnamed.BaseObserver
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.sy1

class StPendingOrderListPresenter : StPendingOrderListContract.Presenter() {

    /**
     * Set when a list request starts and cleared in both onNext and onError, so a failed request
     * never leaves later loads blocked.
     */
    var isdataLoading = false
    /**
     * Only read when isKline is true, where an order is kept only if its product equals this value
     * exactly.
     */
    var productName = ""
    var isKline = false
    /**
     * Cleared and refilled on each successful load, so a failed load keeps the previous orders,
     * which cancellation can still index.
     */
    var orderList: ArrayList<StShareOrderData> = ArrayList()
    /**
     * Index into orderList of the order to cancel; an out-of-range index yields an empty orderId
     * through getOrNull.
     */
    var currentPosition = 0

    override fun stTradeListOrder(isShowLoading: Boolean) {
        if (isdataLoading) {
            return
        }

        isdataLoading = true
        val eventTag = "pending order"
        // The same start value goes to start, end and error, so the tracked duration spans the
        // whole request.
        val start = System.currentTimeMillis()
        SensorsTracker.getInstance()?.start(eventTag, start)
        if (isShowLoading) mView?.showLoading()
        mModel?.stTradeListOrder(
            UserManager.getInstance()?.accountInfo?.accountNumber ?: "",
            "LIMIT",
            UserManager.getInstance()?.accountInfo?.portfolioId ?: "",
            object :
                BaseObserver<StPositionOrdersBean?>() {
                override fun onSubscribe(sy: sy1?) {
                    mRxManager.add(sy)
                }

                override fun onNext(value: StPositionOrdersBean?) {
                    mView?.hideLoading()
                    isdataLoading = false
                    if (value?.code == "200") {
                        // This local shadows the field, which is why the field is reached through
                        // this@StPendingOrderListPresenter below.
                        val orderList = value.data
                        this@StPendingOrderListPresenter.orderList.clear()
                        if (isKline) {
                            // A null data list becomes empty, so the field ends up empty rather
                            // than keeping stale orders.
                            this@StPendingOrderListPresenter.orderList.addAll((orderList ?: ArrayList()).filter { it.product == productName })
                        } else {
                            this@StPendingOrderListPresenter.orderList.addAll(orderList ?: ArrayList())
                        }

                        mView?.setRefreshing()

                        val sb = StringBuilder()
                        // IDs come from the full response, not the product-filtered list; orders 5
                        // and 7 give "#5,#7," and then "#5,#7" after trimming.
                        for (order in orderList ?: ArrayList()) {
                            sb.append("#" + order.orderId + ",")
                        }
                        var ids = sb.toString()
                        // Drop the trailing comma
                        ids = if (ids.isNotEmpty()) ids.substring(0, ids.length - 1) else ids
                        SensorsTracker.getInstance()?.end("order:$ids", eventTag, start)
                    } else {
                        // A null response is reported with code "-1", the same code onError uses.
                        SensorsTracker.getInstance()?.error(value?.code ?: "-1", eventTag, start)
                        ToastUtils.show(value?.msg ?: "")
                        mView?.showError()
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    SensorsTracker.getInstance()?.error("-1", eventTag, start)
                    isdataLoading = false
                    mView?.showError()
                    mView?.hideLoading()
                }
            })
    }

    override fun stTradePositionCancel() {
        mView?.showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("portfolioId", UserManager.getInstance().accountInfo.portfolioId ?: "")
        // The request is sent even when no order is found, with orderId set to an empty string.
        jsonObject.addProperty("orderId", orderList.getOrNull(currentPosition)?.orderId ?: "")
        val body = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionCancel(body, object : BaseObserver<BaseBean?>() {

            override fun onSubscribe(sy: sy1?) {
                mRxManager.add(sy)
            }

            override fun onNext(value: BaseBean?) {
                if (value?.code == "200") {
                    mView?.showSuccess()
                    // The reload passes false because loading is already showing; if a load is
                    // already running, the isdataLoading guard skips this call.
                    stTradeListOrder(false)
                } else {
                    // Loading is hidden here only on failure; on success the reload's onNext hides
                    // it.
                    mView?.hideLoading()
                    ToastUtils.show(value?.msg)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })

    }
}
