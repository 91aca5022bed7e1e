/*
 * Colors five accent text views with one color taken from a resource, and applies it only after
 * the parent initView has run. The color is resolved once, lazily, and getThemeColor hands out
 * that cached value.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.trade.model.ModifyOrderModel
import cn.com.torrovo.trade.presenter.ModifyOrderPresenter

class ModifyOrderActivity : ModifyOrderActivityMain<ModifyOrderPresenter,ModifyOrderModel>() {
    override fun initView() {
        super.initView()
        val themeColor = getThemeColor()
        binding.tvAccentPrimary.setTextColor(themeColor)
        binding.tvAccentSecondary.setTextColor(themeColor)
        binding.accentGroup.tvAccentPrimary.setTextColor(themeColor)
        binding.accentGroup.tvAccentSecondary.setTextColor(themeColor)
        binding.accentRow.tvAccent.setTextColor(themeColor)
    }

    /**
     * Resolved on first read, so the context must be ready by then; later reads reuse the same
     * value.
     */
    private val colorValue: Int by lazy {
        this.resolveColor()
    }

    private fun ModifyOrderActivity.resolveColor(): Int =
        ContextCompat.getColor(context, R.color.ce35728)

    fun getThemeColor(): Int = colorValue
}
