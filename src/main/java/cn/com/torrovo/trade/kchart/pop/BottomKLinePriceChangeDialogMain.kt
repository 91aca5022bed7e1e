/*
 * Bottom sheet that shows a product's current bid, its change and change percent, and where that
 * bid sits within hour, day and month price ranges. It also shows percent change against the
 * previous day, week and month closes. The Builder stores the product and creates the subclass
 * BottomKLinePriceChangeDialog. fillData stores a ChartPriceChange and sets each range bar's
 * digits, min and max. refresh does nothing while the dialog is hidden; otherwise it redraws the
 * header texts from the product and, once a bean is stored, recomputes the three percentages and
 * moves each bar's marker to the bid, so fillData must run first for that part to update.
 */
package cn.com.torrovo.trade.kchart.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.databinding.DialogBottomKLinePriceChangeBinding
import cn.com.torrovo.trade.bean.kchart.ChartPriceChange
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.ContextColorUtils
import unnamed.formatDiff
import unnamed.formatRose
import unnamed.formatNonZeroOr
import unnamed.formatNumber
import unnamed.ifNull
import unnamed.parseDoubleOrDefault
import unnamed.parseFloatOrDefault

@SuppressLint("ViewConstructor")
open class BottomKLinePriceChangeDialogMain(activity: Context, val product: ShareProductData?) :
        BottomDialog<DialogBottomKLinePriceChangeBinding>(activity, DialogBottomKLinePriceChangeBinding::inflate) {

    /**
     * Last non-null bean passed to fillData; it stays null until then, and refresh skips the
     * percent and bar updates while it is null.
     */
    var priceBean: ChartPriceChange? = null

    class Builder(activity: Activity) : BaseDialogBuilder(
            activity
    ) {
        @JvmField
        var product: ShareProductData? = null

        /**
         * Returns the subclass built with the product held by this builder; build() casts the
         * result of create() to that subclass type.
         */
        override fun createDialog(activity: Context): BaseDialog {
            return BottomKLinePriceChangeDialog(activity, product)
        }

        override fun build(): BottomKLinePriceChangeDialog {
            return super.create() as BottomKLinePriceChangeDialog
        }

        /**
         * Returns this builder so calls can be chained before build().
         */
        fun setProduct(product: ShareProductData?): Builder {
            this.product = product
            return this
        }
    }

    /**
     * Labels the hour, day and month bars with their spans after the base content view exists; the
     * week change is shown only as text, with no bar.
     */
    override fun setContentView() {
        super.setContentView()
        mContentBinding.hourBar.setUnit("1h")
        mContentBinding.dayBar.setUnit("1D")
        mContentBinding.monthBar.setUnit("1M")
    }

    fun fillData(priceBean: ChartPriceChange?) {
        // A null bean is ignored, keeping the previously stored bean and bar bounds.
        if (priceBean != null) {
            this.priceBean = priceBean
            // Each bar gets the same digit count, ifNull(3) being applied to the product's digits,
            // which are null when product is null.
            mContentBinding.hourBar.setDigit(product?.digits.ifNull(3))
            mContentBinding.hourBar.min = priceBean.hourLow.parseFloatOrDefault()
            mContentBinding.hourBar.max = priceBean.hourHigh.parseFloatOrDefault()

            mContentBinding.dayBar.setDigit(product?.digits.ifNull(3))
            mContentBinding.dayBar.min = priceBean.dayLow.parseFloatOrDefault()
            mContentBinding.dayBar.max = priceBean.dayHigh.parseFloatOrDefault()

            mContentBinding.monthBar.setDigit(product?.digits.ifNull(3))
            mContentBinding.monthBar.min = priceBean.monthLow.parseFloatOrDefault()
            mContentBinding.monthBar.max = priceBean.monthHigh.parseFloatOrDefault()
        }
    }

    @SuppressLint("SetTextI18n")
    fun refresh() {
        // Updates are dropped, not queued, while the dialog is not showing; a later refresh must
        // be called to catch up.
        if (isShow) {
            if (product != null) {
                with(mContentBinding) {
                    // A bidUI of "-" shows "--"; an empty bidUI falls back to the raw bid
                    // formatted with the product's digits, passing "--" to formatNonZeroOr; any
                    // other bidUI, including null, is assigned as is.
                    bidText.text =
                            if (product?.bidUI == "-") "--" else {
                                if (product?.bidUI?.isEmpty() == true) {
                                    product!!.bid.formatNonZeroOr(
                                            product!!.digits, true, "--"
                                    )
                                } else {
                                    (product!!.bidUI)
                                }
                            }

                    // Only strictly positive values get a "+" sign, so a rose of 0 shows no sign.
                    percentText.text = "(" + (if (product!!.rose > 0f) "+" else "") + product!!.formatRose() + "%)"
                    diffText.text = (if (product!!.diff > 0f) "+" else "") + product!!.formatDiff()

                    // A zero diff takes the same color as a positive one.
                    if (product!!.diff < 0f) {
                        diffText.setTextColor(
                                ContextCompat.getColor(context, R.color.cf44040)
                        )
                        percentText.setTextColor(
                                ContextCompat.getColor(context, R.color.cf44040)
                        )
                    } else {
                        diffText.setTextColor(
                                ContextCompat.getColor(context, R.color.c00c79c)
                        )
                        percentText.setTextColor(
                                ContextCompat.getColor(context, R.color.c00c79c)
                        )
                    }
                }
            }
            if (priceBean != null) {
                // This one bid feeds all three percentages and every bar marker below.
                val bid = (product?.bid).ifNull().toDouble()
                // -1.0 is the default passed to the parse; whenever the result equals it, the text
                // shows "--" in the theme attribute color instead of a percent.
                val yesterdayClose = priceBean?.yesterdayClose.parseDoubleOrDefault(-1.0)
                if (yesterdayClose == -1.0) {
                    mContentBinding.dayChangeText.text = "--"
                    mContentBinding.dayChangeText.setTextColor(
                            ContextColorUtils.getAttrColor(
                                    context,
                                    R.attr.color_c1e1e1e_cebffffff
                            )
                    )
                } else {
                    // Example: bid 105, close 100 gives diff 5 and 5/100*100 = 5, shown as "+"
                    // followed by formatNumber(5.0, 2, true) and "%"; here a diff of 0 gets "+",
                    // unlike the header texts, which need a value above 0.
                    val diff = bid - yesterdayClose
                    mContentBinding.dayChangeText.text =
                            (if (diff >= 0) "+" else "") + ((diff / yesterdayClose) * 100).formatNumber(
                                    2,
                                    true
                            ) + "%"
                    if (diff < 0) {
                        mContentBinding.dayChangeText.setTextColor(
                                ContextCompat.getColor(context, R.color.cf44040)
                        )
                    } else {
                        mContentBinding.dayChangeText.setTextColor(
                                ContextCompat.getColor(context, R.color.c00c79c)
                        )
                    }
                }

                // Same computation and coloring as the day change, against the week close.
                val weekClose = priceBean?.weekClose.parseDoubleOrDefault(-1.0)
                if (weekClose == -1.0) {
                    mContentBinding.weekChangeText.text = "--"
                    mContentBinding.weekChangeText.setTextColor(
                            ContextColorUtils.getAttrColor(
                                    context,
                                    R.attr.color_c1e1e1e_cebffffff
                            )
                    )
                } else {
                    val diff = bid - weekClose
                    mContentBinding.weekChangeText.text =
                            (if (diff >= 0) "+" else "") + ((diff / weekClose) * 100).formatNumber(
                                    2,
                                    true
                            ) + "%"
                    if (diff < 0) {
                        mContentBinding.weekChangeText.setTextColor(
                                ContextCompat.getColor(context, R.color.cf44040)
                        )
                    } else {
                        mContentBinding.weekChangeText.setTextColor(
                                ContextCompat.getColor(context, R.color.c00c79c)
                        )
                    }
                }

                // Same computation and coloring as the day change, against the month close.
                val monthClose = priceBean?.monthClose.parseDoubleOrDefault(-1.0)
                if (monthClose == -1.0) {
                    mContentBinding.monthChangeText.text = "--"
                    mContentBinding.monthChangeText.setTextColor(
                            ContextColorUtils.getAttrColor(
                                    context,
                                    R.attr.color_c1e1e1e_cebffffff
                            )
                    )
                } else {
                    val diff = bid - monthClose
                    mContentBinding.monthChangeText.text =
                            (if (diff >= 0) "+" else "") + ((diff / monthClose) * 100).formatNumber(
                                    2,
                                    true
                            ) + "%"
                    if (diff < 0) {
                        mContentBinding.monthChangeText.setTextColor(
                                ContextCompat.getColor(context, R.color.cf44040)
                        )
                    } else {
                        mContentBinding.monthChangeText.setTextColor(
                                ContextCompat.getColor(context, R.color.c00c79c)
                        )
                    }
                }
                // 实时更新进度条
                mContentBinding.hourBar.updateCurrent(bid.toFloat())
                // Each bar receives the same bid but keeps the min and max set by the last
                // fillData.
                mContentBinding.dayBar.updateCurrent(bid.toFloat())
                mContentBinding.monthBar.updateCurrent(bid.toFloat())
            }
        }
    }
}
