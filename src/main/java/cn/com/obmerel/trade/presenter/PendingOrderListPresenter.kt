/*
 * Loads the signed-in trade account's pending orders into orderList, cancels an order chosen by
 * its index in that list, and renews the trade token when the server reports the trade session
 * expired. Each request puts its fields in a JSON object, serializes that object to a string under
 * a "data" key, sends it through mModel, registers the subscription with mRxManager and reports
 * back through the view. A load must fill orderList before tradeOrdersCancel can find an order,
 * and a successful cancel triggers a reload without a progress indicator.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.PositionOrdersBean
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.data.init.TradeAccountLoginBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SensorsTracker
import unnamed.BaseObserver
import unnamed.IntParser
import unnamed.ListUtils
import unnamed.PendingOrderListView
import unnamed.SignInfo
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.sy1

class PendingOrderListPresenter : PendingOrderListContract.Presenter() {
    /**
     * Set when a list request starts and cleared only by that request's response or error handler;
     * while it is true, further tradeOrderPendingList calls return at once, so repeated refreshes
     * never overlap.
     */
    var isDataLoading = false
    /**
     * Holds the orders last shown; tradeOrdersCancel looks orders up here by position, so the
     * positions it receives must match this list, which is cleared and refilled on each successful
     * load.
     */
    var orderList: java.util.ArrayList<ShareOrderData> = java.util.ArrayList()

    /**
     * When true, a successful load keeps only orders whose symbol equals productName exactly, so
     * both must be set before tradeOrderPendingList runs.
     */
    var isKline = false
    var productName: String = ""

    /**
     * Exchanges the stored user's credentials for a fresh trade token; info is the message to
     * toast, shown on success, on other codes and on error, while code 10100027 instead asks the
     * view to show token expiry.
     */
    override fun tradeAccountLogin(info: String?) {
        val user: SignInfo = UserManager.getInstance().getUserInfo()

        val jsonObject = JsonObject()
        jsonObject.addProperty("login", user.accountId ?: "")
        jsonObject.addProperty("serverId", user.serverId ?: "")
        jsonObject.addProperty("token", user.userToken ?: "")
        // The stored account type is sent one lower than its parsed value, e.g. "2" becomes 1.
        jsonObject.addProperty(
            "accountType",
            IntParser.parseInt(user.accountType) - 1
        )
        jsonObject.addProperty("password", user.password ?: "")
        val param = JsonObject()
        param.addProperty("data", jsonObject.toString())
        val route = param.toString()
        val body = route.toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.tradeAccountLogin(body, object : BaseObserver() {

            override fun handleSuccess(obj: Any) {
                this.handleLoginResponse(obj as TradeAccountLoginBean)
            }
            override fun handleSubscribe(disposable: sy1) {
                mRxManager.add(disposable)
            }
            private fun handleLoginResponse(mt4Bean: TradeAccountLoginBean) {
                (mView as PendingOrderListView?)?.hideLoading()
                if ("10100027" == mt4Bean.code) {
                    (mView as PendingOrderListView?)?.showTokenExpired()
                } else {
                    if ("200" == mt4Bean.code) {
                        val user: SignInfo = UserManager.getInstance().getUserInfo()
                        val data = mt4Bean.data
                        // The new trade token replaces the one on the stored user and is written
                        // through the DAO, so later list and cancel requests read it from
                        // user.tradeToken.
                        user.setTradeToken(data?.token)
                        val dao = UserManager.getInstance().getDaoSession().getUserInfoDao()
                        dao.update(user)
                        ToastUtils.show(info)
                    } else {
                        ToastUtils.show(info)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as PendingOrderListView?)?.hideLoading()
                ToastUtils.show(info)
            }
        })
    }

    /**
     * showProgress only controls showLoading; finishRefresh is still called on every response and
     * error path.
     */
    override fun tradeOrderPendingList(showProgress: Boolean) {
        if (isDataLoading) {
            return;
        }
        isDataLoading = true;
        val gson = Gson()
        val user: SignInfo = UserManager.getInstance().getUserInfo()

        // start is captured before sending and reused by the callbacks, so every track call
        // measures from the moment the request began.
        val start = System.currentTimeMillis()
        SensorsTracker.getInstance().trackStart("check pending order", start)
        val inputInfo = HashMap<String, String>()
        inputInfo["serverId"] = user.serverId ?: ""
        inputInfo["type"] = "0"
        inputInfo["login"] = user.accountId ?: ""
        inputInfo["token"] = user.tradeToken ?: ""
        val jsonObject = JsonObject()
        jsonObject.addProperty("data", gson.toJson(inputInfo))
        val route = jsonObject.toString()
        val body = route.toRequestBody("application/json".toMediaTypeOrNull())
        if (showProgress) {
            (mView as PendingOrderListView?)?.showLoading()
        }
        mModel?.tradeOrderPendingList(body, object : BaseObserver() {
            override fun handleSuccess(t: Any) {
                this.handleOrderListResponse(t as PositionOrdersBean)
            }
            override fun handleSubscribe(disposable: sy1) {
                mRxManager.add(disposable)
            }
            private fun handleOrderListResponse(bean: PositionOrdersBean?) {
                (mView as PendingOrderListView?)?.hideLoading();
                isDataLoading = false;
                if ("200" == bean?.code) {
                    val obj: List<ShareOrderData> = bean?.obj ?: java.util.ArrayList()

                    // Clearing before adding makes the list mirror only the latest response; a 200
                    // response with a null obj leaves it empty.
                    orderList.clear()
                    if (isKline) {
                        orderList.addAll(obj.filter { it.symbol == productName })
                    } else {
                        orderList.addAll(obj)
                    }

                    (mView as PendingOrderListView?)?.refreshOrderList(true)
                    // The tracking message lists every returned order, not only the filtered ones:
                    // orders 101 and 102 give "#101,#102,", which the trim below turns into
                    // "#101,#102".
                    val builder = StringBuilder()
                    for (shareOrderData in obj) {
                        builder.append("#").append(shareOrderData.order).append(",")
                    }
                    var message = builder.toString()
                    // drop the trailing comma
                    if (message.isNotEmpty()) {
                        message = message.substring(0, message.length - 1)
                    }
                    SensorsTracker.getInstance().trackSuccess("order:$message", "check pending order", start)
                } else {
                    // Code 10100027 is only recorded; every other failure is recorded with its
                    // code, or "-1" when the response is null, and its info is toasted.
                    if ("10100027" == bean?.code) {
                        SensorsTracker.getInstance()
                            .trackFailure(bean?.code.toString(), "check pending order", start)
                    } else {
                        SensorsTracker.getInstance().trackFailure(bean?.code ?: "-1", "check pending order", start)
                        ToastUtils.show(bean?.info ?: "")
                    }
                }
                (mView as PendingOrderListView?)?.finishRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                SensorsTracker.getInstance().trackFailure("-1", "check pending order", start)
                // Clearing the flag here as well keeps a network failure from blocking every later
                // load.
                isDataLoading = false
                (mView as PendingOrderListView?)?.finishRefresh();
                (mView as PendingOrderListView?)?.hideLoading()
            }
        })
    }

    /**
     * Cancels the order at position in orderList; a position with no order returns before any
     * request is built.
     */
    override fun tradeOrdersCancel(position: Int) {
        (mView as PendingOrderListView?)?.showLoading();
        val gson = Gson()

        val user: SignInfo = UserManager.getInstance().getUserInfo()

        val orderData =
            ListUtils.getOrNull(orderList, position) as ShareOrderData? ?: return

        val inputInfo = HashMap<String, Any?>()
        inputInfo["login"] = user.accountId ?: ""
        inputInfo["order"] = orderData.order ?: ""
        inputInfo["token"] = user.tradeToken ?: ""
        inputInfo["symbol"] = orderData.symbol ?: ""
        // The map holds Any?, so Gson serializes cmd with its own type instead of forcing it to a
        // string.
        inputInfo["cmd"] = orderData.cmd
        inputInfo["serverId"] = user.serverId ?: ""

        val jsonObject = JsonObject()
        jsonObject.addProperty("data", gson.toJson(inputInfo))
        val route = jsonObject.toString()
        val body = route.toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.tradeOrdersCancel(body, object : BaseObserver() {
            override fun handleSuccess(t: Any) {
                this.handleCancelResponse(t as BaseBean)
            }
            override fun handleSubscribe(disposable: sy1) {
                mRxManager.add(disposable)
            }
            private fun handleCancelResponse(baseBean: BaseBean) {
                (mView as PendingOrderListView?)?.hideLoading();
                // trade account session expired: log in again
                if ("10100051" == baseBean.code) {
                    // The cancel itself is not resent; the login only renews the trade token, and
                    // its toast shows this response's info.
                    tradeAccountLogin(baseBean.info)
                } else if ("200" == baseBean.code) {
                    (mView as PendingOrderListView?)?.onCancelSuccess()
                    // If a load is already running, the isDataLoading guard makes this reload
                    // return without doing anything.
                    tradeOrderPendingList(false)
                } else {
                    ToastUtils.show(baseBean.info ?: "")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e);
                (mView as PendingOrderListView?)?.hideLoading();
            }
        });
    }
}
