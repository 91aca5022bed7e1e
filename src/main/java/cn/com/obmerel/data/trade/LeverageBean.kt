/*
 * Models a nullable Data holding an Obj with an account id, a leverage and integers.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class LeverageBean(var data: Data? = null) : BaseBean() {

    @Keep
    data class Data(var obj: Obj? = null)

    /**
     * list has no default, so callers must always pass it.
     */
    @Keep
    data class Obj(var mt4AccountId: String? = null, var leverage: String? = null, var list: List<Int>?)
}
