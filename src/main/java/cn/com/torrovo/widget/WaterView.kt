/*
 * Draws a watermark by repeating one text string across the view in slanted rows. The Paint is
 * built lazily by the companion's createPaint on first use, because resolving its colour needs the
 * view's context. onDraw reads waterText on every draw, so a name passed to setWaterName only
 * appears after the view is next redrawn.
 */
package cn.com.torrovo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.torrovo.R.color

import unnamed.DimensionUtils
import unnamed.LazyFactory
import unnamed.StringUtils

class WaterView : View {
    /**
     * Deferred so that the context-dependent colour lookup runs at the first draw instead of
     * during field initialisation.
     */
    private val paintLazy = LazyFactory.create { WaterView.createPaint(this) }

    private var waterText = "aaaaaa"

    /**
     * Constructor for creating the view in code; the XML constructors keep the default text.
     */
    constructor(context: Context?, waterName: String?) : super(context) {
        this.waterText = StringUtils.ifNull(waterName)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private val paint: Paint
        get() {
            return paintLazy.value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    // Tiles the watermark text along several diagonal rows of the rotated canvas
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Row positions are computed in unrotated coordinates, then the -20 degree turn about the
        // centre slants all of them together.
        canvas.rotate(-20f, width / 2f, height / 2f)
        // Rows step down by height/5 and left by width/12 for each copy. For a 1080x1920 view this
        // loop draws at x = 240, 150, 60, -30, -120 and y = 240, 624, 1008, 1392, 1776.
        for (i in 0..4) {
            val name: String = this.waterText + ""
            val x: Float = (width / 4.5f) - (width / 12f) * i
            val y: Float = height / 5f * i + height / 4f / 2
            canvas.drawText(name, x, y, this.paint)
        }
        // Each later loop starts further right (width/2, width/1.25, width, then 1.5 times width)
        // and lower (2, 3, 4 and 6 eighths of the height), so the rows interleave across the view.
        // Coordinates outside the canvas are simply clipped.
        for (i in 0..5) {
            val name: String = this.waterText + ""
            val x: Float = (width / 2f) - (width / 12f) * i
            val y: Float = height / 5f * i + height / 4f / 2 * 2
            canvas.drawText(name, x, y, this.paint)
        }

        for (i in 0..4) {
            val name: String = this.waterText + ""
            val x: Float = (width / 1.25f) - (width / 12f) * i
            val y: Float = height / 5f * i + height / 4f / 2 * 3
            canvas.drawText(name, x, y, this.paint)
        }
        for (i in 0..5) {
            val name: String = this.waterText + ""
            val x: Float = (width * 1f) - (width / 12f) * i
            val y: Float = height / 5f * i + height / 4f / 2 * 4
            canvas.drawText(name, x, y, this.paint)
        }

        for (i in 0..5) {
            val name: String = this.waterText + ""
            val x: Float = (width * 1.5f) - (width / 12f) * i
            val y: Float = height / 5f * i + height / 4f / 2 * 6
            canvas.drawText(name, x, y, this.paint)
        }
        super.onDraw(canvas)
    }

    fun setWaterName(waterName: String?) {
        this.waterText = StringUtils.ifNull(waterName)
    }

    companion object {
        /**
         * Uses fill style with anti-aliasing, and a text size of 12dp converted to pixels. The
         * colour is resolved against the view's own context, which is why the view is passed in.
         */
        private fun createPaint(view: WaterView): Paint {
            val paint = Paint()
            paint.setTextSize(DimensionUtils.dp2px(12.0f).toFloat())
            paint.setStyle(Paint.Style.FILL)
            paint.setAntiAlias(true)
            paint.setColor(
                ContextCompat.getColor(
                    view.context,
                    color.c1fffffff
                )
            )
            return paint
        }
    }
}
