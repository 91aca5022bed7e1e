/*
 * Runs the screen for closing all or part of one copied position, held as a ShareOrderData in the
 * presenter's orderBean. initParam loads that bean from the intent, and initView fills the symbol,
 * volume, stop levels and profit from it. onCallback later swaps in the matching order from
 * OrderRepository, reads the volume limits while minVolume is still zero, and redraws quote,
 * profit and prices. The step buttons move the entered volume inside those limits, and tvNext
 * hands the volume to the presenter to close. closeOrderSuccess then updates the cached order
 * list, posts a refresh event and shows a confirmation dialog.
 */
package cn.com.torrovo.trade.st.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.trade.activity.StStrategyPositionDetailsActivity
import cn.com.torrovo.trade.model.StCloseOrderModel
import cn.com.torrovo.trade.presenter.StCloseOrderPresenter
import unnamed.OrderRepository
import unnamed.ActivityStCloseOrderBinding
import unnamed.ActivityStack
import unnamed.UserSession
import org.greenrobot.eventbus.EventBus
import unnamed.NumberUtil
import unnamed.TradeTypeHelper
import unnamed.AccountCallback
import unnamed.EventBusHelper
import unnamed.StCloseOrderView
import unnamed.ContextColorUtils
import unnamed.formatAmount
import unnamed.formatWithSeparator
import unnamed.updateText
import unnamed.StringUtils.withDefault

@SuppressLint("SetTextI18n")
open class StCloseOrderActivityMain<P : StCloseOrderPresenter, M : StCloseOrderModel> : BaseFrameActivity<P, M>(), StCloseOrderView, AccountCallback {

    /**
     * A minVolume of 0.0 means the limits have not been read yet, and onCallback only loads
     * minVolume, maxVolume, stepVolume and digits while it is still zero.
     */
    var minVolume = 0.0
    var maxVolume = 1.0
    var stepVolume = "0.0"
    var digits = 0

    /**
     * Inflated lazily on first use; onCreate attaches its root as the content view.
     */
    val binding by lazy { ActivityStCloseOrderBinding.inflate(layoutInflater) }
    val currency by lazy { UserSession.getCurrencyType() }
    val greenColor by lazy { ContextCompat.getColor(context, R.color.c00c79c) }
    val redColor by lazy { ContextCompat.getColor(context, R.color.cf44040) }
    /**
     * Kept in a field so that onDestroy removes the same watcher instance that bindListeners
     * added.
     */
    val textWatcher: TextWatcher by lazy { AmountInputWatcher() }

    override fun bindListeners() {
        super.bindListeners()
        // Pull-to-refresh only ends the spinner after 100 ms; fresh figures come through
        // onCallback instead.
        binding.refreshLayout.setOnRefreshListener { binding.refreshLayout.finishRefresh(100) }
        binding.ivHandCountUp.setOnClickListener(this)
        binding.ivHandCountDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.etVolume.addTextChangedListener(textWatcher)
    }

    override fun initParam() {
        super.initParam()
        val param = intent?.extras?.getSerializable("param_order_data")
        // finish() does not stop this method, so with no extra the cast below stores a null
        // orderBean and initView falls back to its default texts.
        if (param == null) {
            finish()
        }
        mPresenter.orderBean = param as ShareOrderData?
    }

    override fun initView() {
        super.initView()
        binding.refreshLayout.setEnableLoadMore(false)
        // JPY profits are shown with no decimals, every other currency with two.
        mPresenter.profitDigits = if (UserSession.getCurrencyType() == "JPY") 0 else 2
        val bean = mPresenter.orderBean
        binding.tvSymbol.text = bean?.symbol
        binding.tvOrderId.text = "#" + bean?.order
        binding.etVolume.setText(bean?.volume ?: "0.00")
        binding.tvVolumeRange.text = "(" + withDefault(bean?.minvolume, "0.01") + "-" + withDefault(bean?.volume, "0.00") + ")"
        binding.tvTakeProfit.text = bean?.takeProfit ?: "0.00"
        binding.tvStopLoss.text = bean?.stopLoss ?: "0.00"
        // profit scaled to the volume entered for closing
        val rawProfitValue = (bean?.profit ?: 0.0) * NumberUtil.toDouble(binding.etVolume.text.toString().trim()) / NumberUtil.toDouble(bean?.volume)
        binding.tvEstimatedProfit.text = (formatAmount(NumberUtil.formatDouble(rawProfitValue)) + " " + currency).formatWithSeparator(" ")
        // A profit of exactly zero takes the loss colour, as in tvProfit below.
        binding.tvEstimatedProfit.setTextColor(ContextCompat.getColor(this, if (rawProfitValue > 0.0) R.color.c00c79c else R.color.ce35728))
        binding.tvProfit.text = (formatAmount(NumberUtil.formatDouble(bean?.profit ?: 0.0)) + " " + currency).formatWithSeparator(" ")
        binding.tvProfit.setTextColor(
            if (bean?.profit ?: 0.0 > 0.0) ContextCompat.getColor(this, R.color.c00c79c) else ContextCompat.getColor(this, R.color.ce35728)
        )
        // Registered here and unregistered in onDestroy.
        EventBusHelper.getInstance().register(this)
    }

    /**
     * Returns without changes when no quote matches the order's symbol, and stops after the quote
     * update when the order is no longer in the cached list.
     */
    override fun onCallback() {
        val shareQuoteData = OrderRepository.getProductList().firstOrNull {
            TextUtils.equals(it.symbol, mPresenter.orderBean?.symbol)
        } ?: return
        // Buy orders show the ask price, sell orders the bid price.
        val isBuy = TradeTypeHelper.isBuy(mPresenter.orderBean?.cmd)
        val quote = if (isBuy) "Buy" else "Sell"
        binding.tvQuote.updateText(
            quote + "/" + NumberUtil.format(
                if (isBuy) shareQuoteData.ask.toString() else shareQuoteData.bid.toString(),
                shareQuoteData.digits,
                false
            )
        )
        if (isBuy) {
            // A type of 1 shows green; any other value, null included, shows red.
            if (shareQuoteData.askType == Integer.valueOf(1)) {
                binding.tvQuote.setTextColor(greenColor)
            } else {
                binding.tvQuote.setTextColor(redColor)
            }
        } else {
            if (shareQuoteData.bidType == Integer.valueOf(1)) {
                binding.tvQuote.setTextColor(greenColor)
            } else {
                binding.tvQuote.setTextColor(redColor)
            }
        }
        // Orders are matched by stOrder, and the fresh object replaces orderBean so that the later
        // volume checks and the close use the current volume.
        val order = OrderRepository.getOrderList().firstOrNull {
            it.stOrder == mPresenter.orderBean?.stOrder
        } ?: return
        mPresenter.orderBean = order
        if (minVolume == 0.0) {
            minVolume = NumberUtil.toDouble(shareQuoteData.minVolume)
            maxVolume = NumberUtil.toDouble(order.volume)
            stepVolume = shareQuoteData.stepVolume
            digits = shareQuoteData.digits
        }
        var volumeText = binding.etVolume.text.toString()
        var profit = order.profit

        // Same scaling as in initView, now using the order's live profit and volume.
        val calculatedProfit = profit.times(NumberUtil.toDouble(volumeText.trim())) / NumberUtil.toDouble(order.volume)
        binding.tvEstimatedProfit.text = (formatAmount(NumberUtil.formatDouble(calculatedProfit)) + " " + currency).formatWithSeparator(" ")
        binding.tvEstimatedProfit.setTextColor(if (calculatedProfit > 0.0) greenColor else redColor)
        binding.tvProfit.text = (formatAmount(NumberUtil.formatDouble(order.profit)) + " " + currency).formatWithSeparator(" ")
        binding.tvProfit.setTextColor(if (order.profit > 0.0) greenColor else redColor)
        binding.priceView.setDigits(shareQuoteData.digits)
        // Bid and ask are first rounded to the symbol's digits, then turned into floats for
        // priceView.
        val Bid = NumberUtil.toFloat(NumberUtil.format(shareQuoteData.bid, shareQuoteData.digits, false))
        binding.priceView.updatePrice(
            Bid, NumberUtil.toFloat(NumberUtil.format(shareQuoteData.ask, shareQuoteData.digits, false))
        )
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvNext -> {
                // The raw text is sent, so the close uses exactly what the field shows.
                mPresenter.closeVolume = binding.etVolume.text.toString()
                // the flag is set when the entered volume equals the whole position volume in value
                mPresenter.isPartiallyClose =
                    NumberUtil.compare(binding.etVolume.text.toString(), mPresenter.orderBean?.volume ?: "0.00") == 0
                mPresenter.stTradePositionClose()
            }

            R.id.ivHandCountUp -> {
                val currentVolume = binding.etVolume.text.toString()
                val newVolume = NumberUtil.add(currentVolume, stepVolume).let {
                    // A step that would pass maxVolume is cut back to maxVolume.
                    if (NumberUtil.compare(it, maxVolume.toString()) == 1) maxVolume.toString() else it
                }
                // compare != -1 means equal or greater, so nothing changes once the text reaches
                // maxVolume, and a step past it stops at maxVolume. The result is also kept under
                // 1000 and cut to two decimals. Example: 0.10 with step 0.01 becomes 0.11.
                if (NumberUtil.compare(currentVolume, maxVolume.toString()) != -1) {
                    return
                }
                if (NumberUtil.compare(newVolume, "1000") != -1) {
                    return
                }
                binding.etVolume.setText(NumberUtil.format(newVolume, 2, false))
            }

            R.id.ivHandCountDown -> {
                val currentVolume = binding.etVolume.text.toString()
                val newVolume = NumberUtil.sub(currentVolume, stepVolume)
                // Nothing changes once the entered volume is at or below minVolume; example:
                // minimum 0.01, step 0.01, text 0.02 becomes 0.01, and the next press has no
                // effect.
                if (NumberUtil.compare(currentVolume, minVolume.toString()) != 1) {
                    return
                }
                // The same 1000 cap as the up button, applied to the lowered value.
                if (NumberUtil.compare(newVolume, "1000") != -1) {
                    return
                }
                binding.etVolume.setText(NumberUtil.format(newVolume, 2, false))
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
        // Detaching the watcher stops it from reacting to any later text changes on this field.
        binding.etVolume.removeTextChangedListener(textWatcher)
    }

    override fun closeOrderSuccess() {
        if (!mPresenter.isPartiallyClose) {
            // only part of the volume was closed: reduce the cached order's volume
            OrderRepository.getOrderList().firstOrNull {
                it.order == mPresenter.orderBean?.order
            }?.volume = NumberUtil.sub(mPresenter.orderBean?.volume, mPresenter.closeVolume)
        } else {
            // A full close removes every cached entry whose order id matches the closed one.
            OrderRepository.getOrderList().removeAll {
                isSameOrder(this, it)
            }
        }
        // The plain string event tells listeners to reload the shared order data.
        EventBus.getDefault().post("refresh_order_data_share")
        GenericDialog.GenericDialogBuilder().setTitle(getString(R.string.close_confirmed)).setIcon(
            ContextColorUtils.getAttrResId(
                context,
                R.attr.imgAlertOk
            )
        ).setCancelable(true).setOneButton(true).setOneButtonString(getString(R.string.ok)).setOneButtonClick {
            // Confirming closes the position details screen as well as this one.
            ActivityStack.getInstance().finishActivity(StStrategyPositionDetailsActivity::class.java)
            finish()
        }.show2(this)
    }

    private fun isSameOrder(
        activity: StCloseOrderActivityMain<*, *>,
        data: ShareOrderData,
    ): Boolean {
        // With a null orderBean the id is compared with an empty string, so only orders whose id
        // is empty match.
        return data.order == (activity.mPresenter.orderBean?.order ?: "")
    }
}
