/*
 * Extends BaseBean with a nullable obj that carries a nullable season number.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class SeasonBean(
    val obj: Obj?
): BaseBean() {
    @Keep
    data class Obj(
        val season: Int?
    )
}
