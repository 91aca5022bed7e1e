/*
 * List of Tick entries; the size override just returns the inherited list size.
 */
package cn.com.obmerel.common.http.sse

import androidx.annotation.Keep

@Keep
class SseMarketData: ArrayList<Tick>() {
    override val size: Int
        get() = super.size
}
