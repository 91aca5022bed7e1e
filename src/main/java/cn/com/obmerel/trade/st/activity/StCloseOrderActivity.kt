/*
 * Lets the user close all or part of a shared order by entering a volume, then applies the result
 * to the app's shared order list. initData stores the order passed in the intent on the presenter,
 * and initView fills the form from it, so initData has to run first. refreshOrderInfo swaps in the
 * matching entry from the shared order list and updates prices and the pro-rated profit. onClick
 * puts the chosen volume and a whole-volume flag on the presenter before asking it to close, and
 * showCloseResult reads both to shrink or drop the order and confirm.
 */
package cn.com.obmerel.trade.st.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.init.StShareOrderData
import cn.com.obmerel.trade.activity.StPositionDetailsActivity
import cn.com.obmerel.trade.model.StCloseOrderModel
import cn.com.obmerel.trade.presenter.StCloseOrderPresenter
import unnamed.ActivityCloseOrderBinding
import unnamed.ActivityStack
import unnamed.AppDataManager
import unnamed.CollectionUtils
import unnamed.DirectionUtil
import unnamed.EventBus
import unnamed.EventBusHolder
import unnamed.OrderCloseView
import unnamed.TextWatcherAdapter
import unnamed.ThemeManager
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.formatAmount
import unnamed.formatDigits
import unnamed.formatPrice
import unnamed.formatVolume
import unnamed.ifNull
import unnamed.ifNullOrEmpty
import unnamed.mathAdd
import unnamed.mathCompare
import unnamed.mathSub
import unnamed.toDoubleCatching
import unnamed.toFloatCatching

@SuppressLint("SetTextI18n")
class StCloseOrderActivity : BaseFrameActivity<StCloseOrderPresenter, StCloseOrderModel>(),
    OrderCloseView, ViewClickListener {
    private val binding by lazy { ActivityCloseOrderBinding.inflate(layoutInflater) }
    /**
     * Appended straight after formatted amounts with no space between them.
     */
    private val accountCurrency by lazy {
        UserManager.getInstance().getUserData().getCurrency().ifNull()
    }

    /**
     * A value of 0.0 also means the product limits are not loaded yet; refreshOrderInfo fills them
     * only while it is still 0.0.
     */
    private var minVolume = 0.0
    /**
     * Stays at 1.0 until the first refresh, where it becomes the order's volume at that moment.
     */
    private var maxVolume = 1.0
    /**
     * Kept as a string so the step buttons can add it with the string math helpers.
     */
    private var stepVolume = "0.0"
    private var digits = 0

    // Keeps the volume input to at most three integer digits and two decimals
    private val volumeWatcher by lazy {
        object : TextWatcherAdapter() {
            override fun afterTextChanged(edt: Editable) {
                val inputString = edt.toString()
                if (inputString.contains(".")) {
                    val index = inputString.indexOf(".")
                    // An index of 0 means the text starts with a dot, which is left as typed.
                    if (index <= 0) {
                        return
                    }
                    // More than two decimals: the third decimal is removed, e.g. "12.345" has the
                    // dot at index 2, so the character at index 5 goes and "12.34" remains.
                    if (inputString.length - index - 1 > 2) {
                        edt.delete(index + 3, index + 4)
                    }
                    // More than three integer digits before the dot: the digit just before the dot
                    // is removed, e.g. "1234.5" becomes "123.5".
                    if (index > 3) {
                        edt.delete(index - 1, index)
                    }
                } else {
                    // Without a dot the last character is dropped, so "1234" becomes "123".
                    if (inputString.length > 3) {
                        edt.delete(inputString.length - 1, inputString.length)
                    }
                }
            }
        }
    }

    override fun showCloseResult() {
        // When the flag is false only part of the volume was closed, so the stored order keeps the
        // rest, e.g. volume "1.00" minus closeVolume "0.40" leaves "0.60".
        if (presenter.isPartiallyClose.not()) {
            AppDataManager.AppDataHolder.getInstance().getShareOrderList().find {
                it.getOrderIdDisplay() == presenter.orderBean?.getOrderIdDisplay()
            }?.let {
                it.volume = presenter.orderBean?.volume.mathSub(presenter.closeVolume)
            }
        } else {
            // The whole volume was closed, so the order leaves the list
            CollectionUtils.removeWhere(AppDataManager.AppDataHolder.getInstance().getShareOrderList()) {
                it.getOrderIdDisplay() == (presenter.orderBean?.getOrderIdDisplay() ?: "")
            }
        }

        // Posted after the list is changed, so subscribers that reload from the shared list see
        // the new volume or the removed order.
        EventBus.getDefault().post("refresh_order_data_share")

        GenericDialog.Builder()
            .setTitle(getString(R.string.close_confirmed))
            .setIconRes(ThemeManager.getInstance().getAttrResId(context, R.attr.icon2FASuccessful))
            .setButtonOnly(true)
            .setButtonText(getString(R.string.ok))
            .setButtonClick {
                // Closes the position details screen as well as this one, because the order it
                // shows has changed.
                ActivityStack.getInstance().finishActivity(StPositionDetailsActivity::class.java)
                finish()
            }
            .show(this)
    }

    override fun refreshOrderInfo() {
        // Nothing is updated if the order's symbol has no product entry.
        val productData = AppDataManager.AppDataHolder.getInstance().getShareProductList().find {
            TextUtils.equals(it.symbol, presenter.orderBean?.product)
        } ?: return
        val isBuy = DirectionUtil.isBuy(presenter.orderBean?.direction)
        binding.tvDirection.text = if (isBuy) "Buy" else "Sell"
        // A buy order shows the ask price and a sell order shows the bid, formatted to the
        // product's digits.
        DirectionUtil.setPriceText(
            binding.tvOrderBuyRate,
            (if (isBuy) productData.ask else productData.bid).toString()
                .formatPrice(productData.digits, false)
        )
        if (isBuy) {
            // A type of 1 gets the up colour and background; any other value gets the down ones.
            if (productData.askType == 1) {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c07cca4
                    )
                )
                binding.layoutOrderRate.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
            } else {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cf21852
                    )
                )
                binding.layoutOrderRate.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
            }
        } else {
            if (productData.bidType == 1) {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c07cca4
                    )
                )
                binding.layoutOrderRate.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
            } else {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cf21852
                    )
                )
                binding.layoutOrderRate.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
            }
        }
        val mOrderData =
            AppDataManager.AppDataHolder.getInstance().getShareOrderList().find {
                it.orderId == presenter.orderBean?.orderId
            } ?: return
        // Replacing the presenter's order with the fresh list entry means the later whole-volume
        // check and showCloseResult use current values.
        presenter.orderBean = mOrderData
        if (minVolume == 0.0) {
            minVolume = productData.minvolume.toDoubleCatching()
            maxVolume = mOrderData.volume.toDoubleCatching()
            stepVolume = productData.stepvolume
            digits = productData.digits
        }
        // Profit is pro-rated by the entered volume, e.g. profit 50 with 0.4 entered out of 1.0
        // gives 20.
        val tempProfit =
            mOrderData.profit * binding.etVolume.text.toString().trim().toString()
                .toDoubleCatching() / mOrderData.volume.toDoubleCatching()

        binding.tvCloseProfit.text =
            "${tempProfit.formatAmount()}$accountCurrency"

        binding.tvCloseProfit.setTextColor(
            ContextCompat.getColor(
                this,
                if (tempProfit > 0) R.color.c07cca4 else R.color.cf21852
            )
        )
        binding.tvTotalProfit.text =
            "${mOrderData.profit.formatAmount()}$accountCurrency"
        binding.tvTotalProfit.setTextColor(
            ContextCompat.getColor(
                this,
                if (mOrderData.profit > 0) R.color.c07cca4 else R.color.cf21852
            )
        )
        binding.priceView.setDigits(productData.digits)
        binding.priceView.setPrice(
            productData.bid.formatDigits(productData.digits, false).toFloatCatching(),
            productData.ask.formatDigits(productData.digits, false).toFloatCatching()
        )
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.tvNext -> {
                // showCloseResult reads this value and the flag below after the close request.
                presenter.closeVolume = binding.etVolume.text.toString()
                // True when the entered value numerically equals the order's volume, so "1" and
                // "1.00" match.
                presenter.isPartiallyClose = binding.etVolume.text.toString()
                    .mathCompare(presenter.orderBean?.volume.ifNullOrEmpty("0.00")) == 0
                presenter.stTradePositionClose()
            }

            R.id.ivHandCountUp -> {
                val nowStr = binding.etVolume.text.toString()
                // The sum is capped at maxVolume, e.g. "0.95" plus step "0.1" gives "1.05", which
                // becomes "1.0" when the maximum is 1.0.
                val nextStr = nowStr.mathAdd(stepVolume).let {
                    if (it.mathCompare(maxVolume.toString()) == 1) maxVolume.toString() else it
                }
                // A step past the maximum is capped at the maximum.
                if (nowStr.mathCompare(maxVolume.toString()) != -1) {
                    return
                }
                // Also refuses results of 1000 or more, which the input watcher could not show
                // with three integer digits.
                if (nextStr.mathCompare("1000") != -1) {
                    return
                }
                binding.etVolume.setText(nextStr.formatVolume(2, false))
            }

            R.id.ivHandCountDown -> {
                val nowStr = binding.etVolume.text.toString()
                val nextStr = nowStr.mathSub(stepVolume)
                // Only the current value is checked against the minimum; the stepped result is not
                // compared with it.
                if (nowStr.mathCompare(minVolume.toString()) != 1) {
                    return
                }
                if (nextStr.mathCompare("1000") != -1) {
                    return
                }
                binding.etVolume.setText(nextStr.formatVolume(2, false))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Undoes the registration made at the end of initView and the watcher added in initListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)
        binding.etVolume.removeTextChangedListener(volumeWatcher)
    }

    override fun initListeners() {
        super.initListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.ivHandCountUp.setOnClickListener(this)
        binding.ivHandCountDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        binding.etVolume.addTextChangedListener(volumeWatcher)
    }

    override fun initData() {
        super.initData()
        val intent = intent
        // The order comes in as a serializable extra under "param_order_data".
        val mOrderData = intent?.extras?.getSerializable("param_order_data")
        if (mOrderData == null) {
            finish()
        }
        // If the extra is missing, finish is called but the null is still stored, so later code
        // reads orderBean through null-safe calls.
        presenter.orderBean = mOrderData as StShareOrderData?
    }

    override fun initView() {
        super.initView()
        binding.layoutTitle.tvTitle.text = getString(R.string.partially_close)
        // JPY accounts use zero profit decimals; every other currency uses two.
        presenter.profitDigits = if (UserManager.getInstance().getStAccount().getCurrencyType() == "JPY") 0 else 2
        val mOrderData = presenter.orderBean
        binding.tvSymbol.text = mOrderData?.product
        binding.tvOrderId.text = "#${mOrderData?.getOrderIdDisplay()}"
        // The volume field starts at the whole volume, so the default is a full close.
        binding.etVolume.setText(mOrderData?.volume ?: "0.00")
        // The range label falls back to "0.01" for the minimum and "0.00" for the maximum when the
        // order lacks them.
        binding.tvVolumeRange.text = "(${
            mOrderData?.minvolume?.toString().ifNullOrEmpty("0.01")
        }-${mOrderData?.volume.ifNullOrEmpty("0.00")})"
        binding.tvTakeProfit.text = mOrderData?.takeProfit ?: "0.00"
        binding.tvStopLoss.text = mOrderData?.stopLoss ?: "0.00"
        // With the whole volume prefilled the ratio is 1, so the close profit starts equal to the
        // total profit.
        val tempProfit =
            (mOrderData?.profit ?: 0.0) * binding.etVolume.text.toString().trim().toString()
                .toDoubleCatching() / mOrderData?.volume.toDoubleCatching()

        binding.tvCloseProfit.text =
            "${tempProfit.formatAmount()}$accountCurrency"

        binding.tvCloseProfit.setTextColor(
            ContextCompat.getColor(
                this,
                if (tempProfit > 0) R.color.c07cca4 else R.color.cf21852
            )
        )
        binding.tvTotalProfit.text =
            "${(mOrderData?.profit ?: 0.0).formatAmount()}$accountCurrency"
        binding.tvTotalProfit.setTextColor(
            if ((mOrderData?.profit
                    ?: 0.0) > 0
            ) ContextCompat.getColor(
                this,
                R.color.c07cca4
            ) else ContextCompat.getColor(this, R.color.cf21852)
        )

        // Registration is undone in onDestroy.
        EventBusHolder.getInstance().register(this)
    }
}
