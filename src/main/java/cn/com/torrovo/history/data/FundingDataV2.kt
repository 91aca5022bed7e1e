package cn.com.torrovo.history.data

import androidx.annotation.Keep

/**
 * 出入金记录（v2）
 */
@Keep
data class FundingDataV2(
    val account: String? = "",
    val dealId: String? = "",
    val fundType: String? = "",
    val amount: String? = "",
    val createTime: String? = "",
    val createTimeStr: String? = "",
    val fundTypeName: String? = "",
    val comment: String? = "",
    val symbol: String? = "",
)
