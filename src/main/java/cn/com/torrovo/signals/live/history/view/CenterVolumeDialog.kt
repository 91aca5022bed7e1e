/*
 * Shows a fixed-size centered dialog whose progress bar reflects a volume level, laid out like the
 * brightness and seek dialogs; the nested Builder creates it.
 */
package cn.com.torrovo.signals.live.history.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import unnamed.DialogCenterVolumeBinding
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils

@SuppressLint("ViewConstructor")
class CenterVolumeDialog(activity: Activity) : CenterDialog<DialogCenterVolumeBinding>(
    activity, DialogCenterVolumeBinding::inflate,
    width = DimensionUtils.dp2px(200), height = DimensionUtils.dp2px(100),
    maxWidth = DimensionUtils.dp2px(200), maxHeight = DimensionUtils.dp2px(100)
) {

    fun showVolumeDialog(volumeProgress: Int) {
        // The bar is updated before the visibility check, so each call refreshes the value even
        // when the dialog is already showing.
        mContentBinding.progressBar.setProgress(volumeProgress)

        if (!isShowDialog()) {
            showDialog()
        }
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        override fun createDialog(context: Context): BaseDialog {
            // the builder's own activity, not the constructor argument
            return CenterVolumeDialog(activity!!)
        }

        override fun build(): CenterVolumeDialog {
            return (getDialog() as CenterVolumeDialog)
        }
    }

}
