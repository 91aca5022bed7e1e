/*
 * Carries both legs of a reverse: the closing position's id and status, and the opening order's id
 * and status.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson also fills closePositionId from a closeOrderId key.
 */
@Keep
data class ReverseOpenPositionData(
    val referenceId: String?,
    @SerializedName(value = "closePositionId", alternate = ["closeOrderId"])
    val closePositionId: String?,
    val closeOrderStatus: Boolean?,

    val openOrderId: String?,
    val openOrderStatus: Boolean?
)
