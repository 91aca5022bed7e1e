/*
 * Pairs BaseBean fields with a required, non-null, reassignable OpenConditionData value.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class OpenConditionBean(
    var data: OpenConditionData
) : BaseBean()
