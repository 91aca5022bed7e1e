package com.github.zaldavex.kchartlib.utils.klineoption

import androidx.annotation.Keep

//单个风格颜色属性
@Keep
data class KlineOptionOneLineColorBean(
        //名称
        var name: String,
        //当前颜色
        var colorValue: Int,
        //默认颜色
        var defaultColorValue: Int,
        //标题
        var title: String,
        //是否支持自定义
        val userTitle: Boolean = true)
