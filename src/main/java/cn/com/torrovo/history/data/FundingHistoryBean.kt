/*
 * Response bean that adds a nullable, mutable FundingWrapper payload to BaseBean.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class FundingHistoryBean (
    var obj: FundingWrapper?
) : BaseBean()
