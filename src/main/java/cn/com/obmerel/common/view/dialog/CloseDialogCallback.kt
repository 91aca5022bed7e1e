/*
 * Attached to the navigation popup: before it is dismissed it calls p() on the shared close popup,
 * and once it is dismissed it clears both companion references so NavigationDialog.show() builds
 * fresh popups.
 */
package cn.com.obmerel.common.view.dialog

import com.lxj.xpopup.core.BasePopupView
import unnamed.PopupStateCallback

class CloseDialogCallback : PopupStateCallback() {
    override fun beforeDismiss(popupView: BasePopupView) {
        super.beforeDismiss(popupView)
        NavigationDialog.closeDialog?.p()
    }

    override fun onDismiss(popupView: BasePopupView) {
        super.onDismiss(popupView)
        NavigationDialog.closeDialog = null
        NavigationDialog.instance = null
    }
}
