/*
 * Shows the history player with one dark background on the navigation bar, status bar, root and
 * content layout, and supplies an accent value to the base player class.
 */
package cn.com.torrovo.signals.live

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.signals.model.LiveViewModel
import unnamed.HistoryPlayerBinding

class NewHistoryPlayerActivity :
    NewHistoryPlayerActivityMain<HistoryPlayerBinding, LiveViewModel>() {

    private val backgroundColor by lazy {
        ContextCompat.getColor(this, R.color.c1a1d20)
    }

    /**
     * Returns the color resource id itself, not a color resolved through ContextCompat.
     */
    override val ce35728: Int
        get() = accentColor

    private val accentColor by lazy {
        R.color.cf44040
    }

    /**
     * 对UI的控制
     */
    override fun initView() {
        super.initView()
        window.navigationBarColor = backgroundColor
        window.statusBarColor = backgroundColor
        mBinding.root.setBackgroundColor(backgroundColor)
        mBinding.contentLayout.setBackgroundColor(backgroundColor)
    }

}
