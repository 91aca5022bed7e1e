/*
 * Pairs a nullable demo account list with a nullable isSycMockAccount flag.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class DemoAccountObj (
    var isSycMockAccount: Boolean?,
    var list: List<DemoAccountDetail>?
)
