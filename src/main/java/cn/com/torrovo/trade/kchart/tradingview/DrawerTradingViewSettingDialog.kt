/*
 * Side drawer that lets the user switch the chart's ask, bid, take-profit, stop-loss and
 * open-position lines on or off. When the content view is set, it loads line settings from
 * TradingViewState or the defaults, paints each row, then attaches click handlers that flip the
 * status between 1 and 0 on settingData and log an analytics event. TP and SL depend on the
 * position line: turning either on forces position on, and turning position off clears both.
 * Before dismissing, the bridge is asked to store indicators. A tap outside the focused view hides
 * the keyboard, and a dismiss while the keyboard is up only hides the keyboard.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.DrawerDialog
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import unnamed.AnalyticsHelper
import unnamed.BaseDialogBuilder
import unnamed.ChartJsBridge
import unnamed.DialogDrawerTradingViewSettingBinding
import unnamed.DimensionUtils
import unnamed.LocaleHelper
import unnamed.TradingViewState

/**
 * TradingView 图表侧边设置抽屉，负责线条显示设置。
 */
@SuppressLint("ViewConstructor")
class DrawerTradingViewSettingDialog private constructor(
    context: Context,
    private val bridge: ChartJsBridge?
) : DrawerDialog<DialogDrawerTradingViewSettingBinding>(
    context,
    DialogDrawerTradingViewSettingBinding::inflate
) {

    /**
     * Assigned in setContentView before any click handler is attached. The ask and bid handlers
     * skip the flip when this object or its line entry is null.
     */
    private var settingData: TradingViewSettingData? = null
    /**
     * -1 means unset.
     */
    var stillOpenTabIndex = -1

    /**
     * Calls storeIndicators only when a bridge was given, then logs the edit-button event with the
     * account type.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        bridge?.storeIndicators()
        AnalyticsHelper.logEventWithParams(
            "trade_kline_pro_horizontal_tools_edit_button_click",
            mapOf("Account_type" to KLineActivity.getPointAccountType())
        )
    }

    /**
     * With the soft keyboard up, a dismiss request only hides the keyboard and the drawer stays
     * open. A later dismiss, with the keyboard gone, closes it.
     */
    override fun dismiss() {
        if (KeyboardUtil.isSoftInputVisible(getActivity())) {
            KeyboardUtil.hideSoftInput(getActivity())
            return
        }
        super.dismiss()
    }

    /**
     * The keyboard check runs before normal dispatch, so it applies even when a child consumes the
     * touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        hideKeyboardOnTouch(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Compares the event's x and y with the view's on-screen rectangle, edges included. Example: a
     * view at screen (100, 200) sized 50x30 spans x 100..150 and y 200..230. A null event or null
     * view returns false.
     */
    fun isTouchView(event: MotionEvent?, focusView: View?): Boolean {
        if (event == null || focusView == null) {
            return false
        }
        val x = event.x
        val y = event.y
        val location = IntArray(2)
        focusView.getLocationOnScreen(location)
        val left = location.get(0)
        val top = location.get(1)
        val viewRect = RectF(
            left.toFloat(),
            top.toFloat(),
            (left + focusView.width).toFloat(),
            (top + focusView.height).toFloat()
        )
        return x >= viewRect.left && x <= viewRect.right &&
            y >= viewRect.top && y <= viewRect.bottom
    }

    /**
     * Acts only on ACTION_DOWN, and only when the activity's focused view has a window token and
     * the touch lies outside it. Any exception is printed and swallowed, so touch handling goes
     * on.
     */
    fun hideKeyboardOnTouch(event: MotionEvent) {
        try {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val currentFocus = getActivity().currentFocus
                if (currentFocus?.windowToken != null && !isTouchView(event, currentFocus)) {
                    KeyboardUtil.hideSoftInput(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Touches that no child consumed get the same keyboard check.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideKeyboardOnTouch(event)
        return super.onTouchEvent(event)
    }

    /**
     * Each handler flips its entry's status, where 1 is on and anything else is off. It then
     * repaints the row from the new value and logs the line name with On or Off.
     */
    private fun setClickListener(binding: DialogDrawerTradingViewSettingBinding) {
        binding.askPriceLine.setOnClickListener {
            settingData?.line?.ask?.let {
                // Any status other than 1 counts as off, so a status of 2 becomes 1.
                it.status = if (it.status == 1) 0 else 1
            }
            binding.askPriceLine.updateSelectionUi(settingData?.line?.ask?.status == 1)
            trackLineSetting("Ask", if (settingData?.line?.ask?.status == 1) "On" else "Off")
        }
        binding.bidPriceLine.setOnClickListener {
            settingData?.line?.bid?.let {
                it.status = if (it.status == 1) 0 else 1
            }
            binding.bidPriceLine.updateSelectionUi(settingData?.line?.bid?.status == 1)
            trackLineSetting("Bid", if (settingData?.line?.bid?.status == 1) "On" else "Off")
        }
        // wasOn holds the previous TP state. Switching TP on also forces the open-position line on, so
        // TP never shows without position.
        binding.takeProfitLine.setOnClickListener {
            // Example: TP 0 and position 0 give TP 1 and position 1, both rows selected, logged as
            // TP On. A null settingData or a null tp counts as previously off, so the rows still
            // show on even though nothing is stored.
            val data = settingData
            val wasOn = if (data != null) {
                val tp = data.line?.tp
                val tpStatus = tp != null && tp.status == 1
                tp?.status = if (tpStatus) 0 else 1
                tpStatus
            } else false
            if (!wasOn) {
                binding.openPositionLine.updateSelectionUi(true)
                settingData?.line?.position?.status = 1
            }
            binding.takeProfitLine.updateSelectionUi(!wasOn)
            trackLineSetting("TP", if (!wasOn) "On" else "Off")
        }
        // Same rule as TP: turning SL on forces position on, and turning SL off leaves position as
        // it is.
        binding.stopLossLine.setOnClickListener {
            val data = settingData
            val wasOn = if (data != null) {
                val sl = data.line?.sl
                val slStatus = sl != null && sl.status == 1
                sl?.status = if (slStatus) 0 else 1
                slStatus
            } else false
            if (!wasOn){
                binding.openPositionLine.updateSelectionUi(true)
                settingData?.line?.position?.status = 1
            }
            binding.stopLossLine.updateSelectionUi(!wasOn)
            trackLineSetting("SL", if (!wasOn) "On" else "Off")
        }
        // wasOn holds the previous position state. Switching position on does not restore TP or SL.
        binding.openPositionLine.setOnClickListener {
            val data = settingData
            // Example: position 1, TP 1 and SL 0 give position 0, TP 0 and SL 0, with all three
            // rows cleared, logged as Open Off.
            val wasOn = if (data != null) {
                val position = data.line?.position
                val positionStatus = position != null && position.status == 1
                position?.status = if (positionStatus) 0 else 1
                positionStatus
            } else false
            // 关闭持仓线时同时关闭止盈止损线
            if (wasOn) {
                binding.takeProfitLine.updateSelectionUi(false)
                settingData?.line?.tp?.status = 0
                binding.stopLossLine.updateSelectionUi(false)
                settingData?.line?.sl?.status = 0
            }
            binding.openPositionLine.updateSelectionUi(!wasOn)
            trackLineSetting("Open", if (!wasOn) "On" else "Off")
        }
    }


    /**
     * Sets each row's label from string resources and its starting selection from settingData.
     * Only status 1 shows as selected, and a missing entry shows unselected.
     */
    private fun setLine(binding: DialogDrawerTradingViewSettingBinding) {
        binding.askPriceLine.setItemContent(context.getString(R.string.ask_price_line))
        binding.askPriceLine.updateSelectionUi(settingData?.line?.ask?.status == 1)
        binding.bidPriceLine.setItemContent(context.getString(R.string.bid_price_line))
        binding.bidPriceLine.updateSelectionUi(settingData?.line?.bid?.status == 1)
        binding.takeProfitLine.setItemContent(context.getString(R.string.take_profit_line))
        binding.takeProfitLine.updateSelectionUi(settingData?.line?.tp?.status == 1)
        binding.stopLossLine.setItemContent(context.getString(R.string.stop_loss_line))
        binding.stopLossLine.updateSelectionUi(settingData?.line?.sl?.status == 1)
        binding.openPositionLine.setItemContent(context.getString(R.string.open_position_line))
        binding.openPositionLine.updateSelectionUi(settingData?.line?.position?.status == 1)
    }

    override fun setContentView() {
        super.setContentView()

        // Pads the content by the activity's inset on the side the drawer opens from: left for a
        // left drawer, right otherwise.
        if (popupInfo.popupPosition == PopupPosition.Left) {
            val startInset = DimensionUtils.getLeftInset(getActivity())
            mContentBinding.root.setPadding(startInset, 0, 0, 0)
        } else {
            val insetEnd = DimensionUtils.getRightInset(getActivity())
            mContentBinding.root.setPadding(0, 0, insetEnd, 0)
        }

        // 恢复当前缓存的线设置，没有缓存则使用默认项
        settingData = TradingViewState.settingData ?: TradingViewSettingData.createDefaultSettings()
        // settingData is assigned first because setLine paints from it and the click handlers
        // change it.
        val binding = mContentBinding
        setLine(binding)
        setClickListener(binding)
    }

    /**
     * Logs a line toggle with the account type, the fixed mode Pro-horizontal, the row name (Ask,
     * Bid, TP, SL or Open) and On or Off.
     */
    fun trackLineSetting(selectLine: String, toggle: String) {
        AnalyticsHelper.logEventWithParams(
            "trade_kline_settings_line_button_click",
            Bundle().apply {
                putString("Account_type", KLineActivity.getPointAccountType())
                putString("Mode", "Pro-horizontal")
                putString("Line", selectLine)
                putString("Toggle", toggle)
            }
        )
    }
    // 负责实例化 DrawerTradingViewSettingDialog 的 Builder
    class Builder(activity: Activity?) : BaseDialogBuilder(activity) {
        /**
         * Passed to the dialog in createDialog. If setBridge is never called it stays null, and
         * nothing is stored before dismiss.
         */
        private var bridge: ChartJsBridge? = null
        override fun buildDialog(): DrawerTradingViewSettingDialog {
            return super.build() as DrawerTradingViewSettingDialog
        }

        /**
         * Builds the dialog on the builder's activity, not on the context argument.
         */
        override fun createDialog(context: Context): DrawerTradingViewSettingDialog {
            return DrawerTradingViewSettingDialog(getActivity(), bridge)
        }

        /**
         * Opens from the left when the locale language is ar or ara, and from the right for every
         * other language.
         */
        override fun getPopupPosition(): PopupPosition {
            val locale = LocaleHelper.getLocale()
            val language = locale.language
            return if (language == "ar" || language == "ara") {
                PopupPosition.Left
            } else {
                PopupPosition.Right
            }
        }

        fun setBridge(c: ChartJsBridge?): Builder {
            this.bridge = c
            return this
        }
    }

    override fun show(): BasePopupView {
        // Any index other than -1 is cleared back to -1 before each show.
        if (stillOpenTabIndex != -1) {
            stillOpenTabIndex = -1
        }
        return super.show()
    }
}
