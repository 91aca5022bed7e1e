package cn.com.torrovo.trade.kchart.pop

import android.content.Context

import cn.com.torrovo.R

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

import unnamed.IndicatorAdapter
import unnamed.KLineSettingStore
import unnamed.PopupPortraitIndicatorSettingBinding

class PortraitIndicatorSettingPopup(
    context: Context,
    mainTypeList: List<String>,
    subTypeList: List<String>
) : BottomPopupView(context) {

    private var binding: PopupPortraitIndicatorSettingBinding? = null
    private var indicatorSelectListener: ((type: Int, indicatorName: String) -> Unit)? = null

    /**
     * Both lists are captured at construction, so later changes to the caller's lists are not
     * applied here.
     */
    private val mainAdapter by lazy {
        IndicatorAdapter(
            mainTypeList
        )
    }
    private val subAdapter by lazy {
        IndicatorAdapter(
            subTypeList
        )
    }

    private fun applyCurrentSettings() {
        // If no settings are stored, each adapter keeps whatever selection it had before.
        KLineSettingStore.settingData?.let { setting ->
            mainAdapter.setSelectedName(setting.mainChartName)
            subAdapter.setSelectedName(setting.subChartName)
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
            // Tapping the already selected indicator does nothing, so the listener fires only on a
            // change. Type 0 is the main chart and 1 the sub chart.
            if (indicator != mainAdapter.getSelectedName()) {
                mainAdapter.setSelectedName(indicator)
                indicatorSelectListener?.invoke(0, indicator)
            }
        }
        subAdapter.setOnItemClickListener { _, _, position ->
            val indicator = subAdapter.getItem(position)
            if (indicator != subAdapter.getSelectedName()) {
                subAdapter.setSelectedName(indicator)
                indicatorSelectListener?.invoke(1, indicator)
            }
        }
    }

    fun setOnIndicatorSelect(listener: ((type: Int, indicatorName: String) -> Unit)? = null) {
        indicatorSelectListener = listener
    }

    override fun show(): BasePopupView {
        // The selection is re-read from the store on every show, before the popup is displayed.
        applyCurrentSettings()
        return super.show()
    }
}
