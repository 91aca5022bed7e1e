/*
 * Shows how far the current mid price has drifted from a short rolling average, as a ratio bar and
 * a signed change text with an up or down arrow. After initViewModel, each product data update
 * appends the mid price to a bucket keyed by the current epoch second, and at most five buckets
 * are kept. The new mid price is compared with the mean of all stored prices, scaled by 10 to the
 * power of the product's digits and divided by its spread. A product change resets the text,
 * centres the bar and empties the buckets.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import java.util.Locale
import kotlin.math.pow
import unnamed.OrderPriceChangeIndicatorBinding
import unnamed.compareStrings
import unnamed.multiplyStrings
import unnamed.setTextSafe
import unnamed.subtractStrings
import unnamed.toPercentString

@SuppressLint("NotifyDataSetChanged")
class OrderPriceChangeIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = lazy {
        OrderPriceChangeIndicatorBinding.inflate(LayoutInflater.from(context), this)
    }

    private val mBinding get() = binding.value

    private var mViewModel: OrderViewModel? = null

    private val viewModelOrThrow: OrderViewModel?
        get() = mViewModel ?: throw RuntimeException("OpenOrderView 未初始化，请调用initOpenOrderView初始化")

    private val upTriangle = lazy {
        ContextCompat.getDrawable(context, R.drawable.img_triangle_up)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private val downTriangle = lazy {
        ContextCompat.getDrawable(context, R.drawable.img_triangle_down_red)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * Price buckets keyed by epoch second; the default map keeps insertion order, so the first key
     * is the oldest second.
     */
    private val dataMap: Lazy<MutableMap<Long, MutableList<Double>>> = lazy { mutableMapOf() }

    /**
     * Caches 10^digits per digit count so the power is computed once per value.
     */
    private val digitsMap: Lazy<MutableMap<Int, Int>> = lazy { mutableMapOf() }

    init {
        initView()
    }

    private fun initView() {
        resetView()
    }

    private fun observeViewModel() {
        if (viewModelOrThrow == null) return
        // Both observers use the context as a MainActivity lifecycle owner, so the view must be
        // hosted in MainActivity.
        viewModelOrThrow?.productDataChangeLieData?.observe(context as MainActivity) {
            // 清空
            resetView()
        }
        viewModelOrThrow?.refreshProductDataLiveData?.observe(context as MainActivity) {
            it ?: return@observe

            val dataMap = dataMap.value
            val sec = System.currentTimeMillis().div(1000)
            var data = dataMap[sec]
            if (data == null) {
                data = mutableListOf<Double>().also {
                    dataMap[sec] = it
                }
            }
            // Trimming runs after the current second is inserted, so the oldest bucket is dropped
            // and the current one survives.
            trimDataMap()

            val digitsMap = digitsMap.value
            val digits = it.digits
            var cache = digitsMap[digits]
            if (cache == null) {
                cache = 10.0.pow(it.digits.toDouble()).toInt().also {
                    digitsMap[digits] = it
                }
            }
            val pipFactor = cache

            // 中间价
            val average = (it.ask + it.bid) / 2
            data.add(average.toDouble())
            val first = dataMap.values.flatten().average()
            // A zero spread falls back to 100 for a group titled crypto in any letter case and 10
            // otherwise, which also keeps the divisor non-zero.
            val spread = if (it.spread != 0) {
                it.spread
            } else {
                if ("crypto" == it.groupTitle?.lowercase(Locale.getDefault())) {
                    100
                } else {
                    10
                }
            }
            // 比 First 多一个比例 -0.5 ~ 0.5
            val rate = (average - first) * pipFactor / spread

            // 设置总盘指标
            val clamp = if (rate >= 0.5) 0.5 else if (rate <= -0.5) -0.5 else rate
            // Example: with digits 5, a mid price of 1.10005, a stored average of 1.10000 and a
            // spread of 20, the rate is 0.00005 × 100000 / 20 = 0.25. The bar is then set to 0.75
            // with an up arrow, and any rate beyond ±0.5 pins the bar at 0 or 1.
            setPercentage((0.5 + clamp).toFloat())

            mBinding.tvChange.setCompoundDrawables(
                null, if (clamp >= 0) upTriangle.value else downTriangle.value, null, null
            )

            // The text uses string arithmetic on the unclamped difference in pips, and only a
            // result that compareStrings ranks above zero gets a plus sign.
            val compute = multiplyStrings(subtractStrings(average.toString(), first.toString()), pipFactor.toString())
            val compareResult = compute.toPercentString(0)
            val txt = if (compareStrings(compareResult, "0") == 1) {
                "+${compareResult}"
            } else {
                compareResult
            }

            mBinding.tvChange.setTextSafe(txt)
        }
    }

    private fun setPercentage(percentage: Float) {
        mBinding.ratioBar.animateRatio(percentage)
    }

    private fun resetView() {
        mBinding.tvChange.setText("--")
        setPercentage(0.5f)
        dataMap.value.clear()
    }

    /**
     * Drops at most one bucket per call, the oldest, and only when more than five exist.
     */
    fun trimDataMap() {
        val map = dataMap.value
        if (map.size <= 5) return

        val firstKey = map.keys.firstOrNull()
        if (firstKey != null) {
            map.remove(firstKey)
        }
    }

    /**
     * Must be called while the view sits in MainActivity; each call registers a new pair of
     * observers.
     */
    fun initViewModel(viewModel: OrderViewModel) {
        mViewModel = viewModel
        observeViewModel()
    }
}
