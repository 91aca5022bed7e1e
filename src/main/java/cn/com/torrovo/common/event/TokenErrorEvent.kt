/*
 * Carries optional token error data; @Keep stops shrinking from removing or renaming it.
 */
package cn.com.torrovo.common.event

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class TokenErrorEvent(val data: TokenErrorData?) : BaseBean()
