/*
 * A bottom popup for chart settings: a lite/pro display mode choice and five line toggles (ask,
 * bid, position, tp, sl). show loads the toggle states from AppSettingHolder. onCreate binds the
 * views, picks the mode and wires clicks to companion handlers, each of which works on the dialog
 * passed in. A toggle click flips only the checkbox and the in-memory flag, then reports a type
 * code to the settings listener. A mode click saves the pro flag through SpManager and repaints
 * the mode icons. Every handler ends by reporting the click to Sensors analytics.
 */
package cn.com.torrovo.trade.kchart.pop

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.trade.activity.KLineActivity

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.SensorsTracker
import unnamed.AppFlags
import unnamed.AppSettingHolder
import unnamed.KLineSettingBinding
import unnamed.PairBuilder

open class KLineSettingDialogMain(context: Context) : BottomPopupView(context) {

    companion object {
        // Line types passed to the setting change listener: 0 ask, 1 bid, 2 position, 3 tp, 4 sl
        private fun onTpLineClick(binding: KLineSettingBinding, main: KLineSettingDialogMain, view: View) {
            // The handler inverts the current checkbox state, so after a click the view, the field
            // and the listener value agree. The sl, ask, bid and position handlers have the same
            // shape. The flag changes only in memory, and loadSettings overwrites it from
            // AppSettingHolder on the next show.
            val selected = !binding.tpLineItem.isChecked
            binding.tpLineItem.isChecked = selected
            main.tpLineDisplay = selected
            main.settingChangeListener?.invoke(3, selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onSlLineClick(binding: KLineSettingBinding, main: KLineSettingDialogMain, view: View) {
            val selected = !binding.slLineItem.isChecked
            binding.slLineItem.isChecked = selected
            main.slLineDisplay = selected
            main.settingChangeListener?.invoke(4, selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onCloseClick(main: KLineSettingDialogMain, view: View) {
            // closeListener runs before dismiss is requested.
            main.closeListener?.invoke()
            main.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onLiteModeClick(main: KLineSettingDialogMain, view: View) {
            // Choosing the mode that is already active changes nothing, but the analytics event
            // below is still sent.
            if (main.chartDisplayMode != "chart_display_mode_lite") {
                main.chartDisplayMode = "chart_display_mode_lite"
                SpManager.putKLineProMode(false)
                main.updateDisplayMode(main.chartDisplayMode)
            }
            SensorsTracker.trackEvent(
                "trade_kline_display_mode_button_click",
                hashMapOf(
                    PairBuilder.create("Account_type", KLineActivity.getAccountType()),
                    PairBuilder.create("Mode", "Lite")
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onProModeClick(main: KLineSettingDialogMain, view: View) {
            // This can only be reached when tvProMode is visible, and onCreate ties that to
            // AppFlags.proModeEnabled.
            if (main.chartDisplayMode != "chart_display_mode_pro") {
                main.chartDisplayMode = "chart_display_mode_pro"
                SpManager.putKLineProMode(true)
                main.updateDisplayMode(main.chartDisplayMode)
            }
            SensorsTracker.trackEvent(
                "trade_kline_display_mode_button_click",
                hashMapOf(
                    PairBuilder.create("Account_type", KLineActivity.getAccountType()),
                    PairBuilder.create("Mode", "Pro")
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onAskLineClick(binding: KLineSettingBinding, main: KLineSettingDialogMain, view: View) {
            val selected = !binding.askLineItem.isChecked
            binding.askLineItem.isChecked = selected
            main.askLineDisplay = selected
            main.settingChangeListener?.invoke(0, selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onBidLineClick(binding: KLineSettingBinding, main: KLineSettingDialogMain, view: View) {
            val selected = !binding.bidLineItem.isChecked
            binding.bidLineItem.isChecked = selected
            main.bidLineDisplay = selected
            main.settingChangeListener?.invoke(1, selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onPositionLineClick(binding: KLineSettingBinding, main: KLineSettingDialogMain, view: View) {
            val selected = !binding.positionLineItem.isChecked
            binding.positionLineItem.isChecked = selected
            main.positionLineDisplay = selected
            main.settingChangeListener?.invoke(2, selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        private fun loadSelectDrawable(context: Context): Drawable? {
            val select = ContextCompat.getDrawable(context, R.drawable.icon2_cb_tick_circle_c00c79c)
            select?.setBounds(0, 0, select.intrinsicWidth, select.intrinsicHeight)
            return select
        }

        private fun loadUnSelectDrawable(context: Context): Drawable? {
            val unSelect = ContextCompat.getDrawable(context, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
            unSelect?.setBounds(0, 0, unSelect.intrinsicWidth, unSelect.intrinsicHeight)
            return unSelect
        }
    }

    /**
     * Created in onCreate and null before then; loadSettings relies on this to skip the checkbox
     * updates.
     */
    open var mBinding: KLineSettingBinding? = null
    private var askLineDisplay = false
    private var bidLineDisplay = false
    private var positionLineDisplay = false
    private var tpLineDisplay = false
    private var slLineDisplay = false
    /**
     * Receives a type code from 0 to 4, matching the companion's note, and the new enabled state
     * for each toggle click.
     */
    private var settingChangeListener: ((type: Int, enable: Boolean) -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    /**
     * The current mode string; the mode clicks and updateDisplayMode compare it against the two
     * mode literals.
     */
    private var chartDisplayMode: String = "chart_display_mode_lite"
    /**
     * Both icons load lazily on the first updateDisplayMode call, once the context is available.
     */
    private val unSelectDrawable: Drawable? by lazy {
        loadUnSelectDrawable(context)
    }
    private val selectDrawable: Drawable? by lazy {
        loadSelectDrawable(context)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_k_line_setting

    override fun onCreate() {
        super.onCreate()
        mBinding = KLineSettingBinding.bind(popupImplView)
        mBinding?.run {
            // The pro option is shown only when the app flag allows it.
            tvProMode.visibility = if (AppFlags.proModeEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Pro is chosen only if the flag is on and SpManager's stored pro mode, which defaults
            // to true, says so; otherwise the mode is lite. For example, with the flag off the
            // result is always lite, whatever is stored.
            val displayMode =
                if (AppFlags.proModeEnabled && SpManager.getKLineProMode(true)) "chart_display_mode_pro" else "chart_display_mode_lite"
            this@KLineSettingDialogMain.chartDisplayMode = displayMode
            updateDisplayMode(displayMode)

            closeView.setOnClickListener { onCloseClick(this@KLineSettingDialogMain, it) }
            tvLiteMode.setOnClickListener { onLiteModeClick(this@KLineSettingDialogMain, it) }
            tvProMode.setOnClickListener { onProModeClick(this@KLineSettingDialogMain, it) }

            // These fields come from the latest loadSettings call, which show runs before
            // super.show.
            askLineItem.isChecked = askLineDisplay
            askLineItem.setOnClickListener { onAskLineClick(this, this@KLineSettingDialogMain, it) }

            bidLineItem.isChecked = bidLineDisplay
            bidLineItem.setOnClickListener { onBidLineClick(this, this@KLineSettingDialogMain, it) }

            positionLineItem.isChecked = positionLineDisplay
            positionLineItem.setOnClickListener { onPositionLineClick(this, this@KLineSettingDialogMain, it) }

            tpLineItem.isChecked = tpLineDisplay
            tpLineItem.setOnClickListener { onTpLineClick(this, this@KLineSettingDialogMain, it) }

            slLineItem.isChecked = slLineDisplay
            slLineItem.setOnClickListener { onSlLineClick(this, this@KLineSettingDialogMain, it) }
        }
    }

    override fun show(): BasePopupView {
        // Settings are loaded before super.show so the fields are current. If mBinding is not
        // bound yet, only the fields change, and onCreate then copies them onto the checkboxes.
        loadSettings()
        return super.show()
    }

    fun setOnSettingChangeListener(listener: (type: Int, enable: Boolean) -> Unit) {
        this.settingChangeListener = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    fun loadSettings() {
        AppSettingHolder.kLineSetting.let {
            // A null kLineSetting turns every toggle off.
            this.askLineDisplay = it?.getAskLineDisplay() ?: false
            this.bidLineDisplay = it?.getBidLineDisplay() ?: false
            this.positionLineDisplay = it?.getPositionLineDisplay() ?: false
            this.tpLineDisplay = it?.getTpLineDisplay() ?: false
            this.slLineDisplay = it?.getSlLineDisplay() ?: false

            // The checkbox sync runs only once the binding exists; before that, onCreate copies
            // the fields itself.
            mBinding?.let { b ->
                b.askLineItem?.isChecked = this.askLineDisplay
                b.bidLineItem?.isChecked = this.bidLineDisplay
                b.positionLineItem?.isChecked = this.positionLineDisplay
                b.tpLineItem?.isChecked = this.tpLineDisplay
                b.slLineItem?.isChecked = this.slLineDisplay
            }
        }
    }

    fun updateDisplayMode(displayMode: String) {
        mBinding?.apply {
            // The chosen mode gets selectDrawable and the other gets unSelectDrawable; any other
            // string leaves both icons as they were.
            when (displayMode) {
                "chart_display_mode_lite" -> {
                    tvLiteMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        selectDrawable,
                        null,
                        null,
                        null
                    )
                    tvProMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        unSelectDrawable,
                        null,
                        null,
                        null
                    )
                }

                "chart_display_mode_pro" -> {
                    tvProMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        selectDrawable,
                        null,
                        null,
                        null
                    )
                    tvLiteMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        unSelectDrawable,
                        null,
                        null,
                        null
                    )
                }
            }
        }
    }
}
