/*
 * Order-entry screen that, after the base view setup, recolors the background, the volume seek
 * bar's bubble text and the value label, and exposes a static launcher.
 */
package cn.com.torrovo.trade.activity

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import unnamed.ActivityOrderBinding
import unnamed.ContextColorUtils

class OrderActivity : OrderActivityMain<ActivityOrderBinding,OrderViewModel>() {
    private val redColor by lazy { ContextCompat.getColor(this, R.color.c1ff44040) }
    /**
     * Read from a theme attribute rather than a fixed color, so it follows the active theme.
     */
    private val textColor by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1d1d1d) }
    override fun initView() {
        super.initView()
        with(mBinding){
            viewBg.setBackgroundColor(redColor)
            volSeekBar.bubbleTextColor = textColor
            tvValue.setTextColor(textColor)
        }
    }

    companion object{
        /**
         * Delegates to the base class launcher, passing the bundle through even when it is null.
         */
        fun start(context : Context, bundle: Bundle?) {
            OrderActivityMain.startOrderActivity(context, bundle)
        }
    }

}
