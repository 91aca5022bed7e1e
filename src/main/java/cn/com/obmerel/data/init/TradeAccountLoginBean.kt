/*
 * Login response whose nested Data holds a nullable token; @Keep keeps both classes from being
 * removed or renamed by code shrinking.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class TradeAccountLoginBean(var data: Data?) : BaseBean() {

    @Keep
    class Data {
        var token: String? = null
    }
}
