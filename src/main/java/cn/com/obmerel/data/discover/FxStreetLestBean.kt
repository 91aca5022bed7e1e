/*
 * BaseBean response carrying FxStreetBaseData items directly, without the FxStreetBeanList wrapper
 * that FxStreetBean uses.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class FxStreetLestBean constructor(
    val data: List<FxStreetBaseData>?,
) : BaseBean()
