/*
 * Collects the order-entry form as mutable fields that the view fills in, then turns them into one
 * of four trade requests. stTradePositionOpen and stTradeOrderOpen send a flat JSON body, while
 * tradeOrdersOpen and tradeOrdersPending nest a serialized JSON object under "data" and scale the
 * volume to whole units. Each submit that gets past its price check logs the request with a start
 * time, shows the network dialog and passes a callback that registers its Disposable with
 * mRxManager. It then fires the analytics event without waiting for the response. The callbacks
 * map result codes to specific dialogs or toasts and log the outcome with the same start time.
 */
package cn.com.torrovo.trade.presenter

import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.data.StringBean
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.NewOrderBean
import cn.com.torrovo.data.trade.StTradePositionUpdateBean
import cn.com.torrovo.profile.adapter.SelectBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountInfoHelper
import unnamed.OrderRepository
import unnamed.ApiCallback
import unnamed.AppConfig
import unnamed.NumberUtil
import unnamed.SensorsTracker
import unnamed.ToastUtil
import unnamed.TradeLogger
import unnamed.formatProductName
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable

import unnamed.ToastUtils
import unnamed.UserSession
/**
 * Presents new order
 */
class NewOrderPresenter : NewOrderContract.Presenter() {

    /**
     * Sent to analytics as is_loss (1 or 0); no request body built in this class reads it.
     */
    var cbNewOrderStop = false

    /**
     * Sent to analytics as is_profit (1 or 0); no request body built in this class reads it.
     */
    var cbNewOrderTake = false

    /**
     * Quote source: symbol, ask, bid and lasttime are read from it at submit time, and a null
     * symbol or lasttime is sent as an empty string.
     */
    var productData: ShareProductData? = null

    /**
     * Position in tradeTypeList: 0 is market execution, 1 limit, 2 stop and 3 stop limit, and the
     * stop-limit entry exists only for MT5 accounts. sensorsTrack, stTradeOrderOpen and
     * tradeOrdersPending each map it to their own name or command code.
     */
    var tradeTypeIndex = 0

    var productName: String = ""

    var minVolume: String = "0.01"

    var maxVolume: String = "0.0"

    var stepVolume: String = "0.0"

    var minProfit: String = "0.0"

    var defaultLot: String = ""

    var tradeType: String = "0" // 0 Buy, 1 Sell

    var digits = 0

    var tradeTypeList = mutableListOf<SelectBean>()

    /**
     * Lot size as decimal text, e.g. "0.01". tradeOrdersOpen and tradeOrdersPending scale it to
     * integer units, while the st methods send it unchanged.
     */
    var volumeParam = ""

    /**
     * Take-profit price as text. An empty value is sent as "0" in the tradeOrders bodies and logs,
     * and it goes through NumberUtil.parseDouble for the st bodies.
     */
    var tpParam = ""

    /**
     * Stop-loss price as text, handled the same way as tpParam.
     */
    var slParam = ""

    /**
     * Trigger price of a pending order; both pending methods refuse to send when it does not parse
     * to a value above zero.
     */
    var atPriceParam = ""

    /**
     * Second price of a stop-limit order, sent as slPrice only by tradeOrdersPending.
     */
    var stopLimitPriceParam = ""

    var pendingTypeStr: String? = null


    /**
     * Read once on first access and then cached for the presenter's lifetime. initTradeTypeList
     * uses this cached value, while tradeOrdersOpen and tradeOrdersPending query UserSession again
     * through a local of the same name.
     */
    val isMt5 by lazy {
        UserSession.isMt5()
    }


    val currencyType by lazy {
        UserSession.getCurrencyType()
    }


    /**
     * Reports the submit to analytics using the form's current state. It runs right after a
     * request is dispatched, so it records the attempt and not its outcome. It is skipped when a
     * pending method returns early on a bad price.
     */
    private fun sensorsTrack() = run {
        // 神策埋点
        val jsonObject = JSONObject()
        jsonObject.put("trade_type", AccountInfoHelper.tradeType())
        jsonObject.put("product_group", "")
        jsonObject.put("product_symbol", formatProductName(productName))
        jsonObject.put("button_name", if (tradeType == "1") "Sell" else "Buy")
        jsonObject.put("is_profit", if (cbNewOrderTake) 1 else 0)
        jsonObject.put("is_loss", if (cbNewOrderStop) 1 else 0)
        // Maps direction and type index to a mode label, with any index outside 0..3 falling back
        // to Market Execution; e.g. tradeType "1" with index 2 gives "Sell Stop".
        val tradeModeStr =
            if (tradeType == "1") { //0 Buy，1 Sell
                when (tradeTypeIndex) {
                    0 -> "Market Execution"
                    1 -> "Sell Limit"
                    2 -> "Sell Stop"
                    3 -> "Sell Stop Limit"
                    else -> "Market Execution"
                }
            } else { //0 Buy，1 Sell
                when (tradeTypeIndex) {
                    0 -> "Market Execution"
                    1 -> "Buy Limit"
                    2 -> "Buy Stop"
                    3 -> "Buy Stop Limit"
                    else -> "Market Execution"
                }
            }
        jsonObject.put("trade_mode", tradeModeStr)
        jsonObject.put("account_platform", AccountInfoHelper.accountPlatform())
        jsonObject.put("account_type", AccountInfoHelper.accountType())
        jsonObject.put("account_currency", UserSession.getCurrencyType())
        SensorsTracker.track("TradeOpen_Submit", jsonObject)
    }




    /**
     * Rebuilds the type menu, and clearing first keeps repeated calls from stacking entries. The
     * order of the adds fixes the indices that tradeTypeIndex refers to, so without MT5 the list
     * has three entries and index 3 cannot be chosen.
     */
    override fun initTradeTypeList() {
        tradeTypeList.clear()
        tradeTypeList.add(SelectBean(getContext().getString(R.string.market_execution)))
        if (tradeType == "1") { //卖
            tradeTypeList.add(SelectBean(getContext().getString(R.string.sell_limit)))
            tradeTypeList.add(SelectBean(getContext().getString(R.string.sell_stop)))
            if (isMt5) {
                tradeTypeList.add(SelectBean(getContext().getString(R.string.sell_stop_limit)))
            }
        } else { //买
            tradeTypeList.add(SelectBean(getContext().getString(R.string.buy_limit)))
            tradeTypeList.add(SelectBean(getContext().getString(R.string.buy_stop)))
            if (isMt5) {
                tradeTypeList.add(SelectBean(getContext().getString(R.string.buy_stop_limit)))
            }
        }
    }

    /**
     * Places a pending order through the flat st endpoint, using atPriceParam as the order price
     * and zero for both trigger price and expiration.
     */
    override fun stTradeOrderOpen() {
        val atPrice = NumberUtil.parseDouble(atPriceParam)
        // A price that does not parse above zero shows an error and returns, so no request is sent
        // and no analytics event fires.
        if (atPrice <= 0.0) {
            ToastUtils.show(getContext().getString(R.string.error_at_price_range))
            return
        }


        val jsonObject = JsonObject()
        jsonObject.addProperty("portfolioId", UserSession.getPortfolioId())
        jsonObject.addProperty("comment", "")
        val symbol = productData?.symbol ?: ""
        jsonObject.addProperty("symbol", symbol)
        jsonObject.addProperty("volume", volumeParam)
        jsonObject.addProperty("priceTrigger", 0.0)
        jsonObject.addProperty("timeExpiration", 0)
        jsonObject.addProperty("priceOrder", atPriceParam)

        jsonObject.addProperty("stopLoss", NumberUtil.parseDouble(slParam))
        jsonObject.addProperty("takeProfit", NumberUtil.parseDouble(tpParam))
        val tradeActionPrefix = if (tradeType == "1") "Sell" else "Buy"
        // Only index 2 yields Stop and every other index yields Limit, so a sell stop becomes
        // "Sell_Stop" and a buy limit becomes "Buy_Limit".
        val apiTradeAction = if (tradeTypeIndex == 2) "Stop" else "Limit"
        jsonObject.addProperty("tradeAction", "$tradeActionPrefix" + "_$apiTradeAction")

        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val startTime = System.currentTimeMillis()
        TradeLogger.logRequest(
            "open order:$tradeActionPrefix" + "_$apiTradeAction" +
                    "  volume:$volumeParam  symbol:$symbol  at price:$atPriceParam  take profit:${if (TextUtils.isEmpty(tpParam)) "0" else tpParam}  stop loss:${if (TextUtils.isEmpty(slParam)) "0" else slParam}",
            startTime
        )
        mView?.showNetDialog()
        mModel?.stTradeOrderOpen(requestBody, object : ApiCallback<StTradePositionUpdateBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            // The dialog is hidden first in every case. Any code other than "200", a null response
            // included, shows the server message and is logged as a failure.
            override fun onResult(baseBean: StTradePositionUpdateBean?) {
                mView?.hideNetDialog()
                if (baseBean?.code != "200") {
                    ToastUtils.show(baseBean?.msg)
                    TradeLogger.logFailure(baseBean?.code.toString(), "open order", startTime)
                    return
                }
                // Broadcasts a plain string event so subscribers listening for
                // "change_of_pending_order" can react; this success path and PendingOrderCallback
                // both post it.
                EventBus.getDefault().post("change_of_pending_order")

                val actionLabel = "$tradeActionPrefix $apiTradeAction"
                val symbolName = productData?.symbol
                val lots = NumberUtil.parseDouble(volumeParam)
                val lotUnit = getContext().getString(R.string.lot)
                val orderNumberLabel = getContext().getString(R.string.order_number)
                // The message has three lines: the symbol with lots (parsed, so "0.10" prints as
                // 0.1), the action such as "Buy Limit", and the order id from data.id.
                val placedMessage = "$symbolName $lots $lotUnit\n$actionLabel\n$orderNumberLabel #${baseBean?.data?.id}"
                mView?.showOrderPlacedDialog(getContext().getString(R.string.order_placed), placedMessage)
                TradeLogger.logSuccess("open order:#${baseBean?.data?.id}", "open order", startTime)
            }

            // super.onError runs first, then the failure is logged under code "-1", which keeps it
            // apart from the server codes seen in onResult.
            override fun onError(e: Throwable) {
                super.onError(e)
                TradeLogger.logFailure("-1", "open order", startTime)
                mView?.hideNetDialog()
            }

        })

        sensorsTrack()
    }

    /**
     * Opens a market position through the flat st endpoint; the network dialog is shown before the
     * body is even built.
     */
    override fun stTradePositionOpen() {
        mView?.showNetDialog()
        val jsonObject = JsonObject()
        jsonObject.addProperty("portfolioId", UserSession.getPortfolioId())
        // A buy ("0") takes the ask and anything else takes the bid, which is the side of the
        // quote the position opens at.
        val priceOrder = if (tradeType == "0") productData?.ask else productData?.bid
        jsonObject.addProperty("priceOrder", priceOrder)

        jsonObject.addProperty("stopLoss", NumberUtil.parseDouble(slParam))
        val symbol = productData?.symbol ?: ""

        jsonObject.addProperty("symbol", symbol)
        jsonObject.addProperty("takeProfit", NumberUtil.parseDouble(tpParam))
        jsonObject.addProperty("tradeAction", if (tradeType == "0") "BUY" else "SELL")
        jsonObject.addProperty("volume", volumeParam)


        val startTime = System.currentTimeMillis()
        TradeLogger.logRequest(
            "open order:${if (tradeType == "0") "buy" else "sell"}  volume:$volumeParam  symbol:$symbol  take profit:${if (TextUtils.isEmpty(tpParam)) "0" else tpParam}  stop loss:${if (TextUtils.isEmpty(slParam)) "0" else slParam}",
            startTime
        )


        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.stTradePositionOpen(requestBody, object : ApiCallback<StringBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onResult(baseBean: StringBean?) {
                mView?.hideNetDialog()
                // On "200" the placed dialog shows data as the order number. "10019" opens the
                // insufficient-funds dialog. Any other code, null included, toasts the message.
                when (baseBean?.code) {
                    "200" -> {
                        val action = if (tradeType == "1") "Sell Market" else "Buy Market"
                        val symbolName = productData?.symbol
                        val lots = NumberUtil.parseDouble(volumeParam)
                        val lotUnit = getContext().getString(R.string.lot)
                        val orderNumberLabel = getContext().getString(R.string.order_number)
                        val placedMessage = "$symbolName $lots $lotUnit\n$action\n$orderNumberLabel #${baseBean?.data}"
                        mView?.showOrderPlacedDialog(getContext().getString(R.string.order_placed), placedMessage)
                        TradeLogger.logSuccess("open order:#${baseBean?.data}", "open order", startTime)
                    }
                    "10019" -> {
                        mView?.showInsufficientFundsDialog()
                        TradeLogger.logFailure(baseBean?.code.toString(), "open order", startTime)
                    }
                    else -> {
                        ToastUtils.show(baseBean?.msg)
                        TradeLogger.logFailure(baseBean?.code.toString(), "open order", startTime)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                TradeLogger.logFailure("-1", "open order", startTime)
                mView?.hideNetDialog()
            }

        })

        sensorsTrack()
    }

    /**
     * Opens a market order through the tradeOrders endpoint; checkDelay is copied into the body
     * unchanged.
     */
    override fun tradeOrdersOpen(checkDelay: Int) {
        val isMt5 = UserSession.isMt5()
        // Converts lots to integer units, 100 per lot or 10000 for MT5, then cuts the text at the
        // dot, so fractions are truncated rather than rounded; e.g. "0.015" × 100 = 1.5 gives "1",
        // and with MT5 it gives "150".
        var volume = NumberUtil.multiply(volumeParam, if (isMt5) "10000" else "100")
        volume = if (volume.contains(".")) {
            volume.split(".").getOrNull(0) ?: ""
        } else {
            volume
        }

        // Same ask/bid choice as stTradePositionOpen, sent below as text.
        val price = if (tradeType == "0") productData?.ask else productData?.bid
        val startTime = System.currentTimeMillis()

        TradeLogger.logRequest(
            "open order:${if (tradeType == "0") "buy" else "sell"}  volume:$volumeParam  symbol:${
                productData?.symbol ?: ""
            }  take profit:${if (TextUtils.isEmpty(tpParam)) "0" else tpParam}  stop loss:${
                if (TextUtils.isEmpty(
                        slParam
                    )
                ) "0" else slParam
            }", startTime
        )

        val dataObj = JsonObject()
        dataObj.addProperty("token", UserSession.getToken())
        dataObj.addProperty("login", UserSession.getAccountCd())
        dataObj.addProperty("cmd", tradeType)
        val symbol = productData?.symbol ?: ""
        dataObj.addProperty("symbol", symbol)
        dataObj.addProperty("price", price.toString())
        dataObj.addProperty("volume", volume)
        dataObj.addProperty("sl", if (TextUtils.isEmpty(slParam)) "0" else slParam)
        dataObj.addProperty("tp", if (TextUtils.isEmpty(tpParam)) "0" else tpParam)
        dataObj.addProperty("maxOffset", 999999999)
        dataObj.addProperty("serverId", UserSession.getServerId())
        val lasttime = productData?.lasttime ?: ""
        dataObj.addProperty("lasttime", lasttime)
        dataObj.addProperty("comment", "")
        dataObj.addProperty("st", UserSession.getStToken())
        dataObj.addProperty("checkDelay", checkDelay)
        val jsonObject = JsonObject()
        // The inner object is stored as a JSON string rather than a nested object, so the body
        // carries it double-encoded.
        jsonObject.addProperty("data", dataObj.toString())
        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mView?.showNetDialog()
        mModel?.tradeOrdersOpen(requestBody, object : ApiCallback<NewOrderBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onResult(baseBean: NewOrderBean?) {
                mView?.hideNetDialog()
                // The specific codes are checked before the generic non-200 branch so that each
                // gets its own dialog: 10100051 market closed (with info), 10500070 insufficient
                // funds, 10500181 repeat order and 10500173 SL/TP error. Moving the generic check
                // first would send all of them to the toast.
                if (baseBean?.code == "10100051") {
                    TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
                    mView?.showMarketClosedDialog(baseBean.info)
                    return
                }
                if (baseBean?.code == "10500070") {
                    mView?.showInsufficientFundsDialog()
                    TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
                    return
                }
                if (baseBean?.code == "10500181") {
                    mView?.showRepeatOrderDialog()
                    TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
                    return
                }
                if (baseBean?.code == "10500173") {
                    mView?.showSlTpErrorDialog(baseBean.info ?: "")
                    TradeLogger.logFailure(baseBean.code.toString(), "open order", startTime)
                    return
                }
                if (baseBean?.code != "200") {
                    ToastUtils.show(baseBean?.info)
                    TradeLogger.logFailure(baseBean?.code.toString(), "open order", startTime)
                    return
                }

                // Reaching this line means the code was "200", so baseBean is non-null here.
                val order = baseBean.obj?.order
                val actionLabel = if (tradeType == "1") "Sell Market" else "Buy Market"
                val symbolName = productData?.symbol
                // Lots are shown as the raw text, whereas the st methods print the parsed number.
                val lots = volumeParam
                val lotUnit = mView?.getViewContext()?.getString(R.string.lot)
                val orderNumberLabel = mView?.getViewContext()?.getString(R.string.order_number)
                val placedMessage = "$symbolName $lots $lotUnit\n$actionLabel\n$orderNumberLabel #$order"
                mView?.showOrderPlacedDialog(mView?.getViewContext()?.getString(R.string.order_placed), placedMessage)
                TradeLogger.logSuccess("open order:#$order", "open order", startTime)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                TradeLogger.logFailure("-1", "open order", startTime)
                mView?.hideNetDialog()
            }

        })

        sensorsTrack()

    }

    /**
     * Places a pending order through the tradeOrders endpoint and hands the response to
     * PendingOrderCallback.
     */
    override fun tradeOrdersPending(checkDelay: Int) {
        val atPrice = NumberUtil.parseDouble(atPriceParam)
        if (atPrice <= 0.0) {
            ToastUtils.show(getContext().getString(R.string.error_at_price_range))
            return
        }

        val isMt5 = UserSession.isMt5()
        // Same scaling and truncation as in tradeOrdersOpen.
        var volume = NumberUtil.multiply(volumeParam, if (isMt5) "10000" else "100")
        volume = if (volume.contains(".")) {
            val list = volume.split(".")
            if (list.size > 0) {
                list[0]
            } else {
                ""
            }
        } else {
            volume
        }
        // pending order cmd: buy limit 2, sell limit 3, buy stop 4, sell stop 5, buy stop limit 6, sell stop limit 7
        val cmd = if (tradeType == "0") {
            // Indices 1 and 2 pick limit or stop. Index 3 and every other value, 0 included, fall
            // through to stop limit; e.g. a sell with index 2 gives 5.
            when (tradeTypeIndex) {
                1 -> 2
                2 -> 4
                3 -> 6
                else -> 6
            }
        } else {
            when (tradeTypeIndex) {
                1 -> 3
                2 -> 5
                3 -> 7
                else -> 7
            }
        }
        // This name is used only in the request log line below.
        val typeStr = when (cmd) {
            2 -> "buylimit"
            3 -> "selllimit"
            4 -> "buystop"
            5 -> "sellstop"
            6 -> "buystoplimit"
            7 -> "sellstoplimit"
            else -> "sellstoplimit"
        }

        val startTime = System.currentTimeMillis()

        TradeLogger.logRequest(
            "open order:$typeStr  volume:$volumeParam  symbol:${
                productData?.symbol ?: ""
            }  at price:$atPriceParam  take profit:${if (TextUtils.isEmpty(tpParam)) "0" else tpParam}  stop loss:${
                if (TextUtils.isEmpty(
                        slParam
                    )
                ) "0" else slParam
            }", startTime
        )
        val dataObj = JsonObject()
        dataObj.addProperty("token", UserSession.getToken())
        dataObj.addProperty("login", UserSession.getAccountCd())
        dataObj.addProperty("cmd", cmd)
        val symbol = productData?.symbol ?: ""
        dataObj.addProperty("symbol", symbol)
        // The order price is the user's at-price, not the current quote.
        dataObj.addProperty("price", atPriceParam)
        dataObj.addProperty("volume", volume)
        dataObj.addProperty("sl", if (TextUtils.isEmpty(slParam)) "0" else slParam)
        dataObj.addProperty("tp", if (TextUtils.isEmpty(tpParam)) "0" else tpParam)
        dataObj.addProperty("maxOffset", 999999999)
        val lasttime = productData?.lasttime ?: ""
        dataObj.addProperty("lasttime", lasttime)
        dataObj.addProperty("serverId", UserSession.getServerId())
        dataObj.addProperty("comment", "")
        dataObj.addProperty("st", UserSession.getStToken())
        dataObj.addProperty("checkDelay", checkDelay)
        dataObj.addProperty("slPrice", stopLimitPriceParam)
        val jsonObject = JsonObject()
        jsonObject.addProperty("data", dataObj.toString())
        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mView?.showNetDialog()
        // cmd is handed over so the callback can label the success dialog. The callback reads
        // symbol and volume from this presenter when the response arrives, so edits made in the
        // meantime show up in the message.
        mModel?.tradeOrdersPending(requestBody, PendingOrderCallback(startTime, this, cmd))

        sensorsTrack()
    }
}
