/*
 * A take-profit/stop-loss item view that extends the base item view. Changing its selection also
 * swaps the title icon between a checked square and an unchecked icon taken from the theme.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet

import cn.com.torrovo.R

import unnamed.resolveThemeRes as getResResourceIdFromAttr

class TakeProfitStopLossItemView
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TakeProfitStopLossItemViewMain(context, attrs, defStyleAttr){
    override fun setSelectedItem(select: Boolean) {
        super.setSelectedItem(select)
        mBinding.ivTitleSelect.setImageResource(if(select) R.drawable.icon2_cb_square else context.getResResourceIdFromAttr(R.attr.icon2CbSquareUncheck))
    }
}
