package cn.com.torrovo.trade.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.viewmodel.ModifyOrderViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AccountCallback
import unnamed.ActivityNewModifyOrderBinding
import unnamed.EventBusHelper
import unnamed.NumberUtil
import unnamed.ShareDataManager
import unnamed.ToastUtil
import unnamed.TradeTypeHelper
import unnamed.UserSession
import unnamed.ifNull

import unnamed.ToastUtils
/**
 * Change of one pending order ("param_order_data"): its price, the stop-limit price of a stop-limit
 * order (cmd 6 and 7), take profit and stop loss. The allowed ranges follow the symbol's quote and
 * stop level on each quote beat; a value outside them is refused here and nothing is sent.
 * Subclasses restyle the screen after [onResumeRefresh].
 */
open class NewModifyOrderActivityMain<VB : ActivityNewModifyOrderBinding, VM : ModifyOrderViewModel> :
    BaseMvvmActivity<VB, VM>(), AccountCallback {

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        mViewModel.orderData = intent?.extras?.getSerializable("param_order_data") as ShareOrderData?
        mViewModel.setPendingTypeStr()
        mViewModel.productData = ShareDataManager.findProduct(mViewModel.orderData?.symbol.ifNull())
        mViewModel.digits = mViewModel.productData?.digits ?: mViewModel.orderData?.digits ?: 2
    }

    override fun initView() {
        val order = mViewModel.orderData ?: return
        mBinding.tvSymbol.text = order.symbol
        mBinding.tvOrderType.text = TradeTypeHelper.getOrderTypeName(order.cmd)
        mBinding.tvOrderNumber.text = "#" + order.order.ifNull()
        mBinding.tvVolume.text = NumberUtil.format(order.volume, 2) + " " + getString(R.string.lots)
        mBinding.etAtPrice.setText(order.openPrice)
        mBinding.layoutStopLimitPrice.isVisible = mViewModel.isStopLimit()
        if (mViewModel.isStopLimit()) {
            mBinding.etStopLimitPrice.setText(order.triggerPrice)
        }
        // A take profit or stop loss of 0 is none: its field stays empty.
        if (NumberUtil.toDouble(order.takeProfit) > 0.0) mBinding.etTakeProfit.setText(order.takeProfit)
        if (NumberUtil.toDouble(order.stopLoss) > 0.0) mBinding.etStopLoss.setText(order.stopLoss)
        mBinding.tvFreeMargin.text = mViewModel.getFreeMargin() + " " + mViewModel.currencyType
    }

    override fun initListener() {
        super.initListener()
        mBinding.tvNext.setOnClickListener(this)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.updatePendingOrderSuccessLiveData.observe(this) {
            ToastUtils.show(getString(R.string.order_modified_successfully))
            finish()
        }
        // The server refused the take profit or stop loss (10500173): its reason is shown.
        mViewModel.hintDataDialogLiveData.observe(this) {
            CenterActionDialog.Builder(this).setContent(it).setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok)).build().showDialog()
        }
        mViewModel.tokenErrorLiveData.observe(this) { ToastUtils.show(it) }
    }

    override fun onResume() {
        super.onResume()
        onResumeRefresh()
        EventBusHelper.instance.removeCallback(this)
        EventBusHelper.instance.addCallback(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.instance.removeCallback(this)
    }

    override fun onCallback() {
        updateRanges()
    }

    /** Shows the latest quote and the ranges it gives; subclasses restyle after it. */
    open fun onResumeRefresh() {
        updateRanges()
    }

    /**
     * The quote of the order's side (ask for a buy, bid for a sell) and the ranges: the price's
     * bound lies the stop level beyond that quote (below it for buy limit, sell stop and sell stop
     * limit; above it for the others); take profit and stop loss lie the stop level beyond the
     * price the order opens at (the stop-limit price for a stop-limit order).
     */
    private fun updateRanges() {
        val order = mViewModel.orderData ?: return
        val product = ShareDataManager.findProduct(order.symbol.ifNull()) ?: return
        mViewModel.productData = product
        val digits = mViewModel.digits
        val isBuy = TradeTypeHelper.isBuyOrder(order.cmd)
        val quote = if (isBuy) product.ask else product.bid
        mBinding.tvCurrentPrice.text = NumberUtil.format(quote.toString(), digits)
        // The stop level is in points: 50 points at 5 digits is 0.00050.
        val distance = NumberUtil.div(product.stopLevel, Math.pow(10.0, digits.toDouble()).toString(), digits + 1)
        val atBound = if (mViewModel.pendingTypeStr == "<") NumberUtil.sub(quote.toString(), distance)
        else NumberUtil.add(quote.toString(), distance)
        mBinding.tvAtPriceRange.text = mViewModel.pendingTypeStr + "=" + NumberUtil.format(atBound, digits)

        val reference = if (mViewModel.isStopLimit()) mBinding.etStopLimitPrice.text.toString()
        else mBinding.etAtPrice.text.toString()
        val above = NumberUtil.format(NumberUtil.add(reference, distance), digits)
        val below = NumberUtil.format(NumberUtil.sub(reference, distance), digits)
        mViewModel.takeProfitRange = if (isBuy) ">=$above" else "<=$below"
        mViewModel.stopLossRange = if (isBuy) "<=$below" else ">=$above"
        mBinding.tvTakeProfitRange.text = mViewModel.takeProfitRange
        mBinding.tvStopLossRange.text = mViewModel.stopLossRange
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> validateAndSubmit()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Each range label is an operator and a bound ("<=1.08500"); a value on the wrong side of its
     * bound is refused with its message. An empty take profit or stop loss is none and not checked.
     */
    fun validateAndSubmit() {
        updateRanges()
        val price = mBinding.etAtPrice.text.toString().trim()
        val atBound = mBinding.tvAtPriceRange.text.toString().replace(">=", "").replace("<=", "")
        if (price.isEmpty() || NumberUtil.compare(price, atBound) == if (mViewModel.pendingTypeStr == "<") 1 else -1) {
            ToastUtils.show(getString(R.string.error_at_price_range))
            return
        }
        val takeProfit = mBinding.etTakeProfit.text.toString().trim()
        if (takeProfit.isNotEmpty() && outOfRange(takeProfit, mViewModel.takeProfitRange)) {
            ToastUtils.show(getString(R.string.error_take_profit_range))
            return
        }
        val stopLoss = mBinding.etStopLoss.text.toString().trim()
        if (stopLoss.isNotEmpty() && outOfRange(stopLoss, mViewModel.stopLossRange)) {
            ToastUtils.show(getString(R.string.error_stop_loss_range))
            return
        }
        mViewModel.pendingPriceParam = price
        mViewModel.takeProfitParam = takeProfit
        mViewModel.stopLossParam = stopLoss
        mViewModel.stopLimitPrice = if (mViewModel.isStopLimit()) mBinding.etStopLimitPrice.text.toString().trim() else null
        if (UserSession.isStAccount()) {
            mViewModel.tradeOrderUpdate()
        } else {
            mViewModel.tradeOrdersUpdate()
        }
    }

    private fun outOfRange(value: String, range: String): Boolean {
        val bound = range.replace(">=", "").replace("<=", "")
        return NumberUtil.compare(value, bound) == if (range.startsWith(">=")) -1 else 1
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.instance.removeCallback(this)
    }
}
