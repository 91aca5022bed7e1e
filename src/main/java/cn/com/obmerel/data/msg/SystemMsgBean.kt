/*
 * Extends BaseBean with an optional payload holding system message data.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class SystemMsgBean : BaseBean() {
    var data: SystemMsgData? = null
}
