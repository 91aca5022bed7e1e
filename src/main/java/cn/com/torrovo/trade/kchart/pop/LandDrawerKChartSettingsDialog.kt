/*
 * Shows a side drawer with five on/off rows for chart lines: ask, bid, open position, take profit
 * and stop loss. Each change goes to one listener as an integer code plus the new state. When the
 * content view is set up, the rows are padded away from the screen inset, seeded from the shared
 * KLineDataHolder settings and given click handlers. Instances come only through DialogFactory,
 * which picks the drawer's side from the locale.
 */
package cn.com.torrovo.trade.kchart.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.DrawerDialog
import com.lxj.xpopup.enums.PopupPosition

import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils
import unnamed.KLineDataHolder
import unnamed.LocaleHelper
import unnamed.PopupLandKlineLiteSettingsBinding

@SuppressLint("ViewConstructor")
class LandDrawerKChartSettingsDialog private constructor(
    context: Context
) : DrawerDialog<PopupLandKlineLiteSettingsBinding>(context, PopupLandKlineLiteSettingsBinding::inflate) {

    /**
     * Receives (code, selected) pairs, with 0 ask, 1 bid, 2 position, 3 take profit and 4 stop
     * loss; while null, clicks update only the rows.
     */
    private var lineSelectListener: ((action: Int, isSelect: Boolean) -> Unit)? = null

    override fun setContentView() {
        super.setContentView()
        // Padding goes on the screen edge the drawer sits against: a left drawer gets only left
        // padding equal to the activity's left inset, so its rows stay clear of that inset.
        if (popupInfo.popupPosition == PopupPosition.Left) {
            mContentBinding.root.setPadding(DimensionUtils.getLeftInset(activity), 0, 0, 0)
        } else {
            mContentBinding.root.setPadding(0, 0, DimensionUtils.getRightInset(activity), 0)
        }

        mContentBinding.apply {
            // Selections and labels are applied only when shared settings exist; with null
            // settings the rows keep their layout defaults.
            KLineDataHolder.settingData?.let { setting ->
                askLine.updateSelectionUi(setting.askLineDisplay)
                bidLine.updateSelectionUi(setting.bidLineDisplay)
                positionLine.updateSelectionUi(setting.positionLineDisplay)
                takeProfitLine.updateSelectionUi(setting.tpLineDisplay)
                stopLossLine.updateSelectionUi(setting.slLineDisplay)

                askLine.setItemContent(context.getString(R.string.ask_price_line))
                bidLine.setItemContent(context.getString(R.string.bid_price_line))
                takeProfitLine.setItemContent(context.getString(R.string.take_profit_line))
                stopLossLine.setItemContent(context.getString(R.string.stop_loss_line))
                positionLine.setItemContent(context.getString(R.string.open_position_line))
            }

            askLine.setOnClickListener {
                // Each row's new state is the inverse of its current isSelected flag; the same
                // toggle pattern repeats for every row below.
                val isSelect = if (askLine.isSelected) {
                    askLine.updateSelectionUi(false)
                    false
                } else {
                    askLine.updateSelectionUi(true)
                    true
                }
                lineSelectListener?.invoke(0, isSelect)
            }
            bidLine.setOnClickListener {
                val isSelect = if (bidLine.isSelected) {
                    bidLine.updateSelectionUi(false)
                    false
                } else {
                    bidLine.updateSelectionUi(true)
                    true
                }
                lineSelectListener?.invoke(1, isSelect)
            }
            positionLine.setOnClickListener {
                val isSelect = if (positionLine.isSelected) {
                    positionLine.updateSelectionUi(false)
                    false
                } else {
                    positionLine.updateSelectionUi(true)
                    true
                }
                lineSelectListener?.invoke(2, isSelect)
                // Hiding the position line also hides its take-profit and stop-loss lines
                if (!isSelect) {
                    takeProfitLine.updateSelectionUi(false)
                    // Both dependent lines are reported as off even if they already were, so the
                    // listener can get a repeated false for codes 3 and 4.
                    lineSelectListener?.invoke(3, false)
                    stopLossLine.updateSelectionUi(false)
                    lineSelectListener?.invoke(4, false)
                }
            }
            takeProfitLine.setOnClickListener {
                val isSelect = if (takeProfitLine.isSelected) {
                    takeProfitLine.updateSelectionUi(false)
                    false
                } else {
                    takeProfitLine.updateSelectionUi(true)
                    true
                }
                lineSelectListener?.invoke(3, isSelect)
                // Turning take profit on also reports position as on, even if it already was, so
                // take profit is never shown without its position line; stop loss below does the
                // same.
                if (isSelect) {
                    positionLine.updateSelectionUi(true)
                    lineSelectListener?.invoke(2, true)
                }
            }
            stopLossLine.setOnClickListener {
                val isSelect = if (stopLossLine.isSelected) {
                    stopLossLine.updateSelectionUi(false)
                    false
                } else {
                    stopLossLine.updateSelectionUi(true)
                    true
                }
                lineSelectListener?.invoke(4, isSelect)

                if (isSelect) {
                    positionLine.updateSelectionUi(true)
                    lineSelectListener?.invoke(2, true)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; calling with no argument or null stops reporting.
     */
    fun setOnLineSelect(listener: ((action: Int, isSelect: Boolean) -> Unit)? = null) {
        lineSelectListener = listener
    }

    class DialogFactory(activity: Activity) :
        BaseDialogBuilder(activity) {

        /**
         * Builds from the builder's activity rather than the context argument.
         */
        override fun createDialog(context: Context): LandDrawerKChartSettingsDialog {
            return LandDrawerKChartSettingsDialog(getActivity())
        }

        // Right-to-left (Arabic) locales open the drawer from the left
        override fun getPopupPosition(): PopupPosition {
            val locale = LocaleHelper.getLocale()
            return if (locale.language == "ar" || locale.language == "ara") {
                PopupPosition.Left
            } else {
                PopupPosition.Right
            }
        }

        /**
         * The cast holds only while createDialog above returns this dialog type.
         */
        override fun buildDialog(): LandDrawerKChartSettingsDialog {
            return super.build() as LandDrawerKChartSettingsDialog
        }
    }
}
