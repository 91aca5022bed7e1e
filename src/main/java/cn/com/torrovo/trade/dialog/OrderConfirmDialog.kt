/*
 * Shows a bottom-sheet summary of an order held in an OrderViewModel, with a confirm button and a
 * "do not show again" toggle whose state goes to the confirm callback. The nested builder gathers
 * the title, view model and callback, and createDialog passes them to the private constructor.
 * Click handlers are attached when the content view is set. Each time the dialog is about to show,
 * showData refills every row and ends with updateLeverageAndFees. The checked flag is shared by
 * both toggle views and the confirm button.
 */
package cn.com.torrovo.trade.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogOrderConfirmBinding
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.LeverageRuleManager
import unnamed.SensorsTracker
import unnamed.UserSession
import unnamed.formatLeverage
import unnamed.formatPrice
import unnamed.formatStringNumber
import unnamed.formatWithDecimals
import unnamed.onDebounceClick
import unnamed.orDefault

@SuppressLint("ViewConstructor")
class OrderConfirmDialog private constructor(
    context: Context,
    title: CharSequence?,
    private val viewModel: OrderViewModel?,
    val onConfirm: ((checked: Boolean) -> Unit)? = null
) : BottomDialog<DialogOrderConfirmBinding>(
    context,
    DialogOrderConfirmBinding::inflate,
    title,
) {
    /**
     * Starts false and is only flipped by the two toggle views; showData does not reset it, so it
     * keeps its value across repeated shows of the same instance.
     */
    private var checked = false

    override fun beforeShow() {
        super.beforeShow()
        // Refilling on every show keeps the summary in step with the view model's current values.
        showData()
    }

    fun updateLeverageAndFees() {
        // When no refresh is due, both the leverage and the fee rows are left exactly as they
        // were.
        if (!LeverageRuleManager.shouldRefresh()) return
        
        // 更新杠杆
        mContentBinding.tvLeverage.text = if ("--" == viewModel?.uiLeverage) {
            "--"
        } else {
            "1:${viewModel?.uiLeverage?.formatLeverage(0)?.formatWithDecimals(0)}"
        }
        mContentBinding.layoutLeverage.visibility = View.VISIBLE
        
        // 更新费用
        if (!UserSession.isLogin()) return
        // This code only runs for a logged-in user; otherwise the method has already returned,
        // leaving the fee row untouched while the leverage row is visible.
        mContentBinding.tvFeesTitle.text =
            context.getString(R.string.fees) + " (" + UserSession.getCurrencyType() + ")"
        // An empty fees string is shown as "--"; a null value is passed through as the text.
        mContentBinding.tvFees.text = viewModel?.fees?.let { if (it.isEmpty()) "--" else it }
        mContentBinding.layoutFees.visibility = View.VISIBLE
    }

    fun initListener() {
        // The callback gets the toggle state as it is at the moment of the tap, before the dialog
        // closes.
        mContentBinding.tvConfirm.onDebounceClick {
            onConfirm?.invoke(checked)
            dismiss()
        }

        // The icon and the label run the same toggle, so tapping either flips the state and swaps
        // the icon between the tick and the empty outline.
        mContentBinding.ivCheck.onDebounceClick {
            // 通用的选中状态切换逻辑
            checked = !checked
            mContentBinding.ivCheck.setImageResource(
                if (checked)R.drawable.icon2_cb_tick_circle_c15b374
                else R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )
            // 埋点
            trackDoNotShowClick()
        }

        mContentBinding.tvDoNotShow.onDebounceClick {
            // 通用的选中状态切换逻辑
            checked = !checked
            mContentBinding.ivCheck.setImageResource(
                if (checked)R.drawable.icon2_cb_tick_circle_c15b374
                else R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )
            // 埋点
            trackDoNotShowClick()
        }
    }

    /**
     * 不再提示弹窗点击事件埋点
     */
    fun trackDoNotShowClick() {
        // This fires on every toggle in both directions, not only when the box becomes ticked.
        SensorsTracker.track2("TradeConfirmationPopUp_DoNotShow_Click")
    }


    override fun setContentView() {
        super.setContentView()
        // Handlers are wired here, so they are in place before beforeShow fills the views.
        initListener()
    }

    @SuppressLint("SetTextI18n")
    fun showData() {
        // With no view model nothing is filled, and the leverage and fee update is skipped too.
        val viewModel = viewModel ?: return
        mContentBinding.tvSymbol.text = viewModel.productData?.baseSymbol
        mContentBinding.tvTradeType.text =
            "${viewModel.tradeTypeList.getOrNull(viewModel.tradeTypeIndex)?.getShowItemValue() ?: ""}"
        mContentBinding.tvDirection.text =
            if ("0" == viewModel.tradeType)context.getString(R.string.buy)else context.getString(R.string.sell)
        mContentBinding.tvDirection.setTextColor(
            context.getColor(if ("0" == viewModel.tradeType)R.color.c00c79c else R.color.cf44040)
        )
        mContentBinding.tvDirection.background = ContextCompat.getDrawable(
            context,
            if ("0" == viewModel.tradeType)R.drawable.shape_c1f00c79c_r4 else R.drawable.shape_c1ff44040_r4
        )
        // tradeType "1" shows the bid and any other value shows the ask, so a buy ("0") shows the
        // ask; the price digits default to 2 when none are known.
        mContentBinding.tvCurrentPrice.text = (if ("1" == viewModel.tradeType)viewModel.productData?.bid.toString()
       else viewModel.productData?.ask.toString()).formatPrice((viewModel.productData?.digits?:2), false)
        mContentBinding.tvCurrentPriceTitle.text =
            context.getString(R.string.current_price) + " (" + (viewModel.productData?.priceCurrency.orDefault(
                "--"
            )) + ")"

        // This is the price later passed to getMargin: empty for index 0, the pending price for
        // other indices, and the stop-limit price for index 3.
        var atPriceParam = ""
        // Index 0 has no pending-price row, so both its views are hidden.
        if (viewModel.tradeTypeIndex != 0) {
            mContentBinding.tvPendingPriceTitle.text =
                context.getString(R.string.pending_price) + " (" + (viewModel.productData?.priceCurrency.orDefault(
                    "--"
                )) + ")"
            atPriceParam = viewModel.atPriceParam
            mContentBinding.tvPendingPrice.text = viewModel.atPriceParam
            mContentBinding.tvPendingPriceTitle.visibility = View.VISIBLE
            mContentBinding.tvPendingPrice.visibility = View.VISIBLE
        } else {
            mContentBinding.tvPendingPriceTitle.visibility = View.GONE
            mContentBinding.tvPendingPrice.visibility = View.GONE
        }

        //买入止损限价，卖出限价止损
        if (viewModel.tradeTypeIndex == 3) {
            mContentBinding.tvStopLimitPriceTitle.text =
                context.getString(R.string.stop_limit_price) + " (" + (viewModel.productData?.priceCurrency.orDefault(
                    "--"
                )) + ")"
            // For index 3 both the pending and stop-limit rows are visible, but the stop-limit
            // price replaces the pending price as the margin price.
            atPriceParam = viewModel.stopLimitPriceParam
            mContentBinding.tvStopLimitPrice.text = viewModel.stopLimitPriceParam
            mContentBinding.tvStopLimitPrice.visibility = View.VISIBLE
            mContentBinding.tvStopLimitPriceTitle.visibility = View.VISIBLE
        } else {
            mContentBinding.tvStopLimitPrice.visibility = View.GONE
            mContentBinding.tvStopLimitPriceTitle.visibility = View.GONE
        }

        mContentBinding.tvTakeProfitTitle.text =
            context.getString(R.string.take_profit) + " (" + (viewModel.productData?.priceCurrency.orDefault(
                "--"
            ))+ ")"
        mContentBinding.tvStopLossTitle.text =
            context.getString(R.string.stop_loss) + " (" + (viewModel.productData?.priceCurrency.orDefault(
                "--"
            )) + ")"
        // The take-profit price shows when its checkbox is set, or when the shared TP/SL switch is
        // on and a value was typed; otherwise "0" is formatted with viewModel.digits.
        if (viewModel.takeProfitCb || (viewModel.tpSlIsCheckEd && viewModel.tpInputValue.isNotEmpty()))mContentBinding.tvTakeProfit.text =
            viewModel.tpParam
        else mContentBinding.tvTakeProfit.text = "0"
            .formatStringNumber(viewModel.digits, false)

        // Stop loss follows the same rule as take profit, using its own checkbox and input.
        if (viewModel.stopLossCb || (viewModel.tpSlIsCheckEd && viewModel.slInputValue.isNotEmpty()))
            mContentBinding.tvStopLoss.text = viewModel.slParam
        else mContentBinding.tvStopLoss.text = "0".formatStringNumber(viewModel.digits, false)

        mContentBinding.tvVolumeTitle.text =
            context.getString(R.string.volume) + " (" + context.getString(R.string.lots) + ")"
        mContentBinding.tvVolume.text = viewModel.volumeParam

        mContentBinding.tvMarginTitle.text =
            context.getString(R.string.margin) + " (" + UserSession.getCurrencyType() + ")"
        // With index 0 the margin is computed from the volume and an empty price string.
        mContentBinding.tvMargin.text = viewModel.getMargin(viewModel.volumeParam, atPriceParam)

        // Leverage and fees are filled last because that method may return early, and this must
        // not skip the rows above.
        updateLeverageAndFees()
    }

    class OrderConfirmDialogBuilder(activity: Activity) :
        BaseDialogBuilder(activity) {
        private var title: String? = null
        private var viewModel: OrderViewModel? = null
        private var onConfirm: ((checked: Boolean) -> Unit)? = null

        /**
         * The constructor copies the builder's fields at creation, so the setters must be called
         * before build.
         */
        override fun createDialog(context: Context): BaseDialog {
            return OrderConfirmDialog(context, title, viewModel, onConfirm)
        }

        override fun build(): OrderConfirmDialog {
            // The cast relies on create() returning the instance made by createDialog.
            return create() as OrderConfirmDialog
        }

        fun setOnConfirm(onConfirm: ((checked: Boolean) -> Unit)?): OrderConfirmDialogBuilder {
            this.onConfirm = onConfirm; return this;
        }

        fun setViewModel(viewModel: OrderViewModel?): OrderConfirmDialogBuilder {
            this.viewModel = viewModel; return this;
        }

        fun setTitle(title: String?): OrderConfirmDialogBuilder {
            this.title = title; return this
        }
    }
}
