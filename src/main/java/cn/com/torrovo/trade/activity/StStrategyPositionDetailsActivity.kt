/*
 * Reuses StStrategyPositionDetailsActivityMain and replaces only its two overridable resource
 * values with cf44040-based ones.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.trade.model.PositionDetailsViewModel

import unnamed.ActivityPositionDetailsBinding

/**
 * Fixes the type parameters to the concrete binding and view model.
 */
class StStrategyPositionDetailsActivity : StStrategyPositionDetailsActivityMain<ActivityPositionDetailsBinding,PositionDetailsViewModel>() {
    /**
     * Lazily resolved through ContextCompat.getColor, so the override returns a color value, not a
     * resource id.
     */
    private val cf44040 by lazy {
        getCf44040Color()
    }
    override val ce35728: Int
        get() = cf44040
    /**
     * Holds the drawable resource id that the override below returns.
     */
    private val shapeC1ff44040R100 by lazy {
        shapeC1ff44040R100Resource()
    }
    override val shape_c1fe35728_r100: Int
        get() = shapeC1ff44040R100
    private fun getCf44040Color() = ContextCompat.getColor(this, R.color.cf44040)
    private fun shapeC1ff44040R100Resource() = R.drawable.shape_c1ff44040_r100
}
