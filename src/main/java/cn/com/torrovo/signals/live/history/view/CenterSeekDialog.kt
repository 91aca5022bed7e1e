/*
 * Shows a fixed-size centered dialog with a text label for a seek position; the nested Builder
 * creates it, and showSeekDialog passes in each new text.
 */
package cn.com.torrovo.signals.live.history.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import unnamed.DialogCenterSeekBinding
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils

@SuppressLint("ViewConstructor")
class CenterSeekDialog(activity: Activity) : CenterDialog<DialogCenterSeekBinding>(
    activity, DialogCenterSeekBinding::inflate,
    width = DimensionUtils.dp2px(200), height = DimensionUtils.dp2px(100),
    maxWidth = DimensionUtils.dp2px(200), maxHeight = DimensionUtils.dp2px(100)
) {

    fun showSeekDialog(progress: String?) {
        // The text is set before the visibility check, so every call updates the label whether or
        // not the dialog is already showing; a null progress goes straight to setText.
        mContentBinding.tvProgress.setText(progress)

        if (!isShowDialog()) {
            showDialog()
        }
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        override fun createDialog(context: Context): BaseDialog {
            // the builder's own activity, not the constructor argument
            return CenterSeekDialog(activity!!)
        }

        override fun build(): CenterSeekDialog {
            // The cast throws ClassCastException if the builder holds a dialog of any other type.
            return (getDialog() as CenterSeekDialog)
        }
    }

}
