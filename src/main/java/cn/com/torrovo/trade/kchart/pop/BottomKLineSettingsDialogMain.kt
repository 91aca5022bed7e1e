/*
 * Builds a bottom-sheet dialog for K-line chart settings: toggle grids for price and order lines,
 * buttons for indicators, more settings and chart mode, a one-tap trading switch with a
 * disclaimer, and a chart-height seek bar. Clicks are turned into listener callbacks, and
 * chart-line events go through one selectLineListener with an integer type code. The display and
 * order grids report every item in their list after each toggle. While the height bar is touched,
 * the rest of the panel is hidden and a repeating timer vibrates on the main thread; both are
 * undone on release, and the timer is also stopped on dismiss.
 */
package cn.com.torrovo.trade.kchart.pop

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.custom.KLineSeekBar
import cn.com.torrovo.data.enums.OneTapState
import cn.com.torrovo.widget.dialog.base.BottomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Timer
import java.util.TimerTask
import unnamed.DialogBottomKLineSettingsBinding
import unnamed.KLineDataHolder
import unnamed.MmkvStores
import unnamed.PanelItem
import unnamed.ContextColorUtils
import unnamed.UserSession
import unnamed.VibrationHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder

open class BottomKLineSettingsDialogMain(context: Context)  : BottomDialog<DialogBottomKLineSettingsBinding>(context, DialogBottomKLineSettingsBinding::inflate) {

    /**
     * Builder for the dialog; settingsDialog casts the result of build() to
     * BottomKLineSettingsDialog, so createDialog must keep returning that type for the cast to
     * hold.
     */
    class DialogFactory(activity: Activity) : BaseDialogBuilder(activity) {
        val settingsDialog: BottomKLineSettingsDialog
            get() = build() as BottomKLineSettingsDialog

        override fun createDialog(context: Context): BaseDialog {
            // The dialog is created from the builder's activity, not from the context argument.
            return BottomKLineSettingsDialog(getActivity())
        }

    }

    // 震动定时器
    private var vibrateTimer: Timer? = null
    // 主线程Handler
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Receives codes 0–4 for the ask, bid, open-position, take-profit and stop-loss lines (with
     * their selected state), 5 and 6 for the indicator and more buttons, and 7 and 8 for the two
     * chart modes (always true).
     */
    private var selectLineListener: ((type: Int, dispaly: Boolean) -> Unit)? = null
    private var oneTapDisclaimerListener: (() -> Unit)? = null
    private var oneTapGuideListener: (() -> Unit)? = null
    private var oneTapSwitchListener: ((enable: Boolean) -> Unit)? = null
    private var seekBarChangeListener: ((seekBar: KLineSeekBar, progress: Int, fromUser: Boolean) -> Unit)? = null
    // 拖动高度时是否震动（读取图表设置）
    var vibrateEnabled = true // 默认开启
    private var newGuideListener: (() -> Unit)? = null

    override fun setContentView() {
        super.setContentView()
        // Storage initialisation runs before the vibrate flag and the settings read in initView.
        MmkvStores.ensureInit()
        // A missing key yields true; the value is cast to Boolean.
        vibrateEnabled = SpManager.get("chart_setting_vibrate", true) as Boolean
        initView()
    }

    private fun initView() {
        mContentBinding.apply {
            // A special account hides the whole one-tap group, and setTvOneTapDisclaimerVisible
            // also keeps the disclaimer hidden for such accounts.
            val isComplianceVersion = SpManager.isSpecialAccount()

            oneTapGroup.visibility = if (isComplianceVersion) View.GONE else View.VISIBLE
            kNewGuide.setOnClickListener {
                newGuideListener?.invoke()
                // The guide listener runs first and the dialog is dismissed afterwards.
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            oneTapText.setOnClickListener {
                oneTapGuideListener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            val oneTapStateValue = SpManager.getOneTapState()
            val disclaimer = context.getString(R.string.disclaimer)
            oneTapDisclaimer.text = context.getString(R.string.enable_agree_to_x, disclaimer).toString()
            // Passes the disclaimer substring, a colour and a callback that forwards to
            // oneTapDisclaimerListener.
            oneTapDisclaimer.set(
                disclaimer,
                ContextCompat.getColor(context, R.color.ce35728),
                false,
            ) {
                oneTapDisclaimerListener?.invoke()
            }

            val isStandard = oneTapStateValue == OneTapState.STANDARD.value
            // The switch starts on for any stored one-tap state other than STANDARD.
            val showOneTapSwitch = !isStandard
            setTvOneTapDisclaimerVisible()
            // Auto change is turned off, and the click handler below never sets the switch state
            // itself; the state changes only through setOneTapSwitchState or the initial setState.
            oneTapSwitch.setIsAutoChange(false)
            oneTapSwitch.setState(showOneTapSwitch)

            oneTapSwitch.setOnClickListener {
                // The requested state is the opposite of the current one. A null state gives
                // false, so the switch reports "disable" in that case.
                val enable = oneTapSwitch.getState()?.not() == true
                setTvOneTapDisclaimerVisible(enable)
                oneTapSwitchListener?.invoke(enable)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // 初始化列表
            chartSettingGrid.submitList(getChartSettingList())
            chartSettingGrid.setOnItemClickListener {
                // The clicked item is forwarded as it is; only SettingIndicator and SettingMore
                // produce a callback.
                notifyChartSettingSelected(it)
            }

            // 初始化列表
            chartDisplayGrid.submitList(getChartDisplayList())
            chartDisplayGrid.setOnItemClickListener {
                val newList = toggleChartDisplayItem(it)
                // The whole updated list is dispatched, so both ask and bid states are reported on
                // every click, not just the clicked one.
                dispatchDisplayItems(newList)
            }

            orderDisplayGrid.submitList(getOrderDisplayList())
            orderDisplayGrid.setOnItemClickListener {
                val newList = toggleOrderDisplayItem(it)
                // After the open-position, take-profit and stop-loss rules are applied, all three
                // order lines are reported.
                dispatchDisplayItems(newList)
            }

            chartModeGrid.submitList(getChartModeList())
            chartModeGrid.setOnItemClickListener {
                notifyChartModeSelected(it)
            }

            heightSeekBar.apply {
                // Starts from the stored height. Each later change is saved again before the
                // listener runs.
                setProgress(SpManager.getKlineSettingChartHeight())
                // The bar's own vibration is turned off because the repeating timer below supplies
                // it during a drag.
                setNeedVibrate(false)
                setOnSeekBarChangeListener { seekBar, progress, fromUser ->
                    SpManager.setKlineSettingChartHeight(progress)
                    // Forwards heightSeekBar itself rather than the lambda's seekBar parameter.
                    seekBarChangeListener?.invoke(heightSeekBar, progress, fromUser)
                }
                setOnTouchStateChangeListener { _ , isTouching ->
                    // 高度响应
                    // 滑动开始
                    if (isTouching) {
                        // On touch down the timer starts, the other sections are hidden and the
                        // height row's background changes. On release all three are reversed.
                        startVibrateTimer()
                        hideSettingsPanel()
                        mContentBinding.layoutHeight.setBackgroundResource(R.drawable.draw_shape_cf8fbff_c272b34)
                    } else {
                        stopVibrateTimer()
                        showSettingsPanel()
                        mContentBinding.layoutHeight.setBackgroundResource(R.drawable.draw_shape_cffffff_c1a1d20)
                    }
                }
            }
        }
    }
    /**
     * Items are matched by title. The toggled value comes from clickedItem, and the new list is
     * shown in the grid and returned.
     */
    fun toggleChartDisplayItem(clickedItem: PanelItem): List<PanelItem> {
        val currentList = mContentBinding.chartDisplayGrid.currentList
        val updatedList = currentList.map { item ->
            if (item.title == clickedItem.title) clickedItem.toggleSelected() else item
        }
        mContentBinding.chartDisplayGrid.submitList(updatedList)
        return updatedList
    }
    private fun getChartDisplayList(): List<PanelItem> {
        val data = KLineDataHolder.settingData
        // With no setting data, both price lines start selected.
        val isAskPriceLineDisplay = data?.askLineDisplay ?: true
        val isBidPriceLineDisplay = data?.bidLineDisplay ?: true
        return listOf(
            PanelItem.AskPriceLine(
                title = context.getString(R.string.ask_price_line),
                isSelected = isAskPriceLineDisplay
            ),
            PanelItem.BidPriceLine(
                title = context.getString(R.string.bid_price_line),
                isSelected = isBidPriceLineDisplay
            )
        )
    }

    private fun getOrderDisplayList(): List<PanelItem> {
        val data = KLineDataHolder.settingData
        // With no setting data, all three order lines start selected.
        val isOpenPositionLineDisplay = data?.positionLineDisplay ?: true
        val isTakeProfitLineDisplay = data?.tpLineDisplay ?: true
        val isStopLossLineDisplay = data?.slLineDisplay ?: true
        return listOf(
            PanelItem.OpenPositionLine(
                title = context.getString(R.string.open_position_line),
                isSelected = isOpenPositionLineDisplay
            ),
            PanelItem.TakeProfitLine(
                title = context.getString(R.string.take_profit_line),
                isSelected = isTakeProfitLineDisplay
            ),
            PanelItem.StopLossLine(
                title = context.getString(R.string.stop_loss_line),
                isSelected = isStopLossLineDisplay
            )
        )
    }

    /**
     * Both entries act as buttons and always start unselected.
     */
    private fun getChartSettingList(): List<PanelItem> {
        return listOf(
            PanelItem.SettingIndicator(
                title = context.getString(R.string.title_indicators),
                isSelected = false,
                img = ContextColorUtils.getAttrResId(context, R.attr.icon2ChartSettingIndicator),
                isBtn = true
            ),
            PanelItem.SettingMore(
                title = context.getString(R.string.more),
                isSelected = false,
                img = ContextColorUtils.getAttrResId(context, R.attr.icon2ChartSettingMore),
                isBtn = true
            )
        )
    }

    /**
     * The two mode entries are told apart later only by their titles, in notifyChartModeSelected.
     */
    private fun getChartModeList(): List<PanelItem> {
        val list = mutableListOf<PanelItem>()
        PanelItem.ChartModePro(
            context.getString(R.string.basic_version),
            false,
            null,
            true
        ).let { list.add(it) }
        PanelItem.ChartModePro(
            context.getString(R.string.trading_view_landscape_only),
            false,
            null,
            true
        ).let { list.add(it) }
        return list
    }

    fun toggleOrderDisplayItem(clickedItem: PanelItem): List<PanelItem> {
        val currentList = mContentBinding.orderDisplayGrid.currentList
        // Toggles the entry whose title matches. The rules below then test clickedItem as passed
        // in, not the toggled entry in updatedList.
        val updatedList = currentList.map { item ->
            if (item.title == clickedItem.title) item.toggleSelected() else item
        }

        // Example: clicking an open-position line whose clickedItem isSelected is true returns the
        // list with take-profit and stop-loss forced off. Clicking a take-profit line whose
        // clickedItem isSelected is false forces open-position on.
        val finalList = when {
            // 持仓线取消选中：同时隐藏止盈止损线
            clickedItem is PanelItem.OpenPositionLine && clickedItem.isSelected -> {
                updatedList.map { item ->
                    when (item) {
                        is PanelItem.TakeProfitLine -> item.copy(isSelected = false)
                        is PanelItem.StopLossLine -> item.copy(isSelected = false)
                        else -> item
                    }
                }
            }
            // 止盈/止损选中：强制显示主线
            (clickedItem is PanelItem.TakeProfitLine || clickedItem is PanelItem.StopLossLine) &&
                    !clickedItem.isSelected -> {
                updatedList.map { item ->
                    when (item) {
                        is PanelItem.OpenPositionLine -> item.copy(isSelected = true)
                        else -> item
                    }
                }
            }

            // 其他情况：保持原有逻辑
            else -> updatedList
        }

        // The adjusted list replaces the grid contents and is also returned, so the caller
        // dispatches the same states that are shown.
        mContentBinding.orderDisplayGrid.submitList(finalList)
        return finalList
    }

    fun notifyChartSettingSelected(item: PanelItem) {
        when (item) {
            is PanelItem.SettingIndicator -> {
                // Code 5 for indicators and 6 for more. Both carry the item's isSelected, which
                // starts false in getChartSettingList.
                selectLineListener?.invoke(5, item.isSelected)
            }
            is PanelItem.SettingMore -> {
                selectLineListener?.invoke(6, item.isSelected)
            }
            else -> {}
        }
    }

    fun notifyChartModeSelected(item: PanelItem) {
        // A title that matches neither mode string sends no callback.
        if (item.title == context.getString(R.string.basic_version)) {
            selectLineListener?.invoke(7, true)
        } else if (item.title == context.getString(R.string.trading_view_landscape_only)) {
            selectLineListener?.invoke(8, true)
        }
    }

    fun dispatchDisplayItems(list: List<PanelItem>) {
        // Each line type maps to a fixed code from 0 to 4. Other item types in the list are
        // ignored.
        list.forEach {
            when (it) {
                is PanelItem.AskPriceLine -> {
                    selectLineListener?.invoke(0, it.isSelected)
                }
                is PanelItem.BidPriceLine -> {
                    selectLineListener?.invoke(1, it.isSelected)
                }
                is PanelItem.OpenPositionLine -> {
                    selectLineListener?.invoke(2, it.isSelected)
                }
                is PanelItem.TakeProfitLine -> {
                    selectLineListener?.invoke(3, it.isSelected)
                }
                is PanelItem.StopLossLine -> {
                    selectLineListener?.invoke(4, it.isSelected)
                }
                else -> {}
            }
        }
    }

    /**
     * Sets the switch from outside, since its own click only reports the requested state.
     */
    fun setOneTapSwitchState(enable: Boolean) {
        mContentBinding.oneTapSwitch.setState(enable)
    }

    /**
     * A null argument means the visibility comes from the stored one-tap state, visible unless
     * STANDARD. A special account always hides the disclaimer, whatever the argument.
     */
    private fun setTvOneTapDisclaimerVisible(visible: Boolean? = null) {
        val isComplianceVersion = SpManager.isSpecialAccount()
        if (isComplianceVersion) {
            mContentBinding.oneTapDisclaimer.visibility = View.GONE
        } else {
            val visibleBoolean = visible
                ?: (SpManager.getOneTapState() != OneTapState.STANDARD.value)
            mContentBinding.oneTapDisclaimer.visibility = if (visibleBoolean) View.VISIBLE else View.GONE
        }
    }

    fun onSelectLineListener(selectLineListener: ((type: Int, selected: Boolean) -> Unit)?) {
        this.selectLineListener = selectLineListener
    }

    fun oneTapDisclaimerClick(listener: (() -> Unit)?) {
        this.oneTapDisclaimerListener = listener
    }

    fun oneTapGuideClick(listener: (() -> Unit)?) {
        this.oneTapGuideListener = listener
    }

    fun oneTapSwitchClick(listener: ((enable: Boolean) -> Unit)?) {
        this.oneTapSwitchListener = listener
    }

    /**
     * 滑动杆的滑动进度变化
     */
    fun setOnSeekBarChangeListener(listener: (seekBar: KLineSeekBar, progress: Int, fromUser: Boolean) -> Unit) {
        this.seekBarChangeListener = listener
    }
    /**
     * 新手指南点击事件
     */
    fun newGuideClick(listener: (() -> Unit)?){
        this.newGuideListener = listener
    }

    /**
     * 启动震动定时器（每200毫秒触发一次，仅开启震动时执行）
     */
    fun startVibrateTimer() {
        // The existing timer is stopped first, so repeated touch downs never leave two timers
        // running.
        if (!vibrateEnabled) return
        // 初始化定时器
        stopVibrateTimer()
        vibrateTimer = Timer()
        // TimerTask runs on the Timer's own thread, so each tick posts the vibration to the main
        // looper. With delay 0 and period 200 ms, it gives about five 10 ms pulses per second.
        vibrateTimer?.schedule(object : TimerTask() {
            override fun run() {
                // 主线程触发震动（定时器在子线程，需切换到主线程）
                mainHandler.post {
                    // 每次震动10ms（轻微震动，体验更佳）
                    VibrationHelper.vibrate(context, 10L)
                }
            }
        }, 0, 200) // 初始延迟0ms，周期200ms
    }

    /**
     * 停止震动定时器（松开滑杆或关闭弹窗时调用）
     */
    fun stopVibrateTimer() {
        if (!vibrateEnabled) return
        // 取消定时器，避免泄漏
        vibrateTimer?.cancel()
        // Clearing the field lets the next start create a new Timer, because a cancelled Timer
        // cannot take new tasks.
        vibrateTimer = null
    }

    /**
     * 隐藏设置面板（高度拖动时）
     */
    fun hideSettingsPanel() {
        // Both colours are transparent, so the dim background behind the sheet is removed while
        // the height is dragged.
        shadowBgAnimator.stop()
        shadowBgAnimator.fromColor = ContextCompat.getColor(activity, R.color.transparent)
        shadowBgAnimator.toColor = ContextCompat.getColor(activity, R.color.transparent)
        shadowBgAnimator.start()

        // 隐藏其他配置项
        rootBinding.root.setBackgroundResource(R.drawable.draw_shape_c00000000_top_r20)
        rootBinding.topBar.visibility = View.GONE
        mContentBinding.layoutChartSetting.visibility = View.GONE
        mContentBinding.oneTapGroup.visibility = View.GONE
        setTvOneTapDisclaimerVisible(false)
    }

    /**
     * 显示设置面板（松开滑杆时）
     */
    fun showSettingsPanel() {
        shadowBgAnimator.stop()
        shadowBgAnimator.fromColor = ContextCompat.getColor(activity, R.color.transparent)
        // Fades the dim background back in, from transparent to shadowBgColor.
        shadowBgAnimator.toColor = shadowBgColor
        shadowBgAnimator.start()

        // 显示其他配置项
        rootBinding.root.setBackgroundResource(R.drawable.draw_shape_cffffff_c1a1d20_top_r20)
        rootBinding.topBar.visibility = View.VISIBLE
        mContentBinding.layoutChartSetting.visibility = View.VISIBLE
        // The disclaimer returns to its stored-state visibility, not to any value set by a switch
        // click since the dialog opened.
        setTvOneTapDisclaimerVisible()
        // Keeps the same rule as initView: the one-tap group stays hidden for special accounts.
        if (!SpManager.isSpecialAccount()) {
            mContentBinding.oneTapGroup.visibility = View.VISIBLE
        }
    }

    /**
     * 关闭弹窗时停止震动定时器
     */
    override fun onDismiss() {
        super.onDismiss()
        // Stops the timer so no vibrations are posted after the dialog closes, even if it is
        // dismissed mid-drag.
        stopVibrateTimer()
    }
}
