/*
 * Loads and cancels pending orders through two back ends. The first uses the portfolio id:
 * stTradeListOrder loads and stTradePositionCancel cancels. The second, tradeOrderPendingList and
 * tradeOrdersCancel, sends the server id, login and token as a JSON string under "data". Both
 * loads share the isDataLoading guard and replace orderList, keeping only productName rows when
 * isKline is set, then ask the view to redraw. Each cancel reads the order at a list position, so
 * orderList must match what the view shows, and a successful cancel reloads the list without a
 * dialog.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.PendingOrdersBean
import cn.com.torrovo.data.init.PositionOrdersBean
import cn.com.torrovo.data.init.ShareOrderData
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.TradeLogger
import unnamed.UserSession

import unnamed.ToastUtils
class PendingOrderListPresenter : PendingOrderListContract.Presenter() {

    /**
     * Set before a load's request and cleared in its onNext or onError. A second call while a load
     * is in flight returns at once, even if it is the other load method.
     */
    var isDataLoading = false

    /**
     * Rows the view renders; the position given to either cancel method indexes into this list, so
     * it holds the filtered rows when isKline is set.
     */
    var orderList = ArrayList<ShareOrderData>()

    var productName = ""

    var isKline = false

    override fun stTradeListOrder(isShowDialog: Boolean) {
        if (isDataLoading) {
            return
        }

        isDataLoading = true
        // The same start time goes to begin, log and end, so TradeLogger can pair the entries of
        // one request.
        val start = System.currentTimeMillis()
        TradeLogger.begin("pending order",start)
        if (isShowDialog) {
            mView?.showLoading()
        }
        mModel?.stTradeListOrder(
            "LIMIT",
            UserSession.getPortfolioId(),
            object : ApiObserver<PositionOrdersBean?>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(bean: PositionOrdersBean?) {
                    mView?.hideLoading()
                    isDataLoading = false
                    // Success is the string code "200"; any other code, or a null bean, takes the
                    // else branch.
                    if (bean?.code == "200") {
                        // A null data or positionList becomes an empty list, so the view is
                        // redrawn with no rows rather than keeping the old ones.
                        val list = bean.data?.positionList?: mutableListOf()
                        orderList.clear()
                        if (isKline){
                            orderList.addAll(list.filter {
                                it.symbol == productName
                            })
                        }else{
                            orderList.addAll(list)
                        }
                        mView?.refreshList()

                        // The log text covers every order received, not only the filtered ones;
                        // orders 11 and 12 give "#11,#12," before trimming.
                        var orderContent = ""
                        list.forEach {
                            orderContent += "#${it.stOrder},"
                        }
                        // Drops the trailing comma, so "#11,#12," becomes "#11,#12"; an empty list
                        // leaves the text empty.
                        orderContent = if (orderContent.isNotEmpty()){
                            orderContent.substring(0,orderContent.length-1)
                        }else{
                            orderContent
                        }

                        TradeLogger.log("order:$orderContent","pending order",start)
                    } else {
                        TradeLogger.end(bean?.code ?:"-1","pending order",start)
                        ToastUtils.show(bean?.msg ?: "")
                        mView?.finishLoad()
                    }
                    mView?.finishLoad()
                }

                // Clearing the flag here keeps a failed request from blocking later loads.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    TradeLogger.end("-1","pending order",start)
                    isDataLoading = false
                    mView?.finishLoad()
                    mView?.hideLoading()
                }

            })
    }

    override fun stTradePositionCancel(position: Int) {
        mView?.showLoading()
        val json = JsonObject()
        json.addProperty("portfolioId", UserSession.getPortfolioId())
        // An out-of-range position sends an empty orderId instead of returning.
        json.addProperty("orderId", orderList.getOrNull(position)?.stOrder ?: "")
        val requestBody =
            json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stTradePositionCancel(requestBody, object : ApiObserver<BaseBean?>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: BaseBean?) {
                // On failure the dialog is hidden here. On success it stays up until the reload's
                // onNext or onError hides it.
                if (bean?.code != "200") {
                    mView?.hideLoading()
                    ToastUtils.show(bean?.msg)
                } else {
                    mView?.onCancelSuccess()
                    // false, so the reload does not open a second dialog.
                    stTradeListOrder(false)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }


    override fun tradeOrderPendingList(isShowDialog: Boolean) {
        if (isDataLoading) {
            return
        }

        isDataLoading = true
        val gson = Gson()

        val start = System.currentTimeMillis()
        TradeLogger.begin("check pending order",start)
        // Gson turns this map into a string, which is stored under "data", so the body is a JSON
        // string nested inside a JSON object.
        val map = hashMapOf<String, Any?>()
        map["serverId"] = UserSession.getServerId()
        map["type"] = "0"
        map["login"] = UserSession.getAccountCd()
        map["token"] = UserSession.getToken()

        val json = JsonObject()
        json.addProperty("data", gson.toJson(map))

        val requestBody =
            json.toString().toRequestBody("application/json".toMediaTypeOrNull())

        if (isShowDialog){
            mView?.showLoading()
        }

        mModel?.tradeOrderPendingList(requestBody, object : ApiObserver<PendingOrdersBean?>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            // Unlike stTradeListOrder, the list is read from obj and the message from info, and
            // the view gets refreshList(true).
            override fun onNext(bean: PendingOrdersBean?) {
                mView?.hideLoading()
                isDataLoading = false
                if (bean?.code == "200") {
                    val list = bean.obj ?: mutableListOf()
                    orderList.clear()

                    if (isKline){
                        orderList.addAll(list.filter {
                            it.symbol == productName
                        })
                    }else{
                        orderList.addAll(list)
                    }
                    mView?.refreshList(true)

                    var orderContent = ""
                    list.forEach {
                        orderContent += "#${it.order},"
                    }
                    orderContent = if (orderContent.isNotEmpty()){
                        orderContent.substring(0,orderContent.length-1)
                    }else{
                        orderContent
                    }

                    TradeLogger.log("order:$orderContent" ,"check pending order",start)
                } else if (bean?.code == "10100027") {
                    TradeLogger.end(bean.code.toString(),"check pending order",start)
                } else {
                    TradeLogger.end(bean?.code ?: "-1","check pending order",start)
                    ToastUtils.show(bean?.info ?: "")
                }

                mView?.finishLoad()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                TradeLogger.end("-1","check pending order",start)
                isDataLoading = false
                mView?.finishLoad()
                mView?.hideLoading()
            }
        })
    }

    override fun tradeOrdersCancel(position: Int) {
        mView?.showLoading()
        val gson = Gson()

        // Returns when the position is out of range; the dialog shown above is not hidden on this
        // path.
        val bean = orderList.getOrNull(position) ?: return
        val map = hashMapOf<String, Any?>()
        map["login"] = UserSession.getAccountCd()
        // A null order or symbol is sent as an empty string; cmd is passed as it is.
        map["order"] = bean.order ?: ""
        map["token"] = UserSession.getToken()
        map["symbol"] = bean.symbol ?: ""
        map["cmd"] = bean.cmd
        map["serverId"] = UserSession.getServerId()

        val json = JsonObject()
        json.addProperty("data", gson.toJson(map))

        val requestBody =
            json.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.tradeOrdersCancel(requestBody, object : ApiObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: BaseBean) {
                mView?.hideLoading()
                // Code "10100051" goes to the view's showError with the reply's info; other
                // non-"200" codes become a toast.
                if (bean.code == "10100051") {
                    mView?.showError(bean.info)
                } else if ("200" != bean.code) {
                    ToastUtils.show(bean.info ?: "")
                } else {
                    mView?.onCancelSuccess()
                    tradeOrderPendingList(false)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

}
