/*
 * Response whose list sits one level down in FxStreetBeanList, assignable only within this class.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class FxStreetBean : BaseBean() {
    var data: FxStreetBeanList? = null
        private set
}
