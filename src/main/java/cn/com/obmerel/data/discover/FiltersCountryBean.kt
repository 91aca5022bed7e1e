/*
 * Extends BaseBean; data starts null and leads to FiltersCountryData.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class FiltersCountryBean : BaseBean() {
    @JvmField
    var data: FiltersCountryData? = null
}
