/*
 * Places new trade orders from an order form: the view writes the entered volume, prices, TP/SL,
 * side (`tradeType`) and order type (`tradeTypeIndex`) into this presenter's public fields, then
 * calls one of four submit methods. Two of them serve the st account (`stTradePositionOpen` for
 * market orders, `stTradeOrderOpen` for pending ones) and post a flat JSON body. The other two
 * (`tradeOrdersOpen`, `tradeOrdersPending`) post the JSON as a string under "data" and scale lots
 * to an integer volume. Each submit logs a start time to SensorsTracker, fires the analytics
 * event, shows loading and then maps the server's reply code to a view action. A failure is logged
 * under the same start time as its request. One reply code on the MT4/MT5 paths runs `mt4Login`,
 * which refreshes the stored MT4 token, and `initTradeTypeList` must be rerun whenever `tradeType`
 * changes so list positions keep matching `tradeTypeIndex`.
 */
package cn.com.obmerel.trade.presenter

import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.StringBean
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.init.TradeAccountLoginBean
import cn.com.obmerel.data.trade.NewOrderBean
import cn.com.obmerel.data.trade.StTradePositionUpdateBean
import cn.com.obmerel.ui.common.activity.AccountErrorDialogActivity
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountPrefs
import unnamed.SensorsTracker
import unnamed.AppDataManager
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.EventBus
import unnamed.IntParser
import unnamed.ListUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.TradeAccountInfo
import unnamed.TradeTypeItem
import unnamed.UserManager

class NewOrderPresenter : NewOrderContract.Presenter() {

    // 货币符号
    val currencyType: String by lazy {
        // Computed once, on first access, from the st account or the regular user account. A later
        // account switch is not reflected, and a null currency becomes an empty string.
        if (UserManager.getInstance().getUserInfo().isStLogin()) {
            UserManager.getInstance().getStAccountInfo().getCurrencyType() ?: ""
        } else {
            UserManager.getInstance().getUserInfo().getCurrencyType() ?: ""
        }
    }
    var pendingTypeStr: String? = null
    /**
     * Lazy, so it is fixed at its first read. It decides whether `initTradeTypeList` offers
     * stop-limit entries, while the MT4/MT5 submit methods read `isMt5()` again on each call.
     */
    val isMt5: Boolean by lazy { UserManager.getInstance().getUserInfo().isMt5() ?: false }

    /**
     * Logs the MT4 account in again with the stored credentials and saves the returned token on
     * the user bean and in its DAO row. `errorMessage` (the server text from the failed order) is
     * toasted on network error, on a non-200 code and after a successful re-login. The only
     * exception is the account-error code, which opens a dialog instead.
     */
    fun mt4Login(errorMessage: String?) {

        val userBean = UserManager.getInstance().getUserInfo()
        val jsonObj = JsonObject()
        jsonObj.addProperty("login", userBean.getLogin() ?: "")
        jsonObj.addProperty("serverId", userBean.getServerId() ?: "")
        jsonObj.addProperty("token", userBean.getLoginToken() ?: "")
        // The account type is sent as the stored value minus one: "2" sends 1, and an unparseable
        // or null value sends 0 - 1 = -1.
        jsonObj.addProperty("accountType", IntParser.toIntSafe(userBean.getAccountType(), 0) - 1)
        jsonObj.addProperty("password", userBean.getPassword() ?: "")
        val data = JsonObject()
        // The credentials object is serialized and nested as a string, so the body is
        // {"data":"{\"login\":...}"}, not a nested JSON object.
        data.addProperty("data", jsonObj.toString())
        val body = data.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.bindMT4Login(body, object : BaseObserver<TradeAccountLoginBean>() {

            override fun onNext(t: TradeAccountLoginBean) {
                onResult(t)
            }

            override fun onSubscribe(sy: Disposable) {
                // Registering the subscription with the presenter's RxManager lets it be disposed
                // together with the presenter.
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                ToastUtils.show(errorMessage)
            }

            fun onResult(mt4Bean: TradeAccountLoginBean) {
                mView?.hideLoading()
                // This reply code opens the account-error dialog with type 2 and stops, skipping
                // both the toast and the token update.
                if (mt4Bean.getCode() == "10100027") {
                    val bundle = Bundle()
                    bundle.putInt("type_account_error", 2)
                    openActivity(AccountErrorDialogActivity::class.java, bundle)
                    return
                }
                if (mt4Bean.getCode() != "200") {
                    ToastUtils.show(errorMessage)
                    return
                }
                val mt4TokenStr = mt4Bean.getData()?.getToken()
                val userBean = UserManager.getInstance().getUserInfo()
                // The token is stored on the bean and persisted through the DAO, because
                // `tradeOrdersOpen` and `tradeOrdersPending` read it back with `getMt4Token()` on
                // their next call.
                userBean.setMt4Token(mt4TokenStr)
                UserManager.getInstance().getDaoSession().getUserInfoDao()
                    .update(userBean)
                ToastUtils.show(errorMessage)
            }
        })
    }

    var productName: String = ""

    var minVolume: String = "0.01"
    var maxVolume: String = "0.0"
    var stepVolume: String = "0.0"
    var minProfit: String = "0.0"

    var defaultLot: String = ""
    /**
     * Side of the order. The submit paths treat "1" as sell, but `stTradePositionOpen` and the
     * MT4/MT5 price choice test for "0", so any value other than "0" counts as sell there. The
     * MT4/MT5 market path sends this string unchanged as "cmd".
     */
    var tradeType: String = "0"

    var productData: ShareProductData? = null

    // 交易类型
    var tradeTypeList = mutableListOf<TradeTypeItem>()

    /**
     * Position in `tradeTypeList`: 0 is market, 1 is limit, 2 is stop and 3 is stop limit, and
     * entry 3 exists only when `isMt5`.
     */
    var tradeTypeIndex = 0

    // 是否止损
    var cbNewOrderStop: Boolean = false

    // 是否终止盈
    var cbNewOrderTake: Boolean = false

    // 是否需要刷新数据
    var isNeedFresh: Boolean = true

    var digits: Int = 0

    /**
     * These fields hold raw text typed by the user. An empty TP or SL means "not set" and goes out
     * as "0" or 0.0, depending on the path.
     */
    var volumeParam: String = ""
    var tpParam: String = ""
    var slParam: String = ""
    var atPriceParam: String = ""
    var stopLimitPriceParam: String = ""

    /**
     * Sends the "TradeOpen_Submit" analytics event built from the current form fields. Every
     * submit path calls it before sending its request, so the event records the attempt, not the
     * outcome.
     */
    private fun sensorsTrack() {

        val properties = JSONObject()
        // 账户类型
        properties.put("trade_type", TradeAccountInfo.getTradeType())
        // 产品组名称
        properties.put("product_group", "")
        // 产品关键词
        properties.put("product_symbol", StringUtils.formatSymbol(productName))
        // 开仓方式
        properties.put(
            "button_name",
            if (tradeType == "1") "Sell" else "Buy"
        )

        // 是否设置TP
        properties.put("is_profit", if (cbNewOrderTake) 1 else 0)
        // 是否设置SL
        properties.put("is_loss", if (cbNewOrderStop) 1 else 0)

        // 订单类型
        val orderText = if (tradeType == "1") {
            // Index 0 and any index outside 1..3 are both reported as "Market Execution".
            when (tradeTypeIndex) {
                1 -> {
                    "Sell Limit"
                }
                2 -> {
                    "Sell Stop"
                }
                3 -> {
                    "Sell Stop Limit"
                }
                else -> {
                    "Market Execution"
                }
            }
        } else {
            when (tradeTypeIndex) {
                1 -> {
                    "Buy Limit"
                }
                2 -> {
                    "Buy Stop"
                }
                3 -> {
                    "Buy Stop Limit"
                }
                else -> {
                    "Market Execution"
                }
            }
        }
        properties.put("trade_mode", orderText)

        // 账号平台
        properties.put("account_platform", TradeAccountInfo.getAccountPlatform())
        properties.put("account_type", TradeAccountInfo.getAccountType())
        properties.put("account_currency", AccountPrefs.getCurrency())

        EmailEventManager.track("TradeOpen_Submit", properties)
    }

    /**
     * Rebuilds the list so that its positions match `tradeTypeIndex`. Market execution is always
     * first, followed by limit and stop for the current side, and stop limit is added last only on
     * MT5.
     */
    override fun initTradeTypeList() {

        tradeTypeList.clear()
        tradeTypeList.add(TradeTypeItem(context.getString(R.string.market_execution)))
        if (tradeType == "1") {
            tradeTypeList.add(TradeTypeItem(context.getString(R.string.sell_limit)))
            tradeTypeList.add(TradeTypeItem(context.getString(R.string.sell_stop)))
            if (isMt5) tradeTypeList.add(TradeTypeItem(context.getString(R.string.sell_stop_limit)))
        } else {
            tradeTypeList.add(TradeTypeItem(context.getString(R.string.buy_limit)))
            tradeTypeList.add(TradeTypeItem(context.getString(R.string.buy_stop)))
            if (isMt5) tradeTypeList.add(TradeTypeItem(context.getString(R.string.buy_stop_limit)))
        }
    }

    /**
     * Submits a pending order for the st account. A price that is empty, unparseable or not above
     * zero becomes 0.0 or less, so it shows a toast and returns before any request or logging.
     */
    override fun stTradeOrderOpen() {

        if (IntParser.toDoubleSafe(atPriceParam, 0.0) <= 0) {
            ToastUtils.show(context.getString(R.string.price_is_incorrect_enter))
            return
        }

        val dataJsonObject = JsonObject()
        dataJsonObject.addProperty(
            "portfolioId",
            UserManager.getInstance().getStAccountInfo().getPortfolioId() ?: ""
        )
        dataJsonObject.addProperty("comment", "")
        val symbol = productData?.getSymbol() ?: ""
        dataJsonObject.addProperty("symbol", symbol)
        dataJsonObject.addProperty("volume", volumeParam)
        // Trigger price and expiration are always sent as zero on this path.
        dataJsonObject.addProperty("priceTrigger", 0.0)
        dataJsonObject.addProperty("timeExpiration", 0)
        // The order price is sent as the raw input string, while SL and TP are parsed to doubles,
        // so an empty SL or TP is sent as 0.0.
        dataJsonObject.addProperty("priceOrder", atPriceParam)
        dataJsonObject.addProperty("stopLoss", IntParser.toDoubleSafe(slParam, 0.0))
        dataJsonObject.addProperty("takeProfit", IntParser.toDoubleSafe(tpParam, 0.0))
        val tradeActionStr = if (tradeType == "1")
            "Sell"
        else
            "Buy"
        // Only index 2 gives "Stop", and every other index gives "Limit". For example, tradeType
        // "1" with index 2 sends "Sell_Stop", and tradeType "0" with index 1 sends "Buy_Limit".
        val typeStr = if (tradeTypeIndex == 2)
            "Stop"
        else
            "Limit"
        dataJsonObject.addProperty("tradeAction", "${tradeActionStr}_$typeStr")
        val body = dataJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        // This start time is passed to `logStart` and then to the later `logSuccess` or
        // `logFailure`, so the tracker can pair the two records and time the request.
        val st = System.currentTimeMillis()
        SensorsTracker.getInstance().logStart(
            "open order:${tradeActionStr}_$typeStr  volume:$volumeParam  symbol:$symbol  at price:$atPriceParam  take profit:${if (TextUtils.isEmpty(
                    tpParam
                )
            ) "0" else tpParam}  stop loss:${if (TextUtils.isEmpty(slParam)) "0" else slParam}",
            st
        )
        sensorsTrack()

        mView?.showLoading()
        mModel?.stTradeOrderOpen(body, object : BaseObserver<StTradePositionUpdateBean>() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Transport and parse errors have no server code, so they are logged with code
                // "-1".
                SensorsTracker.getInstance().logFailure("-1", "open order", st)
                mView?.hideLoading()
            }

            override fun onNext(bean: StTradePositionUpdateBean) {
                onResult(bean)
            }

            fun onResult(bean: StTradePositionUpdateBean?) {
                mView?.hideLoading()
                // A null reply also takes this branch, because null is not equal to "200".
                if (bean?.getCode() != "200") {
                    ToastUtils.show(bean?.getMsg())
                    SensorsTracker.getInstance().logFailure(
                        bean?.getCode().toString(),
                        "open order",
                        st
                    )
                    return
                }
                // Broadcasts over EventBus so that subscribers to "change_of_pending_order" can
                // reload their pending-order data.
                EventBus.getDefault().post("change_of_pending_order")
                val orderText = "$tradeActionStr $typeStr"
                // The volume is parsed back to a double for display, so "1" is shown as "1.0". The
                // order number comes from the reply's data id.
                val orderResultText =
                    "${productData?.getSymbol()} ${IntParser.toDoubleSafe(
                        volumeParam,
                        0.0
                    )} ${context.getString(R.string.lot)}" +
                            "\n$orderText\n${context.getString(R.string.order_number)} #${bean?.getData()?.getId()}"
                mView?.showOrderPlaced(
                    context.getString(R.string.order_placed),
                    orderResultText
                )

                SensorsTracker.getInstance()
                    .logSuccess("open order:#${bean?.getData()?.getId()}", "open order", st)
            }
        })
    }

    /**
     * Submits a market order for the st account. There is no price check: the price is the current
     * ask for a buy (tradeType "0") or the current bid otherwise, read from `productData` at send
     * time.
     */
    override fun stTradePositionOpen() {

        mView?.showLoading()

        val dataJsonObject = JsonObject()
        dataJsonObject.addProperty(
            "portfolioId",
            UserManager.getInstance().getStAccountInfo().getPortfolioId() ?: ""
        )
        // tradeType "0" sends the ask; any other value sends the bid.
        val price =
            if (tradeType == "0") productData?.getAsk() else productData?.getBid()
        dataJsonObject.addProperty("priceOrder", price)
        dataJsonObject.addProperty("stopLoss", IntParser.toDoubleSafe(slParam, 0.0))
        val symbol = productData?.getSymbol() ?: ""
        dataJsonObject.addProperty("symbol", symbol)
        dataJsonObject.addProperty("takeProfit", IntParser.toDoubleSafe(tpParam, 0.0))
        // On this path the action is an upper-case "BUY" or "SELL", unlike the "Buy_Limit" form
        // sent by the pending st path.
        val tradeActionStr =
            if (tradeType == "0") "BUY" else "SELL"
        dataJsonObject.addProperty(
            "tradeAction",
            tradeActionStr
        )
        dataJsonObject.addProperty(
            "volume",
            volumeParam
        )

        val st = System.currentTimeMillis()
        SensorsTracker.getInstance().logStart(
            "open order:${if (tradeType == "0") "buy" else "sell"}  volume:$volumeParam  symbol:$symbol  take profit:${if (TextUtils.isEmpty(
                    tpParam
                )
            ) "0" else tpParam}  stop loss:${if (TextUtils.isEmpty(slParam)) "0" else slParam}", st
        )
        sensorsTrack()

        val body = dataJsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.stTradePositionOpen(body, object : BaseObserver<StringBean>() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                SensorsTracker.getInstance().logFailure("-1", "open order", st)
                mView?.hideLoading()
            }

            override fun onNext(bean: StringBean) {
                onResult(bean)
            }

            fun onResult(bean: StringBean?) {
                mView?.hideLoading()
                // This code shows the view's alert instead of a toast and is logged as a failure.
                if ("10019" == bean?.getCode()) {
                    mView?.showAlert()
                    SensorsTracker.getInstance().logFailure(
                        bean?.getCode().toString(),
                        "open order",
                        st
                    )
                    return
                }
                if (bean?.getCode() != "200") {
                    ToastUtils.show(bean?.getMsg())
                    SensorsTracker.getInstance().logFailure(
                        bean?.getCode().toString(),
                        "open order",
                        st
                    )
                    return
                }
                val orderText =
                    if (tradeType == "1") "Sell Market" else "Buy Market"
                val orderResultText =
                    "${productData?.getSymbol()} ${IntParser.toDoubleSafe(
                        volumeParam,
                        0.0
                    )} ${context.getString(R.string.lot)}" +
                            "\n$orderText\n${context.getString(R.string.order_number)} #${bean?.getData()}"
                mView?.showOrderPlaced(
                    context.getString(R.string.order_placed),
                    orderResultText
                )

                SensorsTracker.getInstance()
                    .logSuccess("open order:#${bean?.getData()}", "open order", st)
            }
        })
    }

    /**
     * Submits a market order for an MT4/MT5 account and passes `checkDelay` to the server
     * unchanged. The request is authenticated with the MT4 token stored by `mt4Login`.
     */
    override fun tradeOrdersOpen(checkDelay: Int) {

        // convert lots to the server's volume units, dropping any fraction
        val supportMicro = UserManager.getInstance().getUserInfo().isMt5() ?: false
        // Converts lots to the server's integer volume by multiplying by 10000 on MT5 or by 100
        // otherwise, then drops everything after the decimal point. For example, 0.015 lots on MT4
        // gives "1.5", which is sent as "1".
        var volume = IntParser.multiply(volumeParam, if (supportMicro) "10000" else "100")
        if (volume.contains(".")) {
            val strs = volume.split(".")
            volume = ListUtils.getOrNull(strs, 0) ?: ""
        }
        val price = if (tradeType == "0") {
            productData?.getAsk()
        } else {
            productData?.getBid()
        }
        val userBean = UserManager.getInstance().getUserInfo()

        val st = System.currentTimeMillis()
        SensorsTracker.getInstance().logStart(
            "open order:${if (tradeType == "0") "buy" else "sell"}  volume:$volumeParam  symbol:${productData?.getSymbol()
                ?: ""}  take profit:${if (TextUtils.isEmpty(tpParam)) "0" else tpParam}  stop loss:${if (TextUtils.isEmpty(
                    slParam
                )
            ) "0" else slParam}", st
        )
        sensorsTrack()

        val dataJsonObject = JsonObject()
        dataJsonObject.addProperty("token", userBean.getMt4Token() ?: "")
        dataJsonObject.addProperty("login", userBean.getLogin() ?: "")
        // Market orders send `tradeType` ("0" or "1") as the command, whereas `tradeOrdersPending`
        // sends a numeric command from 2 to 7.
        dataJsonObject.addProperty("cmd", tradeType)
        val symbol = productData?.getSymbol() ?: ""
        dataJsonObject.addProperty("symbol", symbol)
        dataJsonObject.addProperty("price", price.toString())
        dataJsonObject.addProperty("volume", volume)
        dataJsonObject.addProperty("sl", if (TextUtils.isEmpty(slParam)) "0" else slParam)
        dataJsonObject.addProperty("tp", if (TextUtils.isEmpty(tpParam)) "0" else tpParam)
        dataJsonObject.addProperty("maxOffset", 999999999)
        dataJsonObject.addProperty("serverId", userBean.getServerId() ?: "")
        dataJsonObject.addProperty("lasttime", productData?.getLasttime() ?: "")
        dataJsonObject.addProperty("comment", "")
        dataJsonObject.addProperty(
            "st",
            AppDataManager.AppDataHolder.getInstance().getSt()
        )
        dataJsonObject.addProperty(
            "checkDelay",
            checkDelay
        )
        // Like the re-login body, the order fields are serialized and nested as a string under
        // "data".
        val body = JsonObject()
        body.addProperty(
            "data",
            dataJsonObject.toString()
        )

        val requestBody = body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showLoading()
        mModel?.tradeOrdersOpen(requestBody, object : BaseObserver<NewOrderBean>() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                SensorsTracker.getInstance().logFailure("-1", "open order", st)
                mView?.hideLoading()
            }

            override fun onNext(bean: NewOrderBean) {
                onResult(bean)
            }

            // Hides loading first and then checks the codes in order. 10100051 runs `mt4Login`
            // with the server's info text, 10500070 shows the alert, 10500181 shows the prompt and
            // 10500173 shows the info as a message. Any other non-200 code is toasted. Every
            // failure is logged with its code.
            fun onResult(bean: NewOrderBean?) {
                mView?.hideLoading()
                if (bean?.getCode() == "10100051") {
                    mt4Login(bean.getInfo())
                    SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", st)
                    return
                }
                if (bean?.getCode() == "10500070") {
                    mView?.showAlert()
                    SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", st)
                    return
                }
                if (bean?.getCode() == "10500181") {
                    mView?.showPrompt()
                    SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", st)
                    return
                }
                if (bean?.getCode() == "10500173") {
                    mView?.showMessage(bean.getInfo() ?: "")
                    SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", st)
                    return
                }
                if (bean?.getCode() != "200") {
                    ToastUtils.show(bean?.getInfo())
                    SensorsTracker.getInstance().logFailure(bean?.getCode().toString(), "open order", st)
                    return
                }
                // The order number is read from obj.order. Unlike the other paths, the volume is
                // shown exactly as typed, not parsed back to a double.
                val order = bean.getObj()?.getOrder()
                val action =
                    if (tradeType == "1") "Sell Market" else "Buy Market"
                val text =
                    "${productData?.getSymbol()} $volumeParam ${mView?.context?.getString(R.string.lot)}" +
                            "\n$action\n${mView?.context?.getString(R.string.order_number)} #$order"
                mView?.showOrderPlaced(mView?.context?.getString(R.string.order_placed), text)
                SensorsTracker.getInstance().logSuccess("open order:#$order", "open order", st)
            }
        })
    }

    /**
     * Submits a pending order for an MT4/MT5 account. It uses the same price check and lot scaling
     * as the other paths, maps the side and type to a numeric command, and hands the reply to
     * `PendingOrderCallback`.
     */
    override fun tradeOrdersPending(checkDelay: Int) {
        if (IntParser.toDoubleSafe(atPriceParam, 0.0) <= 0) {
            ToastUtils.show(context.getString(R.string.price_is_incorrect_enter))
            return
        }
        val microSupport = UserManager.getInstance().getUserInfo().isMt5() ?: false
        var volume = IntParser.multiply(volumeParam, if (microSupport) "10000" else "100")
        if (volume.contains(".")) {
            val strs = volume.split(".")
            volume = if (strs.isNotEmpty()) strs[0] else ""
        }

        // pending order command: 2/3 limit, 4/5 stop, 6/7 stop limit (buy/sell)
        val cmd = if (tradeType == "0") {
            when (tradeTypeIndex) {
                1 -> {
                    2
                }
                2 -> {
                    4
                }
                else -> {
                    6
                }
            }
        } else {
            when (tradeTypeIndex) {
                1 -> {
                    3
                }
                2 -> {
                    5
                }
                else -> {
                    7
                }
            }
        }

        val userBean = UserManager.getInstance().getUserInfo()

        val st = System.currentTimeMillis()
        // This lower-case name is used only in the tracker's start message.
        val actionStr = when (cmd) {
            2 -> {
                "buylimit"
            }
            3 -> {
                "selllimit"
            }
            4 -> {
                "buystop"
            }
            5 -> {
                "sellstop"
            }
            6 -> {
                "buystoplimit"
            }
            else -> {
                "sellstoplimit"
            }
        }
        val symbol = productData?.getSymbol() ?: ""
        SensorsTracker.getInstance().logStart(
            "open order:$actionStr  volume:$volumeParam  symbol:$symbol  at price:$atPriceParam  take profit:${if (TextUtils.isEmpty(
                    tpParam
                )
            ) "0" else tpParam}  stop loss:${if (TextUtils.isEmpty(slParam)) "0" else slParam}", st
        )
        sensorsTrack()

        val dataJsonObject = JsonObject()
        dataJsonObject.addProperty("token", userBean.getMt4Token() ?: "")
        dataJsonObject.addProperty("login", userBean.getLogin() ?: "")
        dataJsonObject.addProperty("cmd", cmd)

        dataJsonObject.addProperty("symbol", symbol)
        // Unlike the volume, the entered price is sent as typed, without scaling.
        dataJsonObject.addProperty("price", atPriceParam)
        dataJsonObject.addProperty("volume", volume)
        dataJsonObject.addProperty("sl", if (TextUtils.isEmpty(slParam)) "0" else slParam)
        dataJsonObject.addProperty("tp", if (TextUtils.isEmpty(tpParam)) "0" else tpParam)
        dataJsonObject.addProperty("maxOffset", 999999999)
        dataJsonObject.addProperty("lasttime", productData?.getLasttime() ?: "")
        dataJsonObject.addProperty("serverId", userBean.getServerId() ?: "")
        dataJsonObject.addProperty("comment", "")
        dataJsonObject.addProperty(
            "st",
            AppDataManager.AppDataHolder.getInstance().getSt()
        )
        dataJsonObject.addProperty(
            "checkDelay",
            checkDelay
        )
        // The stop-limit price is sent on every pending command, as the raw input string.
        dataJsonObject.addProperty("slPrice", stopLimitPriceParam)
        val body = JsonObject()
        body.addProperty(
            "data",
            dataJsonObject.toString()
        )

        val requestBody = body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mView?.showLoading()
        // The callback receives the same start time and command, so its failure and success
        // records pair with this `logStart` and its confirmation names the matching order type.
        mModel?.tradeOrdersPending(
            requestBody,
            PendingOrderCallback(st, this, cmd)
        )

    }
}
