/*
 * Extends BaseBean with a single nullable CSQuestsData field that stays null until assigned.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class CSQuestsBean : BaseBean() {
    var data: CSQuestsData? = null
}
