package com.github.zaldavex.kchartlib.utils.klineoption

import androidx.annotation.Keep

//单个风格数值属性
@Keep
data class KlineOptionOneLineValueBean(
        //名称
        var name: String,
        //当前值
        var value: Int,
        //默认值
        val defaultValue: Int,
        //是否是整数
        val isValueInteger: Boolean,
        //最小值
        val minValue: Int,
        //最大值
        val maxValue: Int,
        //主标题
        val mainTitle: String,
        //标题
        val title: String,
        //是否启用
        var enable: Boolean = true,
        //默认启用状态
        val defaultEnable: Boolean = true,
        //能否修改启用状态
        val canChangeEnable: Boolean = false)
