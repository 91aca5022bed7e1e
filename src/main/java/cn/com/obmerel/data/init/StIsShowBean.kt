/*
 * Nests a single flag two levels deep as data.obj.isShow, with every level nullable.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StIsShowBean(var data: Data?) : BaseBean() {

    @Keep
    data class Data(var obj: Obj?)

    @Keep
    data class Obj(var isShow: Boolean?)
}
