/*
 * Shows the text in an XPopup bubble popup built from popup_single_text and styles the bubble with
 * a colour resource and sizes converted from dp. ctx is lateinit, so callers must assign it before
 * E runs, and text should be set before then too.
 */
package cn.com.obmerel.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.obmerel.R

import com.lxj.xpopup.core.BubbleAttachPopupView

import unnamed.DimensionUtils

@SuppressLint("ViewConstructor")
class SingleTextPop protected constructor(): BubbleAttachPopupView(null) {

    lateinit var ctx: Context
    var text: String ?= null

    override fun E() {
        super.E()
        // The top padding of 10 is in raw pixels, unlike the dp-converted sizes below.
        this.setPadding(0,10,0,0)

        // bubble and arrow styling
        U(ContextCompat.getColor(ctx, R.color.c034854))
        T(DimensionUtils.dp2px(6));
        R(DimensionUtils.dp2px(5));
        S(DimensionUtils.dp2px(2));
        V(DimensionUtils.dp2px(11));
        W(0);
        findViewById<TextView>(R.id.tvContent).text = text
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_single_text
    }
}
