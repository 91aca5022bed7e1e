/*
 * Declares the trading backend's Retrofit endpoints in two styles, and each one is a POST whose
 * RequestBody the caller builds. The first group are suspend calls that return ApiResponse
 * wrappers; the account-clearing calls return plain beans instead. Their serverId, eventid,
 * accountRegion and ri headers are passed per call, and Retrofit leaves out a header whose
 * argument is null. The second group targets paths under trade/. Apart from the reverse-position
 * and loss-order calls, it returns RxJava Observables that send no request until they are
 * subscribed.
 */
package unnamed

import cn.com.torrovo.data.trade.OrderHistoryBean
import cn.com.torrovo.data.init.PendingOrdersBean
import cn.com.torrovo.data.trade.NewOrderBean
import io.reactivex.Observable
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.TradeAccountLoginBean
import cn.com.torrovo.data.pricealtert.ProduceAlterGroupListData
import cn.com.torrovo.data.trade.BatchCloseBean
import cn.com.torrovo.data.trade.CheckResetData
import cn.com.torrovo.data.trade.KChartDataV2
import cn.com.torrovo.data.trade.LossOrdersBean
import cn.com.torrovo.data.trade.NewOrderData
import cn.com.torrovo.data.trade.OptionalData2
import cn.com.torrovo.data.trade.OrderCancelBean
import cn.com.torrovo.data.trade.OrderUpdateBean
import cn.com.torrovo.data.trade.PositionUpdateBean
import cn.com.torrovo.data.trade.ReverseOpenPositionData
import cn.com.torrovo.data.trade.ReverseOpenPositionBean
import cn.com.torrovo.history.data.FundingDataV2
import cn.com.torrovo.history.data.HistoryFundStatisticsBean
import cn.com.torrovo.history.data.HistoryItemDataV2
import cn.com.torrovo.history.data.HistoryOrderStatisticsBean
import cn.com.torrovo.history.data.PositionDetailWrapperV2
import cn.com.torrovo.trade.bean.kchart.ChartPriceChange
import cn.com.torrovo.trade.bean.kchart.ChartTradeEmotion
import cn.com.torrovo.trade.bean.kchart.ProductInfoBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 交易板块
 */
interface TradeApi {

    /**
     * 交易登录
     */
    @POST("api/trade/account/login")
    suspend fun apiTradeAccountLoginApi(@Body body: RequestBody?, @Header("serverId") serverId: String?,
                      @Header("accountRegion") accountRegion: String? = null,
                      @Header("ri") ri: String? = null): ApiResponse<TradeAccountLoginBean.Data>

    /**
     * 查询K线图
     */
    @POST("api/kline/query")
    suspend fun queryKChart(@Body body: RequestBody,
                           @Header("eventid") eventid: String?): ApiResponse<KChartDataV2>

    /**
     * 获取一键反向开仓的数据
     */
    @POST("api/trade/position/reverseOpen")
    suspend fun reverseOpenPosition(@Body body: RequestBody): ApiResponse<ReverseOpenPositionData>

    /**
     * 挂单
     */
    @POST("api/trade/order/pending")
    suspend fun getPendingOrders(@Header("serverId") serverId: String?,
                                 @Header("eventid") eventid: String?,
                                 @Body body: RequestBody?): ApiResponse<NewOrderData>

    /**
     * 查询品种详情
     */
    @POST("api/trade/symbol/getDetail")
    suspend fun getSymbolDetail(@Body body: RequestBody): ApiResponse<ProductInfoBean>

    /**
     * 查询历史资金
     */
    @POST("api/trade/deal/getFundList")
    suspend fun getFundList(@Body body: RequestBody): ApiResponse<ArrayList<FundingDataV2>>

    /**
     * 查询历史持仓
     */
    @POST("api/trade/deal/getPositionList")
    suspend fun getPositionList(@Body body: RequestBody): ApiResponse<ArrayList<HistoryItemDataV2>>

    /**
     * 查询历史订单详情
     */
    @POST("api/trade/deal/getDetail")
    suspend fun getDealDetail(@Body body: RequestBody): ApiResponse<PositionDetailWrapperV2>

    /**
     * 获取历史订单统计
     */
    @POST("api/trade/orderStatistics")
    suspend fun getOrderStatistics(@Body body: RequestBody): ApiResponse<HistoryOrderStatisticsBean>

    /**
     * 获取历史资金统计
     */
    @POST("api/trade/fundStatistics")
    suspend fun getFundStatistics(@Body body: RequestBody): ApiResponse<HistoryFundStatisticsBean>

    /**
     * 获取价格变动
     */
    @POST("api/kline/tradePriceChange")
    suspend fun getTradePriceChange(@Body body: RequestBody): ApiResponse<ChartPriceChange>

    /**
     * 热门品种
     */
    @POST("api/trade/symbol/product/hotProd/list")
    suspend fun getHotProducts(@Body body: RequestBody): ApiResponse<List<Map<String, ArrayList<String>>>>

    /**
     * 实时趋势
     */
    @POST("api/trade/symbol/trend")
    suspend fun getSymbolTrend(@Body body: RequestBody): ApiResponse<HashMap<String, ArrayList<String>>>

    /**
     * 获取自选或热门品种列表
     */
    @POST("api/trade/product/self-or-popular/list")
    suspend fun getSelfOrPopularProducts(@Body body: RequestBody): ApiResponse<OptionalData2>

    /**
     * 获取提醒的品种接口
     */
    @POST("api/trade/product/getPriceWarn")
    suspend fun getPriceWarnings(@Body body: RequestBody): ApiResponse<List<ProduceAlterGroupListData>>

    /**
     * 新增or 更新提醒设置
     */
    @POST("api/trade/product/addOrUpdatePriceWarn")
    suspend fun addOrUpdatePriceWarning(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 删除提醒
     */
    @POST("api/trade/product/deletePriceWarn")
    suspend fun deletePriceWarning(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 开启或关闭提醒
     */
    @POST("api/trade/product/enableAndDisablePriceWarn")
    suspend fun togglePriceWarning(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 更新自选品种
     */
    @POST("api/trade/product/selfProd/update")
    suspend fun updateSelfProduct(@Body body: RequestBody): ApiResponse<Any>

    /**
     * 情绪图
     */
    @POST("api/trade/order/tradeEmotion")
    suspend fun getTradeEmotion(@Body body: RequestBody): ApiResponse<ChartTradeEmotion>

    /**
     * 下单
     */
    @POST("api/trade/position/open")
    suspend fun openPosition(@Header("serverId") serverId: String?,
                             @Header("eventid") eventid: String?,
                             @Body body: RequestBody?): ApiResponse<NewOrderData>

    /**
     * 查询交易订单列表
     */
    @POST("api/trade/order/getList")
    suspend fun getOrderList(@Header("serverId") serverId: String?,
                             @Header("eventid") eventid: String?,
                             @Body body: RequestBody?): ApiResponse<List<ShareOrderData>>

    /**
     * 修改交易订单
     */
    @POST("api/trade/order/update")
    suspend fun updateOrder(@Body body: RequestBody,
                            @Header("eventid") eventid: String?): ApiResponse<OrderUpdateBean>

    /**
     * 修改交易持仓
     */
    @POST("api/trade/position/update")
    suspend fun updatePosition(@Header("eventid") eventid: String?,
                               @Body body: RequestBody?): ApiResponse<PositionUpdateBean>

    /**
     * 平仓
     */
    @POST("api/trade/position/close")
    suspend fun closePosition(@Header("serverId") serverId: String?,
                              @Header("eventid") eventid: String?,
                              @Body body: RequestBody?): ApiResponse<*>

    /**
     * 批量平仓
     */
    @POST("api/trade/position/batchClose")
    suspend fun batchClosePositions(@Body body: RequestBody): ApiResponse<BatchCloseBean>

    /**
     * 对冲平仓
     */
    @POST("api/trade/position/hedgeClose")
    suspend fun hedgeClosePosition(@Body body: RequestBody): ApiResponse<*>

    /**
     * 取消挂单
     */
    @POST("api/trade/order/cancel")
    suspend fun cancelOrder(@Header("serverId") serverId: String?,
                            @Body body: RequestBody?): ApiResponse<OrderCancelBean>

    /**
     * 账户清算重置
     */
    @POST("api/trade/primary/accountClearing/app/reset")
    suspend fun resetAccountClearing(@Body body: RequestBody?): BaseBean

    /**
     * 检查账户清算能否重置
     */
    @POST("api/trade/primary/accountClearing/app/check-rest/single")
    suspend fun checkReset(@Body body: RequestBody?): CheckResetData

    // ------- The older trade server's calls (MVP order screens): the body is {"data": "<json>"} -------

    /** MT4 交易登录 (also the re-login after a session error) */
    @POST("trade/account/login")
    fun tradeAccountLogin(@Body body: RequestBody): Observable<TradeAccountLoginBean>

    /**
     * This declares the same path, body type and response type as tradeAccountLogin. Keep the two
     * in step if either one changes.
     */
    @POST("trade/account/login")
    fun bindMT4Login(@Body body: RequestBody): Observable<TradeAccountLoginBean>

    /** 市价开仓 */
    @POST("trade/orders/open")
    fun tradeOrdersOpen(@Body body: RequestBody): Observable<NewOrderBean>

    /** 挂单 */
    @POST("trade/orders/pending")
    fun tradeOrdersPending(@Body body: RequestBody): Observable<NewOrderBean>

    /** 修改持仓或挂单的止盈止损/挂单价 */
    @POST("trade/orders/update")
    fun tradeOrdersUpdate(@Body body: RequestBody): Observable<BaseBean>

    /** 平仓 */
    @POST("trade/orders/close")
    fun tradeOrdersClose(@Body body: RequestBody): Observable<BaseBean>

    /**
     * This declares the same path, body type and response type as tradeOrdersClose. Keep the two
     * in step if either one changes.
     */
    @POST("trade/orders/close")
    fun closeOrder(@Body body: RequestBody): Observable<BaseBean>

    /** 批量平仓 */
    @POST("trade/orders/batchCloseV2")
    fun tradeOrdersBatchCloseV2(@Body body: RequestBody): Observable<BaseBean>

    /** 挂单列表 */
    @POST("trade/orders/pendingList")
    fun tradeOrderPendingList(@Body body: RequestBody): Observable<PendingOrdersBean>

    /** 取消挂单 */
    @POST("trade/orders/cancel")
    fun tradeOrdersCancel(@Body body: RequestBody): Observable<BaseBean>

    /** 反手：平掉持仓，并以同样手数开反方向的仓 */
    @POST("trade/orders/reversePositionV2")
    suspend fun tradeOpenPositionReverseV2(@Body body: RequestBody): ApiResponse<ReverseOpenPositionBean.Data>

    /** 历史订单 */
    @POST("trade/orders/list")
    fun tradeOrdersList(@Body body: RequestBody): Observable<OrderHistoryBean>

    /** 亏损订单：账户在领券之后平仓亏损、尚未用券的订单（亏损券救援） */
    @POST("trade/orders/lossList")
    suspend fun getLossOrders(@Body body: RequestBody): LossOrdersBean
}
