/*
 * Shows the details of one pending order passed in the intent, and refreshes its current price and
 * distance from the open price each time the quote callback fires. It also lets the user favourite
 * the symbol, open its chart or price alerts, and modify or cancel the order. initParam registers
 * the screen with the quote manager and stores the order in the view model, and onDestroy
 * unregisters it. bindOrderData and updateQuotes return without doing anything until that order is
 * set. Favourite state and delete success arrive through view-model LiveData that createObserver
 * observes.
 */
package cn.com.torrovo.trade.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlterListActivity
import cn.com.torrovo.trade.model.PositionDetailsViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityPendingDetailsBinding
import unnamed.ClipboardUtil
import unnamed.ContextColorUtils
import unnamed.NumberUtil as DecimalFormatUtil
import unnamed.NumberUtil
import unnamed.StringUtils
import unnamed.ShareDataManager as ProductDataRepository
import unnamed.AccountCallback as QuoteUpdateListener
import unnamed.EventBusHelper as QuoteUpdateManager
import unnamed.ViewUtils2
import unnamed.TradeTypeHelper
import unnamed.UserSession

open class PendingDetailsActivityMain<VB : ActivityPendingDetailsBinding, VM : PositionDetailsViewModel> :
    BaseMvvmActivity<VB, VM>(), QuoteUpdateListener {
    /**
     * Colours are resolved lazily on first use, because the lookup needs the activity context.
     * sellColor and tagBackgroundRes are open so subclasses can restyle sell orders.
     */
    val greenColor by lazy {
        ContextCompat.getColor(
            this,
            R.color.c00c79c
        )
    }
    open val sellColor by lazy { ContextCompat.getColor(this, R.color.ce35728) }

    val redColor by lazy { ContextCompat.getColor(this, R.color.cf44040) }

    val neutralColor by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_ca61e1e1e_c99ffffff) }
    open val tagBackgroundRes by lazy { R.drawable.shape_c1fe35728_r100 }

    /**
     * Called by the quote manager that initParam registers this activity with, and each call
     * re-reads the latest quotes.
     */
    override fun onCallback() {
        updateQuotes()
    }

    /**
     * Decimal places for the current price only; the price difference is formatted to the order's
     * own digits instead.
     */
    var precision: Int = 2

    override fun createObserver() {
        super.createObserver()
        // Swaps the header's end icon between the filled and outline favourite drawables as the
        // collected state changes.
        mViewModel.collectLiveData.observe(this, Observer { isConllect ->
            if (isConllect) {
                mBinding.mHeaderBar.setEndIconResource(R.drawable.bitmap1_favorite_cf44040)
            } else {
                mBinding.mHeaderBar.setEndIconResource(R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff)
            }
        })

        // After a cancel succeeds, shows a one-button dialog whose button closes this screen.
        mViewModel.pendingDeleteSucceedLiveData.observe(this, Observer {
            CenterActionDialog.Builder(this@PendingDetailsActivityMain).setTitle(getString(R.string.delete_confirm))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok)).setOnSingleButtonListener {
                    finish()
                }.build().showDialog()
        })
    }

    override fun initData() {
        super.initData()
        // The LiveData is exposed as read-only, so it is cast here to set its initial value
        // directly.
        val conlletMlv: MutableLiveData<Boolean> =
            mViewModel.collectLiveData as MutableLiveData<Boolean>
        // The symbol counts as favourited when an entry in the spare list has the same symbol as
        // the order.
        var firdtProduct = ProductDataRepository.getSpareList().find {
            it.symbol == mViewModel.orderData?.symbol
        }
        if (firdtProduct == null) {
            conlletMlv.value = false
        } else {
            conlletMlv.value = true
        }
    }

    fun updateQuotes() {
        // Copies the matching product's ask and bid, and their types, into the order so the values
        // read below are fresh. If the symbol isn't in the product list, the previous prices stay.
        val order = mViewModel.orderData ?: return
        val product = ProductDataRepository.getShareProducts().find {
            it.symbol == mViewModel.orderData?.symbol
        }
        if (product != null) {
            mViewModel.orderData?.ask = product.ask
            mViewModel.orderData?.bid = product.bid
            mViewModel.orderData?.askType = product.askType
            mViewModel.orderData?.bidType = product.bidType
        }

        ViewUtils2.setText(mBinding.tvOpenPrice, StringUtils.ifNull(order.openPrice))
        // roseType 0 colours the current price green, 1 red, and any other value the theme's
        // neutral colour.
        when (order.roseType) {
            0 -> {
                ViewUtils2.setTextColor(mBinding.tvCurrentPrice, greenColor)
            }

            1 -> {
                ViewUtils2.setTextColor(mBinding.tvCurrentPrice, redColor)
            }

            else -> {
                ViewUtils2.setTextColor(mBinding.tvCurrentPrice, neutralColor)
            }
        }
        // Buy orders are priced on the ask and sell orders on the bid, both for the shown price
        // and for the difference.
        val isBuy = TradeTypeHelper.isBuyOrder(order.cmd)
        // Format the prices off the main thread, then show them on the main thread
        lifecycleScope.launch(Dispatchers.Default) {
            val currentTradesBid =
                DecimalFormatUtil.format(((if (isBuy) order.ask else order.bid)).toString(), precision)
            // Any minus sign is removed so the field shows only the distance from the open price:
            // a result of -0.0050 is shown as 0.0050 before formatting to the order's digits.
            val diff = NumberUtil.sub(
                (if (isBuy) order.ask else order.bid).toString(),
                order.openPrice
            ).replace("-", "")
            val diffBid = DecimalFormatUtil.format(diff, order.digits)
            // Views can only be changed on the main thread, so the strings formatted in the
            // background are set after switching back.
            withContext(Dispatchers.Main) {
                ViewUtils2.setText(mBinding.tvCurrentPrice, currentTradesBid)
                ViewUtils2.setText(mBinding.tvPriceDiff, diffBid)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Tapping the order number copies it to the clipboard with the copied message.
        mBinding.tvOrderId.setOnClickListener {
            ClipboardUtil.copyText(
                mViewModel.orderData?.order,
                getString(R.string.number_copied)
            )
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Removing before adding keeps a single registration if initParam runs more than once.
        QuoteUpdateManager.getInstance().removeCallback(this)
        QuoteUpdateManager.getInstance().addCallback(this)
        // When opened from the chart, the chart button just closes this screen instead of opening
        // another chart.
        if ("KLine" == intent.extras?.getString("is_from")) {
            mViewModel.isFromKLine = true
        }
        // The order is null if the extra is missing, and later bindings then return early.
        mViewModel.orderData =
            intent?.extras?.getSerializable("param_order_data") as ShareOrderData?
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivKLine -> {
                // Opens the chart only when this screen wasn't reached from it; in both cases this
                // screen finishes.
                if (!mViewModel.isFromKLine) {
                    val bundle = Bundle()
                    bundle.putString(
                        "param_product_name", StringUtils.ifNull(
                            mViewModel.orderData?.symbol
                        )
                    )
                    openActivity(KLineActivity::class.java, bundle)
                }
                finish()
            }

            R.id.tvModify -> {
                val bundle = Bundle()
                // An empty ShareOrderData is sent when no order is loaded, so the modify screen
                // always receives the extra.
                bundle.putSerializable(
                    "param_order_data",
                    mViewModel.orderData ?: ShareOrderData()
                )
                openActivity(NewModifyOrderActivity::class.java, bundle)
            }

            R.id.tvDelete -> {
                // Cancelling needs confirmation, and the account type decides which view-model
                // cancel call runs.
                CenterActionDialog.Builder(this).setContent(getString(R.string.delete_order) + "?")
                    .setEndText(getString(R.string.yes_confirm)).setOnEndListener {
                        if (UserSession.isStAccount()) {
                            mViewModel.stTradePositionCancel()
                        } else {
                            mViewModel.tradeOrdersCancel()
                        }
                    }.build().showDialog()
            }
        }
        // Reports the click to the analytics SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routes the layout's clicks to onClick.
        mBinding.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        QuoteUpdateManager.getInstance().removeCallback(this)
    }

    override fun initView() {
        // Starts with the outline favourite icon until the collected-state observer sets the real
        // one. The end icon toggles the favourite for the symbol, and the second icon opens price
        // alerts for it.
        mBinding.mHeaderBar.setEndIconResource(R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff)
            .setEndIconClickListener {
                mViewModel.updateCollectState(
                    StringUtils.ifNull(
                        mViewModel.orderData?.symbol
                    )
                )
            }.setEndIcon1ClickListener {

                var bundle = Bundle()
                bundle.putString(
                    "param_product_name",
                    mViewModel.orderData?.symbol
                )
                openActivity(PriceAlterListActivity::class.java, bundle)
            }
        bindOrderData()
    }

    fun bindOrderData() {
        val order = mViewModel.orderData ?: return

        mBinding.tvOrderType.apply {
            text = TradeTypeHelper.getOrderTypeName(order.cmd)
            // Buy orders get the fixed green tag, while sell orders use the overridable colour and
            // background.
            if (TradeTypeHelper.isBuyOrder(order.cmd)) {
                mBinding.tvOrderType.setTextColor(ContextCompat.getColor(this@PendingDetailsActivityMain, R.color.c00c79c))
                mBinding.tvOrderType.setBackgroundResource(R.drawable.shape_c1f00c79c_r100)
            } else {
                mBinding.tvOrderType.setTextColor(sellColor)
                mBinding.tvOrderType.setBackgroundResource(tagBackgroundRes)
            }

        }
        mBinding.tvProductName.text =
            StringUtils.ifNull(order.symbol)

        // Fills in the open price, current price and price difference from the latest quotes.
        updateQuotes()


        mBinding.tvVolume.text =
            NumberUtil.format(
                order.volume,
                2
            ) + " ${getString(R.string.lots)}"

        // Only orders whose cmd is "6" or "7" show the trigger-price row; for others it keeps the
        // layout's visibility.
        if ("6" == order.cmd || "7" == order.cmd) {
            mBinding.tvStopLimitPriceTitle.setVisibility(View.VISIBLE)
            mBinding.tvStopLimitPrice.setVisibility(View.VISIBLE)
            mBinding.tvStopLimitPrice.setText(
                StringUtils.ifNull(
                    order.triggerPrice
                )
            )
        }

        // A missing stop loss or take profit is shown as zero at the order's digits.
        mBinding.tvStopLoss.text = NumberUtil.format(
            order.stopLoss ?: "0.00",
            order.digits
        )
        mBinding.tvTakeProfit.text = NumberUtil.format(
            order.takeProfit ?: "0.00",
            order.digits
        )
        mBinding.tvOpenTime.text =
            StringUtils.ifNull(order.openTimeStr)
        mBinding.tvOrderId.text =
            "#" + StringUtils.ifNull(order.order)
    }

}
