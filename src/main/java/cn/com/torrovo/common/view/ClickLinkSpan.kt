/*
 * Styled-text link span: clicking runs the optional callback and then reports the click to the
 * analytics helper, and drawing always underlines the span and applies the color unless it is -1.
 */
package cn.com.torrovo.common.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class ClickLinkSpan(
    private val click: (()->Unit)?,
    private val color :Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        click?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        if(color != -1) {
            ds.color = color
        }
    }
}
