/*
 * Demo-account popup content: a code and a message, both empty strings by default.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class PopWindowDemoAccount(
    val demoCode: String = "",
    val demoMsg: String = ""
)
