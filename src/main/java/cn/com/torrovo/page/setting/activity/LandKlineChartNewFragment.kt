/*
 * After the base setup, shows the new-user guide image only when StorageConfig.isShowNewGuide is
 * set and passes the app's light-theme flag to kChartView. The selected-value text color comes
 * from a theme attribute instead of the base value.
 */
package cn.com.torrovo.page.setting.activity

import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.AppInfo
import unnamed.ContextColorUtils
import unnamed.StorageConfig

class LandKlineChartNewFragment : LandKlineChartNewFragmentMain() {

    /**
     * Resolved lazily because requireContext needs the fragment attached, so the first read must
     * come after attach.
     */
    private val backgroundColorValue by lazy { resolveBackgroundColor(this) }
    private val redColorValue by lazy { resolveRedColor(this) }

    override fun initView() {
        super.initView()
        mBinding.ivKNewGuide.visibility = if (StorageConfig.isShowNewGuide) View.VISIBLE else View.GONE
        mBinding.kChartView.setLightTheme(AppInfo.isLightTheme())
    }

    override fun getSelectedValueTextColor(): Int = backgroundColorValue

    companion object {
        val resolveBackgroundColor: (LandKlineChartNewFragment) -> Int = { fragment ->
            ContextColorUtils.getAttrColor(fragment.requireContext(), R.attr.color_cf5f5f5_c1d1d1d)
        }

        val resolveRedColor: (LandKlineChartNewFragment) -> Int = { fragment ->
            ContextCompat.getColor(fragment.requireContext(), R.color.cf44040)
        }
    }
}
