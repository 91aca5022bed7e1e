/*
 * Reuses the position detail base screen and restyles its close view as a 20dp square with 12sp,
 * bold, centred text in the cffffff color.
 */
package cn.com.torrovo.trade.activity

import android.view.Gravity
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.TradesPositionDetailViewModel
import unnamed.DimensionUtils
import unnamed.TradePositionBinding
import unnamed.ViewUtils2

class TradesPositionDetailActivity :
    TradesPositionDetailActivityMain<TradePositionBinding, TradesPositionDetailViewModel>() {

    override fun initView() {
        super.initView()
        val closeView = mBinding.closeText
        val layoutParams = closeView.layoutParams
        // dp2px is converted with toInt for the layout params, and assigning the params back to
        // the view applies the new size.
        layoutParams.width = DimensionUtils.dp2px(20).toInt()
        layoutParams.height = DimensionUtils.dp2px(20).toInt()
        closeView.layoutParams = layoutParams
        closeView.textSize = 12f
        ViewUtils2.setBoldTypeface(closeView)
        closeView.gravity = Gravity.CENTER
        closeView.setTextColor(ContextCompat.getColor(closeView.context,R.color.cffffff))
    }
}
