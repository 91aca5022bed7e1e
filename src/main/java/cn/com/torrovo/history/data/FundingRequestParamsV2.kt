/*
 * Describes a funding history page request and turns it into a JSON request body for OkHttp.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.UserSession

@Keep
data class FundingRequestParamsV2(
    val account: String = UserSession.getAccountCd(),//当前登录账户
    val type: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val pageNum: Int = 1,
    val pageSize: Int = 0,
    var order: String = ""
){
    /**
     * Renames fields to the server's keys: type is sent as fundType and order as lastDealId. The
     * map goes through GsonUtil and is sent as application/json.
     */
    fun toBody(): RequestBody {
        return GsonUtil.toJson(
            hashMapOf(
                Pair("account" , account),
                Pair("fundType" , type),
                Pair("startTime" , startTime),
                Pair("endTime" , endTime),
                Pair("lastDealId" , order),
                Pair("pageNum" , pageNum),
                Pair("pageSize" , pageSize)
            )
        ).toRequestBody("application/json".toMediaTypeOrNull())
    }
}
