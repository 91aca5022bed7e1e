/*
 * Styles the price alert creation screen built by CreatePriceAlertActivityMain. After the base
 * initView runs, it tints the icon with a theme attribute color, paints the highlight bar with a
 * fixed color resource, and applies the default text style to every label, value, tip and confirm
 * text.
 */
package cn.com.torrovo.profile.activity.pricealert.activity

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.pricealert.viewmodel.CreatePriceAlertViewModel

import unnamed.ActivityCreatePriceAlertBinding
import unnamed.ContextColorUtils
import unnamed.applyDefaultStyle

class CreatePriceAlertActivity : CreatePriceAlertActivityMain<ActivityCreatePriceAlertBinding, CreatePriceAlertViewModel>() {
    /**
     * Resolved once, on first use, from a fixed color resource; only the highlight view reads it.
     */
    private val c1fe35728: Int by lazy {
        ContextCompat.getColor(this, R.color.c1fe35728)
    }
    private val cebffffff: Int by lazy {
        ContextColorUtils.getAttrColor(
            this,
            R.attr.color_c1e1e1e_cebffffff
        )
    }

    private val showUnderLine: Boolean by lazy {
        true
    }

    /**
     * The base class's color property resolves here to the theme attribute color, not to the fixed
     * color in c1fe35728.
     */
    override val ce35728: Int get() = cebffffff

    override fun initView() {
        super.initView()

        mBinding.ivIcon.setColorFilter(ContextColorUtils.getAttrColor(this, R.attr.color_c1e1e1e_cebffffff))
        mBinding.viewHighlight.setBackgroundColor(c1fe35728)
        mBinding.tvAlertTitle.applyDefaultStyle()
        mBinding.tvPriceLabel.applyDefaultStyle()
        mBinding.tvPriceValue.applyDefaultStyle()
        mBinding.tvConditionLabel.applyDefaultStyle()
        mBinding.tvConditionValue.applyDefaultStyle()
        mBinding.tvFrequencyLabel.applyDefaultStyle()
        mBinding.tvFrequencyValue.applyDefaultStyle()
        mBinding.tvTip.applyDefaultStyle()
        mBinding.tvConfirm.applyDefaultStyle()
    }

    /**
     * Always true, because the lazy value is a constant.
     */
    override val isShowUnderLine: Boolean get() = showUnderLine
}
