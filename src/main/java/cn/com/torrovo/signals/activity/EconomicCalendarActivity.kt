/*
 * Supplies its own text colour and background resource ids for the medium and high importance
 * badges of the shared economic calendar detail screen. It also applies a text style to the
 * importance label once the base view setup has run.
 */
package cn.com.torrovo.signals.activity

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import cn.com.torrovo.R
import cn.com.torrovo.signals.viewModel.EconomyCalendarViewModel
import unnamed.EconomicCalendarBinding
import unnamed.applyTextStyle
import unnamed.lazyFast

class EconomicCalendarActivity : EconomicCalendarActivityMain<EconomicCalendarBinding, EconomyCalendarViewModel>() {
    /**
     * Each lazily held id is returned by one of the overrides below, so refreshView in the base
     * class uses these instead of its defaults.
     */
    private val shapeCe35728R100 by lazyFast { R.drawable.shape_cf44040_r100 }
    private val shapeCff8e5cR100 by lazyFast { R.drawable.shape_c1ff44040_r100 }
    private val mediumTextColorRes by lazyFast { R.color.cf44040 }
    private val highTextColorRes by lazyFast { R.color.cebffffff }

    @ColorRes
    override fun getMediumTextColor() = mediumTextColorRes

    @ColorRes
    override fun getHighTextColor() = highTextColorRes

    @DrawableRes
    override fun getShape_ce35728_r100() = shapeCe35728R100

    @DrawableRes
    override fun getShape_cff8e5c_r100() = shapeCff8e5cR100

    override fun initView() {
        super.initView()
        mBinding.tvImportance.applyTextStyle()
    }
}
