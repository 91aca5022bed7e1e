/*
 * Response bean whose data payload is a ProjectionObj, which stays null until set.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class STSignalProjectionItemBean  : BaseBean()  {
    var data: ProjectionObj? = null
}
