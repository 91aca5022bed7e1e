/*
 * Carries a demo code and message, both defaulted so either may be omitted.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class PopWindowDemoAccount(
    val demoCode: String = "",
    val demoMsg: String = "",

)
