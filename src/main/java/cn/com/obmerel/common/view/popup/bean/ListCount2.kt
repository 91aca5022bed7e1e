package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

/**
 * 布林带类型，2个子项
 */
@Keep
data class ListCount2(
    var child1: ListItem? = null,
    var child2: ListItem? = null
)
