/*
 * Extends BaseBean with a mutable ServerBaseUrlData field that defaults to null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class ServerBaseUrlBean(
    var data : ServerBaseUrlData ?= null
): BaseBean()
