/*
 * Shows a fixed-size centered dialog whose progress bar reflects a brightness level; callers get
 * it from the nested Builder and call showBrightnewssDialog with each new level.
 */
package cn.com.torrovo.signals.live.history.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import unnamed.DialogCenterBrightnessBinding
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils

/**
 * Width and height match their maxima, 200 by 100 dp converted to pixels, so the dialog size
 * cannot vary.
 */
@SuppressLint("ViewConstructor")
class CenterBrightnessDialog(activity: Activity) : CenterDialog<DialogCenterBrightnessBinding>(
    activity, DialogCenterBrightnessBinding::inflate,
    width = DimensionUtils.dp2px(200), height = DimensionUtils.dp2px(100),
    maxWidth = DimensionUtils.dp2px(200), maxHeight = DimensionUtils.dp2px(100)
) {

    fun showBrightnewssDialog(brightnessProgress: Int) {
        mContentBinding.progressBar.setProgress(brightnessProgress)

        // Repeated calls while visible only move the bar, so a stream of updates reuses one dialog
        // instead of reshowing it.
        if (!isShowDialog()) {
            showDialog()
        }
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        override fun createDialog(context: Context): BaseDialog {
            // the builder's own activity, not the constructor argument
            return CenterBrightnessDialog(activity!!)
        }

        override fun build(): CenterBrightnessDialog {
            return (getDialog() as CenterBrightnessDialog)
        }
    }

}
