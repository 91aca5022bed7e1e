/*
 * Draws a bitmap, stretched to the display height, as a row of tiles across this layout and
 * scrolls the row by moving one shared offset. A Runnable posted on the view's handler runs
 * advanceScroll, which lowers scrollOffset by speed and invalidates. onDraw paints the tiles at
 * that offset and posts the Runnable again while scrolling is set, so ticks continue only while
 * the view keeps drawing. Orientation 0 lays tiles out from the left edge and orientation 1
 * mirrors them from the right.
 */
package cn.com.obmerel.home.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.com.obmerel.R

class SrcLoopScrollFrameLayout : FrameLayout {
    /**
     * Pixel shift of the tile row; starts at 0, only decreases while scrolling, and returns to 0
     * on wrap or orientation change.
     */
    private var scrollOffset = 0f
    /**
     * Tiles drawn after the first one: view width divided by tile width, plus one; for example
     * 1080 / 400 + 1 = 3.
     */
    private var tileCount = 0
    private var scrolling = false
    /**
     * onDraw translates tiles only for 0 and 1.
     */
    private var scrollOrientation = 0
    private var maskLayerColor = 0
    private var srcDrawable: Drawable? = null
    private var scaledBitmap: Bitmap? = null
    /**
     * Base step in pixels per tick, multiplied once by the speed attribute in readAttributes.
     */
    private var speed = 0.25f


    private val mPaint: Paint by lazy { createPaint() }
    private val mMatrix: Matrix by lazy { createMatrix() }
    private val scrollRunnable = Runnable { advanceScroll(this) }

    constructor(context: Context) : super(context) {
        readAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Switches 1 to 0 and any other value up by one, then rebuilds the tiles from the drawable's
     * bitmap if it is not recycled, else from the current scaled bitmap; nothing is rebuilt before
     * a bitmap exists.
     */
    private fun cycleOrientation() {
        scrollOffset = 0f
        when (scrollOrientation) {
            1 -> scrollOrientation = 0
            else -> scrollOrientation += 1
        }
        if (scaledBitmap != null) {
            if (srcDrawable != null && srcDrawable is BitmapDrawable) {
                val bm = (srcDrawable as BitmapDrawable).bitmap
                if (!bm.isRecycled) {
                    setSrcBitmap(bm)
                    return
                }
            }
            setSrcBitmap(scaledBitmap!!)
        }
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SrcLoopScrollFrameLayout, defStyleAttr, 0
        )
        val s = a.getInteger(R.styleable.SrcLoopScrollFrameLayout_speed, 3)
        this.scrollOrientation =
            a.getInteger(R.styleable.SrcLoopScrollFrameLayout_scrollOrientation, 0)
        // With the default speed value 3 the step becomes 0.25 × 3 = 0.75 px per tick.
        this.speed *= s.toFloat()
        this.srcDrawable = a.getDrawable(R.styleable.SrcLoopScrollFrameLayout_src)
        // Scrolling defaults to on, so the first onDraw with a bitmap starts the tick loop without
        // any startScroll call.
        this.scrolling = a.getBoolean(R.styleable.SrcLoopScrollFrameLayout_isScroll, true)
        this.maskLayerColor = a.getColor(R.styleable.SrcLoopScrollFrameLayout_maskLayerColor, 0)
        a.recycle()
        // A FrameLayout skips onDraw by default; clearing that flag lets the tiles be painted.
        setWillNotDraw(false)
    }

    /**
     * Keeps the source width but stretches the height to the full display height, so the tile
     * width equals the source width.
     */
    private fun scaleToScreen(srcBitmap: Bitmap): Bitmap {
        return Bitmap.createScaledBitmap(
            srcBitmap,
            srcBitmap.width,
            Resources.getSystem().displayMetrics.heightPixels,
            true
        )
    }

    private fun isVertical(): Boolean {
        return false
    }

    /**
     * Pauses scrolling while the bitmap is replaced and resumes afterwards if it was running. With
     * copy true, non-RGB_565 input is first copied to RGB_565. tileCount uses measuredWidth, so a
     * call before measuring gives 0 / width + 1 = 1.
     */
    fun setSrcBitmap(srcBitmap: Bitmap, copy: Boolean = true) {
        val startScroll = scrolling
        if (scrolling) {
            stopScroll()
        }
        var tempSrc = srcBitmap
        if (copy && tempSrc.config != Bitmap.Config.RGB_565) {
            tempSrc = srcBitmap.copy(Bitmap.Config.RGB_565, true)
        }
        scaledBitmap = scaleToScreen(tempSrc)
        val measureSize: Int
        val size: Int
        // isVertical always returns false, so the width branch is the one taken here and in
        // onDraw.
        if (isVertical()) {
            measureSize = measuredHeight
            size = scaledBitmap!!.height
        } else {
            measureSize = measuredWidth
            size = scaledBitmap!!.width
        }
        tileCount = measureSize / size + 1
        if (!srcBitmap.isRecycled) {
            srcBitmap.isRecycled
            System.gc()
        }
        if (!tempSrc.isRecycled) {
            tempSrc.isRecycled
            System.gc()
        }
        if (startScroll) {
            startScroll()
        }
    }

    /**
     * Returns early only when a bitmap exists and scrolling is already set; otherwise it sets the
     * flag and posts a tick if the view is attached and has a bitmap, after which onDraw keeps the
     * loop going.
     */
    fun startScroll() {
        if (scaledBitmap != null && scrolling) {
            return
        }
        scrolling = true
        if (handler != null && scaledBitmap != null) {
            handler!!.postDelayed(scrollRunnable, 5)
        }
    }

    /**
     * Clearing the flag also stops onDraw from posting further ticks.
     */
    fun stopScroll() {
        if (!scrolling) {
            return
        }
        scrolling = false
        if (handler != null) {
            handler!!.removeCallbacks(scrollRunnable)
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (scaledBitmap == null) {
            return
        }
        val tileSize: Float = (if (isVertical()) {
            scaledBitmap!!.height
        } else {
            scaledBitmap!!.width
        }).toFloat()
        if (tileSize + scrollOffset != 0f) {
            mMatrix.reset()
            when (scrollOrientation) {
                0 -> mMatrix.postTranslate(scrollOffset, 0f)
                1 -> mMatrix.postTranslate(
                    measuredWidth - tileSize - scrollOffset, 0f
                )
            }
            canvas.drawBitmap(scaledBitmap!!, mMatrix, mPaint)
        }
        // Fills the rest of the width when the first tile ends before the right edge. With
        // orientation 0, tile 400 and offset −100, tiles land at −100, 300, 700 and 1100; with
        // orientation 1 and width 1080 they land at 780, 380, −20 and −420.
        if (tileSize + scrollOffset < if (isVertical()) {
                measuredHeight
            } else {
                measuredWidth
            }
        ) {
            for (i in 0 until tileCount) {
                mMatrix.reset()
                when (scrollOrientation) {
                    0 -> mMatrix.postTranslate(i * tileSize + scrollOffset + tileSize, 0f)
                    1 -> mMatrix.postTranslate(
                        measuredWidth - (i + 2) * tileSize - scrollOffset, 0f
                    )
                }
                canvas.drawBitmap(scaledBitmap!!, mMatrix, mPaint)
            }
        }
        // A colour of 0 means no overlay; any other colour is painted over all the tiles.
        if (maskLayerColor != 0) {
            canvas.drawColor(maskLayerColor)
        }
        // Each frame schedules the next step 5 ms later, so the tick rate follows drawing.
        if (scrolling && handler != null) {
            handler!!.postDelayed(scrollRunnable, 5)
        }
    }

    /**
     * Builds the scaled bitmap once, from a BitmapDrawable src, on the first size change with
     * non-zero sides while not GONE; later size changes return early because the bitmap already
     * exists.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (srcDrawable != null && srcDrawable is BitmapDrawable) {
            if (visibility != GONE) {
                if (w == 0 || h == 0 || scaledBitmap != null) {
                    return
                }
                @Suppress("DEPRECATION") val bitmap: Bitmap =
                    (srcDrawable as BitmapDrawable).bitmap.copy(Bitmap.Config.RGB_565, true)
                scaledBitmap = scaleToScreen(bitmap)
                // For orientations other than 0 and 1, tileCount is left unchanged.
                if (scrollOrientation != 0) {
                    if (scrollOrientation != 1) {
                        if (!bitmap.isRecycled) {
                            bitmap.isRecycled
                            System.gc()
                        }
                        return
                    }
                }
                tileCount = measuredWidth / scaledBitmap!!.width + 1
                if (!bitmap.isRecycled) {
                    bitmap.isRecycled
                    System.gc()
                }
            }
        }
    }

    /**
     * Resets the offset and stores the orientation; tiles are rebuilt only if a bitmap already
     * exists.
     */
    fun setScrollOrientation(scrollOrientationType: Int) {
        scrollOffset = 0f
        scrollOrientation = scrollOrientationType
        if (scaledBitmap != null) {
            if (srcDrawable != null && srcDrawable is BitmapDrawable) {
                val bm = (srcDrawable as BitmapDrawable).bitmap
                if (!bm.isRecycled) {
                    setSrcBitmap(bm)
                    return
                }
            }
            setSrcBitmap(scaledBitmap!!)
        }
    }

    companion object {
        private fun createPaint(): Paint {
            return Paint()
        }

        private fun createMatrix(): Matrix {
            return Matrix()
        }

        // Moves the offset one step and switches orientation once the tile has scrolled far enough.
        private fun advanceScroll(loopScrollFrameLayout: SrcLoopScrollFrameLayout) {
            // The bitmap is non-null here because ticks are posted only once a bitmap exists.
            val tileSize = if (loopScrollFrameLayout.isVertical()) {
                loopScrollFrameLayout.scaledBitmap!!.height
            } else {
                loopScrollFrameLayout.scaledBitmap!!.width
            }
            val winSize =
                loopScrollFrameLayout.context.resources.displayMetrics.widthPixels

            // Wraps once a whole tile has passed; for example, tile 400 at offset −400 returns to
            // 0, so the row repeats seamlessly.
            if (tileSize + loopScrollFrameLayout.scrollOffset <= 0) {
                loopScrollFrameLayout.scrollOffset = 0f
            }
            loopScrollFrameLayout.scrollOffset -= loopScrollFrameLayout.speed
            loopScrollFrameLayout.invalidate()
            // For a tile wider than the screen, reverses after scrolling tileSize minus screen
            // width. For example, a 1500 px tile on a 1080 px screen gives a threshold of −420.
            if (tileSize > winSize && loopScrollFrameLayout.scrollOffset < winSize - tileSize) {
                loopScrollFrameLayout.cycleOrientation()
            }
        }
    }
}
