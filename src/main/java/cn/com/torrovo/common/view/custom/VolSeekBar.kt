/*
 * A volume seek bar that keeps the drawing pipeline of VolSeekBarMain and replaces its colors and
 * sizes with theme-attribute colors and dp-based dimensions. It overrides how each track dot and
 * the thumb are drawn. Dots on the filled side of the progress position get the progress color,
 * and the rest get the background color, with the comparison flipped in right-to-left layouts. The
 * thumb is drawn as a filled disc, a ring on its outer edge, and a center dot.
 */
package cn.com.torrovo.common.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.ViewUtils2

class VolSeekBar : VolSeekBarMain {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override var thumbSolidColor = ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c262930)
    override var thumbStrokeColor = ContextColorUtils.getAttrColor(context, R.attr.color_c1f1e1e1e_c1fffffff)
    override var centerStrokeColor = ContextColorUtils.getAttrColor(context, R.attr.color_c262930_cffffff)
    override var dotTrackProgressColor = ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c1e1e1e)
    override var bubbleTextColor = ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c1e1e1e)
    override var dotSolidBackColor = ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff)
    override var dotMargin = DimensionUtils.dpToPx(3f)
    override var trackWidth = DimensionUtils.dpToPx(5f)
    override var dotRadius = DimensionUtils.dpToPx(2.5f)
    override var thumbRadius = DimensionUtils.dpToPx(7f)

    /**
     * 绘制选中点的背景颜色
     * */
    override fun drawDot(canvas: Canvas, cx: Float, cy: Float, progressX: Float) {
        paintDot.color = dotSolidBackColor
        paintDot.style = Paint.Style.FILL
        // In LTR, a dot at or to the right of progressX counts as unfilled. In RTL, a dot at or to
        // the left counts as unfilled. A dot exactly at progressX therefore always gets
        // dotSolidBackColor.
        if (ViewUtils2.isRtl(this)) {
            paintDot.color = if (cx <= progressX) dotSolidBackColor else dotTrackProgressColor
        } else {
            paintDot.color = if (cx >= progressX) dotSolidBackColor else dotTrackProgressColor
        }
        canvas.drawCircle(cx, cy, dotRadius, paintDot)
    }

    /**
     * 小圆点，绘制小圆点的内部背景和边框
     * */
    override fun drawThumb(canvas: Canvas, cy: Float, progressX: Float) {
        // 绘制背景
        paintThumb.style = Paint.Style.FILL
        paintThumb.color = thumbSolidColor
        // The fill disc reaches the outer edge of the ring. For example, with thumbRadius 20px and
        // stroke 4px, the disc radius is 24px.
        canvas.drawCircle(progressX, cy, thumbRadius + thumbStrokeWidth, paintThumb)

        // 绘制边框
        paintThumb.style = Paint.Style.STROKE
        paintThumb.strokeWidth = thumbStrokeWidth
        paintThumb.color = thumbStrokeColor
        // A stroke is centered on its radius, so a radius of thumbRadius plus half the width makes
        // the ring span thumbRadius to thumbRadius + strokeWidth. With 20px and 4px, the ring runs
        // from 20px to 24px.
        canvas.drawCircle(progressX, cy, thumbRadius + thumbStrokeWidth / 2, paintThumb)
        // The style is switched back to FILL so the center dot is solid, drawn on top in
        // centerStrokeColor.
        paintThumb.style = Paint.Style.FILL
        paintThumb.color = centerStrokeColor
        canvas.drawCircle(progressX, cy, centerThumbRadius, paintThumb)
    }
}
