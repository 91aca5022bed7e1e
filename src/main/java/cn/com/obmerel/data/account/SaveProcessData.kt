/*
 * Response bean that wraps a SaveProcessDataObj, which in turn holds the SaveProcessObj.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class SaveProcessData (
    var data: SaveProcessDataObj? = null
) : BaseBean()
