/*
 * Supplies red sell styling to the inherited reverse-order screen through its two overridden
 * hooks.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.ReverseOrderViewModel
import unnamed.ActivityReverseOrderBinding

class ReverseOrderActivity : ReverseOrderActivityMain<ActivityReverseOrderBinding, ReverseOrderViewModel>() {

    private val redColor by lazy {
        ContextCompat.getColor(this, R.color.cf44040)
    }
    private val redTagBackgroundRes by lazy {
        R.drawable.shape_c1ff44040_r100
    }

    /**
     * Both hooks return lazily cached values: a resolved colour int and a drawable resource id.
     */
    override fun getSellColor(): Int = redColor

    override fun getPillDrawable(): Int = redTagBackgroundRes
}
