/*
 * Pairs an indicator key with its shown name, both defaulting to NONE.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import unnamed.ChildDrawKey
import unnamed.MainIndicatorType

/**
 * res is fixed at construction, so reassigning mainType does not update it.
 */
@Keep
data class MainBean(
    var mainType: ChildDrawKey = MainIndicatorType.NONE,
    val res: String = MainIndicatorType.NONE.showName
)
