/*
 * View that fills itself with black at alpha 153 of 255 (about 60% opaque). It leaves a strip at
 * the bottom uncovered that is as tall as the status bar.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.StatusBarHelper

class PopWindowAlphaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint: Paint = Paint()

    /**
     * The paint is configured once here and reused on every draw.
     */
    init {
        paint.color = Color.BLACK
        paint.alpha = 153 // 设置透明度 [0,255]
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制透明度矩形,高度减去状态栏
        canvas.drawRect(
            0f, 0f, width.toFloat(), height - StatusBarHelper.statusBarHeight()
                .toFloat(), paint
        )
    }
}
