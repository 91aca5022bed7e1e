/*
 * Shows one open position's details and offers favourite, share, chart, partial close, repeat
 * order, TP/SL and full close actions. initIntent finds the order in the shared position list by
 * the order number in the intent and stores it in viewModel.orderData. The views, the favourite
 * state and every click handler read that field, so it must be set before they run; if nothing
 * matched, the binding steps return early. Favourite and close results come back through view
 * model LiveData observed in initWidget. A successful close shows a dialog that finishes the
 * screen, removes the order from the shared list and posts an event so lists refresh.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.dialog.QuickCloseOrderDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.share.ShareManager
import cn.com.obmerel.trade.st.activity.StCloseOrderActivity
import cn.com.obmerel.trade.st.activity.StSetStopLossTakeProfitActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDataManager
import unnamed.ClickUtils
import unnamed.DecimalFormatter
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.IntParser
import org.greenrobot.eventbus.EventBus
import unnamed.OrderDetailsViewModel
import unnamed.PopupBuilder
import unnamed.PositionDetailsBinding
import unnamed.StringUtils
import unnamed.ThemeManager
import unnamed.UserManager
import unnamed.ViewClickListener

/***
 * 仓位详情
 */
class StPositionDetailsActivity : BaseMvvmActivity<PositionDetailsBinding, OrderDetailsViewModel>(), ViewClickListener {

    override fun getLayoutId(): Int = R.layout.activity_position_details

    /**
     * These are resolved on first use, after the activity has a context, and then reused by
     * updatePnlViews on every refresh.
     */
    private val upColor by lazy { ContextCompat.getColor(this, R.color.c07cca4) }
    private val downColor by lazy { ContextCompat.getColor(this, R.color.cff0033) }

    override fun initWidget() {
        super.initWidget()
        // 观察收藏状态变化
        viewModel.collectLiveData.observe(this) { isFavorite ->
            binding.titleBar.ivRight.setImageResource(
                if (isFavorite) R.drawable.bitmap_collect_cf21852
                else R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff
            )
        }
        // The order is removed and the refresh event is posted right away, while the dialog is
        // still showing; they do not wait for the user to press OK.
        viewModel.closeSuccessLiveData.observe(this) {
            // 弹出关闭成功对话框，点击确定后返回上一页
            GenericDialog.Builder()
                .setTitle(getString(R.string.close_confirmed))
                .setIconRes(ThemeManager.instance().getAttrResId(this, R.attr.icon2FASuccessful))
                .setButtonOnly(true)
                .setButtonText(getString(R.string.ok))
                .setDismissCallback {
                    // The screen closes only when the dialog is dismissed, so the confirmation
                    // stays visible until the user acts.
                    finish()
                }
                .show(this)
            // 从持仓列表中移除当前订单
            AppDataManager.instance().positionOrders().removeAll {
                it.orderId == viewModel.orderData?.orderId
            }
            //刷新列表数据
            EventBus.getDefault().post("data_success_order")
        }
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.titleBar.ivRight.setOnClickListener(this)
        binding.titleBar.ivEnd.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // 设置收藏状态
        var isCollect = false
        // This is a linear scan of the favourites that stops at the first symbol equal to the
        // position's product. For example, an order on "EURUSD" is marked a favourite if any entry
        // has that symbol.
        for (product in AppDataManager.instance().collectProducts()) {
            if (product.symbol == viewModel.orderData?.product) {
                isCollect = true
                break
            }
        }
        // The title bar icon is not set here; the collectLiveData observer in initWidget picks the
        // drawable from this value.
        viewModel.collectLiveData.update(isCollect)
    }

    override fun initIntent() {
        super.initIntent()
        // Unregistering first keeps a single registration if initIntent runs again on the same
        // instance.
        EventBusHolder.instance().unregister(this)
        EventBusHolder.instance().register(this)
        // Comparing from the constant side means missing extras simply leave isFromKLine false.
        if ("KLine" == intent.extras?.getString("is_from")) {
            viewModel.isFromKLine = true
        }
        val orderNumber = intent.extras?.getString("param_order_number", "")
        // The lookup uses the display order number. If no position has that number, orderData
        // stays null and every view-binding step below is skipped.
        viewModel.orderData = AppDataManager.instance().positionOrders().firstOrNull {
            it.orderIdDisplay == orderNumber
        }
    }

    override fun initParams() {
        super.initParams()
        binding.titleBar.tvTitle.setText(getString(R.string.position_details))
        binding.titleBar.ivRight.visibility = View.VISIBLE
        binding.titleBar.ivRight.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
        binding.titleBar.ivEnd.visibility = View.VISIBLE
        binding.titleBar.ivEnd.setImageResource(R.drawable.draw_bitmap_share_ca63d3d3d_cdeffffff)
        //设置数据
        bindOrderDetails()
    }

    private fun bindOrderDetails() {
        // With no order, the layout keeps its default texts.
        val order = viewModel.orderData ?: return
        // The Buy and Sell labels use the same green and red as the PnL values.
        if (DirectionUtil.isBuy(order.direction)) {
            binding.tvOrderType.text = "Buy"
            binding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.c07cca4))
            binding.tvOrderType.setBackgroundResource(R.drawable.shape_c1f07cca4_r4)
        } else {
            binding.tvOrderType.text = "Sell"
            binding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.cff0033))
            binding.tvOrderType.setBackgroundResource(R.drawable.shape_c1fff0033_r4)
        }
        binding.tvProductName.text = StringUtils.ifNull(order.product)
        updatePnlViews()
        binding.tvVolume.text = "${IntParser.formatDecimal(order.volume, 2)} ${getString(R.string.lots)}"
        binding.tvOpenPrice.text = order.openPrice
        // A missing stop loss or take profit is shown as "0.00", not left blank.
        binding.tvStopLoss.text = order.stopLoss ?: "0.00"
        binding.tvTakeProfit.text = order.takeProfit ?: "0.00"
        // Commission and swap are formatted only when present, otherwise "0.00" is used; either
        // way the account currency is appended.
        binding.tvCharges.text = "${order.commission?.let { IntParser.formatAmount(it) } ?: "0.00"} ${viewModel.currency}"
        binding.tvSwap.text = "${order.swap?.let { IntParser.formatAmount(it) } ?: "0.00"} ${viewModel.currency}"
        binding.tvOpenTime.setText(order.openTimeMT4)
        binding.tvOrderNumber.text = "#" + StringUtils.ifNull(order.orderIdDisplay)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // 关闭
            R.id.ivLeft -> {
                finish()
            }
            // 收藏
            R.id.ivRight -> {
                // The icon is not changed here; it updates only when collectLiveData emits.
                viewModel.collectProduct(
                    StringUtils.ifNull(viewModel.orderData?.product)
                )
            }
            // 分享
            R.id.ivEnd -> {
                ShareManager(this, 4103).share(orderData = viewModel.orderData)
            }
            // 跳转到K线
            R.id.ivKLine -> {
                // When this screen was opened from the chart, finishing alone goes back to it
                // rather than opening another chart screen. This screen closes in both cases.
                if (!viewModel.isFromKLine) {
                    val bundle = Bundle().apply {
                        putString("product_name_en", viewModel.orderData?.product ?: "moneta")
                        putString("param_order_number", viewModel.orderData?.orderIdDisplay ?: "")
                    }
                    openActivityWithBundle(ProductDetailsActivity::class.java, bundle)
                }
                finish()
            }
            // PNL说明
            R.id.tvPnlTitle -> {
                // Each info popup takes its heading from the title label's current text, so it
                // matches whatever the layout shows.
                showInfoPopup(binding.tvPnlTitle.text.toString(), getString(R.string.the_current_profit_excluding_other_charges))
            }
            // Net PNL说明
            R.id.tvNetPnlTitle -> {
                showInfoPopup(binding.tvNetPnlTitle.text.toString(), getString(R.string.the_profit_and_including_other_charges))
            }
            // Charges说明
            R.id.tvChargesTitle -> {
                showInfoPopup(binding.tvChargesTitle.text.toString(), getString(R.string.the_commissions_and_all_the_account))
            }
            // Rollove说明
            R.id.tvSwapTitle -> {
                showInfoPopup(
                    binding.tvSwapTitle.text.toString(),
                    getString(R.string.the_rollover_interest_either_trading_hours)
                )
            }
            // Partially Close
            R.id.tvPartiallyClose -> {
                // Partial close and TP/SL receive the whole serialized order. Repeat order below
                // receives only the direction, product and volume as strings.
                val bundle = Bundle().apply {
                    putSerializable("param_order_data", viewModel.orderData)
                }
                openActivityWithBundle(StCloseOrderActivity::class.java, bundle)
            }
            // Repeat Order
            R.id.tvRepeatOrder -> {
                val bundle = Bundle().apply {
                    putString("param_order_type", StringUtils.ifNull(viewModel.orderData?.direction))
                    putString("param_order_name_product", viewModel.orderData?.product ?: "")
                    putString("param_order_volume", viewModel.orderData?.volume ?: "")
                }
                openActivityWithBundle(NewOrderActivity::class.java, bundle)

            }
            // TP/SL
            R.id.tvTpSl -> {
                val bundle = Bundle().apply {
                    putSerializable("param_order_data", viewModel.orderData)
                }
                openActivityWithBundle(StSetStopLossTakeProfitActivity::class.java, bundle)
            }
            // 关闭仓位
            R.id.tvClose -> {
                showCloseDialog()
            }
        }
    }

    /**
     * Only the PnL, net PnL and current price are refreshed here; the other fields keep the values
     * bound when the screen was set up.
     */
    override fun onDataChanged() {
        updatePnlViews()
    }

    private fun updatePnlViews() {
        val data = viewModel.orderData ?: return
        // Colours are chosen synchronously by sign, and zero counts as profit. For example, a
        // profit of 0.0 gets upColor and a profit of -0.01 gets downColor.
        ClickUtils.updateTextColor(binding.tvPnl, if (data.profit >= 0) upColor else downColor)
        ClickUtils.updateTextColor(binding.tvNetPnl, if (data.totalProfit >= 0) upColor else downColor)

        // The values are read from the order captured at call time. The job is tied to
        // lifecycleScope, so it is cancelled if the activity is destroyed before the texts are
        // written.
        lifecycleScope.launch {
            val pnl = DecimalFormatter.format(data.profit)
            val netPnl = DecimalFormatter.format(data.totalProfit)
            val currentPrice = DecimalFormatter.formatPrice(data.closePrice, data.digits)
            withContext(Dispatchers.Main) {
                ClickUtils.updateText(binding.tvPnl, "$pnl ${viewModel.currency}")
                ClickUtils.updateText(binding.tvNetPnl, "$netPnl ${viewModel.currency}")
                ClickUtils.updateText(binding.tvCurrentPrice, currentPrice)
            }
        }
    }

    private fun showInfoPopup(title: String, content: String) {
        PopupBuilder.PopupBuilderOptions(this)
            .asCustom(
                InfoBottomListXPopup(
                    this, title, content
                )
            )
            .show()
    }

    private fun showCloseDialog() {
        // 按平仓确认方式处理
        val queryState = UserManager.instance().settings().closeConfirmMode()
        if ("2" == queryState) {
            QuickCloseOrderDialog.Builder().setOnCancel {
                showCloseTradeConfirm()
            }.setOnConfirm {
                // After this, later closes take the last branch and skip every prompt, because the
                // stored mode is no longer "0" or "2".
                viewModel.saveCloseConfirmMode(1)
                viewModel.closeOrder(
                    StringUtils.ifNull(UserManager.instance().accountInfo().loginToken())
                )
            }.show(this)
        } else if ("0" == queryState) {
            GenericDialog.Builder()
                .setDetail(getString(R.string.close_trade))
                .setLeftText(getString(R.string.no))
                .setRightText(getString(R.string.yes_confirm))
                .setRightClick {
                    viewModel.closeOrder(
                        StringUtils.ifNull(UserManager.instance().accountInfo().loginToken())
                    )
                }
                .show(this)
        } else {
            viewModel.closeOrder(
                StringUtils.ifNull(UserManager.instance().accountInfo().loginToken())
            )
        }
    }

    /**
     * This is the same yes/no prompt as mode "0", reached when the quick dialog is cancelled.
     */
    private fun showCloseTradeConfirm() {
        GenericDialog.Builder()
            .setDetail(getString(R.string.close_trade))
            .setLeftText(getString(R.string.no))
            .setRightText(getString(R.string.yes_confirm))
            .setRightClick {
                viewModel.closeOrder(
                    StringUtils.ifNull(UserManager.instance().accountInfo().loginToken())
                )
            }
            .show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is handed to the layout binding as its click listener. That is how ids such
        // as ivKLine, tvClose and the info titles reach onClick, since initListener wires only the
        // title bar.
        binding.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This balances the register call in initIntent.
        EventBusHolder.instance().unregister(this)
    }

    override fun initViewModel(): OrderDetailsViewModel {
        return createViewModel(this, OrderDetailsViewModel::class.java)
    }

}
