/*
 * Shows one pending order passed in by the launching intent, and lets the user favourite its
 * product, open its product page, modify the order or delete it. The order is stored in the view
 * model, and every later step reads it back from there. updateOrderDetails fills the static fields
 * and then calls updatePrice. updatePrice copies the latest bid and ask from the shared product
 * list into the view model's order record, then redraws the current price and its distance from
 * the open price; onRefresh runs it again. Live data from the view model switches the favourite
 * icon and shows the delete-success dialog, and closing that dialog closes the screen.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.data.init.StShareOrderData
import cn.com.obmerel.trade.st.activity.StModifyOrderActivity
import unnamed.ActivityPendingDetailsBinding
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.StPendingDetailsViewModel
import unnamed.ThemeManager
import unnamed.ViewClickListener
import unnamed.difference
import unnamed.formatCnyNotSign
import unnamed.formatPrice
import unnamed.formatText

class StPendingDetailsActivity : BaseMvvmActivity<ActivityPendingDetailsBinding, StPendingDetailsViewModel>(), ViewClickListener {
    override fun getLayoutId(): Int = R.layout.activity_pending_details

    override fun createViewModel(): StPendingDetailsViewModel = getViewModel(this, StPendingDetailsViewModel::class.java)

    override fun initListener() {
        super.initListener()
        binding.toolbar.ivLeft.setOnClickListener(this)
        binding.toolbar.ivCollect.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.onClickListener = this
    }

    override fun initIntent() {
        super.initIntent()
        // Unregistering before registering keeps this activity from being added to the bus twice
        // if this method runs again.
        EventBusHolder.eventBus.unregister(this)
        EventBusHolder.eventBus.register(this)
        if ("KLine" == intent.extras?.getString("is_from")) {
            viewModel.setFromKLine(true)
        }
        // The extra must be present and be a StShareOrderData, because the unchecked cast throws
        // on null or on any other type.
        val orderData = intent?.extras?.getSerializable("param_order_data") as StShareOrderData
        // updateOrderDetails and updatePrice draw nothing until this has stored an order, since
        // both return early when currentOrder() is null.
        viewModel.setOrderData(orderData)
    }

    override fun initParams() {
        super.initParams()
        binding.toolbar.tvTitle.text = getString(R.string.order_details)
        binding.toolbar.ivCollect.visibility = View.VISIBLE
        // The icon starts in the not-collected state, and the collect observer replaces it once a
        // value arrives.
        binding.toolbar.ivCollect.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
        updateOrderDetails()
    }

    override fun initData() {
        super.initData()
        // The favourite flag is true when any collected entry's symbol equals the order's product;
        // with no order, that product is null and is compared as null.
        viewModel.collectLiveData().setBoolValue(AppDataManager.getInstance().collectedList.any { it.symbol == viewModel.currentOrder()?.product })
    }

    override fun initWidget() {
        super.initWidget()
        viewModel.collectLiveData().observe(this) { isCollected ->
            binding.toolbar.ivCollect.setImageResource(
                if (isCollected) R.drawable.bitmap_collect_cf21852 else R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff
            )
        }

        viewModel.deleteEvent().observe(this) {
            // The delete event fires after deleteOrder succeeds in the view model, and the dialog
            // it opens ends the screen.
            showDeleteSuccessDialog(it)
        }
    }

    private fun showDeleteSuccessDialog(id: Long) {
        GenericDialog.Builder()
            .setTitle(getString(R.string.delete_confirm))
            .setIconRes(ThemeManager.getInstance().getAttrValue(this, R.attr.icon2FASuccessful))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.ok))
            .setDismissCallback {
                // Dismissing the dialog in any way closes this screen, so the deleted order is no
                // longer shown.
                finish()
            }
            .show(this)
    }

    override fun onRefresh() {
        // A refresh updates only the price rows, leaving the static order fields as they were
        // drawn.
        updatePrice()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> finish()
            //点击收藏
            R.id.ivCollect -> {
                viewModel.toggleCollect(viewModel.currentOrder()?.product.formatText())
            }

            //点击K线跳转商详页
            R.id.ivKLine -> {
                // The product page opens only when the product is available, but the screen closes
                // in both cases.
                if (!viewModel.isProductUnavailable()) {
                    val bundle = Bundle()
                    // If there is no order, the fixed fallback name is sent in its place.
                    bundle.putString("product_name_en", viewModel.currentOrder()?.product ?: "acmetrade")
                    openActivityWithBundle(ProductDetailsActivity::class.java, bundle)
                }
                finish()
            }

            R.id.tvModify -> {
                val bundle = Bundle()
                // A missing order is replaced by an empty ShareOrderData, so the modify screen
                // always receives a non-null extra.
                bundle.putSerializable("param_order_data", viewModel.currentOrder() ?: ShareOrderData())
                openActivityWithBundle(StModifyOrderActivity::class.java, bundle)
            }

            R.id.tvDelete -> {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.delete_order) + "?")
                    .setRightText(getString(R.string.yes_confirm))
                    .setRightClick {
                        // Deletion runs only after the user confirms; the success path then goes
                        // through deleteEvent.
                        viewModel.deleteOrder()
                    }
                    .show(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.eventBus.unregister(this)
    }

    fun updateOrderDetails() {
        val order = viewModel.currentOrder() ?: return
        binding.tvDirection.text = DirectionUtil.directionText(order.direction)
        // Buy orders use the c07cca4 text colour and background; every other direction uses the
        // cff0033 pair.
        if (DirectionUtil.isBuy(order.direction)) {
            binding.tvDirection.setTextColor(ContextCompat.getColor(this, R.color.c07cca4))
            binding.tvDirection.setBackgroundResource(R.drawable.shape_c1f07cca4_r4)
        } else {
            binding.tvDirection.setTextColor(ContextCompat.getColor(this, R.color.cff0033))
            binding.tvDirection.setBackgroundResource(R.drawable.shape_c1fff0033_r4)
        }
        binding.tvProduct.text = order.product.formatText()
        updatePrice()
        binding.tvVolume.text = "${
            order.volume.formatCnyNotSign(2)
        } ${getString(R.string.lots)}"
        // A null stop loss or take profit is shown as "0.00" rather than left blank.
        binding.tvStopLoss.text = order.stopLoss ?: "0.00"
        binding.tvTakeProfit.text = order.takeProfit ?: "0.00"
        binding.tvOpenTime.text = order.openTimeMT4
        binding.tvOrderId.text = "#${(order.orderIdDisplay).formatText()}"
    }

    fun updatePrice() {
        val order = viewModel.currentOrder() ?: return
        // The quote is matched on the order record's symbol, not on the order's product field.
        val currentData = AppDataManager.getInstance().productList.find {
            it.symbol == viewModel.currentOrderRecord()?.symbol
        }
        // 更新 bid/ask 相关字段
        currentData?.let {
            viewModel.currentOrderRecord()?.ask = it.ask
            viewModel.currentOrderRecord()?.bid = it.bid
            viewModel.currentOrderRecord()?.askType = it.askType
            viewModel.currentOrderRecord()?.bidType = it.bidType
        }
        binding.tvOpenPrice.text = order.openPrice.formatText()
        val isBuy = DirectionUtil.isBuy(order.direction)
        if (isBuy) {
            // 买入当前价=卖出价
            binding.tvPrice.text = order.ask.toString().formatPrice(order.digits)
            // A type of 1 gives the c07cca4 colour; any other value, including 0, gives cff0033.
            binding.tvPrice.setTextColor(ContextCompat.getColor(this, if (1 == order.askType) R.color.c07cca4 else R.color.cff0033))
        } else {
            // 卖出当前价=买入价
            binding.tvPrice.text = order.bid.toString().formatPrice(order.digits)
            binding.tvPrice.setTextColor(ContextCompat.getColor(this, if (1 == order.bidType) R.color.c07cca4 else R.color.cff0033))
        }
        // The same side of the quote shown above is compared with the open price.
        val currentPriceStr = if (isBuy) order.ask.toString() else order.bid.toString()
        binding.tvCurrentPrice.text =
            currentPriceStr.difference(order.openPrice).replace("-", "")
    }
}
