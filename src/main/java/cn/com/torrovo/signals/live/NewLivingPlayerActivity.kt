/*
 * Shows the live player with the dark background on the navigation bar, status bar and root. It
 * also colors the title in the activity dialog and supplies an accent value to the base player
 * class.
 */
package cn.com.torrovo.signals.live

import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.signals.model.LiveViewModel
import unnamed.LivingPlayerBinding

class NewLivingPlayerActivity : NewLivingPlayerActivityMain<LivingPlayerBinding, LiveViewModel>() {

    private val backgroundColor by lazy {
        ContextCompat.getColor(this, R.color.c1a1d20)
    }

    private val textColor by lazy {
        ContextCompat.getColor(this, R.color.cebffffff)
    }

    private val accentColor by lazy {
        R.color.cf44040
    }

    /**
     * Returns the color resource id itself, not a resolved color.
     */
    override val ce35728: Int
        get() = accentColor

    /**
     * 对UI的控制
     */
    override fun initView() {
        super.initView()
        window.navigationBarColor = backgroundColor
        window.statusBarColor = backgroundColor
        mBinding.root.setBackgroundColor(backgroundColor)
        // The safe call skips recoloring when the dialog has no tvTitle view.
        getActivityDialog().findViewById<TextView>(R.id.tvTitle)?.setTextColor(textColor)
    }

}
