/*
 * Wraps a non-null SignalDetailsBean as the data of a BaseBean response.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class SignalDetailsData(
    var data: SignalDetailsBean,
) : BaseBean()
