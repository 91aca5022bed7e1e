/*
 * Wraps a non-null OpenConditionData in the field data, extending BaseBean.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class OpenConditionBean(
    var data: OpenConditionData
) : BaseBean()
