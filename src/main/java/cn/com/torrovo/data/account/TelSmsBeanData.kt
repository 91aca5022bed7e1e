/*
 * Wraps a response whose TelSmsBeanObj body is nullable and defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class TelSmsBeanData(
    val data: TelSmsBeanObj? = null,
) : BaseBean()
