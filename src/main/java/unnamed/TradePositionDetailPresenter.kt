/*
 * Fills the trade position detail views from the view model's orderBean when the lifecycle owner
 * is created, and refreshes the price-dependent fields whenever updatePrices is called.
 * bindOrderData sets the static fields once: side badge, symbol, volume, TP/SL, charges, swap,
 * open time, order id, and the share button. It then calls refreshProfitColors.
 * refreshProfitColors sets the PnL colors right away, builds the PnL and close price strings on a
 * background dispatcher, and writes them back on the main thread. Tapping a title opens a bottom
 * dialog that explains that figure.
 */
package unnamed

import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.TradesPositionDetailViewModel
import cn.com.torrovo.widget.dialog.BottomContentDialog

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlinx.coroutines.Dispatchers
import unnamed.NumberFormatUtils.formatRounded
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class TradePositionDetailPresenter(
    val activity: FragmentActivity,
    val binding: TradePositionBinding,
    val viewModel: TradesPositionDetailViewModel,
) : BaseController() {

    /**
     * Colors and labels are read from resources on first access instead of at construction.
     */
    private val buyColor by lazy { ContextCompat.getColor(activity, R.color.c00c79c) }
    private val sellColor by lazy { ContextCompat.getColor(activity, R.color.cf44040) }
    private val orangeColor by lazy { ContextCompat.getColor(activity, R.color.ce35728) }
    private val themeTextColor by lazy {
        // Theme-dependent neutral color, used when TP or SL is not set.
        ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cebffffff)
    }
    private val lotsLabel: String by lazy { activity.getString(R.string.lots) }
    private val volumeLabel: String by lazy { activity.getString(R.string.volume) }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        bindOrderData()
    }

    open fun bindOrderData() {
        // With no order, nothing is bound and the views keep their layout defaults.
        // refreshProfitColors returns early the same way.
        val order = viewModel.orderBean ?: return

        // The buy/sell result chooses the badge letter and background, and also the price side
        // used for the share margin.
        val isBuy = MarginCalculator.isBuyOrder(order.orderType)
        if (isBuy) {
            binding.tvOrderType.updateText("B")
            binding.tvOrderType.background =
                ContextCompat.getDrawable(activity, R.drawable.shape_c00c79c_r2)
        } else {
            binding.tvOrderType.updateText("S")
            binding.tvOrderType.background =
                ContextCompat.getDrawable(activity, R.drawable.shape_cf44040_r2)
        }
        binding.tvSymbol.text = order.baseSymbol.safeString()

        // Share wiring happens only when the binding has a share button.
        binding.shareButton?.let { shareView ->
            shareView.post(ViewPostRunnable(shareView))
            shareView.safeClick {
                // A buy position uses "bid" and a sell position uses "ask".
                val priceSide = if (isBuy) "bid" else "ask"
                // This is the first product whose symbol equals the order's symbol, or null if
                // none matches. It is passed on unchanged in either case.
                val product = ShareDataManager.getShareProducts().firstOrNull { it.symbol == order.symbol }
                // An empty volume falls back to "0.01", so a margin is always computed for some
                // volume.
                val margin = MarginCalculator.getMarginValue(
                    product,
                    if (TextUtils.isEmpty(order.volume)) "0.01" else order.volume.safeString(),
                    priceSide,
                    order.openPrice
                )
                ShareManager.sharePosition(
                    activity as AppCompatActivity,
                    order.baseSymbol,
                    order.openPrice,
                    order.closePrice,
                    order.profit.toString(),
                    margin,
                    order.orderType,
                    order.digits
                )
            }
        }

        binding.tvPnlTitle.text = "${activity.getString(R.string.pnl)} (${UserSession.getCurrencyType()})".formatWithSeparator(" ")
        binding.tvPnlTitle.safeClick { onPnlClick() }
        binding.tvNetPnlTitle.text = "${activity.getString(R.string.net_pnl)} (${UserSession.getCurrencyType()})".formatWithSeparator(" ")
        binding.tvNetPnlTitle.safeClick { onNetPnlClick() }

        // 手数/交易量
        if (UserSettings.isVolumeAmountMode()) {
            // In amount mode the title shows the account currency and the value comes from
            // volumeAmount. Otherwise it shows lots, with a missing volume shown as "0" formatted
            // to 2 places.
            binding.tvVolumeTitle.text = "$volumeLabel (${UserSession.getCurrencyType()})".formatWithSeparator(" ")
            binding.tvVolume.updateText(formatAmount(order.volumeAmount).formatNumber())
        } else {
            binding.tvVolumeTitle.text = "$volumeLabel ($lotsLabel)".formatWithSeparator(" ")
            binding.tvVolume.updateText(order.volume.stringOrDefault("0").formatStringNumber(2))
        }

        binding.tvOpenPriceTitle.text = activity.getString(R.string.open_price)
        binding.tvOpenPrice.text = order.openPrice
        binding.tvCurrentPriceTitle.text = activity.getString(R.string.current_price)

        binding.tvTpSlTitle.text = activity.getString(R.string.tp_sl).formatWithSeparator("/")

        // Only values above zero count as set. For example, tp "0" makes hasTp false, so "--" is
        // shown in the theme color.
        val hasTp = order.tp.parseDoubleOrDefault() > 0.0
        val hasSl = order.sl.parseDoubleOrDefault() > 0.0

        binding.tvTp.setTextColor(if (hasTp) buyColor else themeTextColor)
        binding.tvTp.text = if (hasTp) order.tp else "--"
        binding.tvSl.setTextColor(if (hasSl) sellColor else themeTextColor)
        binding.tvSl.text = if (hasSl) order.sl else "--"

        // 手续费
        binding.tvChargesTitle.text =
            "${activity.getString(R.string.charges)} (${UserSession.getCurrencyType()})".formatWithSeparator(" ")
        binding.tvChargesTitle.safeClick { onChargesClick() }
        // A null commission or swap goes through safeString instead of formatNumber.
        binding.tvCharges.text = order.commission?.formatNumber().safeString()

        binding.tvSwapTitle.text =
            "${activity.getString(R.string.swap)} (${UserSession.getCurrencyType()})".formatWithSeparator(" ")
        binding.tvSwapTitle.safeClick { onSwapClick() }
        binding.tvSwap.text = order.swap?.formatNumber().safeString()

        binding.tvOpenTime.text = order.openTimeStr
        // The '#' appears only on screen; a tap copies the bare id.
        binding.tvOrderId.text = "#" + order.orderId.safeString()
        binding.tvOrderId.setOnClickListener {
            order.orderId.safeString().copyToClipboard(activity.getString(R.string.number_copied))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Ends with the price-dependent part, which updatePrices also reuses on every refresh.
        refreshProfitColors()
    }

    fun refreshProfitColors() {
        val order = viewModel.orderBean ?: return

        // Zero counts as profit. PnL uses profit >= 0.0, and net PnL uses compareNumber != -1, so
        // totalProfit "0" compares as 0 and gets the buy color.
        binding.tvPnl.updateTextColor(if (order.profit >= 0.0) buyColor else sellColor)
        binding.tvNetPnl.updateTextColor(if (order.totalProfit.compareNumber("0") != -1) buyColor else sellColor)

        // This runs on the activity's lifecycleScope, so it stops with the activity. The strings
        // are built off the main thread, and views are touched only inside withContext(Main).
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val profit = order.profit.toNumberString().formatStringWithCurrency().safeString().formatNumber().formatCustomerCashList()
            val totalProfit = order.totalProfit.formatStringWithCurrency().safeString().formatNumber().formatCustomerCashList()
            // A close price of "-" is shown as-is; any other value is rounded to the order's
            // digits.
            val closePrice = if ("-" == order.closePrice) "-" else order.closePrice.safeString().formatRounded(order.digits)

            withContext(Dispatchers.Main) {
                binding.tvPnl.updateText(profit)
                binding.tvNetPnl.updateText(totalProfit)
                binding.tvCurrentPrice.updateText(closePrice)
            }
        }
    }

    /**
     * A price update re-runs only the PnL and current price refresh; the fields set in
     * bindOrderData are not rebound.
     */
    override fun updatePrices() {
        refreshProfitColors()
    }

    private fun onPnlClick() {
        showInfoDialog(
            activity.getString(R.string.pnl),
            activity.getString(R.string.the_current_profit_excluding_other_charges)
        )
    }

    private fun onNetPnlClick() {
        showInfoDialog(
            activity.getString(R.string.net_pnl),
            activity.getString(R.string.the_profit_and_including_other_charges)
        )
    }

    private fun onChargesClick() {
        showInfoDialog(
            activity.getString(R.string.charges),
            activity.getString(R.string.the_commissions_and_all_the_account)
        )
    }

    private fun onSwapClick() {
        showInfoDialog(
            activity.getString(R.string.swap),
            activity.getString(R.string.the_rollover_interest_either_trading_hours)
        )
    }

    /**
     * All four title click handlers share this helper; they differ only in the title and content
     * strings.
     */
    private fun showInfoDialog(title: String, content: String) {
        BottomContentDialog.BottomContentDialogBuilder(activity)
            .setTitle(title)
            .setContent(content)
            .build()
            .showDialog()
    }
}
