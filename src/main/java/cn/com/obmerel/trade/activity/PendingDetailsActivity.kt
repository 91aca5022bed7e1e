/*
 * Shows one pending order, passed in the intent as a serialized ShareOrderData, and lets the user
 * favorite its symbol, open its chart, or modify or delete the order. initIntent stores the order
 * on OrderDetailsViewModel, and the binding methods read it from there. Before drawing prices,
 * initRefreshData copies the latest ask, bid and their types from AppDataManager's product list
 * onto that order. refreshData reruns only this price step. The view model's collect and delete
 * LiveData drive the favorite icon and a success dialog that closes the screen.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.init.ShareOrderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityPendingDetailsBinding
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.EventBusListener
import unnamed.OrderDetailsViewModel
import unnamed.ThemeManager
import unnamed.formatProductPrice
import unnamed.ifNull
import unnamed.mathSub
import unnamed.numFormat
import unnamed.setTextColorDiff
import unnamed.setTextDiff

class PendingDetailsActivity : BaseMvvmActivity<ActivityPendingDetailsBinding, OrderDetailsViewModel>(), EventBusListener {
    /**
     * Both colors are resolved lazily, so the Context is read only on first use. They tint the
     * current price by quote direction.
     */
    private val greenColor: Int by lazy {
        ContextCompat.getColor(this, R.color.c07cca4)
    }
    private val redColor: Int by lazy {
        ContextCompat.getColor(this, R.color.cff0033)
    }

    override fun initViewModel(): OrderDetailsViewModel {
        return createViewModel(this, OrderDetailsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pending_details
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.titleBar.ivRight.setOnClickListener(this)
    }

    override fun initIntent() {
        super.initIntent()
        // Remove first so the listener is never registered twice
        EventBusHolder.getInstance().removeListener(this)
        EventBusHolder.getInstance().addListener(this)
        // The "KLine" marker tells the chart button to just finish and return to the chart instead
        // of opening another one.
        if ("KLine" == intent.extras?.getString("is_from")) {
            viewModel.isFromKLine = true
        }
        // The non-null cast means this screen expects the order extra to be present.
        // initDataBindings and initRefreshData both read the order from the view model.
        viewModel.orderData = intent?.extras?.getSerializable("param_order_data") as ShareOrderData
    }

    override fun initParams() {
        super.initParams()
        binding.titleBar.tvTitle.text = getString(R.string.order_details)
        binding.titleBar.ivRight.visibility = View.VISIBLE
        binding.titleBar.ivRight.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
        initDataBindings()
    }

    override fun initWidget() {
        super.initWidget()
        viewModel.collectLiveData.observe(this) {
            updateFavoriteIcon(it)
        }
        viewModel.deleteLiveData.observe(this) {
            showDeleteConfirmDialog()
        }
    }

    override fun initData() {
        super.initData()
        // The symbol counts as a favorite when it appears in the collect list. Setting
        // collectLiveData triggers the observer in initWidget, which sets the matching icon.
        val flag =
            AppDataManager.getInstance().getCollectProductList().any { it.symbol == viewModel.orderData?.symbol }
        viewModel.collectLiveData.value = flag
    }

    override fun refreshData() {
        initRefreshData()
    }


    private fun initDataBindings() {
        // Binds the fields that do not change with quotes, and calls initRefreshData once for the
        // price rows.
        viewModel.orderData?.run {
            binding.tvDirection.text = DirectionUtil.getOrderTypeName(cmd)
            if (DirectionUtil.isBuy(cmd)) {
                binding.tvDirection.setTextColor(ContextCompat.getColor(this@PendingDetailsActivity, R.color.c07cca4))
                binding.tvDirection.setBackgroundResource(R.drawable.shape_c1f07cca4_r4)
            } else {
                binding.tvDirection.setTextColor(ContextCompat.getColor(this@PendingDetailsActivity, R.color.cff0033))
                binding.tvDirection.setBackgroundResource(R.drawable.shape_c1fff0033_r4)
            }
            binding.tvProductName.text = symbol.ifNull()
            initRefreshData()
            binding.tvVolume.text = "${volume.numFormat(2)} ${getString(R.string.lots)}"
            // The stop-limit price row is made visible only for cmd values "6" and "7".
            if ("6" == cmd || "7" == cmd) {
                binding.tvStopLimitPriceTitle.visibility = View.VISIBLE
                binding.tvStopLimitPrice.visibility = View.VISIBLE
                binding.tvStopLimitPrice.text = stopLimitPrice.ifNull()
            }
            // A missing stop loss or take profit is shown as the literal "0.00".
            binding.tvStopLoss.text = stopLoss ?: "0.00"
            binding.tvTakeProfit.text = takeProfit ?: "0.00"
            binding.tvOpenTime.text = openTimeStr.ifNull()
            binding.tvOrderNumber.text = "#" + order.ifNull()
        }
    }

    private fun initRefreshData() {
        viewModel.orderData?.run {
            //产品信息
            AppDataManager.getInstance().getProductList().find {
                it.symbol == viewModel.orderData?.symbol
            }?.let {
                viewModel.orderData?.ask = it.ask
                viewModel.orderData?.bid = it.bid
                viewModel.orderData?.askType = it.askType
                viewModel.orderData?.bidType = it.bidType
            }
            binding.tvPendingPrice.setTextDiff(openPrice.ifNull())
            val b = DirectionUtil.isBuy(cmd)
            // A buy order is measured against ask and a sell order against bid. Stripping "-"
            // turns the difference into an absolute gap, so a sell with bid 1.1950 and open 1.2000
            // shows 0.005, not -0.005.
            binding.tvPriceGap.setTextDiff((if (b) ask.toString() else bid.toString())
                .mathSub(openPrice).replace("-", ""))
            if (b) {
                // A type of 1 gives green. Any other value, including unset, gives red.
                binding.tvCurrentPrice.setTextColorDiff(if (askType == 1) greenColor else redColor)
            } else {
                binding.tvCurrentPrice.setTextColorDiff(if (bidType == 1) greenColor else redColor)
            }
            // Formatting to the product's digits runs in lifecycleScope, so it is dropped if the
            // activity is destroyed. The text is then set on the main thread.
            lifecycleScope.launch {
                val toSell = formatProductPrice(
                    (if (b) ask.toString() else bid.toString()),
                    digits
                )
                withContext(Dispatchers.Main) {
                    binding.tvCurrentPrice.setTextDiff(toSell)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ivLeft -> finish()
            // The favorite toggle is keyed by symbol. Its result comes back through
            // collectLiveData to update the icon.
            R.id.ivRight -> viewModel.toggleCollect(viewModel.orderData?.symbol.ifNull())
            R.id.ivKLine -> {
                // In both branches this screen finishes. It first opens product details, with the
                // symbol and order number, only when it was not reached from the chart.
                if (!viewModel.isFromKLine) {
                    Bundle().run {
                        putString(
                            "product_name_en",
                            viewModel.orderData?.symbol ?: "moneta")
                        putString(
                            "param_order_number",
                            viewModel.orderData?.order ?: "")
                        openActivityWithBundle(ProductDetailsActivity::class.java, this)
                    }
                }
                finish()
            }
            R.id.tvModify -> Bundle().run {
                // If there is no order, the modify screen receives an empty ShareOrderData.
                putSerializable(
                    "param_order_data",
                    viewModel.orderData ?: ShareOrderData()
                )
                openActivityWithBundle(ModifyOrderActivity::class.java, this)
            }
            R.id.tvDelete -> {
                // Deletion runs only from the dialog's right button. Success comes back through
                // deleteLiveData, which opens the success dialog.
                GenericDialog.Builder()
                    .setDetail("${getString(R.string.delete_order)}?")
                    .setRightText(getString(R.string.yes_confirm))
                    .setRightClick {
                        deleteOrder()
                    }.show(this@PendingDetailsActivity)
            }
        }
    }

    private fun deleteOrder() {
        viewModel.deletePendingOrder()
    }

    private fun updateFavoriteIcon(isSelected: Boolean) {
        binding.titleBar.ivRight.setImageResource(
            if (isSelected) R.drawable.icon_source_collect
            else R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff
        )
    }

    private fun showDeleteConfirmDialog() {
        GenericDialog.Builder()
            .setTitle(getString(R.string.delete_confirm))
            .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.ok))
            .setDismissCallback {
                // Dismissing the success dialog in any way closes this screen.
                closeActivity()
            }.show(this)
    }

    private fun closeActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding gets this activity as its click listener, so taps on layout views such as
        // the chart, modify and delete buttons reach onClick by view id.
        binding.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().removeListener(this)
    }
}
