/*
 * Shows the details of one position held under a copy-trading strategy and lets the user collect
 * its product, open its product chart or close the strategy's portfolio. initIntent looks up the
 * strategy by id in AppDataHolder, then finds the position inside that strategy by its display
 * order number, and stores both in OrderDetailsViewModel. The other methods read these back from
 * the view model, so they bind nothing when the lookup found no match. Live data from the view
 * model drives the collect icon and the close-confirmation dialog, and onDataChanged refreshes the
 * profit fields.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDataHolder
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.OrderDetailsViewModel
import unnamed.PositionDetailsBinding
import unnamed.ThemeManager
import unnamed.ViewClickListener
import unnamed.formatAmount
import unnamed.formatPrice
import unnamed.ifNull
import unnamed.setTextColorIfChanged
import unnamed.setTextIfChanged
import unnamed.toAmountText

class StStrategyPositionDetailsActivity :
    BaseMvvmActivity<PositionDetailsBinding, OrderDetailsViewModel>(), ViewClickListener {

    /**
     * Profit and loss colours are resolved lazily on first use, when the activity context is
     * ready; positive-or-zero values use upColor and negative values use downColor.
     */
    private val upColor: Int by lazy { ContextCompat.getColor(this, R.color.c07cca4) }
    private val downColor: Int by lazy { ContextCompat.getColor(this, R.color.cff0033) }

    override fun getLayoutId(): Int = R.layout.activity_position_details

    override fun initParams() {
        super.initParams()

        binding.layoutTitle.tvTitle.setText(getString(R.string.position_details))
        binding.layoutTitle.ivRight.visibility = View.VISIBLE
        binding.layoutTitle.ivRight.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
        // This screen shows a strategy position read-only, so the edit area and the pending price,
        // stop loss and take profit rows are hidden.
        binding.layoutEdit.visibility = View.GONE
        binding.tvPendingPrice.visibility = View.GONE
        binding.tvStopLoss.visibility = View.GONE
        binding.tvTakeProfit.visibility = View.GONE

        // Binds nothing if no order data has been stored in the view model yet, because
        // bindOrderDetails returns early on null.
        bindOrderDetails()

    }

    override fun initWidget() {
        super.initWidget()

        viewModel.collectLiveData().observe(this) { isCollect ->
            binding.layoutTitle.ivRight.setImageResource(
                if (isCollect) R.drawable.bitmap_collect_cf21852
                else R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff
            )
        }

        viewModel.closeResultLiveData().observe(this) {
            // A successful close shows a single-button dialog, and the button ends this screen
            // because the position is no longer open.
            GenericDialog.Builder().setTitle(getString(R.string.close_confirmed))
                .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
                .setButtonOnly(true)
                .setButtonClick {
                    finish()
                }
                .setButtonText(getString(R.string.ok))
                .show(this)
        }

    }

    /**
     * Refreshes only the profit texts, their colours and the current price; the other fields keep
     * the values set by bindOrderDetails.
     */
    override fun onDataChanged() {
        updatePnlColors()
    }

    override fun initIntent() {
        super.initIntent()

        // Unregistering before registering keeps this activity from being registered twice, and
        // the unregister in onDestroy is its pair.
        EventBusHolder.getInstance().unregister(this)
        EventBusHolder.getInstance().register(this)

        // The strategy id picks the strategy from the cached list, and the order number then picks
        // the position within that strategy; if either is missing or unmatched, null is stored in
        // the view model.
        val strategyId = intent.extras?.getString("param_strategy_id", "")
        val orderNumber = intent.extras?.getString("param_order_number", "")

        val strategyData = AppDataHolder.getInstance().getStrategyList()
            .firstOrNull { it.strategyId == strategyId }

        viewModel.setStrategyData(strategyData)

        val orderData = viewModel.getStrategyData()?.positions
            ?.firstOrNull { it.orderIdDisplay == orderNumber }
        viewModel.setOrderData(orderData)

    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // Collected when the order's product is in the collect list
        viewModel.collectLiveData()
            .setValue(AppDataHolder.getInstance().getCollectProductList().any { it.symbol == viewModel.getOrderData()?.product })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives this activity to the binding as its click listener, in addition to the two title
        // views wired in initListener.
        binding.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> finish()
            R.id.ivRight -> {
                val orderData = viewModel.getOrderData()
                viewModel.toggleCollect(orderData?.product.ifNull())
            }
            R.id.ivKLine -> {
                val bundle = Bundle()
                val orderData = viewModel.getOrderData()
                // Falls back to a fixed product name when there is no order, and closes this
                // screen after opening the product details.
                bundle.putString("product_name_en", orderData?.product ?: "acmebroker")
                val positionId = viewModel.getOrderData()?.orderIdDisplay ?: ""
                bundle.putString("param_order_number", positionId)
                openActivityWithBundle(ProductDetailsActivity::class.java, bundle)
                finish()
            }

            R.id.tvPnlTitle -> showInfoPopup(binding.tvPnlTitle.text.toString(), getString(R.string.the_current_profit_excluding_other_charges))
            R.id.tvNetPnlTitle -> showInfoPopup(binding.tvNetPnlTitle.text.toString(), getString(R.string.the_profit_and_including_other_charges))
            R.id.tvChargesTitle -> showInfoPopup(binding.tvChargesTitle.text.toString(), getString(R.string.the_commissions_and_all_the_account))
            R.id.tvSwapTitle -> showInfoPopup(binding.tvSwapTitle.text.toString(), getString(R.string.the_rollover_interest_either_trading_hours))
            R.id.tvClose -> {
                // Closing works on the whole strategy portfolio rather than on a single order, and
                // an empty id is sent if no strategy was found.
                val entrustNo = viewModel.getStrategyData()?.portfolioId ?: ""
                viewModel.closePosition(entrustNo)
            }
        }
    }

    override fun initViewModel(): OrderDetailsViewModel =
        createViewModel(this, OrderDetailsViewModel::class.java)

    private fun bindOrderDetails() {
        val orderData = viewModel.getOrderData() ?: return

        // DirectionUtil decides the side, and every non-buy direction is shown as Sell in the down
        // colour.
        if (DirectionUtil.isBuy(orderData.direction)) {
            binding.tvOrderType.text = "Buy"
            binding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.c07cca4))
            binding.tvOrderType.setBackgroundResource(R.drawable.shape_c1f07cca4_r4)
        } else {
            binding.tvOrderType.text = "Sell"
            binding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.cff0033))
            binding.tvOrderType.setBackgroundResource(R.drawable.shape_c1fff0033_r4)
        }

        binding.tvProductName.text = orderData.product.ifNull()
        updatePnlColors()
        binding.tvVolume.text = "${orderData.volume.ifNull()} ${getString(R.string.lots)}"
        binding.tvOpenPrice.text = orderData.openPrice

        // A null commission or swap leaves only the currency text, with a space in front of it.
        binding.tvCharges.text = "${orderData.commission?.formatAmount() ?: ""} ${viewModel.getCurrency()}"
        binding.tvSwap.text = "${orderData.swap?.formatAmount() ?: ""} ${viewModel.getCurrency()}"

        binding.tvOpenTime.text = orderData.openTimeMT4

        binding.tvOrderId.text = "#${orderData.orderIdDisplay.ifNull()}"

    }

    private fun showInfoPopup(title: String, detail: String) {
        XPopup.Builder(this).asCustom(InfoBottomListXPopup(this, title, detail))
            .show()
    }

    private fun updatePnlColors() {
        val orderData = viewModel.getOrderData() ?: return
        // Colours are set at once from the raw numbers; for example, a profit of 0 counts as not
        // negative and gets upColor.
        binding.tvPnl.setTextColorIfChanged(if (orderData.profit >= 0) upColor else downColor)
        binding.tvNetPnl.setTextColorIfChanged(if (orderData.totalProfit >= 0) upColor else downColor)
        // The texts are formatted in a coroutine bound to this activity's lifecycle, so the update
        // is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val profitText = orderData.profit.toAmountText()
            val totalProfitText = orderData.totalProfit.toAmountText()
            val closedPriceText =
                orderData.closePrice.formatPrice(orderData.digits)
            // 切回主线程更新 UI
            withContext(Dispatchers.Main) {
                binding.tvPnl.setTextIfChanged("$profitText ${viewModel.getCurrency()}")
                binding.tvNetPnl.setTextIfChanged("$totalProfitText ${viewModel.getCurrency()}")
                binding.tvCurrentPrice.setTextIfChanged(closedPriceText)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)
    }
}
