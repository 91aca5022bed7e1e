/*
 * Restyles the price change popup after the base onCreate has bound its views. The three change
 * boxes get one rounded background, and the three change labels get a theme attribute color that
 * is resolved once, on first use.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context

import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData

import unnamed.ContextColorUtils

class KLinePriceChangeDialog(context: Context, mShareProductData: ShareProductData) :
    KLinePriceChangeDialogMain(context, mShareProductData) {
    private val color_c1e1e1e_cebffffff: Int by lazy {
        resolveColor(context)
    }

    companion object {
        private fun resolveColor(context: Context): Int =
            ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }
    override fun onCreate() {
        super.onCreate()
        mBinding?.run {
            firstChangeBox.setBackgroundResource(R.drawable.draw_shape_cf5f5f5_c1a1d20_r4)
            thirdChangeBox.setBackgroundResource(R.drawable.draw_shape_cf5f5f5_c1a1d20_r4)
            secondChangeBox.setBackgroundResource(R.drawable.draw_shape_cf5f5f5_c1a1d20_r4)
            // These colors are only a starting point; refreshPrices in the base class repaints the
            // same labels according to the sign of each change.
            tvPresentChange.setTextColor(color_c1e1e1e_cebffffff)
            tvWeekChange.setTextColor(color_c1e1e1e_cebffffff)
            tvMonthChange.setTextColor(color_c1e1e1e_cebffffff)
        }
    }
}
