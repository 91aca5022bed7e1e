/*
 * Mutable holder pairing a portfolio id with a close status, both null until they are set.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class BatchCloseBean {
    var portfolioId: String? = null
    var status: Boolean? = null
}
