/*
 * Extends BaseBean with a mutable data field holding a BatchCloseBean, null until set.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
class TradeBatchCloseBean : BaseBean() {
    var data: BatchCloseBean? = null
}
