/*
 * Customises the inherited position detail screen by overriding initView and its two sell-style
 * hooks.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import unnamed.PositionDetailsBinding

/**
 * Position detail screen. It gives both tags the same background and uses red styling for sell.
 */
class PositionDetailsActivity :
    PositionDetailsActivityMain<PositionDetailsBinding, PositionDetailsViewModel>() {

    /**
     * Loaded once, on first access, when the activity context is available.
     */
    val backgroundDrawable by lazy {
        ContextCompat.getDrawable(
            this,
            R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
        )
    }

    override fun initView() {
        super.initView()

        mBinding.apply {
            tvTag.background = backgroundDrawable
            // A separate Drawable built from the same constant state, so the two tags don't share
            // one mutable instance; it is null if the resource didn't load.
            tvSubTag.background = backgroundDrawable?.constantState?.newDrawable()
        }
    }

    override fun getSellTextColor(): Int {
        return ContextCompat.getColor(this, R.color.cf44040)
    }

    override fun getSellBackground(): Int {
        return R.drawable.shape_c1ff44040_r100
    }
}
