/*
 * Recolours the shared date-selection bottom dialog. The base class builds the picker and wires
 * its callbacks, and this subclass then tints the confirm and today buttons.
 */
package cn.com.torrovo.signals.stsignal.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList

import androidx.core.content.ContextCompat

import cn.com.torrovo.R

import unnamed.ContextColorUtils

@SuppressLint("ViewConstructor")
class BottomOffersSelectDateDialog(context: Context, title: String) :
    BottomOffersSelectDateDialogMain(context, title) {
    // 计算默认背景 Tint 颜色
    private val backgroundTint by lazy {
        // Read from a theme attribute on first use, so the colour follows the theme of the
        // dialog's context.
        ContextColorUtils.getAttrColor(
            context,
            R.attr.color_cf5f5f5_c33ffffff
        )
    }

    override fun setContentView() {
        // Runs the base picker and listener setup before the tints are applied.
        super.setContentView()
        mContentBinding.tvConfirm.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.c007fff))

        mContentBinding.tvToday.backgroundTintList = ColorStateList.valueOf(backgroundTint)
    }

    class Builder(activity: Activity) : BottomOffersSelectDateDialogMain.Builder(activity) {
    }
}
