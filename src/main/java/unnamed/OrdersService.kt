package unnamed

import cn.com.torrovo.data.BaseBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The older trade server's order calls that the view models send as coroutines (the MVP screens
 * send the same through [TradeApi]'s Observables); the body is {"data": "<json>"}.
 */
interface OrdersService {

    /** 修改挂单的价格、止盈止损 */
    @POST("trade/orders/update")
    suspend fun tradeOrdersUpdate(@Body body: RequestBody): BaseBean
}
