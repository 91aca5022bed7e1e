/*
 * Extends BaseBean with a non-null data field that can be reassigned after construction.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StStrategyCopyLoadData(
    var data: StStrategyCopyLoadBean
): BaseBean()
