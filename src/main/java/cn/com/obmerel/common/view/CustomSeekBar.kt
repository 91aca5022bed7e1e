/*
 * Wraps a SeekBar with min, max and highlighted-scale labels inside a ConstraintLayout, so callers
 * can work in their own value range. Construction reads the XML attributes, then updateView pushes
 * the range and labels into the inflated layout, and setRange repeats that step later. Below
 * Android 8.0 the platform bar has no minimum. A shared offset therefore shifts values into the
 * bar's zero-based scale on the way in, in updateView and setProgress. The change listener shifts
 * them back out before the progress callback sees them.
 */
package cn.com.obmerel.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.obmerel.R
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.SeekBarLayoutBinding

class CustomSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var seekMin = 0 //最小
    private var seekMax = 100 //最大
    private var seekProgress = 0 //当前进度
    private var progressDrawable: Drawable? = null //自定义进度条样式
    private var thumbDrawable: Drawable? = null //自定义滚动条
    private var offset = 0// Android8.0以下的偏移值
    private var progressCallback: ((progress: Int) -> Unit)? = null
    /**
     * Property initializers run before init, so these labels are built from the defaults and read
     * "0" and "100" even when XML sets seek_min or seek_max; only setRange changes them.
     */
    private var minScale = seekMin.toString()
    private var maxScale = seekMax.toString()
    private var mostSelectedScale = "35%"
    @ColorInt
    private var mostColor = Color.WHITE
    private val apiAboveO by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.O }
    /**
     * Inflating attaches the layout to this view; the first access, in initView, triggers it.
     */
    private val mBinding by lazy { SeekBarLayoutBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        initView(context, attrs, defStyleAttr)
    }

    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        readAttributes(context, attrs, defStyleAttr)
        updateView()
        progressDrawable?.let {
            mBinding.seekBar.progressDrawable = it
        }
        thumbDrawable?.let {
            mBinding.seekBar.thumb = it
        }
        // White is also the attribute default, so an explicit white counts as unset and the
        // layout's own text color stays.
        if (mostColor != Color.WHITE) mBinding.mostLabel.setTextColor(mostColor)

        mBinding.seekBar.thumbOffset = 0
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Undoes the pre-8.0 shift, e.g. offset 10 and bar progress 5 report 15. Only user
                // drags reach the callback, so setProgress and updateView never echo back into it.
                val curProgress = progress + offset
                if (fromUser) progressCallback?.invoke(curProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { KeyboardUtils.f(it) }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Reports the finished drag to the analytics click tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With no attributes, as when built from code, every field keeps its declared default.
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar, defStyleAttr, 0)
                .apply {
                    seekMin = getInt(R.styleable.CustomSeekBar_seek_min, 0)
                    seekMax = getInt(R.styleable.CustomSeekBar_seek_max, 100)
                    // A missing progress falls back to the minimum, which keeps updateView's range
                    // check passing.
                    seekProgress =
                        getInt(R.styleable.CustomSeekBar_seek_progress, seekMin)
                    progressDrawable =
                        getDrawable(R.styleable.CustomSeekBar_seek_progress_drawable)
                    thumbDrawable = getDrawable(R.styleable.CustomSeekBar_seek_thumb)
                    mostColor = getInteger(R.styleable.CustomSeekBar_most_color, Color.WHITE)
                }
        }
    }

    fun setRange(
        min: Int, max: Int, progress: Int,
        minScale: String, maxScale: String, mostSelectedScale: String
    ) {
        seekMin = min
        seekMax = max
        seekProgress = progress
        this.minScale = minScale
        this.maxScale = maxScale
        this.mostSelectedScale = mostSelectedScale
        updateView()
    }

    fun updateView() {
        // Invalid input is dropped whole: if max < min or progress lies outside min..max, neither
        // the labels nor the bar change, and the old offset stays.
        if (seekMax - seekMin < 0 || seekProgress !in seekMin..seekMax) return
        mBinding.minLabel.text = minScale
        mBinding.maxLabel.text = maxScale
        mBinding.mostLabel.text = mostSelectedScale
        // From 8.0 on, the bar holds the real range, so no shift is needed.
        if (apiAboveO) {
            mBinding.seekBar.max = seekMax
            mBinding.seekBar.min = seekMin
            offset = 0
        } else {
            // Example: min 10, max 50, progress 20 gives offset 10, bar max 40 and bar progress
            // 10. A zero or negative minimum leaves offset 0.
            offset = if (seekMin > 0) seekMin - 0 else 0
            mBinding.seekBar.max = seekMax - offset
        }
        mBinding.seekBar.progress = seekProgress - offset
    }

    fun setEnable(enable: Boolean) {
        mBinding.seekBar.isEnabled = enable
    }

    fun setProgress(progress: Int) {
        // Takes a value in the caller's range; anything below the minimum clamps to bar position
        // 0. The stored seekProgress is not updated.
        val valueProgress = progress - offset
        val curSeek = if (valueProgress < 0) 0 else valueProgress
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // api>=24
            mBinding.seekBar.setProgress(curSeek, true)
        } else {
            mBinding.seekBar.progress = curSeek
        }
    }

    /**
     * The callback fires only for user-initiated changes, with values already shifted back into
     * the caller's range.
     */
    fun setProgressCallBack(callback: (progress: Int) -> Unit) {
        this.progressCallback = callback
    }
}
