/*
 * A bottom popup that shows how far the current bid has moved from several reference opens, plus
 * low/high bars for an hour, a day and a month. updatePriceChange stores the latest
 * ChartPriceChange and gives the bars their digit count, lows and highs. refreshPrices reads
 * productData for the bid line, then uses the stored change for the percent rows and the bar
 * markers. It does nothing while the popup is hidden, and it skips the percent rows until a change
 * has been stored.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.bean.kchart.ChartPriceChange

import com.lxj.xpopup.core.BottomPopupView

import unnamed.ContextColorUtils
import unnamed.KLinePriceChangeBinding
import unnamed.NumberUtil
import unnamed.StringUtils

open class KLinePriceChangeDialogMain(
    context: Context,
    val productData: ShareProductData?
) : BottomPopupView(context) {
    /**
     * Holds the last non-null change passed to updatePriceChange; refreshPrices needs it for the
     * present, week and month rows.
     */
    var priceChange: ChartPriceChange? = null
    open var mBinding: KLinePriceChangeBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_k_line_price_change

    override fun onCreate() {
        super.onCreate()
        // The binding is created only here, so every mBinding?. call made before onCreate does
        // nothing.
        mBinding = KLinePriceChangeBinding.bind(popupImplView)
        mBinding?.hourBar?.setUnit("1h")
        mBinding?.dayBar?.setUnit("1D")
        mBinding?.monthBar?.setUnit("1M")
    }

    fun updatePriceChange(change: ChartPriceChange?) {
        // A null change is ignored, which leaves the earlier priceChange and bar ranges in place.
        change?.let { c ->
            priceChange = c
            mBinding?.run {
                hourBar.apply {
                    // 3 is the fallback digit count passed to intOrDefault for the case where
                    // productData is null.
                    setDigit(StringUtils.intOrDefault(productData?.getDigits(), 3))
                    setMin(NumberUtil.toFloatOrDefault(c.getHourLow()))
                    setMax(NumberUtil.toFloatOrDefault(c.getHourHigh()))
                }
                dayBar.apply {
                    setDigit(StringUtils.intOrDefault(productData?.getDigits(), 3))
                    setMin(NumberUtil.toFloatOrDefault(c.getDayLow()))
                    setMax(NumberUtil.toFloatOrDefault(c.getDayHigh()))
                }
                monthBar.apply {
                    setDigit(StringUtils.intOrDefault(productData?.getDigits(), 3))
                    setMin(NumberUtil.toFloatOrDefault(c.getMonthLow()))
                    setMax(NumberUtil.toFloatOrDefault(c.getMonthHigh()))
                }
            }
        }
    }

    fun refreshPrices() {
        // Returns before touching any view or reading priceChange while the popup is not shown.
        if (!isShow) {
            return
        }
        mBinding?.let { b ->
            productData?.let { psdb ->
                b.tvBid.text = if (psdb.getBidUI() == "-") "--" else psdb.getBidUI()
                val rose = psdb.getRose()
                val rosePrefix = if (rose > 0) "+" else ""
                // A zero rose shows "+0.0%". Otherwise a positive rose gets "+" and a negative one
                // carries its own minus; for example, rose 1.5 gives "+", then 1.5 formatted to
                // two decimals, then "%".
                val roseText = if (Math.abs(rose.toDouble()) == 0.0) "+0.0%" else
                    rosePrefix + NumberUtil.format(rose, 2, true) + "%"
                b.tvRose.text = "(${roseText})"

                // The absolute move from the open; zero counts as a rise and gets "+".
                val bidOpen = psdb.getBid() - psdb.getOpen()
                val bidOpenPrefix = if (bidOpen.toDouble() >= 0) "+" else ""
                b.tvBidChange.text = "${bidOpenPrefix}${
                    NumberUtil.format(
                        bidOpen,
                        psdb.getDigits(),
                        true
                    )
                }"

                // Both the absolute move and the rose text are colored by the sign of bid minus
                // open, not by the sign of rose.
                if (bidOpen < 0) {
                    b.tvBidChange.setTextColor(ContextCompat.getColor(context, R.color.cf44040))
                    b.tvRose.setTextColor(ContextCompat.getColor(context, R.color.cf44040))
                } else {
                    b.tvBidChange.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
                    b.tvRose.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
                }
            }
        }
        // The percent rows and bar markers need a stored change; without one, refreshPrices stops
        // after the bid line.
        val change = priceChange ?: return
        val bid = StringUtils.floatOrDefault(productData?.getBid())
        val presentOpen = NumberUtil.toDoubleOrDefault(change.getPresentOpen(), -1.0)
        mBinding?.let { b ->
            if (presentOpen == -1.0) {
                b.tvPresentChange.text = "--"
                b.tvPresentChange.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff))
            } else {
                val dayDiff = bid - presentOpen
                // Example: bid 98 and presentOpen 100 give dayDiff -2 and percentOfDay -2.0. No
                // "+" is added, the minus comes from format, and the text takes the cf44040 color.
                val percentOfDay = dayDiff / presentOpen * 100
                val percentOfDayPrefix: String = if (dayDiff >= 0) "+" else ""
                b.tvPresentChange.text =
                    "${percentOfDayPrefix}${NumberUtil.format(percentOfDay, 2, true)}%"
                if (dayDiff < 0) {
                    b.tvPresentChange.setTextColor(ContextCompat.getColor(context, R.color.cf44040))
                } else {
                    b.tvPresentChange.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
                }
            }
            // The week and month rows repeat the present-row steps with their own open and the
            // same -1.0 marker.
            val weekOpen = NumberUtil.toDoubleOrDefault(change.getWeekOpen(), -1.0)
            if (weekOpen == -1.0) {
                b.tvWeekChange.text = "--"
                b.tvWeekChange.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff))
            } else {
                val weekDiff = bid - weekOpen
                val percentOfWeek = weekDiff / weekOpen * 100
                val percentOfWeekPrefix = if (weekDiff >= 0) "+" else ""
                b.tvWeekChange.text = "${percentOfWeekPrefix}${NumberUtil.format(
                    percentOfWeek,
                    2,
                    true
                )}%"
                if (weekDiff < 0) {
                    b.tvWeekChange.setTextColor(ContextCompat.getColor(context, R.color.cf44040))
                } else {
                    b.tvWeekChange.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
                }
            }

            val monthOpen = NumberUtil.toDoubleOrDefault(change.getMonthOpen(), -1.0)
            if (monthOpen == -1.0) {
                b.tvMonthChange.text = "--"
                b.tvMonthChange.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff))
            } else {
                val monthDiff = bid - monthOpen
                val percentOfMonth = monthDiff / monthOpen * 100
                val percentOfMonthPrefix = if (monthDiff >= 0) "+" else ""
                b.tvMonthChange.text = "${percentOfMonthPrefix}${NumberUtil.format(
                    percentOfMonth,
                    2,
                    true
                )}%"
                if (monthDiff < 0) {
                    b.tvMonthChange.setTextColor(ContextCompat.getColor(context, R.color.cf44040))
                }else {
                    b.tvMonthChange.setTextColor(ContextCompat.getColor(context, R.color.c00c79c))
                }
            }

            // Each bar receives the same bid, set against the min and max it got in
            // updatePriceChange.
            b.hourBar.updatePrice(bid)
            b.dayBar.updatePrice(bid)
            b.monthBar.updatePrice(bid)
        }
    }
}
