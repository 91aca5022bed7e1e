/*
 * Paints the history playback screen with one dark theme color: the window bars, the root view and
 * the content layout take it after the parent's initView has built them. The like color handed
 * back to the parent is a separate accent color.
 */
package cn.com.torrovo.signals.live

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.signals.model.LiveModel
import cn.com.torrovo.signals.presenter.LivePresenter

/**
 * 历史直播回放界面
 **/
class HistoryPlayerActivity :
    HistoryPlayerActivityMain<LivePresenter, LiveModel>() {
    override fun resolveLikeColor(): Int = accentColor.value
    val themeColor: Int
        get() = themeColorLazy.value

    //加载主题颜色值
    private val themeColorLazy = lazy { ContextCompat.getColor(this, R.color.c1a1d20) }
    private val accentColor = lazy { ContextCompat.getColor(this, R.color.cf44040) }

    /**
     * The parent's setup runs first, and its views are recolored afterwards.
     */
    override fun initView() {
        super.initView()
        window.navigationBarColor = themeColor
        window.statusBarColor = themeColor
        val mbinding = binding
        mbinding.root.setBackgroundColor(themeColor)
        mbinding.contentLayout.setBackgroundColor(themeColor)

    }
}
