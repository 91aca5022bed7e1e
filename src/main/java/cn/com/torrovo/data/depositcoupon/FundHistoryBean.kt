package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 * 出入金历史bean
 */
@Keep
data class FundHistoryBean(
        val data: List<FundHistoryData>?
) : BaseBean()
