/*
 * Shows history order details with its own sell colour and background in place of the base class
 * hooks. Once the base initView has filled the screen, it restyles tvRepeatOrder with the cffffff
 * text colour on the shape_ce35728_r100 drawable.
 */
package cn.com.torrovo.trade.activity

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import unnamed.HistoryDetailsBinding

class HistoryDetailsActivity : HistoryDetailsActivityMain<HistoryDetailsBinding, PositionDetailsViewModel>()  {
    override fun getSellTextColor(): Int {
        return ContextCompat.getColor(this,R.color.cf44040)
    }

    override fun getSellBackground(): Drawable? {
        return ContextCompat.getDrawable(this, R.drawable.shape_c1ff44040_r100)
    }

    /**
     * Lazy so that both resources are resolved on first use in initView, when the activity already
     * has a context to read them from.
     */
    private val textColor by lazy { getWhiteColor(this) }
    private val backgroundDrawable by lazy { createRedBackground(this) }

    private fun getWhiteColor(activity: HistoryDetailsActivity): Int = ContextCompat.getColor(activity, R.color.cffffff)
    private fun createRedBackground(activity: HistoryDetailsActivity): Drawable? = ContextCompat.getDrawable(activity, R.drawable.shape_ce35728_r100)
    override fun initView() {
        super.initView()
        val tvBtn = mBinding.tvRepeatOrder
        tvBtn.background = backgroundDrawable
        tvBtn.setTextColor(textColor)
    }
}
