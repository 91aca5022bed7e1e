/*
 * Event bean that carries optional token error details and extends the shared base bean.
 */
package cn.com.obmerel.common.event

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class TokenErrorEvent (
    val data: TokenErrorData?
): BaseBean()
