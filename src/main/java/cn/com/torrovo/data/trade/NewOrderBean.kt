/*
 * Response model whose optional payload holds a nullable order string.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class NewOrderBean(var obj: Obj?) : BaseBean() {
    @Keep
    data class Obj(var order: String?)
}
