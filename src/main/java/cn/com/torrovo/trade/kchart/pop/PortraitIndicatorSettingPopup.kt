/*
 * Shows a bottom sheet with two lists of indicator names, one for the main chart and one for the
 * sub chart. A pick is reported as type 0 (main) or 1 (sub) together with the chosen name. Each
 * show() first marks the names stored in the shared KLineDataHolder settings. onCreate then binds
 * the layout and attaches the adapters and their click handlers.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context

import cn.com.torrovo.R

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

import unnamed.KLineDataHolder
import unnamed.KLineTypeAdapter
import unnamed.PopupPortraitIndicatorSettingBinding

class PortraitIndicatorSettingPopup(
    context: Context,
    mainTypeList: List<String>,
    subTypeList: List<String>
) : BottomPopupView(context) {

    private var binding: PopupPortraitIndicatorSettingBinding? = null
    private var indicatorSelectListener: ((type: Int, indicatorName: String) -> Unit)? = null

    /**
     * Created on first use, which can be applyCurrentSettings in show() before onCreate attaches
     * the adapter to its list.
     */
    private val mainAdapter by lazy {
        KLineTypeAdapter(
            mainTypeList
        )
    }
    private val subAdapter by lazy {
        KLineTypeAdapter(
            subTypeList
        )
    }

    private fun applyCurrentSettings() {
        KLineDataHolder.settingData?.let { setting ->
            mainAdapter.setSelectedItem(setting.mainChartName)
            subAdapter.setSelectedItem(setting.subChartName)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_portrait_indicator_setting
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupPortraitIndicatorSettingBinding.bind(popupImplView)
        binding?.mainRecycler?.adapter = mainAdapter
        binding?.subRecycler?.adapter = subAdapter
        mainAdapter.setOnItemClickListener { _, _, position ->
            val indicator = mainAdapter.getItem(position)
            // Tapping the name that is already selected does nothing, so the listener hears only
            // real changes.
            if (indicator != mainAdapter.getSelectedItem()) {
                mainAdapter.setSelectedItem(indicator)
                indicatorSelectListener?.invoke(0, indicator)
            }
        }
        subAdapter.setOnItemClickListener { _, _, position ->
            val indicator = subAdapter.getItem(position)
            if (indicator != subAdapter.getSelectedItem()) {
                subAdapter.setSelectedItem(indicator)
                indicatorSelectListener?.invoke(1, indicator)
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops reporting.
     */
    fun setOnIndicatorSelect(listener: ((type: Int, indicatorName: String) -> Unit)? = null) {
        indicatorSelectListener = listener
    }

    /**
     * Re-reads the shared settings on every show, so a reopened popup marks the names stored at
     * that moment.
     */
    override fun show(): BasePopupView {
        applyCurrentSettings()
        return super.show()
    }
}
