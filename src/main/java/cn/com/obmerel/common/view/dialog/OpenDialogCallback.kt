/*
 * Attached to the close popup: once that popup is shown, this builds the navigation popup on the
 * same target, offset 12 dp and without a shadow background, stores it in
 * NavigationDialog.instance and calls K() on it.
 */
package cn.com.obmerel.common.view.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import unnamed.PopupBuilder
import unnamed.PopupStateCallback
import unnamed.DimensionUtils

class OpenDialogCallback(private val context: Context, private val target: View) : PopupStateCallback() {
    override fun onShow(popupView: BasePopupView) {
        super.onShow(popupView)
        NavigationDialog.instance = PopupBuilder.PopupBuilderOptions(context)
            .atView(target)
            .offsetY(DimensionUtils.dp2px(12).toInt())
            .isDestroyOnDismiss(true)
            .hasShadowBg(false)
            .setPopupCallback(CloseDialogCallback())
            .customAnimator(NavigationDialog.ScaleAnimator())
            .asCustom(NavigationDialog(context = context)) as NavigationDialog

        // This applies a listener that was registered before this instance existed.
        NavigationDialog.itemClickListener?.let {
            NavigationDialog.instance?.setItemClickPosition(it)
        }
        NavigationDialog.instance?.K()
    }
}
