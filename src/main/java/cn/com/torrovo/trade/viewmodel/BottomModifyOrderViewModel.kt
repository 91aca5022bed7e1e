/*
 * Keeps the order and product being modified, exposes LiveData holders for the update result, hint
 * dialogs and token errors, and relays UI events through shared flows. The flows are
 * MutableSharedFlow with no replay, so an event emitted while no one collects is lost. The two
 * builders produce different request bodies from the same order: tradeOrderUpdate sends stOrder
 * and a trade action, while tradeOrdersUpdate sends orderId and places the prices according to the
 * order type. orderBean should be set before isBuy is first read.
 */
package cn.com.torrovo.trade.viewmodel

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.MarginCalculator
import unnamed.MutableStateLiveData
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.formatNumberWithCurrency

class BottomModifyOrderViewModel : BaseViewModel() {
    var orderBean: ShareOrderData? = null

    var productBean: ShareProductData? = null

    var digits: Int = 0

    val updatePendingOrderSuccessLiveData by lazy {
        MutableStateLiveData<Any>()
    }

    val hintDataDialogLiveData by lazy {
        MutableStateLiveData<String>()
    }

    val tokenErrorLiveData by lazy {
        MutableStateLiveData<String>()
    }
    private val _hideSoftInput = MutableSharedFlow<Boolean>()

    val hideSoftInput = _hideSoftInput.asSharedFlow()

    private val _atPriceFlow = MutableSharedFlow<String>()

    val atPriceFlow = _atPriceFlow.asSharedFlow()

    private val _limitPriceFlow = MutableSharedFlow<String>()

    val limitPriceFlow = _limitPriceFlow.asSharedFlow()

    var minProfit = "0.0"

    /**
     * Computed once on first read; if orderBean is still null then, the result for a null
     * orderType stays cached.
     */
    val isBuy by lazy {
        MarginCalculator.isBuyOrder(orderBean?.orderType)
    }

    /**
     * Re-read on every access, picking the account info that matches the session's account type.
     */
    val freeMargin: String
        get() {
            return if (UserSession.isStAccount()) {
                ShareDataManager.getStAccountInfo().freeMargin.formatNumberWithCurrency()
            } else {
                ShareDataManager.getAccountInfo().freeMargin.formatNumberWithCurrency()
            }
        }

    fun hideSoftInput() {
        // Emits in viewModelScope because emit suspends; collectors present at that moment receive
        // it.
        viewModelScope.launch {
            _hideSoftInput.emit(true)
        }
    }

    fun notifyAtPriceTextChange(atPrice: String) {
        viewModelScope.launch {
            _atPriceFlow.emit(atPrice)
        }
    }

    fun notifyLimitPriceTextChange(limitPrice: String) {
        viewModelScope.launch {
            _limitPriceFlow.emit(limitPrice)
        }
    }

    fun tradeOrderUpdate(atPrice: String, takeProfitPrice: String, stopLossPrice: String): JsonObject {
        val json = JsonObject()
        json.addProperty("portfolioId", UserSession.getPortfolioId())
        // A null order or stOrder sends an empty string, while a null volume becomes a JSON null
        // through Gson's addProperty.
        json.addProperty("orderId", orderBean?.stOrder ?: "")
        json.addProperty("priceOrder", atPrice)
        json.addProperty("stopLoss", stopLossPrice)
        json.addProperty("takeProfit", takeProfitPrice)
        json.addProperty("volume", orderBean?.volume)
        json.addProperty("tradeAction", if (MarginCalculator.isBuyOrder(orderBean?.orderType)) "BUY" else "SELL")
        return json
    }

    fun tradeOrdersUpdate(
        atPrice: String,
        limitPrice: String,
        takeProfitPrice: String,
        stopLossPrice: String
    ): JsonObject {
        // If either bean is missing the caller gets an empty object, {}, rather than a partial
        // body.
        if (orderBean == null || productBean == null) {
            return JsonObject()
        } else {
            val json = JsonObject()
            // Joins the account code and the current millis as text, so account "A1" at 5000 ms
            // gives "A15000".
            json.addProperty("referenceId", UserSession.getAccountCd() + System.currentTimeMillis())
            json.addProperty("account", UserSession.getAccountCd())
            json.addProperty("orderId", orderBean?.orderId)
            // For stop-limit orders atPrice becomes the trigger and limitPrice the order price;
            // otherwise limitPrice is ignored.
            if (MarginCalculator.isStopLimitOrder(orderBean?.orderType)) {
                json.addProperty("triggerPrice", atPrice)
                json.addProperty("orderPrice", limitPrice)
            } else {
                json.addProperty("orderPrice", atPrice)
            }
            // Empty take-profit or stop-loss is sent as "0".
            json.addProperty("tp", if (TextUtils.isEmpty(takeProfitPrice)) "0" else takeProfitPrice)
            json.addProperty("sl", if (TextUtils.isEmpty(stopLossPrice)) "0" else stopLossPrice)
            return json
        }
    }
}
