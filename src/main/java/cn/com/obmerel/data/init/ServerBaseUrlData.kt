/*
 * Wraps one mutable ServerBaseUrlObj that defaults to null, so it can be built with no arguments.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class ServerBaseUrlData(
    var obj : ServerBaseUrlObj ?= null
)
