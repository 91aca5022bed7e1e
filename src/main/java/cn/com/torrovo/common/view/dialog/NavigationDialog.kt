/*
 * Navigation dialog that, after the base setup, paints the background view with the theme colour
 * resolved from the color_cffffff_c1a1d20 attribute.
 */
package cn.com.torrovo.common.view.dialog

import android.content.Context
import cn.com.torrovo.R
import unnamed.ContextColorUtils

class NavigationDialog(context: Context) : NavigationDialogMain(context){
    private val color_cffffff_c1a1d20 by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c1a1d20)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding?.bgView?.setBackgroundColor(color_cffffff_c1a1d20)
    }
}
