/*
 * Wraps a SeekBar with three labels (min, max and a most-selected marker) and maps an integer
 * range onto it, reporting user drags through one callback. Values come from XML attributes at
 * construction or later from setMinMax, and updateViews pushes them into the inflated binding.
 * Below Android O the SeekBar has no minimum, so a shift kept in offset is subtracted when
 * progress is written and added back when it is reported. setProgress and the listener both rely
 * on updateViews having set that shift first.
 */
package cn.com.torrovo.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.util.KeyboardUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ViewCustomSeekBarBinding

class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var min = 0
    private var max = 100
    /**
     * Stored logical progress; updateViews writes it to the bar, but setProgress does not change
     * it.
     */
    private var progress = min
    private var minScale = min.toString()
    private var maxScale = max.toString()
    private var mostSelectedScale = "35%"
    private var progressDrawable: Drawable? = null
    private var thumbDrawable: Drawable? = null
    private var mostColor = -1
    /**
     * Amount the logical range is shifted down to fit a zero-based SeekBar; stays 0 on Android O
     * and later.
     */
    private var offset = 0
    private var progressCallback: ((progress: Int) -> Unit)? = null

    /**
     * Inflation waits for the first mBinding access, which happens inside init through initView.
     */
    private val binding = lazy { ViewCustomSeekBarBinding.inflate(LayoutInflater.from(context), this, true) }
    private val mBinding by binding
    private val apiAboveO = lazy { isAndroidOreoOrLater() }

    init {
        initView(context, attrs, defStyleAttr)
    }

    companion object {
        private fun isAndroidOreoOrLater(): Boolean {
            val sdkVersion = Build.VERSION.SDK_INT
            return sdkVersion >= Build.VERSION_CODES.O
        }
    }

    private fun initXmlAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomSeekBar, defStyleAttr, 0)
            min = typedArray.getInt(R.styleable.CustomSeekBar_seek_min, 0)
            max = typedArray.getInt(R.styleable.CustomSeekBar_seek_max, 100)
            progress = typedArray.getInt(R.styleable.CustomSeekBar_seek_progress,min)
            progressDrawable = typedArray.getDrawable(R.styleable.CustomSeekBar_seek_progress_drawable)
            thumbDrawable = typedArray.getDrawable(R.styleable.CustomSeekBar_seek_thumb)
            mostColor = typedArray.getInteger(R.styleable.CustomSeekBar_most_color,-1)
        }
    }

    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) {
        initXmlAttrs(context, attrs, defStyleAttr)
        updateViews()
        progressDrawable?.let { mBinding.seekBar.progressDrawable = it }
        thumbDrawable?.let { mBinding.seekBar.thumb = it }
        // -1 is the default read from XML and means the label keeps its laid-out color.
        if (mostColor != -1) {
            mBinding.tvMostSelectedScale.setTextColor(mostColor)
        }
        mBinding.seekBar.thumbOffset = 0
        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, newProgress: Int, fromUser: Boolean) {
                val pro = newProgress + offset
                // Only drags are reported, so changes made through setProgress or updateViews
                // never reach progressCallback.
                if (fromUser) {
                    progressCallback?.invoke(pro)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let { KeyboardUtil.hideSoftInput(it) }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    fun updateViews() {
        val range = max - min
        // Rejects an inverted range or a progress outside it and leaves the bar and labels as they
        // were, even though setMinMax has already stored the rejected values.
        if (range < 0 || progress !in min..max) {
            return
        }

        mBinding.tvMinScale.text = minScale
        mBinding.tvMaxScale.text = maxScale
        mBinding.tvMostSelectedScale.text = mostSelectedScale
        if (apiAboveO.value) {
            mBinding.seekBar.max = max
            mBinding.seekBar.min = min
            offset = 0
        } else {
            // Example: min 10, max 60, progress 30 gives offset 10, bar max 50 and bar progress
            // 20; dragging to 25 reports 35. A negative min keeps offset at 0.
            offset = if (min > 0) min else 0
            mBinding.seekBar.max = max - offset
        }
        mBinding.seekBar.progress = progress - offset
    }

    fun setEnable(enabled: Boolean) {
        mBinding.seekBar.isEnabled = enabled
    }

    fun setMinMax(
        min: Int,
        max: Int,
        process: Int = min,
        minScale: String = min.toString(),
        maxScale: String = max.toString(),
        mostSelectedScale: String = "35%"
    ) {
        this.min = min
        this.max = max
        progress = process
        this.minScale = minScale
        this.maxScale = maxScale
        this.mostSelectedScale = mostSelectedScale
        updateViews()
    }

    fun setProgress(progress: Int) {
        // Converts to bar units with the current offset, clamps below at 0 and animates the move.
        val progressValue = if (progress - offset < 0) 0 else progress - offset
        mBinding.seekBar.setProgress(progressValue, true)
    }

    fun setProgressCallBack(callback: (progress: Int) -> Unit) {
        progressCallback = callback
    }
}
