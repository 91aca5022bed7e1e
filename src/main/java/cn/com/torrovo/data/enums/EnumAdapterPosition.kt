/*
 * Tags an adapter's context: home holdings, K-line holdings or strategy subscriptions.
 */
package cn.com.torrovo.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumAdapterPosition {
    MAIN_ORDER,     //主页当前持仓
    K_LINE,         //K线当前持仓
    STRATEGY        //策略订阅
}
