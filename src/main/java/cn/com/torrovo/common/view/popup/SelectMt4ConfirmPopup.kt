/*
 * Builds the confirmation bottom popup through XPopup, tinting the navigation bar with the theme
 * attribute popUpNavBarColor and wrapping a new SelectMt4ConfirmPopup as the custom view.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import com.lxj.xpopup.XPopup

class SelectMt4ConfirmPopup(context: Context) : SelectMt4ConfirmPopupMain(context) {
    companion object FACTORY {
        fun create(context: Context?): SelectMt4ConfirmPopup? {
            // A null context yields null. The cast holds because asCustom receives a
            // SelectMt4ConfirmPopup.
            return context?.let {
                XPopup.Builder(it).navigationBarColor(ContextColorUtils.getAttrColor(it, R.attr.popUpNavBarColor))
                    .asCustom(SelectMt4ConfirmPopup(it)) as SelectMt4ConfirmPopup
            }
        }
    }
}
