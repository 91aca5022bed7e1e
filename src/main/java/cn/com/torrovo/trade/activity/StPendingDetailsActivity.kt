/*
 * Shows the details of one pending order and lets the user open its chart, modify it, delete it,
 * favorite its symbol or open its price alerts. initParam puts the order from the intent extras
 * into the view model, and every other method reads it from there. initView binds the fields once.
 * refreshQuote later redraws only the prices from the shared product list. refreshCollectState
 * recomputes the favorite flag, and collectLiveData pushes it to the header icon. Deletion success
 * arrives through pendingDeleteSucceedLiveData and closes the screen. The event bus registration
 * made in initParam is undone in onDestroy.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import cn.com.torrovo.trade.st.activity.StModifyOrderActivity
import unnamed.ActivityPendingDetailsBinding
import unnamed.EventBusHelper
import unnamed.TradeTypeHelper
import unnamed.ShareDataManager as ProductListManager
import unnamed.QuoteRefreshListener
import unnamed.ContextColorUtils
import unnamed.formatDiff
import unnamed.formatDecimal as formatLots
import unnamed.formatPrice
import unnamed.ifNull as formatText

/*
* st pending order details
* */
class StPendingDetailsActivity :
    BaseMvvmActivity<ActivityPendingDetailsBinding, PositionDetailsViewModel>(),
    QuoteRefreshListener {

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Unregistering first keeps a repeated initParam from registering this activity twice.
        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().register(this)
        // An "is_from" value of "KLine" marks that the chart screen opened this one, so the
        // ivKLine click only finishes instead of opening a second chart.
        if ("KLine" == intent.extras?.getString("is_from")) {
            mViewModel.isFromKLine = true
        }
        //初始数据
        mViewModel.orderData = intent?.extras?.getSerializable("param_order_data") as ShareOrderData
    }

    override fun initView() {
        // The first end icon toggles the favorite state of the order's symbol. The second opens
        // the price-alert list for the same symbol.
        mBinding.mHeaderBar.setEndIconClickListener {
            mViewModel.updateCollectState(mViewModel.orderData?.symbol.formatText())
        }.setEndIcon1ClickListener {
            Bundle().apply {
                putString("param_product_name", mViewModel.orderData?.symbol)
                openActivity(PriceAlterListActivity::class.java, this)
            }
        }


        bindOrderData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Coming from the chart, finishing returns to it. Otherwise a new chart opens for the
            // symbol, and this screen still finishes.
            R.id.ivKLine -> {
                if (!mViewModel.isFromKLine) {
                    Bundle().apply {
                        putString(
                            "param_product_name",
                            mViewModel.orderData?.symbol.formatText()
                        )
                        openActivity(KLineActivity::class.java, this)
                    }
                }
                finish()
            }

            // A null orderData is replaced by an empty ShareOrderData, so the modify screen always
            // receives the extra.
            R.id.tvModify -> {
                Bundle().apply {
                    putSerializable(
                        "param_order_data",
                        mViewModel.orderData ?: ShareOrderData()
                    )
                    openActivity(StModifyOrderActivity::class.java, this)
                }
            }

            // The cancel request is sent only when the user taps the confirm text, which is wired
            // as the dialog's negative button.
            R.id.tvDelete -> {
                GenericDialog.Builder()
                    .setMessage("${getString(R.string.delete_order)}?")
                    .setNegativeButton(getString(R.string.yes_confirm))
                    .setOnNegativeClick { mViewModel.stTradePositionCancel() }.show(this)
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.collectLiveData.observe(this) { collected: Boolean ->
            mBinding.mHeaderBar.setEndIconResource(if (collected) R.drawable.bitmap1_favorite_cf44040 else R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff)
        }

        // Any emission, whatever its value, shows the success dialog. Tapping OK finishes the
        // activity.
        mViewModel.pendingDeleteSucceedLiveData.observe(this) {
            GenericDialog.Builder()
                .setTitle(getString(R.string.delete_confirm))
                .setIcon(ContextColorUtils.getAttrResId(this, R.attr.imgAlertOk))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ok))
                .setOnPositiveClick { finish() }.show(this)
        }
    }

    /**
     * Runs on each quote refresh and redraws only the price fields, not the whole order.
     */
    override fun refreshQuote() {
        updateQuote()
    }

    /**
     * The flag is true when any product in getSpareList has the order's symbol. Setting value
     * rather than posting it requires the main thread.
     */
    override fun refreshCollectState() {
        super.refreshCollectState()
        mViewModel.collectLiveData.value =
            ProductListManager.getSpareList().any { product ->
                product.symbol == mViewModel.orderData?.symbol
            }
    }

    /**
     * Fills every order field once and returns early when orderData is null. The type label is
     * coloured by buy or sell. A missing stop loss or take profit shows "0.00". Price fields go
     * through updateQuote, so they match later refreshes.
     */
    @SuppressLint("SetTextI18n")
    fun bindOrderData() {
        val orderData = mViewModel.orderData ?: return
        mBinding.tvOrderType.text = TradeTypeHelper.getCmdText(orderData.cmd)
        if (TradeTypeHelper.isBuy(orderData.cmd)) {
            mBinding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.c00c79c))
            mBinding.tvOrderType.setBackgroundResource(R.drawable.shape_c1f00c79c_r100)
        } else {
            mBinding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.ce35728))
            mBinding.tvOrderType.setBackgroundResource(R.drawable.shape_c1fe35728_r100)
        }
        mBinding.tvProductName.text = orderData.symbol.formatText()
        updateQuote()
        mBinding.tvVolume.text =
            "${orderData.volume.formatLots(2)} ${getString(R.string.lots)}"
        mBinding.tvStopLoss.text = orderData.stopLoss ?: "0.00"
        mBinding.tvTakeProfit.text = orderData.takeProfit ?: "0.00"
        mBinding.tvOpenTime.text = orderData.openTimeStr

        mBinding.tvOrderId.text = "#${orderData.order.formatText()}"
    }

    /**
     * Copies the matching shared product's ask, bid and their type flags into orderData. It then
     * redraws the open price, the current price and the price difference. Every '-' in
     * formatDiff's result is removed, so the difference shows without a sign.
     */
    fun updateQuote() {
        val orderData = mViewModel.orderData ?: return
        val product = ProductListManager.getShareProducts().find { product ->
            product.symbol == mViewModel.orderData?.symbol
        }
        // If no product has this symbol, the previously stored ask, bid and type flags stay as
        // they were.
        if (null != product) {
            mViewModel.orderData?.ask = product.ask
            mViewModel.orderData?.bid = product.bid
            mViewModel.orderData?.askType = product.askType
            mViewModel.orderData?.bidType = product.bidType
        }

        //openPrice
        mBinding.tvOpenPrice.text = orderData.openPrice.formatText()

        //currentPrice
        val isBuy = TradeTypeHelper.isBuy(orderData.cmd)
        // A buy order shows the ask and a sell order shows the bid. A type flag of 1 gives colour
        // c00c79c, and any other value gives ce35728.
        if (isBuy) {
            mBinding.tvCurrentPrice.text =
                orderData.ask.toString().formatPrice(orderData.digits)
            mBinding.tvCurrentPrice.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (1 == orderData.askType) R.color.c00c79c else R.color.ce35728
                )
            )
        } else {
            mBinding.tvCurrentPrice.text =
                orderData.bid.toString().formatPrice(orderData.digits)
            mBinding.tvCurrentPrice.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (1 == orderData.bidType) R.color.c00c79c else R.color.ce35728
                )
            )
        }

        //priceDiff
        mBinding.tvPriceDiff.text = formatDiff(
            if (isBuy) orderData.ask.toString() else orderData.bid.toString(),
            orderData.openPrice
        ).replace("-", "")

    }

    /**
     * Makes this activity the click listener for the binding's views, and onClick dispatches those
     * clicks by view id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.setOnClickListener(this)
    }

    /**
     * Pairs with the registration in initParam, so the event bus keeps no reference to the
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }
}
