/*
 * Calls the inherited h, then stores true under the "new_user_dialog" key through SpUtils.
 */
package cn.com.obmerel

import com.lxj.xpopup.core.BasePopupView
import unnamed.SpUtils
import unnamed.kh7

class NewUserDialogListener : kh7() {
    override fun h(popupView: BasePopupView) {
        super.h(popupView)
        SpUtils.putBoolean("new_user_dialog", true)
    }
}
