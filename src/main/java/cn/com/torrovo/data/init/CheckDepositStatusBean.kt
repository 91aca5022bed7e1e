/*
 * Nests a deposit flag at data.obj.isDepositMoney on top of BaseBean.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class CheckDepositStatusBean(
    var data: Data? = null,
) : BaseBean() {

    /**
     * obj is non-null, unlike data and the flag.
     */
    @Keep
    data class Data(
        val obj: Obj,
    )

    @Keep
    data class Obj(
        val isDepositMoney: String? = null,
    )

}
