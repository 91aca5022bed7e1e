/*
 * Drawer popup that lets the user pick a main and a sub chart indicator from two string lists and
 * toggle five price lines (ask, bid, position, take profit, stop loss). It stores none of these
 * choices itself: each one is handed out through the callbacks registered with
 * setOnIndicatorSelect and setOnLineSelect. The displayed state comes from
 * ChartGlobals.settingData. It is read once when onCreate builds the view and again on every
 * show() through syncSettingState. A tap made while no callback is registered reaches no one,
 * because the invoke uses a safe call.
 */
package cn.com.obmerel.trade.kchart.pop

import android.content.Context
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.databinding.PopupKlineLiteSettingBinding
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AdapterItem
import unnamed.ChartGlobals
import unnamed.StringOptionAdapter

class KLineLiteSettingPopup(
    context: Context,
    mainTypeList: List<String>,
    subTypeList: List<String>,
) : DrawerPopupView(context) {

    /**
     * Created lazily on first access, so syncSettingState can set a selection before onCreate has
     * bound the lists and attached these adapters.
     */
    private val mainAdapter: StringOptionAdapter by lazy { StringOptionAdapter(mainTypeList) }
    private val subAdapter: StringOptionAdapter  by lazy { StringOptionAdapter(subTypeList) }

    /**
     * Receives 0 with the chosen name for a main-list pick, and 1 for a sub-list pick.
     */
    private var indicatorSelectListener: ((type: Int, targetName: String) -> Unit)? = null
    /**
     * Receives a line code (0 ask, 1 bid, 2 position, 3 take profit, 4 stop loss) and the new
     * checked state.
     */
    private var lineSelectListener: ((type: Int, selected: Boolean) -> Unit)? = null
    var binding: PopupKlineLiteSettingBinding? = null


    override fun onCreate() {
        super.onCreate()
        val binding = PopupKlineLiteSettingBinding.bind(popupImplView)
        this.binding = binding
        binding.mainList.adapter = mainAdapter
        binding.subList.adapter  = subAdapter

        // The initial checkbox states are set before the change listeners below are attached. With
        // no setting data, the checkboxes keep the states from the layout.
        val setting = ChartGlobals.settingData
        if (setting != null) {
            binding.askLine.isChecked        = setting.askLineDisplay
            binding.bidLine.isChecked        = setting.bidLineDisplay
            binding.positionLine.isChecked   = setting.positionLineDisplay
            binding.tpLine.isChecked         = setting.tpLineDisplay
            binding.slLine.isChecked         = setting.slLineDisplay
        }

        mainAdapter.setOnItemClickListener { _: AdapterItem<String>, _: View, pos: Int ->
            val item = mainAdapter.getItem(pos)
            // Tapping the item that is already selected does nothing, so the callback fires only
            // when the selection really changes.
            if (item != mainAdapter.selectedItem) {
                mainAdapter.setSelectedItem(item)
                indicatorSelectListener?.invoke(0, item)
            }
        }
        subAdapter.setOnItemClickListener { _: AdapterItem<String>, _: View, pos: Int ->
            val item = subAdapter.getItem(pos)
            if (item != subAdapter.selectedItem) {
                subAdapter.setSelectedItem(item)
                indicatorSelectListener?.invoke(1, item)
            }
        }

        // Every toggle is reported, including ones made in code after this point, such as those in
        // syncSettingState.
        binding.askLine.setOnCheckedChangeListener { button, isChecked -> lineSelectListener?.invoke(0, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        binding.bidLine.setOnCheckedChangeListener { button, isChecked -> lineSelectListener?.invoke(1, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        binding.positionLine.setOnCheckedChangeListener { button, isChecked -> lineSelectListener?.invoke(2, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        binding.tpLine.setOnCheckedChangeListener { button, isChecked -> lineSelectListener?.invoke(3, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        binding.slLine.setOnCheckedChangeListener { button, isChecked -> lineSelectListener?.invoke(4, isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
    }

    override fun show(): BasePopupView {
        // Syncing before super.show() makes a reopened drawer match the current settings. On the
        // first show, binding may still be null, so only the adapter selections change and
        // onCreate fills in the checkboxes.
        syncSettingState()
        return super.show()
    }

    fun syncSettingState() {
        val s = ChartGlobals.settingData
        if (s != null) {
            mainAdapter.setSelectedItem(s.mainChartName)
            subAdapter.setSelectedItem(s.subChartName)
            binding?.askLine?.isChecked = s.askLineDisplay
            binding?.bidLine?.isChecked = s.bidLineDisplay
            binding?.positionLine?.isChecked = s.positionLineDisplay
            binding?.tpLine?.isChecked = s.tpLineDisplay
            binding?.slLine?.isChecked = s.slLineDisplay
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_kline_lite_setting

    fun setOnIndicatorSelect(listener: ((type: Int, targetName: String) -> Unit)?) {
        indicatorSelectListener = listener
    }

    fun setOnLineSelect(listener: ((type: Int, selected: Boolean) -> Unit)?) {
        lineSelectListener = listener
    }
}
