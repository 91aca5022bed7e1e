/*
 * Nullable userDto and strategy list plus a required status flag.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class SignalDetailsBean(val userDto: StrategyBean?, val strategies: List<StrategyBean>?, val status: Boolean)
