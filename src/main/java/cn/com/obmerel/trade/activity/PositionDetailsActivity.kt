/*
 * Shows one open position, found by order number in the cached position list, and offers actions
 * on it: favouriting, sharing, going to the chart, partial close, repeat order, TP/SL and full
 * close. initIntent sets viewModel.orderData, and initData, bindPositionDetails, refreshPnl and
 * the click handlers all read it; while it is null, the drawing methods return early. A full close
 * starts in onCloseClicked, which picks a prompt by account type and then calls
 * viewModel.closeOrder. The result arrives on closeOrderLiveData, whose observer in initWidget
 * opens a misquote retry, an error dialog or the success dialog. refreshPrices only redraws P&L
 * and the current price, not the static fields.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.dialog.QuickCloseOrderDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.share.ShareUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.OrderRepository
import unnamed.DirectionUtil
import unnamed.EventBus
import unnamed.EventBusHolder
import unnamed.OrderDetailsViewModel
import unnamed.PopupAnimation
import unnamed.PopupFactory
import unnamed.PositionDetailsBinding
import unnamed.ServerAppConfigHelper
import unnamed.ThemeManager
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.compareNumber
import unnamed.formatAmount
import unnamed.formatDecimal
import unnamed.formatPrice
import unnamed.formatProfit
import unnamed.formatWithCurrency
import unnamed.ifNull
import unnamed.updateText
import unnamed.updateTextColor

/**
 * Handles its own clicks and registers itself with EventBusHolder in initIntent; onDestroy removes
 * that registration.
 */
class PositionDetailsActivity : BaseMvvmActivity<PositionDetailsBinding, OrderDetailsViewModel>(),
    ViewClickListener {
    override fun initViewModel(): OrderDetailsViewModel {
        return createViewModel(this, OrderDetailsViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        // Marks the order as collected when any entry in the server's collect list has the same
        // symbol. An empty list gives false. For example, list symbols [A, B] and order symbol B
        // give true. If orderData is null, only an entry whose symbol is also null would match.
        val isCollect = viewModel.collectLiveData
        val dataList = ServerAppConfigHelper.getInstance().getCollectList()
        var isSuccess = false
        if (dataList.isNotEmpty()) {
            for (item in dataList) {
                if (item.symbol == viewModel.orderData?.symbol) {
                    isSuccess = true
                    break
                }
            }
        }
        // LiveData hands its latest value to observers added later, so the icon observer in
        // initWidget gets this value whichever of the two runs first.
        isCollect.value = isSuccess
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.titleBar.ivRight.setOnClickListener(this)
        binding.titleBar.ivEnd.setOnClickListener(this)
    }

    override fun initIntent() {
        super.initIntent()
        // Re-register for price updates
        EventBusHolder.getInstance().removeListener(this)
        // Removing first means a repeated initIntent does not stack registrations of this
        // activity.
        EventBusHolder.getInstance().addListener(this)
        // This flag changes the ivKLine click so that it posts an event back to the chart instead
        // of opening a new product screen.
        if ("KLine" == intent.extras?.getString("is_from")) {
            viewModel.isFromKLine = true
        }
        // If no cached position has this order value, find returns null and the screen draws no
        // position data.
        val orderNumber =
            intent.extras?.getString("param_order_number", "")
        viewModel.orderData =
            ServerAppConfigHelper.getInstance().getPositionList().find { it.order == orderNumber }
    }

    override fun initParams() {
        super.initParams()
        binding.titleBar.tvTitle.setText(getString(R.string.position_details))
        binding.titleBar.ivRight.visibility = View.VISIBLE
        // Starts with the un-collected icon; the collectLiveData observer replaces it.
        binding.titleBar.ivRight.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
        binding.titleBar.ivEnd.visibility = View.VISIBLE
        binding.titleBar.ivEnd.setImageResource(R.drawable.draw_bitmap_share_c3d3d3d_cffffff)
        // Static fields are bound once here; later price refreshes go only through refreshPnl.
        bindPositionDetails()
    }

    override val layoutId: Int
        get() = R.layout.activity_position_details

    override fun initWidget() {
        super.initWidget()
        viewModel.collectLiveData
            .observe(this) { isSuccess: Boolean ->
                binding.titleBar.ivRight.setImageResource(if (isSuccess) R.drawable.bitmap_collect_cf21852 else R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
            }
        // Any code other than the two listed, and a null bean, takes the success path.
        viewModel.closeOrderLiveData
            .observe(this) { bean ->
                when (bean?.code) {
                    // Misquote: ask whether to close at the current price
                    "10500181" -> showMisquoteDialog()
                    "10500173" -> {
                        // For this code the server's info text is shown in a single-button dialog,
                        // and no further action follows.
                        GenericDialog.Builder()
                            .setDetail(bean?.info)
                            .setButtonOnly(true)
                            .show(this)
                    }

                    else -> {
                        showCloseConfirmedDialog()
                    }
                }
            }
    }

    /**
     * Only dismissing the dialog finishes the screen, but the cache removal and the broadcast
     * below run at once, while the dialog is still showing.
     */
    fun showCloseConfirmedDialog() {
        val buttonText = getString(R.string.ok)
        GenericDialog.Builder()
            .setTitle(getString(R.string.close_confirmed))
            .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
            .setButtonOnly(true)
            .setButtonText(buttonText)
            .setDismissCallback { finish() }
            .show(this)
        // Drop the closed order from the cached positions
        ServerAppConfigHelper.getInstance().getPositionList()
            .removeAll { it.order == viewModel.orderData?.order }
        // Posts a plain string event; no order data goes with it.
        EventBus.getDefault().post("data_success_order")
    }

    override fun refreshPrices() {
        refreshPnl()
    }

    fun onCloseClicked() {
        // Type "2" offers the quick-close dialog: confirming saves setting 1 and closes at once,
        // while cancelling falls back to the yes/no dialog. Type "0" always asks first. Any other
        // type closes with no prompt. Every path here calls closeOrder(1); only the misquote retry
        // uses 0.
        when (UserManager.getInstance().getCurrentAccount().getAccountType()) {
            "2" -> {
                QuickCloseOrderDialog.Builder()
                    .setOnCancel {
                        showCloseTradeDialog()
                    }
                    .setOnConfirm {
                        viewModel.saveQuickCloseSetting(1)
                        viewModel.closeOrder(1)
                    }
                    .show(this)
            }

            "0" -> {
                showCloseTradeDialog()
            }

            else -> {
                viewModel.closeOrder(1)
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id
        when (viewId) {
            R.id.ivLeft -> finish()
            // Both branches finish this screen. When opened from the chart, the chart is told
            // which order to select instead of a second chart being opened.
            R.id.ivKLine -> {
                if (!viewModel.isFromKLine) {
                    val bundle = Bundle()
                    bundle.putString(
                        "product_name_en",
                        viewModel.orderData?.symbol ?: "vau"
                    )
                    bundle.putString(
                        "param_order_number",
                        viewModel.orderData?.order ?: ""
                    )
                    openActivityWithBundle(ProductDetailsActivity::class.java, bundle)
                } else {
                    // With no order number, no event is posted and the screen still closes.
                    viewModel.orderData?.order?.let { order ->
                        EventBus.getDefault()
                            .post(
                                DataEvent(
                                    "refresh_kline_selected_order",
                                    order
                                )
                            )
                    }
                }
                finish()
            }

            R.id.tvPnlTitle -> {
                // Each info popup uses the label's current on-screen text as its title.
                showInfoPopup(
                    binding.tvPnlTitle.text.toString(),
                    getString(R.string.the_current_profit_excluding_other_charges)
                )
            }

            R.id.tvNetPnlTitle -> {
                showInfoPopup(
                    binding.tvNetPnlTitle.text.toString(),
                    getString(R.string.the_profit_and_including_other_charges)
                )
            }

            R.id.tvChargesTitle -> {
                showInfoPopup(
                    binding.tvChargesTitle.text.toString(),
                    getString(R.string.the_commissions_and_all_the_account)
                )
            }

            R.id.tvSwapTitle -> {
                showInfoPopup(
                    binding.tvSwapTitle.text.toString(),
                    getString(R.string.the_rollover_interest_either_trading_hours)
                )
            }

            R.id.tvPartiallyClose -> {
                val bundle = Bundle()
                // Passes the whole order object, not just its number, to the partial-close screen.
                bundle.putSerializable("param_order_data", viewModel.orderData)
                openActivityWithBundle(CloseOrderActivity::class.java, bundle)
            }

            R.id.tvRepeatOrder -> {
                val bundle = Bundle()
                // Repeat order sends only direction, symbol and volume as strings, so stop loss
                // and take profit are not copied.
                bundle.putString(
                    "param_order_type",
                    viewModel.orderData?.cmd.ifNull()
                )
                bundle.putString(
                    "param_order_name_product",
                    viewModel.orderData?.symbol ?: ""
                )
                bundle.putString(
                    "param_order_volume",
                    viewModel.orderData?.volume ?: ""
                )
                openActivityWithBundle(NewOrderActivity::class.java, bundle)
            }

            R.id.tvTpSl -> {
                val bundle = Bundle()
                bundle.putSerializable("param_order_data", viewModel.orderData)
                openActivityWithBundle(SetStopLossTakeProfitActivity::class.java, bundle)
            }

            R.id.tvClose -> {
                onCloseClicked()
            }

            R.id.ivRight -> {
                // This screen changes the collect icon only in the collectLiveData observer, not
                // here.
                viewModel.toggleCollect(viewModel.orderData?.symbol.ifNull())
            }

            R.id.ivEnd -> {
                ShareUtil(this, 4100)
                    .showShare(
                        orderData = viewModel.orderData
                    )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title-bar buttons are wired in initListener; this also passes the activity to the layout
        // binding.
        binding.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initIntent.
        EventBusHolder.getInstance().removeListener(this)
    }

    fun showMisquoteDialog() {
        val value =
            if (viewModel.orderData?.cmd == "0") viewModel.orderData?.ask else viewModel.orderData?.bid
        GenericDialog.Builder()
            .setTitle(getString(R.string.do_you_wish_order_at_x, value.toString()))
            .setDetail(getString(R.string.price_misquote_by_incurred))
            .setLeftClick {
                // Declining only refreshes the repository and leaves the position open; accepting
                // retries with closeOrder(0).
                OrderRepository.getInstance()
                    .refresh()
            }
            .setRightClick {
                viewModel.closeOrder(0)
            }
            .show(this)
    }

    fun bindPositionDetails() {
        val itemData = viewModel.orderData ?: return
        // Any cmd that DirectionUtil does not report as buy is shown as Sell.
        if (DirectionUtil.isBuy(itemData.cmd)) {
            binding.tvDirection.text = "Buy"
            binding.tvDirection.setTextColor(ContextCompat.getColor(this, R.color.c07cca4))
            binding.tvDirection.setBackgroundResource(R.drawable.shape_c1f07cca4_r4)
        } else {
            binding.tvDirection.text = "Sell"
            binding.tvDirection.setTextColor(ContextCompat.getColor(this, R.color.cff0033))
            binding.tvDirection.setBackgroundResource(R.drawable.shape_c1fff0033_r4)
        }
        binding.tvSymbol.text = itemData.symbol.ifNull()
        refreshPnl()
        binding.tvVolume.text =
            itemData.volume.formatDecimal(2) + " " + getString(R.string.lots)
        binding.tvOpenPrice.text = itemData.openPrice
        // A null stop loss or take profit is shown as 0.00 rather than left blank.
        binding.tvStopLoss.text = itemData.stopLoss ?: "0.00"
        binding.tvTakeProfit.text = itemData.takeProfit ?: "0.00"
        // Commission and swap are formatted, or replaced by 0.00 when null, and then suffixed with
        // the view model's currency.
        binding.tvCharges.text =
            (itemData.commission?.let { it.formatAmount() } ?: "0.00") + " " + viewModel.currency
        binding.tvSwap.text =
            (itemData.swap?.let { it.formatAmount() } ?: "0.00") + " " + viewModel.currency
        binding.tvOpenTime.text = itemData.openTimeStr.ifNull()
        binding.tvOrderNumber.text = "#" + itemData.order.ifNull()
    }

    fun showCloseTradeDialog() {
        GenericDialog.Builder()
            .setDetail(getString(R.string.close_trade))
            .setLeftText(getString(R.string.no))
            .setRightText(getString(R.string.yes_confirm))
            .setRightClick {
                viewModel.closeOrder(1)
            }
            .show(this)
    }

    fun showInfoPopup(title: String, info: String) {
        PopupFactory.Builder(this)
            .setBackgroundColor(ThemeManager.getInstance().getAttrColor(this, R.attr.color_cffffff_c1d243a))
            .setAnimator(PopupAnimation.create())
            .asCustom(InfoBottomListXPopup(this, title, info))
            .show()
    }

    /**
     * Resolved on first use and then reused by every refreshPnl call, so a refresh does not look
     * up the colour again.
     */
    val buyColor by lazy {
        ContextCompat.getColor(this, R.color.c07cca4)
    }
    val sellColor by lazy {
        ContextCompat.getColor(this, R.color.cff0033)
    }

    fun refreshPnl() {
        val itemData = viewModel.orderData ?: return
        // Gross P&L treats a profit of exactly 0 as the buy colour. Net P&L gets the buy colour
        // only when compareNumber against "0" returns 1, and any other result uses the sell
        // colour.
        binding.tvPnl.updateTextColor(if (itemData.profit >= 0) buyColor else sellColor)
        binding.tvNetPnl.updateTextColor(
            if (itemData.totalProfit.compareNumber(
                    "0"
                ) == 1
            ) buyColor else sellColor
        )
        // Runs on lifecycleScope, so the coroutine is cancelled with the activity and no text is
        // written after it is destroyed.
        this.lifecycleScope.launch {
            // Formats from the itemData read at the start of this call, so a later change to
            // orderData does not affect this update.
            val pnlStr = itemData.profit.formatProfit()
            val netPnlStr = itemData.totalProfit.formatWithCurrency(viewModel.currency)
            val priceStr = itemData.closePrice.formatPrice(itemData.digits)
            withContext(Dispatchers.Main) {
                binding.tvPnl.updateText(pnlStr + " " + viewModel.currency)
                binding.tvNetPnl.updateText(netPnlStr + " " + viewModel.currency)
                binding.tvCurrentPrice.updateText(priceStr)
            }
        }

    }
}
