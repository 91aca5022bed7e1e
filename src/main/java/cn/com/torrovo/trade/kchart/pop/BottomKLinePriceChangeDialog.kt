/*
 * Subclass of the price-change dialog that, after the base onCreate, gives the day, week and month
 * change cards one background drawable and colors their texts from a theme attribute. The color is
 * read from the context once, through a lazy value, and reused for all three texts.
 */
package cn.com.torrovo.trade.kchart.pop

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import unnamed.ContextColorUtils

@SuppressLint("ViewConstructor")
class BottomKLinePriceChangeDialog(context: Context, data: ShareProductData?) :
    BottomKLinePriceChangeDialogMain(context, data) {

    /**
     * Resolved on first access and cached, so the attribute lookup runs at most once per dialog
     * instance.
     */
    val textColorLazy = lazy { resolveTextColor(context) }

    override fun onCreate() {
        super.onCreate()
        mContentBinding.dayChangeCard.setBackgroundResource(R.drawable.draw_shape_cf5f5f5_c1a1d20_r4)
        mContentBinding.weekChangeCard.setBackgroundResource(R.drawable.draw_shape_cf5f5f5_c1a1d20_r4)
        mContentBinding.monthChangeCard.setBackgroundResource(R.drawable.draw_shape_cf5f5f5_c1a1d20_r4)
        mContentBinding.dayChangeText.setTextColor(getColor_c1e1e1e_cebffffff())
        mContentBinding.weekChangeText.setTextColor(getColor_c1e1e1e_cebffffff())
        mContentBinding.monthChangeText.setTextColor(getColor_c1e1e1e_cebffffff())
    }

    private fun getColor_c1e1e1e_cebffffff(): Int {
        return textColorLazy.value
    }

    private companion object {
        /**
         * Reads the color from the given context's theme attribute, so the result depends on that
         * context's theme.
         */
        fun resolveTextColor(context: Context): Int {
            return ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
        }
    }
}
