/*
 * Bottom sheet with two lists of indicator names, one for the main chart and one for the sub
 * chart, each shown through its own StringOptionAdapter. Before each show, the saved main and sub
 * names from ChartGlobals.klineSettings become the adapters' selections. A tap on an item other
 * than the current one updates that selection and reports it to the registered callback, with 0
 * for the main list and 1 for the sub list.
 */
package cn.com.obmerel.trade.kchart.pop

import android.content.Context

import cn.com.obmerel.R

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

import unnamed.ChartGlobals
import unnamed.PortraitIndicatorSettingBinding
import unnamed.StringOptionAdapter

/**
 * 竖屏指标弹框
 */
class PortraitIndicatorSettingPopup(
    context: Context,
    mainTypeList: List<String>,
    subTypeList: List<String>
) : BottomPopupView(context) {

    private var binding: PortraitIndicatorSettingBinding? = null
    /**
     * Lazy, so the adapter is built on first use. That first use can come from show() through
     * applySavedSettings, ahead of super.show().
     */
    private val mainAdapter by lazy { createMainAdapter(mainTypeList) }
    private val subAdapter by lazy { createSubAdapter(subTypeList) }
    private var indicatorSelectListener: ((Int, String) -> Unit)? = null

    private fun createMainAdapter(list: List<String>): StringOptionAdapter {
        return StringOptionAdapter(list)
    }

    private fun createSubAdapter(list: List<String>): StringOptionAdapter {
        return StringOptionAdapter(list)
    }

    override fun onCreate() {
        super.onCreate()
        binding = PortraitIndicatorSettingBinding.bind(popupImplView)
        binding?.c?.adapter = mainAdapter
        binding?.d?.adapter = subAdapter

        mainAdapter.setOnItemClickListener { _, _, position ->
            val item = mainAdapter.getItem(position)
            // A tap on the already selected item does nothing, so the callback fires only when the
            // selection changes.
            if (item != mainAdapter.getSelectedItem()) {
                mainAdapter.setSelectedItem(item)
                indicatorSelectListener?.invoke(0, item)
            }
        }
        subAdapter.setOnItemClickListener { _, _, position ->
            val item = subAdapter.getItem(position)
            if (item != subAdapter.getSelectedItem()) {
                subAdapter.setSelectedItem(item)
                indicatorSelectListener?.invoke(1, item)
            }
        }
    }

    override fun show(): BasePopupView {
        // The selection is synced before super.show() so the saved indicators are marked when the
        // popup appears. If klineSettings is null, the adapters keep their previous selection.
        applySavedSettings()
        return super.show()
    }

    /**
     * 将已保存的主图和副图指标同步为当前选中项
     */
    private fun applySavedSettings() {
        ChartGlobals.klineSettings?.let {
            mainAdapter.setSelectedItem(it.mainChartName)
            subAdapter.setSelectedItem(it.subChartName)
        }
    }

    /**
     * type is 0 for a pick from the main list and 1 for a pick from the sub list; passing null
     * stops notifications.
     */
    fun setOnIndicatorSelect(listener: ((type: Int, name: String) -> Unit)?) {
        indicatorSelectListener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_portrait_indicator_setting
    }
}
