/*
 * Recolors the live-stream screen after the parent builds it: the window bars and root view take a
 * dark background color, and the title of the parent's promo dialog gets a light text color. The
 * themeColor handed to the parent is an accent color instead, so anything reading themeColor gets
 * the accent rather than the background.
 */
package cn.com.torrovo.signals.live

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.signals.model.LiveModel
import cn.com.torrovo.signals.presenter.LivePresenter

/**
 * 直播界面
 **/
class LivingPLayerActivity : LivingPLayerActivityMain<LivePresenter, LiveModel>() {
    val darkBackgroundColor: Int
        get() = darkBackgroundColorLazy.value

    //加载主题颜色值
    private val darkBackgroundColorLazy = lazy { ContextCompat.getColor(this, R.color.c1a1d20) }
    /**
     * Here themeColor is the accent color. The dark background color is darkBackgroundColor.
     */
    override val themeColor: Int
        get() = accentColor.value
    private val accentColor = lazy { ContextCompat.getColor(this, R.color.cf44040) }
    val textColor: Int
        get() = textColorLazy.value
    private val textColorLazy = lazy { ContextCompat.getColor(this, R.color.cebffffff) }

    override fun initView() {
        super.initView()
        window.navigationBarColor = darkBackgroundColor
        window.statusBarColor = darkBackgroundColor
        binding.root.setBackgroundColor(darkBackgroundColor)
        val dialog = promoDialog
        // findViewById returns null when the dialog's layout has no tv_title, and the safe call
        // then skips recoloring it.
        val mTvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        mTvTitle?.setTextColor(textColor)
    }
}
