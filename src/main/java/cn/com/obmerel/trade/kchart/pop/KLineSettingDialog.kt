/*
 * Bottom popup for choosing between a Lite and a Pro chart display mode and for toggling five
 * price-line overlays. onCreate sets the mode from a feature flag plus a stored preference, and
 * the click handlers write it back through SpUtils when the user switches. The active mode is
 * shown by giving one label a selected start icon and the other an unselected one. The line
 * toggles are held in five boolean fields, which syncCheckStates refreshes from
 * ChartGlobals.settingData before each show. Every row tap is reported through
 * settingChangeListener with codes 0 to 4.
 */
package cn.com.obmerel.trade.kchart.pop

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.com.obmerel.R
import cn.com.obmerel.databinding.DialogKLineSettingBinding
import cn.com.obmerel.trade.activity.ProductDetailsActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AnalyticsHelper
import unnamed.ChartGlobals
import unnamed.FeatureFlags
import unnamed.MapUtils
import unnamed.SpUtils

/**
 * K线设置弹窗
 */
class KLineSettingDialog(
    context: Context,
) : BottomPopupView(context) {

    /**
     * Mirrors of the five row checkboxes. syncCheckStates and the row click handlers write them,
     * and onCreate reads them to seed the rows.
     */
    private var askLineSelected = false
    private var bidLineSelected = false
    private var positionLineSelected = false
    private var tpLineSelected = false
    private var slLineSelected = false
    /**
     * Starts equal to the Lite constant; onCreate replaces it with the mode derived from the flag
     * and the preference.
     */
    private var chartDisplayMode = "chart_display_mode_lite"
    private var closeListener: (() -> Unit)? = null
    private var settingChangeListener: ((type: Int, select: Boolean) -> Unit)? = null
    var binding: DialogKLineSettingBinding? = null


    /**
     * Both icons are built lazily and cached, so repeated mode switches reuse the same Drawable
     * instances.
     */
    private val selectDrawable: Drawable? by lazy { createSelectDrawable(context) }

    private val unSelectDrawable: Drawable? by lazy { createUnSelectDrawable(context) }

    override fun getImplLayoutId(): Int = R.layout.dialog_k_line_setting

    override fun onCreate() {
        super.onCreate()
        val binding = DialogKLineSettingBinding.bind(popupImplView)
        this.binding = binding
        binding.tvPro.isVisible = FeatureFlags.isProModeEnabled
        // Pro is chosen only when the flag is on and the stored preference is true. The preference
        // defaults to true when absent, so a flag that is on with no saved value gives Pro, while
        // a flag that is off always gives Lite.
        chartDisplayMode = if (FeatureFlags.isProModeEnabled && SpUtils.get("select_trading_view_mode", true)) {
            CHART_DISPLAY_PRO_MODE
        } else {
            CHART_DISPLAY_LITE_MODE
        }
        // Runs after binding is assigned, because updateModeIndicator returns early while binding
        // is null.
        updateModeIndicator(chartDisplayMode)
        binding.closeButton.setOnClickListener { view ->
            closeListener?.invoke()
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.liteModeText.setOnClickListener { view -> onLiteModeClick(binding, view) }
        binding.tvPro.setOnClickListener { view -> onProModeClick(binding, view) }

        binding.askRow.apply {
            // The rows start from the fields, which show() refreshes through syncCheckStates
            // before calling super.show().
            checkBox.isChecked = askLineSelected
            titleText.text = context.getString(R.string.ask_price_line)
            root.setOnClickListener { view -> onAskLineClick(binding, view) }
        }

        binding.bidRow.apply {
            checkBox.isChecked = bidLineSelected
            titleText.text = context.getString(R.string.bid_price_line)
            root.setOnClickListener { view -> onBidLineClick(binding, view) }
        }

        binding.positionRow.apply {
            checkBox.isChecked = positionLineSelected
            titleText.text = context.getString(R.string.open_position_line)
            root.setOnClickListener { view -> onPositionLineClick(binding, view) }
        }

        binding.takeProfitRow.apply {
            checkBox.isChecked = tpLineSelected
            titleText.text = context.getString(R.string.take_profit_line)
            root.setOnClickListener { view -> onTpLineClick(binding, view) }
        }

        binding.stopLossRow.apply {
            checkBox.isChecked = slLineSelected
            titleText.text = context.getString(R.string.stop_loss_line)
            root.setOnClickListener { view -> onSlLineClick(binding, view) }
        }
    }

    override fun show(): BasePopupView {
        // On the first show, binding is null, so only the fields are updated. Later shows also
        // update the existing checkboxes.
        syncCheckStates()
        return super.show()
    }

    private fun onLiteModeClick(binding: DialogKLineSettingBinding, view: View) {
        // The preference and the icons change only when the mode actually switches. The analytics
        // event is sent on every tap, including a tap on the mode that is already active.
        if (chartDisplayMode != CHART_DISPLAY_LITE_MODE) {
            chartDisplayMode = CHART_DISPLAY_LITE_MODE
            SpUtils.put("select_trading_view_mode", false)
            updateModeIndicator(chartDisplayMode)
        }
        AnalyticsHelper.track(
            "trade_kline_display_mode_button_click", MapUtils.of(
                Pair("Account_type", ProductDetailsActivity.getAccountType()),
                Pair("Mode", "Lite")
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 切换到Pro TradingView模式
    private fun onProModeClick(binding: DialogKLineSettingBinding, view: View) {
        if (chartDisplayMode != CHART_DISPLAY_PRO_MODE) {
            chartDisplayMode = CHART_DISPLAY_PRO_MODE
            SpUtils.put("select_trading_view_mode", true)
            updateModeIndicator(chartDisplayMode)
        }
        AnalyticsHelper.track(
            "trade_kline_display_mode_button_click", MapUtils.of(
                Pair("Account_type", ProductDetailsActivity.getAccountType()),
                Pair("Mode", "Pro")
            )
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onAskLineClick(binding: DialogKLineSettingBinding, view: View) {
        // Each row click flips its checkbox, copies the new state into the field and reports it.
        // For example, tapping an unchecked ask row sends (0, true).
        binding.askRow.checkBox.isChecked =
            !binding.askRow.checkBox.isChecked
        askLineSelected = binding.askRow.checkBox.isChecked
        settingChangeListener?.invoke(0, askLineSelected)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onBidLineClick(binding: DialogKLineSettingBinding, view: View) {
        binding.bidRow.checkBox.isChecked =
            !binding.bidRow.checkBox.isChecked
        bidLineSelected = binding.bidRow.checkBox.isChecked
        // The same pattern applies to the rows below: bid reports 1, position 2, take profit 3 and
        // stop loss 4.
        settingChangeListener?.invoke(
            1,
            bidLineSelected
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onPositionLineClick(binding: DialogKLineSettingBinding, view: View) {
        binding.positionRow.checkBox.isChecked =
            !binding.positionRow.checkBox.isChecked
        positionLineSelected = binding.positionRow.checkBox.isChecked
        settingChangeListener?.invoke(
            2,
            positionLineSelected
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onTpLineClick(binding: DialogKLineSettingBinding, view: View) {
        binding.takeProfitRow.checkBox.isChecked =
            !binding.takeProfitRow.checkBox.isChecked
        tpLineSelected = binding.takeProfitRow.checkBox.isChecked
        settingChangeListener?.invoke(
            3,
            tpLineSelected
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSlLineClick(binding: DialogKLineSettingBinding, view: View) {
        binding.stopLossRow.checkBox.isChecked =
            !binding.stopLossRow.checkBox.isChecked
        slLineSelected = binding.stopLossRow.checkBox.isChecked
        settingChangeListener?.invoke(
            4,
            slLineSelected
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun syncCheckStates() {
        val setting = ChartGlobals.settingData
        // With no setting data, every line defaults to off. The view updates use safe calls
        // because binding stays null until onCreate.
        askLineSelected = setting?.askLineDisplay ?: false
        bidLineSelected = setting?.bidLineDisplay ?: false
        positionLineSelected = setting?.positionLineDisplay ?: false
        tpLineSelected = setting?.tpLineDisplay ?: false
        slLineSelected = setting?.slLineDisplay ?: false
        binding?.askRow?.checkBox?.isChecked = askLineSelected
        binding?.bidRow?.checkBox?.isChecked = bidLineSelected
        binding?.positionRow?.checkBox?.isChecked = positionLineSelected
        binding?.takeProfitRow?.checkBox?.isChecked = tpLineSelected
        binding?.stopLossRow?.checkBox?.isChecked = slLineSelected
    }

    fun updateModeIndicator(mode: String) {
        val binding = binding ?: return
        // A mode string that matches neither constant leaves both icons unchanged. Each branch
        // puts the selected icon on one label and the unselected icon on the other.
        if (mode == CHART_DISPLAY_LITE_MODE) {
            binding.liteModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable, null, null, null)
            binding.tvPro.setCompoundDrawablesRelativeWithIntrinsicBounds(unSelectDrawable, null, null, null)
        } else if (mode == CHART_DISPLAY_PRO_MODE) {
            binding.tvPro.setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable, null, null, null)
            binding.liteModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(unSelectDrawable, null, null, null)
        }
    }

    // 图表显示模式
    companion object {
        /**
         * These strings identify the mode only within this dialog. The persisted preference is a
         * boolean, true for Pro.
         */
        const val CHART_DISPLAY_LITE_MODE = "chart_display_mode_lite"
        const val CHART_DISPLAY_PRO_MODE = "chart_display_mode_pro"
    }

    private fun createSelectDrawable(context: Context): Drawable? {
        // The bounds are set to the drawable's intrinsic size, and the drawable is then placed at
        // the start of a mode label.
        return ContextCompat.getDrawable(context, R.drawable.right_icon_checkbox_agree_selected)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private fun createUnSelectDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * The listener receives the same line codes as the row click handlers. Passing null stops the
     * reports.
     */
    fun setOnSettingChangeListener(listener: ((type: Int, select: Boolean) -> Unit)?) {
        this.settingChangeListener = listener
    }

    fun setOnCloseListener(listener: (() -> Unit)?) {
        this.closeListener = listener
    }
}
