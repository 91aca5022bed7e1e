/*
 * Response wrapper carrying a non-null ClosedHistoryBean in obj, alongside BaseBean's inherited
 * fields.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class TradeClosedHistoryBean (
    var obj: ClosedHistoryBean
): BaseBean() {

}
