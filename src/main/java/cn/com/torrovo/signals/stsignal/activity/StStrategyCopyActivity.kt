/*
 * Screen for copying a strategy that reuses StStrategyCopyActivityMain and adjusts it. It supplies
 * R.color.cf44040 through getCe35728, and after the base initView it hides four views in
 * sectionOne and sectionThree and tints sectionThree.tvHighlight.
 */
package cn.com.torrovo.signals.stsignal.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyCopyViewModel
import unnamed.StrategyCopyBinding
import unnamed.ViewUtils2

class StStrategyCopyActivity: StStrategyCopyActivityMain<StrategyCopyBinding, StStrategyCopyViewModel>() {
    private val accentColorRes by lazy { loadAccentColorRes() }

    companion object {
        private fun loadAccentColorRes(): Int = R.color.cf44040
    }

    override fun getCe35728(): Int = accentColorRes

    override fun initView() {
        super.initView()

        mBinding.apply {
            ViewUtils2.hide(sectionOne.extraView)
            ViewUtils2.hide(sectionOne.extraHintView)

            ViewUtils2.hide(sectionThree.extraTagView)
            ViewUtils2.hide(sectionThree.extraView)
            // getCe35728 gives a resource ID, so ContextCompat.getColor turns it into a color.
            sectionThree.tvHighlight.setTextColor(ContextCompat.getColor(this@StStrategyCopyActivity, getCe35728()))
        }
    }
}
