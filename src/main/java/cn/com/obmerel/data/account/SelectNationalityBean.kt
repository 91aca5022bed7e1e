/*
 * Extends BaseBean with an optional SelectNationalityData payload, defaulting to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class SelectNationalityBean(
    var data: SelectNationalityData? = null
) : BaseBean() {

}
