/*
 * Describes one row of the chart indicator dialog as a Parcelable value, where itemType holds an
 * INDICATOR_* code and dataType a DATA_TYPE_* code.
 */
package cn.com.torrovo.trade.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChartIndictorItemBean(
    val indicator: String? = null,
    val indicatorTitle: String? = null,
    val itemType: Int = INDICATOR_TYPE,
    var dataType: Int = 0,
    val isShow: Boolean = true,
    val priority: Int = 0,
) : Parcelable

//chart 指标
const val INDICATOR_TYPE = 1
const val INDICATOR_GROUP_TYPE = 2
const val INDICATOR_ITEM_TYPE = 3


/**
 * chart弹窗数据显示类型
 */
const val DATA_TYPE_MAIN_TITLE = 1//已使用指标主标题
/**
 * Main-chart codes run 1 to 5 and sub-chart codes 6 to 10, so each sub code equals its main
 * counterpart plus 5.
 */
const val DATA_TYPE_MAIN_USED_TITLE = 2//已使用指标主标题
const val DATA_TYPE_MAIN_USED_INDICATOR = 3//已使用指标内容
const val DATA_TYPE_MAIN_ADD_TITLE = 4 //添加指标主标题
const val DATA_TYPE_MAIN_ADD_INDICATOR = 5 //添加指标
const val DATA_TYPE_SUB_TITLE = 6 //已使用指标主标题
const val DATA_TYPE_SUB_USED_TITLE = 7//已使用指标主标题
const val DATA_TYPE_SUB_USED_INDICATOR = 8//已使用指标内容
const val DATA_TYPE_SUB_ADD_TITLE = 9 //添加指标主标题
const val DATA_TYPE_SUB_ADD_INDICATOR = 10 //添加指标
