/*
 * Holds a candlestick chart response: a result code and period wrap a DataBean with symbol, digits
 * and two candle lists, plus a separate line-chart point type. @Keep stops R8 or ProGuard from
 * removing or renaming these classes and fields.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class KChartBean {
    var result = 0
    var period = 0
    var data: DataBean? = null

    @Keep
    class DataBean {
        var symbol: String? = null
        var baseSymbol: String? = null
        var digits = 0
        var list: List<ChartsBean>? = null
        var klines: List<ChartsBean>? = null

        @Keep
        class ChartsBean {
            /**
             * 收盘价
             */
            var close = 0.0

            /**
             * 最低价
             */
            var low = 0.0

            /**
             * 最高价
             */
            var high = 0.0

            /**
             * 开盘价
             */
            var open = 0.0
            var timestamp:String? = null
            /**
             * Nullable, unlike the other prices that default to 0.0, so a missing previous close
             * stays distinct from zero.
             */
            var prevClose:Double? = null
            /**
             * Leaves out volume, prevClose and checked.
             */
            override fun toString(): String {
                return "close: $close, high: $high, low: $low, open: $open, timestamp: $timestamp"
            }

            var volume = 0.0
            var checked:Boolean = false

        }

        @Keep
        class TimeChartBean {
            var close = 0.0
            var timestamp:String? = null
            var checked:Boolean = false
            var mt4TimeMills:Long = 0
            var originalAsk = 0.0

        }
    }

}
