/*
 * Extends BaseBean with an optional nested Data that holds a nullable promoTab flag.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class PromoTabBean(
    val data: Data?
): BaseBean() {
    @Keep
    data class Data(
        val promoTab: Boolean?
    )
}
