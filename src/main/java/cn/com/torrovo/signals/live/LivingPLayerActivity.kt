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
    val themeColor2: Int
        get() = themeColor2Lazy.value

    //加载主题颜色值
    private val themeColor2Lazy = lazy { ContextCompat.getColor(this, R.color.c1a1d20) }
    /**
     * Here themeColor is the accent color. The dark background color is themeColor2.
     */
    override val themeColor: Int
        get() = accentColor.value
    private val accentColor = lazy { ContextCompat.getColor(this, R.color.cf44040) }
    val textColor: Int
        get() = textColorLazy.value
    private val textColorLazy = lazy { ContextCompat.getColor(this, R.color.cebffffff) }

    override fun initView() {
        super.initView()
        window.navigationBarColor = themeColor2
        window.statusBarColor = themeColor2
        binding.root.setBackgroundColor(themeColor2)
        // The promo dialog may have no tv_title view, so the text color is set only when
        // findViewById finds one.
        val dialog = promoDialog
        val mTvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        mTvTitle?.setTextColor(textColor)
    }
}
