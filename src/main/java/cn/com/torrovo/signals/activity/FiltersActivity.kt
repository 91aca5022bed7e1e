/*
 * Filter screen variant that styles the four priority buttons and can reset them all to one shared
 * unselected look. createIntent simply delegates to the base class builder, and the KEY_ constants
 * hold the areaCode and importance key strings. resetPriorityButton overrides a base hook, giving
 * every button the same theme-resolved text colour and rounded background.
 */
package cn.com.torrovo.signals.activity

import android.content.Context
import android.content.Intent
import cn.com.torrovo.R
import cn.com.torrovo.signals.viewModel.FiltersViewModel
import unnamed.ContextColorUtils
import unnamed.FiltersBinding
import unnamed.applyTextStyle
import unnamed.lazyFast

class FiltersActivity : FiltersActivityMain<FiltersBinding, FiltersViewModel>() {
    companion object {
        const val KEY_AREACODE = "areaCode"
        const val KEY_IMPORTANCE = "importance"

        fun createIntent(context: Context, areaCode: String?, importance: String?): Intent =
            FiltersActivityMain.createIntent(context, areaCode, importance)
    }

    /**
     * Resolved from the theme attribute on first use and then reused for all four buttons in
     * resetPriorityButton.
     */
    val normalTextColor by lazyFast {
        ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff)
    }
    val buttonBackground by lazyFast {
        R.drawable.draw_shape_cf5f5f5_c262930_r100
    }

    override fun initView() {
        super.initView()
        mBinding.tvHigh.applyTextStyle()
        mBinding.tvMedium.applyTextStyle()
        mBinding.tvLow.applyTextStyle()
        mBinding.tvAll.applyTextStyle()
    }

    override fun resetPriorityButton() {
        mBinding.tvHigh.setTextColor(normalTextColor)
        mBinding.tvHigh.setBackgroundResource(buttonBackground)
        mBinding.tvMedium.setTextColor(normalTextColor)
        mBinding.tvMedium.setBackgroundResource(buttonBackground)
        mBinding.tvLow.setTextColor(normalTextColor)
        mBinding.tvLow.setBackgroundResource(buttonBackground)
        mBinding.tvAll.setTextColor(normalTextColor)
        mBinding.tvAll.setBackgroundResource(buttonBackground)
    }
}
