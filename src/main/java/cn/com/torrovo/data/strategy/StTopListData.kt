/*
 * Wraps a mutable list of strategy beans in a response that extends BaseBean.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StTopListData(
    var data: MutableList<StTopBean>
) : BaseBean()
