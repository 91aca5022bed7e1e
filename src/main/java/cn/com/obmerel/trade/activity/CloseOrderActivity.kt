/*
 * Lets the user close all or part of one open order. initData puts the order from the intent
 * extras into the presenter. showOrderDetails fills the form and registers for events.
 * refreshPrices reads the live product and order again from AppDataManager and redraws direction,
 * quote, colours and profit. The step buttons change the volume field and AmountTextWatcher limits
 * what can be typed in it. tvNext and the misquote dialog copy that text into
 * presenter.closeVolume and isPartiallyClose before calling presenter.closeOrder. After a
 * successful close, showCloseSuccess updates or removes the order in the shared list and leaves
 * through a dialog.
 */
package cn.com.obmerel.trade.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.init.ShareOrderData
import cn.com.obmerel.trade.model.CloseOrderModel
import cn.com.obmerel.trade.presenter.CloseOrderPresenter
import cn.com.obmerel.ui.common.activity.AccountErrorDialogActivity
import unnamed.OrderRepository
import unnamed.ActivityCloseOrderBinding
import unnamed.ActivityStack
import unnamed.AlertDialogBuilder
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.IntParser
import unnamed.OnOrderUpdateListener
import unnamed.TextWatcherAdapter
import unnamed.ThemeManager
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.ha2
import unnamed.ifNull

@SuppressLint("SetTextI18n")
class CloseOrderActivity : BaseFrameActivity<CloseOrderPresenter, CloseOrderModel>(), OnOrderUpdateListener,
    ViewClickListener {
    private val binding by lazy { ActivityCloseOrderBinding.inflate(layoutInflater) }
    /**
     * Volume limits keep these defaults until refreshPrices first finds both the product and the
     * order. Until then the up button compares against 1.0.
     */
    private var minVolume: Double = 0.0
    private var maxVolume: Double = 1.0
    /**
     * Kept as a string because it goes straight into IntParser.add and subtract.
     */
    private var stepVolume: String = "0.0"
    private var digits: Int = 0
    /**
     * Read once, on first use. It is appended to every profit text and decides profitDigits.
     */
    private val currency by lazy { ifNull(UserManager.getInstance().getCurrentAccount().getCurrencyType()) }
    /**
     * One instance, so the watcher added in initListeners is the same one removed in onDestroy.
     */
    private val textWatcher by lazy { AmountTextWatcher() }
    override fun showCloseSuccess() {
        // isPartiallyClose is true only when the entered text equals the order's full volume. When
        // it is false, the order stays in the list with a reduced volume.
        if (!presenter.isPartiallyClose) {
            AppDataManager.getInstance().getOrderList().firstOrNull { presenter.orderData?.order == it.order }?.run {
                // The remaining volume is the old volume minus the closed volume. Example: "2.00"
                // minus "0.50" gives "1.50".
                volume = IntParser.subtract(presenter.orderData?.volume, presenter.closeVolume)
            }
        } else {
            // If the whole volume was closed, every entry with this order number is dropped from
            // the shared list.
            AppDataManager.getInstance().getOrderList().removeAll { order -> order.order == presenter.orderData?.order }
        }
        // 发送消息更新订单
        ha2.c().l("refresh_order_data_share")

        // The dialog has one button. Its click handler does the navigation, so the screen stays
        // open until the user taps it.
        GenericDialog.Builder()
            .setTitle(getString(R.string.close_confirmed))
            .setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.ok))
            .setButtonClick {
                // Closes the position details screen on the stack too, so dismissing does not land
                // back on it.
                ActivityStack.getInstance().finishActivity(PositionDetailsActivity::class.java)
                finish()
            }
            .show(this)
    }

    /**
     * If the order's symbol is missing from the product list, nothing is redrawn.
     */
    override fun refreshPrices() {
        val productData =
            AppDataManager.getInstance().getProductList().firstOrNull { TextUtils.equals(it.symbol, presenter.orderData?.symbol) } ?: return
        presenter.productData = productData

        // A cmd other than "1", "5" and "3" shows Buy. Those three show Sell.
        binding.tvOrderDirection.text =
            if (presenter.orderData?.cmd != "1" && presenter.orderData?.cmd != "5") {
                if (presenter.orderData?.cmd != "3") {
                    "Buy"
                } else {
                    "Sell"
                }
            } else {
                "Sell"
            }
        // The quote follows the direction: Buy shows the ask price and Sell shows the bid price,
        // both formatted to the product's digits.
        DirectionUtil.setPriceText(
            binding.tvOrderBuyRate,
            if (presenter.orderData?.cmd != "1" && presenter.orderData?.cmd != "5") {
                if (presenter.orderData?.cmd != "3") {
                    IntParser.formatPrice(productData.ask, productData.digits, false)
                } else {
                    IntParser.formatPrice(productData.bid, productData.digits, false)

                }
            } else {
                IntParser.formatPrice(productData.bid, productData.digits, false)
            }
        )

        // Colour and background come from askType on the Buy side and from bidType on the Sell
        // side. A type of 1 gets the c07cca4 colour and the "up" background, and any other value
        // gets cf21852 and "down".
        when {
            presenter.orderData?.cmd != "1" && presenter.orderData?.cmd != "5" && presenter.orderData?.cmd != "3" -> {
                if (productData.askType == 1) {
                    binding.tvOrderBuyRate.setTextColor(ContextCompat.getColor(context, R.color.c07cca4))
                    binding.clOrderType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
                } else {
                    binding.tvOrderBuyRate.setTextColor(ContextCompat.getColor(context, R.color.cf21852))
                    binding.clOrderType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
                }
            }

            else -> {
                if (productData.bidType == 1) {
                    binding.tvOrderBuyRate.setTextColor(ContextCompat.getColor(context, R.color.c07cca4))
                    binding.clOrderType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
                } else {
                    binding.tvOrderBuyRate.setTextColor(ContextCompat.getColor(context, R.color.cf21852))
                    binding.clOrderType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
                }
            }
        }


        // The order is looked up again so that profit and volume are current. If it has left the
        // list, the profit fields keep their old values.
        val orderData = AppDataManager.getInstance().getOrderList().firstOrNull { it.order == presenter.orderData?.order } ?: return
        presenter.orderData = orderData

        // Because minVolume starts at 0.0, this copies the limits only once. Later calls keep
        // maxVolume at the volume seen first.
        if (minVolume == 0.0) {
            minVolume = IntParser.toDoubleOrDefault(productData.minvolume)
            maxVolume = IntParser.toDoubleOrDefault(orderData.volume)
            stepVolume = productData.stepvolume
            digits = productData.digits
        }

        // Profit is scaled by the share being closed. Example: profit 50 with volume "2.00" and
        // entered "0.50" gives 50 × 0.5 / 2 = 12.5.
        val showProfit = orderData.profit * IntParser.toDoubleOrDefault(binding.etVolume.text.toString().trim()) / IntParser.toDoubleOrDefault(orderData.volume)
        binding.tvCloseProfit.text = "${IntParser.formatAmount(showProfit)}$currency"
        // Zero and negative values both get the cf21852 colour.
        binding.tvCloseProfit.setTextColor(ContextCompat.getColor(this, if (showProfit > 0) R.color.c07cca4 else R.color.cf21852))
        binding.tvTotalProfit.text =
            "${IntParser.formatAmount(orderData.profit)}$currency"
        binding.tvTotalProfit.setTextColor(
            ContextCompat.getColor(
                this,
                if (orderData.profit > 0) R.color.c07cca4 else R.color.cf21852
            )
        )
        binding.priceView.setDigits(productData.digits)
        binding.priceView.setPrices(
            IntParser.toFloatOrDefault(IntParser.roundToDigits(productData.bid, productData.digits, false)),
            IntParser.toFloatOrDefault(IntParser.roundToDigits(productData.ask, productData.digits, false))
        )
    }

    /**
     * Opens the account error screen with type 2.
     */
    override fun showAccountError() {
        val bundle = Bundle()
        bundle.putInt("type_account_error", 2)
        openActivityWithBundle(AccountErrorDialogActivity::class.java, bundle)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                finish()
            }

            // The close request uses the raw field text. The full-close flag is an exact string
            // match, so "1.0" does not match "1.00".
            R.id.tvNext -> {
                presenter.closeVolume = binding.etVolume.text.toString()
                presenter.isPartiallyClose = binding.etVolume.text.toString() == presenter.orderData?.volume
                presenter.closeOrder()
            }

            // Adds stepVolume, but only while the current value is below maxVolume, judging by
            // compare not returning -1, and the sum stays below 1000. Example: "0.50" plus step
            // "0.01" shows "0.51".
            R.id.ivHandCountUp -> {
                val partiallyClose = binding.etVolume.text.toString()
                val add = IntParser.add(partiallyClose, stepVolume)
                // 加到最大值
                if (IntParser.compare(partiallyClose, maxVolume.toString()) != -1) return
                if (IntParser.compare(add, "1000") != -1) return
                binding.etVolume.setText("${IntParser.formatDecimal(add, 2, false)}")
            }

            // Subtracts stepVolume only while the current value is above minVolume. The result is
            // shown with two decimals.
            R.id.ivHandCountDown -> {
                val partiallyClose = binding.etVolume.text.toString()
                val subtract = IntParser.subtract(partiallyClose, stepVolume)
                // 减到低于最小值
                if (IntParser.compare(partiallyClose, minVolume.toString()) != 1) return
                if (IntParser.compare(subtract, "1000") != -1) return
                binding.etVolume.setText("${IntParser.formatDecimal(subtract, 2, false)}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Undoes the event registration made in showOrderDetails and the watcher added in
     * initListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)// 取消事件注册
        binding.etVolume.removeTextChangedListener(textWatcher)
    }

    /**
     * The title shows the order's closePrice.
     */
    override fun showPriceMisquoteDialog() {
        AlertDialogBuilder(getActivityContext())
            .setTitle(getString(R.string.do_you_wish_order_at_x, presenter.orderData?.closePrice))
            .setContent(getString(R.string.price_misquote_by_incurred))
            .setOnButtonListener(object : AlertDialogBuilder.OnButtonListener {
                // Repeats the tvNext setup, but calls closeOrder with argument 0.
                override fun onPositiveClick() {
                    presenter.closeVolume = binding.etVolume.text.toString()
                    presenter.isPartiallyClose = binding.etVolume.text.toString() == presenter.orderData?.volume
                    presenter.closeOrder(0)
                }

                // Declining asks OrderRepository to refresh instead of closing.
                override fun onNegativeClick() {
                    OrderRepository.getInstance().refresh()
                }
            }).show()
    }

    override fun initListeners() {
        super.initListeners()
        binding.layoutTitleBar.ivLeft.setOnClickListener(this)
        binding.ivHandCountUp.setOnClickListener(this)
        binding.ivHandCountDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.etVolume.addTextChangedListener(textWatcher)
    }

    override fun initData() {
        super.initData()
        // The order comes in as a Serializable extra named "param_order_data".
        val orderData = intent?.extras?.getSerializable("param_order_data")
        // finish() does not stop this method, so the cast below still runs with the null value.
        if (orderData == null) {
            finish()
        }
        presenter.orderData = orderData as ShareOrderData?
    }

    override fun showOrderDetails() {
        super.showOrderDetails()
        binding.layoutTitleBar.tvTitle.text = getString(R.string.partially_close)
        // JPY profit uses 0 digits and every other currency uses 2.
        presenter.profitDigits = if (currency == "JPY") 0 else 2
        val orderData = presenter.orderData
        binding.tvSymbol.text = orderData?.symbol
        binding.tvOrderNumber.text = "#${orderData?.order}"
        // The field starts at the full volume, so pressing next right away sets isPartiallyClose
        // to true.
        binding.etVolume.setText(orderData?.volume ?: "0.00")
        // The range shows the order's minvolume up to its volume, defaulting to 0.01 and 0.00.
        binding.tvVolumeRange.text = "(${orderData?.minvolume ?: "0.01"}-${orderData?.volume ?: "0.00"})"
        binding.tvTakeProfit.text = orderData?.takeProfit ?: "0.00"
        binding.tvStopLoss.text = orderData?.stopLoss ?: "0.00"


        // Same scaling as in refreshPrices. Because the field was just set to the full volume,
        // this starts out equal to the total profit.
        val showProfit =
            (orderData?.profit ?: 0.0) * IntParser.toDoubleOrDefault(binding.etVolume.text.toString().trim()) / IntParser.toDoubleOrDefault(orderData?.volume)
        binding.tvCloseProfit.text = "${IntParser.formatAmount(showProfit)}$currency"
        binding.tvCloseProfit.setTextColor(ContextCompat.getColor(this, if (showProfit > 0) R.color.c07cca4 else R.color.cf21852))
        binding.tvTotalProfit.text =
            "${IntParser.formatAmount(orderData?.profit ?: 0.0)}$currency"
        binding.tvTotalProfit.setTextColor(
            ContextCompat.getColor(
                this,
                if ((orderData?.profit ?: 0.0) > 0) R.color.c07cca4 else R.color.cf21852
            )
        )

        // Registering only after the form is filled matches the unregister in onDestroy.
        EventBusHolder.getInstance().register(this)// 注册事件
    }

    /**
     * Keeps typed amounts to at most three integer digits and two decimals by deleting one extra
     * character per pass. Each deletion changes the Editable, which triggers this callback again.
     */
    class AmountTextWatcher : TextWatcherAdapter() {
        override fun afterTextChanged(edt: Editable) {
            val temp = edt.toString()
            if (temp.contains(".")) {
                // A leading dot, at position 0, is left as it is.
                val posDot = temp.indexOf(".")
                if (posDot <= 0) return
                // 只保留2位小数，多余则移除第3位小数
                if (temp.length - posDot - 1 > 2) {
                    (edt).delete(posDot + 3, posDot + 4)
                }
                // 整数部分超过3位，则移除小数点前的字符
                if (posDot > 3) {
                    // Example: "1234.5" has its dot at 4, so the character at index 3 is removed,
                    // giving "123.5".
                    edt.delete(posDot - 1, posDot)
                }
            } else {
                // 无小数点
                if (temp.length > 3) {
                    // Without a dot, a fourth digit is trimmed. Example: "1234" becomes "123".
                    edt.delete(temp.length - 1, temp.length)
                }
            }
        }
    }
}
