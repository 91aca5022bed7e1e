/*
 * Extends BaseBean with data that defaults to null, so no argument is needed.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class SaveProcessData(
    var data: SaveProcessObj? = null
) : BaseBean()
