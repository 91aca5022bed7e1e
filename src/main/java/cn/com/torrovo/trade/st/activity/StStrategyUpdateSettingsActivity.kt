/*
 * Strategy settings screen that, after the inherited setup, applies setupInput to three input
 * views and tints the footer highlight text with ce35728.
 */
package cn.com.torrovo.trade.st.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyCopyViewModel
import unnamed.StStrategyUpdateSettingsBinding
import unnamed.setupInput

class StStrategyUpdateSettingsActivity : StStrategyUpdateSettingsActivityMain<StStrategyUpdateSettingsBinding, StStrategyCopyViewModel>() {
    /**
     * Lazy because resolving the color needs this activity as a Context.
     */
    override val ce35728: Int by lazy {
        ContextCompat.getColor(this, R.color.cf44040)
    }

    override fun initView() {
        super.initView()
        mBinding.leftBinding.inputView.setupInput()
        mBinding.footerBinding.firstInputView.setupInput()
        mBinding.footerBinding.secondInputView.setupInput()
        mBinding.footerBinding.tvHighlight.setTextColor(ce35728)
    }
}
