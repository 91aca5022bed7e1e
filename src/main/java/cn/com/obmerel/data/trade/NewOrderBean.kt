/*
 * Wraps a nullable Obj holding one mutable, nullable order string, extending BaseBean.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class NewOrderBean(
    var obj: Obj?
) : BaseBean() {
    @Keep
    data class Obj(
        var order: String?
    )
}
