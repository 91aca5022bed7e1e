/*
 * Extends BaseBean with an optional nested Data that holds a nullable timeZone string.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class SeasonData(
    val data: Data?
): BaseBean() {
    @Keep
    data class Data(
        val timeZone: String?
    )
}
