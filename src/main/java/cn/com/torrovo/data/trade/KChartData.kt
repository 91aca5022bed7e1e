/*
 * Wraps a single non-null KChart in a read-only data field.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class KChartData(val data: KChart)
