package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

/**
 * 主图指标数据
 *  ma，3个子项
 *  ema，3个子项
 *  boll，2个子项
 */

@Keep
data class MainIndicator(
        var ma:ListCount3? =null,
        var ema:ListCount3? =null,
        var boll: ListCount2? =null
)
