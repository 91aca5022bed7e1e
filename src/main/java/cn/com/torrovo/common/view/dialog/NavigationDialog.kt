package cn.com.torrovo.common.view.dialog

import android.content.Context
import cn.com.torrovo.R
import unnamed.ColorUtil

class NavigationDialog(context: Context) : NavigationDialogMain(context){
    private val color_cffffff_c1a1d20 by lazy {
        // Resolved from a theme attribute, so the color follows the current theme.
        ColorUtil.getColorByResId(context, R.attr.color_cffffff_c1a1d20)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding?.bgView?.setBackgroundColor(color_cffffff_c1a1d20)
    }
}
