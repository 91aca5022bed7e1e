/*
 * Builds the list of open positions that match the saved close settings and submits them for
 * closing in one batch. The first read of filterSymbols filters and sorts the shared orders and
 * appends each kept order to CloseConfigManager.selectedOrders(). Every request payload builder
 * here reads that same shared list, so what gets submitted depends on that list having been
 * filled. tradeOrdersBatchCloseV2 picks one of two endpoints by account type and posts a
 * successful response to batchCloseLiveData.
 */
package cn.com.torrovo.trade.model

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.trade.BatchCloseBean
import cn.com.torrovo.trade.bean.CloseConfigSymbolBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.CloseConfigManager
import unnamed.MarginCalculator
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.TradeModeHelper
import unnamed.UserSession

class ModifiedCloseConfigurationEndViewModel : BaseViewModel() {

    //一键平仓接口
    val batchCloseLiveData: MutableStateLiveData<ApiResponse<out BatchCloseBean?>> by lazy {
        // Only a response whose isSuccess() is true is posted here; failed responses are shown as
        // messages instead.
        MutableStateLiveData()
    }

    /**
     * 在设置支持的订单里，并且符合平仓方式、订单方式的订单
     */
    val filterSymbols: List<CloseConfigSymbolBean> by lazy {
        // An order is kept only if its symbol matches an entry in
        // CloseConfigManager.selectedOrders and it passes both the buy or sell option and the
        // profit or loss option.
        val filterOrders = ShareDataManager.fetchShareOrders().filter { isInConfig(it) && checkOrderType(it) && checkConfigProfit(it) }
        // compareValues sorts by symbol and puts null symbols first.
        val sortedOrders = filterOrders.sortedWith(Comparator { e1: ShareOrderData, e2: ShareOrderData -> compareValues(e1.symbol, e2.symbol) })
        val itemList = arrayListOf<CloseConfigSymbolBean>().apply {
            sortedOrders.forEach {
                val itemBean = CloseConfigSymbolBean()
                itemBean.setSelected(true)
                itemBean.shareOrderData = it
                add(itemBean)
                // Each kept order is also appended to the shared selected list that the request
                // builders read; because of lazy this happens only on the first read of
                // filterSymbols.
                CloseConfigManager.selectedOrders().add(it)
            }
        }
        itemList
    }

    // 收益判断 checkProfitStatus 1=有盈利的 2=亏损的
    private fun checkConfigProfit(shareOrderData: ShareOrderData): Boolean {
        val checkProfitStatus = CloseConfigManager.profitLossOptions
        if (checkProfitStatus == 3) return true
        // The infix and binds tighter than ==, so this tests the low bit. With 1, only profit
        // above zero passes, and with 2 only profit below zero passes. A position with a profit of
        // exactly 0 is dropped in both cases.
        return if (checkProfitStatus and 0x01 == 1) shareOrderData.profit>0 else shareOrderData.profit<0
    }

    //校验订单类型：买入或卖出
    private fun checkOrderType(shareOrderData: ShareOrderData): Boolean {
        val checkType = CloseConfigManager.orderOptions
        if (checkType == 3) return true
        // This uses the same bit test as the profit check: 1 keeps buy orders, and 2 keeps every
        // order that MarginCalculator does not treat as a buy.
        return if (checkType and 0x01 == 1) MarginCalculator.isBuyOrder(shareOrderData.orderType) else !MarginCalculator.isBuyOrder(shareOrderData.orderType)
    }

    /**
     * ArrayList<Map<String, String>> 参数
     * */
    private fun getParamOrders2(): ArrayList<Map<String, String?>> {
        return ArrayList<Map<String, String?>>().apply {
            CloseConfigManager.selectedOrders().forEach {
                // Each selected order becomes one entry that pairs its closePrice, as price, with
                // its orderId, as positionId; this payload is sent by the non-ST close request.
                add(mapOf(
                    "price" to it.closePrice,
                    "positionId" to it.orderId
                ))
            }
        }
    }

    /**
     * ArrayList<String> 参数
     */
    private fun getSelectedOrderIdList(): ArrayList<String> {
        val array = ArrayList<String>()
        CloseConfigManager.selectedOrders().forEach {
            // A null stOrder is sent as an empty string, so the list keeps one entry for each
            // selected order.
            array.add(it.stOrder ?: "")
        }
        return array
    }

    /**
     * 获取选中的OrderId列表
     * orderId+symbol+closePrice
     */
    private fun getSelectedOrders(): ArrayList<Map<String, String?>>{
        val array = ArrayList<Map<String, String?>>()
        // Unlike getParamOrders2, each entry also carries the symbol and puts the orderId under
        // the key order.
        CloseConfigManager.selectedOrders().forEach { order ->
            array.add(mapOf(
                "symbol" to order.symbol,
                "price" to order.closePrice,
                "order" to order.orderId
            ))
        }
        return array
    }

    //订单在货币对内
    private fun isInConfig(shareOrderData: ShareOrderData): Boolean {
        // Matching is by symbol only, so a single configured entry admits every order on that
        // symbol.
        CloseConfigManager.selectedOrders.forEach {it ->
            if (it.symbol == shareOrderData.symbol) return true
        }
        return false
    }

    suspend fun apiTradePositionBatchCloseApi(): ApiResponse<BatchCloseBean> {
        // referenceId is the account code with the current millisecond time appended as text, e.g.
        // account A1 at 42 ms gives A142.
        val params = mapOf(
            "referenceId" to UserSession.getAccountCd()+ System.currentTimeMillis(),
            "account" to UserSession.getAccountCd(),
            "positionIdList" to getParamOrders2(),
            "source" to 101
        )
        val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        return ApiClient.tradeApi().batchClosePositions(body)
    }

    /**
     * 一键平仓 - TradeClose_Submit(手动批量)
     */
    fun closeSelectPositionsSensorsTrack() {
        //TradeClose_Submit
        val jsonObject = JSONObject()
        jsonObject.put("trade_type", TradeModeHelper.getAccountType())
        // The per-order fields are sent as empty strings in this batch submit event.
        jsonObject.put("product_group", "")
        jsonObject.put("product_symbol", "")
        jsonObject.put("trade_direction", "")
        jsonObject.put("button_name", "Close Selected Positions")
        jsonObject.put("order_id", "")
        jsonObject.put("is_profit", "")
        jsonObject.put("is_loss", "")
        jsonObject.put("trade_mode", "")
        jsonObject.put("account_currency", UserSession.getCurrencyType())
        SensorsTracker.track2("TradeClose_Submit", jsonObject)
    }

    /**
     * TradeClose_Confirm(手动批量)
     */
    fun tradeCloseConfirmSensorsTrack(buttonName: String, isShowNotAgain: Boolean, isConfirm: Int) {
        //TradeClose_Confirm
        val jsonObject = JSONObject()
        jsonObject.put("button_name", buttonName)
        jsonObject.put("is_confirmed", isConfirm)
        // The flag is reported as the text Open or Close rather than as a boolean.
        jsonObject.put("switch_status", if (isShowNotAgain) "Open" else "Close")
        SensorsTracker.track2("TradeClose_Confirm", jsonObject)
    }

    fun tradeOrdersBatchCloseV2() {
        RequestUtils.requestNet(this, execute = {
            if (UserSession.isStAccount()) {
                val params = mapOf(
                    "portfolioId" to UserSession.getPortfolioId(),
                    "positionIds" to getSelectedOrderIdList()
                )
                val body = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
                // ST accounts send the stOrder ids under the portfolio id instead of price and
                // position pairs.
                ApiClient.tradingApi().batchClosePosition(body)
            } else {
                apiTradePositionBatchCloseApi()
            }
        }, success = {
            if (it.isSuccess()) batchCloseLiveData.postValue(it)
            else if (UserSession.isStAccount()) ToastUtils.show(it.message())
            else showFailedMessage(it.message())
        }, showLoading = true)
        // This runs unconditionally once requestNet returns, not from the success callback, so the
        // submit event is tracked whatever the close result.
        closeSelectPositionsSensorsTrack()
    }

}
