/*
 * Runs the screen for closing all or part of an open position. initParam puts the order from the
 * intent extras into the presenter, and initView fills the labels from that snapshot.
 * onDataRefresh later replaces the snapshot with the live order and product from OrderRepository
 * and updates the price and P&L. The volume field can be typed through DecimalInputWatcher or
 * changed with step buttons, within limits loaded on the first successful refresh. Submitting
 * hands the presenter the volume and an all-lots flag; onCloseSuccess then edits the shared order
 * list and broadcasts a refresh, while showOrderNotExist offers a resubmission.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.model.CloseOrderModel
import cn.com.torrovo.trade.presenter.CloseOrderPresenter
import cn.com.torrovo.ui.common.activity.AccountErrorDialogActivity
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import java.io.Serializable
import unnamed.OrderRepository
import unnamed.ActivityCloseOrderBinding
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.CloseOrderView
import unnamed.ErrorReporter2
import unnamed.ViewUtils2
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.TradeTypeHelper
import unnamed.ScreenTrackable
import unnamed.ContextColorUtils
import unnamed.QuoteRefreshManager
import unnamed.formatDecimal
import unnamed.formatFloat
import unnamed.formatNumber
import unnamed.formatWithDigits
import unnamed.mathAdd
import unnamed.mathCompare
import unnamed.mathSub
import unnamed.orDefault
import unnamed.reorderBySeparator
import unnamed.toDoubleCatching
import unnamed.toFloatCatching

import unnamed.UserSession
/*-- PAGE CLOSE ORDER --*/
@SuppressLint("SetTextI18n")
open class CloseOrderActivityMain<P : CloseOrderPresenter, M : CloseOrderModel>() : BaseFrameActivity<P, M>(), CloseOrderView,
    ScreenTrackable {

    /**
     * Inflated on first access, so onCreate and the subclasses' initView overrides use the same
     * instance whichever touches it first.
     */
    val binding by lazy { ActivityCloseOrderBinding.inflate(layoutInflater) }

    /**
     * Step and limits for the volume buttons; these defaults hold until onDataRefresh copies the
     * product's values, and stepVolume stays a string because the math helpers take strings.
     */
    private var stepVolume = "0.0"
    private var minVolume = 0.0
    private var maxVolume = 1.0
    private var digits = 0
    /**
     * Read once per screen; JPY sets zero profit digits in initView, and the code is appended to
     * both P&L labels.
     */
    private val currency by lazy { UserSession.getCurrencyType() }

    private val profitColor by lazy {
        ContextCompat.getColor(context, R.color.c00c79c)
    }

    private val lossColor by lazy {
        ContextCompat.getColor(context, R.color.cf44040)
    }

    private val volumeWatcher by lazy {
        DecimalInputWatcher()
    }

    override fun initListener() {
        super.initListener()
        // Pull to refresh only ends the animation after 100 ms; new data arrives through
        // onDataRefresh instead.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.finishRefresh(100)
        }
        binding.ivHandCountUp.setOnClickListener(this)
        binding.ivHandCountDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.etVolume.addTextChangedListener(volumeWatcher)
    }

    override fun initParam() {
        super.initParam()
        val bundle = intent?.extras

        var shareOrderData: Serializable? = null
        if (bundle != null) {
            shareOrderData = bundle.getSerializable("param_order_data")
        }
        if (shareOrderData == null) {
            finish()
        }
        presenter.orderData = shareOrderData as ShareOrderData?
    }

    override fun initView() {
        super.initView()
        binding.refreshLayout.setEnableLoadMore(false)
        //日元保留0位小数
        presenter.profitDigits = (if (currency != "JPY"){
            2
        }else{
            0
        })

        val orderData: ShareOrderData? = presenter.orderData
        binding.tvSymbol.text = orderData?.symbol
        binding.tvOrderId.text = "#${orderData?.order}"
        // The field starts at the full order volume, so the close P&L below starts equal to the
        // floating profit: profit 50 with volume "2.00" gives 50 × 2.00 / 2.00 = 50.
        binding.etVolume.setText(orderData?.volume ?: "0.00")
        // The range label runs from the order's minimum volume to its whole volume, falling back
        // to 0.01 and 0.00.
        binding.tvVolumeRange.text = "(${orderData?.minvolume ?: "0.01"}-${orderData?.volume ?: "0.00"})"
        binding.tvTakeProfit.text = orderData?.takeProfit ?: "0.00"
        binding.tvStopLoss.text = orderData?.stopLoss ?: "0.00"
        val profitProcess: Double =
            (orderData?.profit ?: 0.0) * binding.etVolume.text.toString().trim()
                .toDoubleCatching() / orderData?.volume.toDoubleCatching()
        binding.tvClosePnl.text =
            (profitProcess.formatNumber().orDefault() + " " + currency).reorderBySeparator(" ")
        // Zero and negative amounts both take the loss color.
        binding.tvClosePnl.setTextColor(if (profitProcess > 0f) profitColor else lossColor)
        binding.tvFloatingPnl.text =
            ((orderData?.profit ?: 0.0).formatNumber().orDefault() + " " + currency).reorderBySeparator(" ")
        binding.tvFloatingPnl.setTextColor(if ((orderData?.profit ?: 0.0) > 0f) profitColor else lossColor)
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // screen.
        EventBusHelper.getInstance().register(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.tvNext) {
            // The volume is passed as the raw text, not reformatted.
            presenter.closeVolume = binding.etVolume.text.toString()
            // The flag is true only when the entered value equals the order volume numerically,
            // regardless of formatting.
            presenter.isPartiallyClose = presenter.orderData?.volume?.let { mathCompare(binding.etVolume.text.toString(), it) == 0 } == true
            presenter.closeOrder()
        } else if (v?.id == R.id.ivHandCountUp) {
            val text: String = binding.etVolume.text.toString()
            // Example: text 0.95, step 0.1 and maxVolume 1.0 give 1.05, which compares above "1.0"
            // and is clamped to "1.0".
            val addStr = mathAdd(text, stepVolume).let {
                if (mathCompare(it, maxVolume.toString()) == 1) maxVolume.toString() else it
            }
            // The stop is checked against the current value, and a step past maxVolume stops at
            // it. The 1000 cap matches the watcher's three integer digits.
            if (mathCompare(text, maxVolume.toString()) != -1) {
                return
            }
            if (mathCompare(addStr, "1000") != -1) {
                return
            }
            binding.etVolume.setText(formatDecimal(addStr, 2, false))
        } else if (v?.id == R.id.ivHandCountDown) {
            val text: String = binding.etVolume.text.toString()
            val addStr: String = mathSub(text, stepVolume)
            // Stepping down is allowed only while the current text compares above minVolume.
            if (mathCompare(text, minVolume.toString()) != 1) {
                return
            }
            if (mathCompare(addStr, "1000") != -1) {
                return
            }
            binding.etVolume.setText(formatDecimal(addStr, 2, false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDataRefresh() {
        var productData: ShareProductData? = null
        // This takes the first product whose symbol equals the order's symbol; if there is none,
        // the method stops and nothing on screen changes.
        for (product in OrderRepository.getProductList()) {
            if (TextUtils.equals(
                    product.symbol,
                    presenter.orderData?.symbol
                )
            ) {
                productData = product
                break
            }
        }
        productData ?: return
        presenter.productData = productData
        // Buy orders show "Buy/" with the ask and sell orders show "Sell/" with the bid, each
        // rounded to the product's digits; an askType or bidType of 1 picks the profit color.
        val order_cmd = TradeTypeHelper.isBuyOrder(presenter.orderData?.cmd)
        ViewUtils2.updateText(
            binding.tvCurrentPrice,
            (if (order_cmd) "Buy" else "Sell") + "/" + if (order_cmd) productData.ask.toFloat()
                .formatWithDigits(productData.digits, false) else productData.bid.toFloat()
                .formatWithDigits(productData.digits, false)
        )
        binding.tvCurrentPrice.setTextColor(
            if (order_cmd) if (productData.askType == 1) profitColor else lossColor else if (productData.bidType == 1) profitColor else lossColor
        )
        var orderBean: ShareOrderData? = null
        // The live order is matched by order number; if it is gone, the price line stays updated
        // but the P&L and the order snapshot keep their old values.
        for (order in OrderRepository.getOrderList()) {
            if (order.order == presenter.orderData?.order) {
                orderBean = order
                break
            }
        }
        orderBean ?: return
        presenter.orderData = orderBean
        // A minVolume of 0.0 marks the limits as not yet loaded, so they are taken once, from the
        // first refresh that finds both records; later changes to the held volume do not move
        // maxVolume.
        if (minVolume == 0.0) {
            minVolume = productData.minVolume.toDoubleCatching()
            maxVolume = orderBean.volume.toDoubleCatching()
            stepVolume = productData.stepVolume
            digits = productData.digits
        }
        // This is the share of the live profit for the entered volume: profit -30 on "1.50" with
        // "0.50" entered gives -10. A 0/0 ratio yields NaN, which is reported before display.
        val profitProcess: Double =
            orderBean.profit * binding.etVolume.text.toString().trim()
                .toDoubleCatching() / orderBean.volume.toDoubleCatching()
        if (profitProcess.isNaN()) {
            ErrorReporter2.getInstance().recordException(
                Exception("profit is NaN Exception volume=${orderBean.volume}\uff0c profit=$profitProcess")
            )
        }
        ViewUtils2.updateText(
            binding.tvClosePnl,
            (profitProcess.formatNumber().orDefault() + " " + currency).reorderBySeparator(" ").orDefault()
        )
        ViewUtils2.updateTextColor(binding.tvClosePnl, if (profitProcess > 0f) profitColor else lossColor)
        ViewUtils2.updateText(
            binding.tvFloatingPnl,
            (orderBean.profit.formatNumber().orDefault() + " " + currency).reorderBySeparator(" ").orDefault()
        )
        ViewUtils2.updateTextColor(binding.tvFloatingPnl, if (orderBean.profit > 0) profitColor else lossColor)
        // The price view gets the bid and ask rounded to the product's digits through formatFloat.
        binding.priceView.setDigits(productData.digits)
        binding.priceView.updatePrice(
            formatFloat(productData.bid, productData.digits, false).toFloatCatching(),
            formatFloat(productData.ask, productData.digits, false).toFloatCatching()
        )
    }

    override fun showMt4LoginDialog() {
        val bundle = Bundle()
        bundle.putInt("type_account_error", 2)
        openActivity(AccountErrorDialogActivity::class.java, bundle)
    }

    override fun onCloseSuccess() {
        // isPartiallyClose 为 true 时表示平掉了全部手数
        if (!presenter.isPartiallyClose) {
            // 扣减该订单剩余手数
            for (item in OrderRepository.getOrderList()) {
                // On a partial close, the shared list entry keeps the order and gets the snapshot
                // volume minus the closed volume: "1.00" minus "0.30" leaves "0.70".
                if (presenter.orderData?.order == item.order) {
                    val closeVolume: String = presenter.closeVolume
                    item.volume =
                        mathSub(
                            presenter.orderData?.volume,
                            closeVolume
                        )
                    break
                }
            }

        } else {
            // 移除该订单
            OrderRepository.getOrderList().removeAll { holdingEntity ->
                holdingEntity.order == presenter.orderData?.order
            }
        }
        // The list is edited before this event is posted, so receivers see the new state; the
        // event payload is this string.
        EventBus.getDefault().post("refresh_order_data_share")
        CenterActionWithIconDialog.Builder(this)
            .setTitle(getString(R.string.close_confirmed))
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setSingleButtonText(getString(R.string.ok))
            .setOnSingleButtonListener {
                // Confirming closes the position detail screen and this one.
                ActivityStack.getInstance().finishActivity(TradesPositionDetailActivity::class.java)
                finish()
            }.build().showDialog()
    }

    override fun showOrderNotExist() {
        // The title shows the snapshot's close price. The start button refreshes quotes; the end
        // button re-reads the field and the all-lots flag as tvNext does, then resubmits through
        // closeOrder(0).
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.do_you_wish_order_at_x, presenter.orderData?.closePrice))
            .setContent(getString(R.string.price_misquote_by_incurred))
            .setOnStartListener { QuoteRefreshManager.instance.refreshQuotes() }
            .setOnEndListener {
                presenter.closeVolume = binding.etVolume.text.toString()
                presenter.isPartiallyClose = presenter.orderData?.volume?.let { mathCompare(binding.etVolume.text.toString(), it) == 0 } == true
                presenter.closeOrder(0)
            }.build().showDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration from initView and detaches the volume watcher added in
        // initListener.
        EventBusHelper.getInstance().unregister(this)
        binding.etVolume.removeTextChangedListener(volumeWatcher)
    }
}
