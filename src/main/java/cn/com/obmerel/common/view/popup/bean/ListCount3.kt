package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

/**
 * 均线指标，3个子项
 * 用于ma和ema
 */
@Keep
data class ListCount3(
    var child1: ListItem? = null,
    var child2: ListItem? = null,
    var child3: ListItem? = null
)
