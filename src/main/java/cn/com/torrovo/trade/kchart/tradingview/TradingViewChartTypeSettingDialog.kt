/*
 * Shows a side drawer where the user picks how the web chart draws prices. It fills a three-column
 * grid from typeList and marks the type saved in SpManager as selected. A tap sends the chosen
 * type code to the bridge, saves it and closes the drawer. setContentView must run before the grid
 * exists: it pads the root for the screen inset, loads settingData and then builds the grid.
 * Closing first hides an open soft keyboard. Each close then stores indicators through the bridge
 * and logs an analytics event.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData
import cn.com.torrovo.databinding.DialogTradingViewChartTypeSettingBinding
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.bean.TradingViewChartTypeBean
import unnamed.ChartJsBridge
import unnamed.TradingViewState
import cn.com.torrovo.trade.adapter.TradingViewChartTypeAdapter
import unnamed.AnalyticsHelper
import unnamed.DimensionUtils
import cn.com.torrovo.util.KeyboardUtil
import unnamed.LocaleHelper
import unnamed.BaseDialogBuilder
import cn.com.torrovo.widget.dialog.base.DrawerDialog
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition

@SuppressLint("ViewConstructor")
class TradingViewChartTypeSettingDialog(
    context: Context,
    private val bridge: ChartJsBridge?
) : DrawerDialog<DialogTradingViewChartTypeSettingBinding>(
    context, DialogTradingViewChartTypeSettingBinding::inflate
) {
    /**
     * Built once, on first use, so each entry's selected flag reflects the saved type only at that
     * moment. The grid follows list order, not code order, and the code is what goes to the bridge
     * and to SpManager.
     */
    private val typeList: ArrayList<TradingViewChartTypeBean> by lazy {
        arrayListOf(
            TradingViewChartTypeBean(0, context.getString(R.string.bars), R.attr.icon2TradingViewChartSelectBars, SpManager.getTradingViewChartType() == 0),
            TradingViewChartTypeBean(1, context.getString(R.string.candles), R.attr.icon2TradingViewChartSelectCandles, SpManager.getTradingViewChartType() == 1),
            TradingViewChartTypeBean(9, context.getString(R.string.hollow_candles), R.attr.icon2TradingViewChartSelectHeikinAshi, SpManager.getTradingViewChartType() == 9),
            TradingViewChartTypeBean(8, context.getString(R.string.heikin_ashi), R.attr.icon2TradingViewChartSelectHeikinAshi, SpManager.getTradingViewChartType() == 8),
            TradingViewChartTypeBean(2, context.getString(R.string.line), R.attr.icon2TradingViewChartSelectLine, SpManager.getTradingViewChartType() == 2),
            TradingViewChartTypeBean(3, context.getString(R.string.area), R.attr.icon2TradingViewChartSelectArea, SpManager.getTradingViewChartType() == 3),
            TradingViewChartTypeBean(10, context.getString(R.string.baseline), R.attr.icon2TradingViewChartSelectBaseLine, SpManager.getTradingViewChartType() == 10),
            TradingViewChartTypeBean(12, context.getString(R.string.high_low), R.attr.icon2TradingViewChartSelectHilo, SpManager.getTradingViewChartType() == 12),
        )
    }

    /**
     * Assigned in setContentView, so reading it before the content view is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingData: TradingViewSettingData

    private fun initView() {
        mContentBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        val adapter = TradingViewChartTypeAdapter().apply {
            setNewData(typeList)
        }
        // Clearing every flag before setting the tapped one keeps exactly one item selected. A
        // full notify is used because both the old and the new item change.
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            deselectAllTypes()
            val item = clickedAdapter.getItem(position) as TradingViewChartTypeBean
            item.isSelected = true
            adapter.notifyDataSetChanged()
            // With a null bridge the chart is not updated, but the choice is still saved and shown
            // as selected next time.
            bridge?.setChartType(item.type)
            SpManager.setTradingViewChartType(item.type)
            // Goes through the dismiss override, so if the keyboard is up this tap only hides it
            // and the drawer stays open.
            this.dismiss()
        }
        mContentBinding.recyclerView.adapter = adapter
    }

    /**
     * Runs on every close, not only after a pick, so indicators are stored and the same event is
     * logged even when nothing was chosen.
     */
    override fun beforeDismiss() {
        super.beforeDismiss()
        bridge?.storeIndicators()

        AnalyticsHelper.logEventWithParams(
            "trade_kline_pro_horizontal_tools_edit_button_click",
            bundleOf("Account_type" to KLineActivity.getPointAccountType())
        )
    }

    /**
     * When the soft keyboard is visible, a call only hides it. A second call is then needed to
     * actually close the drawer.
     */
    override fun dismiss() {
        if (KeyboardUtil.isSoftInputVisible(activity)) {
            KeyboardUtil.hideSoftInput(activity)
        } else {
            super.dismiss()
        }
    }

    /**
     * Checks the touch before normal dispatch, so the keyboard can hide even when a child consumes
     * the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        hideKeyboardOnOutsideTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Acts only on ACTION_DOWN and only when the activity's focused view is attached to a window.
     * Any exception is printed and the touch carries on.
     */
    private fun hideKeyboardOnOutsideTouch(event: MotionEvent) {
        try {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val currentFocus = activity.currentFocus
                if (currentFocus?.windowToken != null) {
                    if (!isTouchView(event, currentFocus)) {
                        KeyboardUtil.hideSoftInput(this)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false when either argument is null. The area is the focused view's on-screen
     * position plus its size, with inclusive edges. For example, a view at (100, 200) sized 50x30
     * gives x 100–150 and y 200–230, so a touch at (150, 230) counts as inside.
     */
    fun isTouchView(event: MotionEvent?, focusView: View?): Boolean {
        var isFocused = false
        if (event != null && focusView != null) {
            val newX = event.x
            val newY = event.y
            val location = IntArray(2)
            focusView.getLocationOnScreen(location)
            val rectF = RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + focusView.width).toFloat(),
                (location[1] + focusView.height).toFloat()
            )
            if (newX >= rectF.left && newX <= rectF.right && newY >= rectF.top && newY <= rectF.bottom) {
                isFocused = true
            }
        }
        return isFocused
    }

    /**
     * Changes only the flags. The caller must notify the adapter to redraw.
     */
    fun deselectAllTypes() {
        for (bean in typeList) {
            bean.isSelected = false
        }
    }

    /**
     * A touch that also passes through dispatchTouchEvent runs the keyboard check a second time.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        hideKeyboardOnOutsideTouch(event)
        return super.onTouchEvent(event)
    }

    override fun setContentView() {
        // Called first so mContentBinding exists before it is padded and filled.
        super.setContentView()
        // Pads only the edge the drawer sits against, so content clears the inset on that side.
        if (popupInfo.popupPosition == PopupPosition.Left) {
            mContentBinding.root.setPadding(DimensionUtils.getLeftInset(activity), 0, 0, 0)
        } else {
            mContentBinding.root.setPadding(0, 0, DimensionUtils.getRightInset(activity), 0)
        }
        // Falls back to defaults when TradingViewState holds no settings. It is set before
        // initView, so the grid is built after it exists.
        settingData = TradingViewState.settingData ?: TradingViewSettingData.createDefaultSettings()
        initView()
    }

    override fun show(): BasePopupView {
        return super.show()
    }

    /**
     * The bridge given through setBridge is passed into each dialog it creates. Left unset, the
     * dialog gets a null bridge.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var bridge: ChartJsBridge? = null

        override fun createDialog(context: Context): TradingViewChartTypeSettingDialog {
            return TradingViewChartTypeSettingDialog(getActivity(), bridge)
        }

        override fun getPopupPosition(): PopupPosition {
            // Both the two-letter and three-letter Arabic codes open the drawer from the left.
            // Every other language opens it from the right.
            return if (LocaleHelper.getLocale().language == "ar" || LocaleHelper.getLocale().language == "ara") {
                PopupPosition.Left
            } else {
                PopupPosition.Right
            }
        }

        fun setBridge(bridge: ChartJsBridge?): Builder {
            this.bridge = bridge
            return this
        }

        override fun getDialog(): TradingViewChartTypeSettingDialog {
            // The cast holds because createDialog always returns this dialog type.
            return super.getDialog() as TradingViewChartTypeSettingDialog
        }
    }
}
