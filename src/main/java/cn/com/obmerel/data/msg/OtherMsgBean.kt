/*
 * Extends BaseBean with a single nullable OtherMsgData field that stays null until assigned.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class OtherMsgBean: BaseBean() {
    var data: OtherMsgData? = null
}
