/*
 * Nests a deposit-status result as data then obj; isDepositMoney is a nullable string.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CheckDepositStatusBean(
    var data: Data? = null
):BaseBean(){
    @Keep
    data class Data(
        val obj: Obj
    )
    @Keep
    data class Obj(
        val isDepositMoney: String? = null
    )
}
