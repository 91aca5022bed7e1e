/*
 * Holds chart data in mutable fields with zero, false or null defaults: DataBean carries digits,
 * symbol and a list of price bars, and TimeChartBean holds a close price with its time.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

@Keep
class KChartBean {
  var data: DataBean? = null
  var period = 0
  var result = 0

  @Keep
  class DataBean {
    var digits = 0
    var symbol: String? = null
    /**
     * Both the list and each element may be null, so readers must check both.
     */
    var list: List<ChartsBean?>? = null

    @Keep
    class ChartsBean {
      var close = 0.0
      var high = 0.0
      var low = 0.0
      var open = 0.0
      var volume = 0.0

      var timestamp: String? = null
      var checked = false
    }

    @Keep
    class TimeChartBean {
      var close = 0.0
      var checked = false

      var timestamp: String? = null
      /**
       * Kept as a Long, unlike timestamp, and defaults to 0 until set.
       */
      var mt4TimeMills: Long = 0
      var originalAsk = 0.0
    }
  }
}
