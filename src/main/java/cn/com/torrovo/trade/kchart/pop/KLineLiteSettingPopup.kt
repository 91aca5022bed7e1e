/*
 * Drives a side drawer where the user picks a main-chart and a sub-chart indicator from two lists
 * and toggles five price lines (ask, bid, position, take-profit, stop-loss). The two list adapters
 * are built lazily on first access. KLineDataHolder.settingData is the shared state read to
 * preselect items and check the switches, both in onCreate and on every show. User choices leave
 * the popup only through the two listeners registered with setOnIndicatorSelect and
 * setOnLineSelect, and nothing here writes the settings back.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.DrawerPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.KLineDataHolder
import unnamed.KLineTypeAdapter
import unnamed.LazyFactory
import unnamed.LazyValue
import unnamed.PopupKlineLiteSettingBinding

/**
 * K线指标设置抽屉弹窗
 *
 * 此弹窗从侧边滑出，用于选择主图和副图指标以及各条线的显示开关
 * 通过监听器向外通知选择变化
 *
 * @param context 上下文
 * @param mainTypeList 主图指标列表
 * @param subTypeList 副图指标列表
 */
class KLineLiteSettingPopup(context: Context, mainTypeList: List<String>, subTypeList: List<String>) :
    DrawerPopupView(context) {
    /**
     * Null until onCreate binds the inflated layout, so every view access goes through safe calls
     * and does nothing before then.
     */
    private var binding: PopupKlineLiteSettingBinding? = null

    // 监听器，用于将指标选择和线条开关事件通知给外部
    private var indicatorListener: ((position: Int, name: String) -> Unit)? = null
    /**
     * Receives a switch index (0 ask, 1 bid, 2 position, 3 take-profit, 4 stop-loss) and its new
     * checked state; indicatorListener above receives 0 for the main list or 1 for the sub list,
     * plus the picked name.
     */
    private var lineListener: ((position: Int, checked: Boolean) -> Unit)? = null
    /**
     * Adapters are built on first access, which may come from syncViewsWithSettings in show()
     * before onCreate has run; both are built the same way from their constructor list.
     */
    private val mainAdapterLazy: LazyValue<KLineTypeAdapter> = LazyFactory.create { this.createMainAdapter(mainTypeList) }
    private val subAdapterLazy: LazyValue<KLineTypeAdapter> = LazyFactory.create { this.createSubAdapter(subTypeList) }

    private fun createMainAdapter(list: List<String>): KLineTypeAdapter {
        return KLineTypeAdapter(list)
    }

    private fun createSubAdapter(list: List<String>): KLineTypeAdapter {
        return KLineTypeAdapter(list)
    }

    /**
     * Only position is used; the adapter and view arguments are ignored, and popup is the instance
     * passed in from onCreate.
     */
    private fun onMainItemClick(
        popup: KLineLiteSettingPopup,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item: String = popup.getMainAdapter().getItem(position)
        // Re-tapping the already selected name does nothing, so the listener fires only on a real
        // change: with "A" selected, tapping "A" emits nothing, while tapping "B" selects it and
        // emits (0, "B").
        if (item != popup.getMainAdapter().getSelectedItem()) {
            popup.getMainAdapter().setSelectedItem(item)

            if (popup.indicatorListener != null) {
                popup.indicatorListener!!.invoke(0, item)
            }
        }
    }

    /**
     * Same flow as onMainItemClick but for the sub list, reporting index 1 instead of 0.
     */
    private fun onSubItemClick(
        popup: KLineLiteSettingPopup,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item: String = popup.getSubAdapter().getItem(position)
        if (item != popup.getSubAdapter().getSelectedItem()) {
            popup.getSubAdapter().setSelectedItem(item)

            if (popup.indicatorListener != null) {
                popup.indicatorListener!!.invoke(1, item)
            }
        }
    }

    /**
     * Forwards index 0, and tracking runs after the listener even when none is registered; the
     * next four handlers differ only in the index they send, 1 to 4.
     */
    private fun onAskLineChecked(popup: KLineLiteSettingPopup, button: CompoundButton, checked: Boolean) {
        if (popup.lineListener != null) {
            popup.lineListener!!.invoke(0, checked)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onBidLineChecked(popup: KLineLiteSettingPopup, button: CompoundButton, checked: Boolean) {
        if (popup.lineListener != null) {
            popup.lineListener!!.invoke(1, checked)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onPositionLineChecked(popup: KLineLiteSettingPopup, button: CompoundButton, checked: Boolean) {
        if (popup.lineListener != null) {
            popup.lineListener!!.invoke(2, checked)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onTpLineChecked(popup: KLineLiteSettingPopup, button: CompoundButton, checked: Boolean) {
        if (popup.lineListener != null) {
            popup.lineListener!!.invoke(3, checked)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun onSlLineChecked(popup: KLineLiteSettingPopup, button: CompoundButton, checked: Boolean) {
        if (popup.lineListener != null) {
            popup.lineListener!!.invoke(4, checked)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(button)
    }

    private fun getMainAdapter(): KLineTypeAdapter {
        return mainAdapterLazy.value
    }

    private fun getSubAdapter(): KLineTypeAdapter {
        return subAdapterLazy.value
    }

    /**
     * Order matters: switches are set from settings before any change listener is attached, so
     * restoring saved state here emits no lineListener events or tracking calls.
     */
    override fun onCreate() {
        super.onCreate()
        // popupImplView holds the layout named by getImplLayoutId.
        this.binding = PopupKlineLiteSettingBinding.bind(popupImplView)

        // 设置 RecyclerView 的适配器
        binding?.rvMain?.setAdapter(getMainAdapter())
        binding?.rvSub?.setAdapter(getSubAdapter())

        // When settingData is null, the switches keep their layout defaults.
        val settings = KLineDataHolder.settingData
        if (settings != null) {
            binding?.askLine?.setChecked(settings.askLineDisplay)
            binding?.bidLine?.setChecked(settings.bidLineDisplay)
            binding?.positionLine?.setChecked(settings.positionLineDisplay)
            binding?.tpLine?.setChecked(settings.tpLineDisplay)
            binding?.slLine?.setChecked(settings.slLineDisplay)
        }
        val popup = this
        getMainAdapter().setOnItemClickListener { adapter, view, position ->
            this.onMainItemClick(popup, adapter, view, position)
        }
        getSubAdapter().setOnItemClickListener { adapter, view, position ->
            this.onSubItemClick(popup, adapter, view, position)
        }
        binding?.askLine?.setOnCheckedChangeListener { button, checked ->
            this.onAskLineChecked(popup, button, checked)
        }
        binding?.bidLine?.setOnCheckedChangeListener { button, checked ->
            this.onBidLineChecked(popup, button, checked)
        }
        binding?.positionLine?.setOnCheckedChangeListener { button, checked ->
            this.onPositionLineChecked(popup, button, checked)
        }
        binding?.tpLine?.setOnCheckedChangeListener { button, checked ->
            this.onTpLineChecked(popup, button, checked)
        }
        binding?.slLine?.setOnCheckedChangeListener { button, checked ->
            this.onSlLineChecked(popup, button, checked)
        }
    }

    /**
     * Syncs first so a reopened drawer reflects settings changed elsewhere since it was last
     * shown.
     */
    override fun show(): BasePopupView {
        this.syncViewsWithSettings()
        return super.show()
    }

    /**
     * 同步设置按钮的勾选状态的视图与全局类的状态
     * 在显示弹窗前调用，确保UI显示的是最新的类状态
     */
    fun syncViewsWithSettings() {
        // Nothing is updated when settingData is null; the adapters may be created here if this
        // runs before onCreate, while the switch updates below are skipped until binding exists.
        val settings = KLineDataHolder.settingData
        // 更新适配器的选中状态
        if (settings != null) {
            // Setting the selection here does not call indicatorListener, which is only invoked
            // from item clicks.
            getMainAdapter().setSelectedItem(settings.mainChartName)
            getSubAdapter().setSelectedItem(settings.subChartName)
            // 更新线条显示开关的勾选状态
            val currentBinding = binding
            // On a reopened drawer the change listeners are already attached, so a setChecked that
            // actually flips a switch calls lineListener and the tracking helper just as a tap
            // would; passing the current value does not.
            currentBinding?.askLine?.setChecked(settings.askLineDisplay)
            currentBinding?.bidLine?.setChecked(settings.bidLineDisplay)
            currentBinding?.positionLine?.setChecked(settings.positionLineDisplay)
            currentBinding?.tpLine?.setChecked(settings.tpLineDisplay)
            currentBinding?.slLine?.setChecked(settings.slLineDisplay)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_kline_lite_setting
    }

    /**
     * 设置指标选择监听器的方法
     *
     * @param listener 用于接收选择事件的回调
     */
    fun setOnIndicatorSelect(listener: (Int, String) -> Unit) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.indicatorListener = listener
    }

    /**
     * Index order is 0 ask, 1 bid, 2 position, 3 take-profit, 4 stop-loss; a later call replaces
     * any earlier listener.
     */
    fun setOnLineSelect(listener: (Int, Boolean) -> Unit) {
        this.lineListener = listener
    }
}
