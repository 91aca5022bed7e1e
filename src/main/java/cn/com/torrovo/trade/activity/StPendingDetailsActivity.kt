package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.mvvm.BaseMvvmActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import cn.com.torrovo.trade.st.activity.StModifyOrderActivity
import unnamed.ActivityPendingDetailsBinding
import unnamed.EventBusManager
import unnamed.TradeTypeHelper
import unnamed.ProductListManager
import unnamed.QuoteRefreshListener
import unnamed.ContextColorUtils
import unnamed.formatDiff
import unnamed.formatLots
import unnamed.formatPrice
import unnamed.formatText

/*
* st pending order details
* */
class StPendingDetailsActivity :
    BaseMvvmActivity<ActivityPendingDetailsBinding, PositionDetailsViewModel>(),
    QuoteRefreshListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_pending_details
    }

    override fun initData() {
        super.initData()
        // Unregistering first keeps a repeated initData from registering this activity twice.
        EventBusManager.getDefault().unregister(this)
        EventBusManager.getDefault().register(this)
        if ("KLine" == intent.extras?.getString("is_from")) {
            viewModel.setFromKLine(true)
        }
        //初始数据
        viewModel.setOrderData(intent?.extras?.getSerializable("param_order_data") as ShareOrderData)
    }

    override fun initView() {
        super.initView()
        binding.ivFavorite.setOnFavoriteClick {
            viewModel.updateCollectState(viewModel.getOrderData()?.symbol.formatText())
        }.setOnAlertClick {
            Bundle().apply {
                putString("param_product_name", viewModel.getOrderData()?.symbol)
                openActivity(PriceAlterListActivity::class.java, this)
            }
        }


        bindOrderData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivKLine -> {
                // When opened from the chart, finishing alone returns to it instead of stacking a
                // second KLineActivity.
                if (!viewModel.isFromKLine()) {
                    Bundle().apply {
                        putString(
                            "param_product_name",
                            viewModel.getOrderData()?.symbol.formatText()
                        )
                        openActivity(KLineActivity::class.java, this)
                    }
                }
                finish()
            }

            R.id.tvModify -> {
                Bundle().apply {
                    putSerializable(
                        "param_order_data",
                        viewModel.getOrderData() ?: ShareOrderData()
                    )
                    openActivity(StModifyOrderActivity::class.java, this)
                }
            }

            R.id.tvDelete -> {
                GenericDialog.Builder()
                    .setMessage("${getString(R.string.delete_order)}?")
                    .setNegativeButton(getString(R.string.yes_confirm))
                    .setOnNegativeClick { viewModel.stTradePositionCancel() }.show(this)
            }
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.getCollectLiveData().observe(this) { collected: Boolean ->
            binding.ivFavorite.setIconRes(if (collected) R.drawable.bitmap1_favorite_cf44040 else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff)
        }

        // The dialog's OK closes this screen. It is cancelable, so dismissing it leaves the
        // deleted order's details open.
        viewModel.getPendingDeleteSucceedLiveData().observe(this) {
            GenericDialog.Builder()
                .setTitle(getString(R.string.delete_confirm))
                .setIcon(ContextColorUtils.getAttrResId(this, R.attr.imgAlertOk))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok))
                .setOnPositiveClick { finish() }.show(this)
        }
    }

    override fun refreshQuote() {
        updateQuote()
    }

    override fun refreshCollectState() {
        super.refreshCollectState()
        // Marked collected when any collected product has the same symbol as this order.
        viewModel.getCollectLiveData().value =
            ProductListManager.getCollectedProducts().any { product ->
                product.symbol == viewModel.getOrderData()?.symbol
            }
    }

    @SuppressLint("SetTextI18n")
    fun bindOrderData() {
        // Without order data the views stay unbound. updateQuote returns early the same way.
        val orderData = viewModel.getOrderData() ?: return
        binding.tvSide.text = TradeTypeHelper.getCmdText(orderData.cmd)
        if (TradeTypeHelper.isBuy(orderData.cmd)) {
            binding.tvSide.setTextColor(ContextCompat.getColor(this, R.color.c00c79c))
            binding.tvSide.setBackgroundResource(R.drawable.shape_c1f00c79c_r100)
        } else {
            binding.tvSide.setTextColor(ContextCompat.getColor(this, R.color.ce35728))
            binding.tvSide.setBackgroundResource(R.drawable.shape_c1fe35728_r100)
        }
        binding.tvSymbol.text = orderData.symbol.formatText()
        // Called here so the current price and difference show before the first quote refresh
        // arrives.
        updateQuote()
        binding.tvVolume.text =
            "${orderData.volume.formatLots(2)} ${getString(R.string.lots)}"
        // A missing stop loss or take profit is shown as "0.00".
        binding.tvStopLoss.text = orderData.stopLoss ?: "0.00"
        binding.tvTakeProfit.text = orderData.takeProfit ?: "0.00"
        binding.tvOpenTime.text = orderData.openTimeStr

        binding.tvOrderId.text = "#${orderData.order.formatText()}"
    }

    fun updateQuote() {
        val orderData = viewModel.getOrderData() ?: return
        val product = ProductListManager.getAllProducts().find { product ->
            product.symbol == viewModel.getOrderData()?.symbol
        }
        // With no product matching the symbol, the previous ask, bid and their types stay in the
        // order data.
        if (null != product) {
            viewModel.getOrderData()?.ask = product.ask
            viewModel.getOrderData()?.bid = product.bid
            viewModel.getOrderData()?.askType = product.askType
            viewModel.getOrderData()?.bidType = product.bidType
        }

        //openPrice
        binding.tvOpenPrice.text = orderData.openPrice.formatText()

        //currentPrice
        val isBuy = TradeTypeHelper.isBuy(orderData.cmd)
        // Buy orders show the ask and sell orders the bid. A type of 1 is coloured green, anything
        // else red. The same price feeds the distance to the open price, which is shown without
        // its minus sign.
        if (isBuy) {
            binding.tvCurrentPrice.text =
                orderData.ask.toString().formatPrice(orderData.digits)
            binding.tvCurrentPrice.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (1 == orderData.askType) R.color.c00c79c else R.color.ce35728
                )
            )
        } else {
            binding.tvCurrentPrice.text =
                orderData.bid.toString().formatPrice(orderData.digits)
            binding.tvCurrentPrice.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (1 == orderData.bidType) R.color.c00c79c else R.color.ce35728
                )
            )
        }

        //priceDiff
        binding.tvPriceDiff.text = formatDiff(
            if (isBuy) orderData.ask.toString() else orderData.bid.toString(),
            orderData.openPrice
        ).replace("-", "")

    }

    override fun createViewModel(): PositionDetailsViewModel {
        return obtainViewModel(this, PositionDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBusManager.getDefault().unregister(this)
    }
}
