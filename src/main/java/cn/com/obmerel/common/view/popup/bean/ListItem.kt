package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

/**指标的列表*/
@Keep
data class ListItem(
        var title: String? = null,    //指标名称
        val default: Int =0 ,      //默认的数字
        var minNum: Int = 0,      //最小的数字
        var maxNum: Int = 999,       //最大的数字
        var num: Int =default     //指标的数字
)
