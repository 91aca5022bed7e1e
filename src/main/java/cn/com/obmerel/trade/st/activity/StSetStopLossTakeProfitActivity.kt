/*
 * Lets the user set or change take-profit and stop-loss prices on one open order, which arrives as
 * a serialized StShareOrderData extra and is stored on the presenter. bindViews restores the
 * existing TP/SL from that order, and updateOrderView refreshes the live price, range labels and
 * estimates from the matching product in AppDataManager. On its first call, updateOrderView also
 * fixes `digits` and seeds the inputs. Text watchers, step buttons and point buttons all edit the
 * same two EditTexts, and each one checks its box when it writes a value. submitStopLossTakeProfit
 * reads the range labels back as bounds, then hands the typed values to the presenter for the
 * update request.
 */
package cn.com.obmerel.trade.st.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.BottomListDialog
import cn.com.obmerel.data.init.StShareOrderData
import cn.com.obmerel.trade.activity.StPositionDetailsActivity
import cn.com.obmerel.trade.model.StSetStopLossTakeProfitModel
import cn.com.obmerel.trade.presenter.StSetTakeProfitStopLossPresenter

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.math.pow

import unnamed.ActivityStack
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.StSetStopLossTakeProfitBinding
import unnamed.TextWatcherAdapter
import unnamed.ToastUtils
import unnamed.TradeConfirmView
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.formatAmount
import unnamed.formatFloat
import unnamed.formatNumber
import unnamed.formatPrice
import unnamed.mathAdd
import unnamed.mathCompare
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.mathSub
import unnamed.toSafeDouble
import unnamed.toSafeFloat

@SuppressLint("SetTextI18n")
class StSetStopLossTakeProfitActivity : BaseFrameActivity<StSetTakeProfitStopLossPresenter, StSetStopLossTakeProfitModel>(), TradeConfirmView,
    ViewClickListener {

    /**
     * Guards the one-time setup in updateOrderView, so `digits` and the seeded inputs are set on
     * the first price refresh only and later refreshes do not overwrite what the user typed.
     */
    private var isFirst = false

    /**小数点位数*/
    var digits: Int = 0
        /**
         * Stays 0 until updateOrderView copies the product's digits. Until then the text watchers
         * allow no decimals, and mPoint is derived from it.
         */
        private set
    /**
     * Kept so onDestroy can remove the same instance from its EditText.
     */
    private var takeProfitWatcher: TextWatcher? = null
    private var stopLossWatcher: TextWatcher? = null
    /**
     * Inflated lazily on first access; onCreate passes its root to setContentView, so any view
     * access works from that point on.
     */
    val binding: StSetStopLossTakeProfitBinding by lazy {
        StSetStopLossTakeProfitBinding.inflate(
            layoutInflater
        )
    }

    // 最小价格变动单位
    private var mPoint = "0.0"

    /**
     * Both watchers apply the same limits, at most `digits` decimals and at most 9 integer digits,
     * by deleting one character per pass. Editing the Editable inside afterTextChanged calls the
     * watcher again, so longer overflow is trimmed step by step. For example, with digits 2,
     * "1.234" gives pointIndex 1 and 3 decimals, so the character at index 4 is deleted, leaving
     * "1.23". inputText is read before the deletion, so the checkbox check below sees the
     * untrimmed text.
     */
    override fun initTextWatchers() {
        super.initTextWatchers()
        takeProfitWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(edt: Editable) {
                val inputText = edt.toString()
                if (inputText.contains(".")) {
                    val pointIndex = inputText.indexOf(".")
                    if (inputText.length - pointIndex - 1 > digits) {
                        edt.delete(pointIndex + digits + 1, pointIndex + 2 + digits)
                    }
                    // A point beyond index 9 means more than 9 integer digits, so the digit just
                    // before the point is removed.
                    if (pointIndex > 9) {
                        edt.delete(pointIndex - 1, pointIndex)
                    }
                } else {
                    // Without a point, the last typed character is dropped once the length passes
                    // 9.
                    if (inputText.length > 9) {
                        edt.delete(inputText.length - 1, inputText.length)
                    }
                }
                // Typing into a field turns its checkbox on. Empty text never does, which lets the
                // update methods clear a field without re-checking it.
                if (!binding.layoutTpSl.cbTakeProfit.isChecked && inputText.isNotEmpty()) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
            }
        }
        binding.layoutTpSl.etTakeProfit.addTextChangedListener(takeProfitWatcher)
        stopLossWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(edt: Editable) {
                val inputText = edt.toString()
                if (inputText.contains(".")) {
                    val pointIndex = inputText.indexOf(".")
                    if (inputText.length - pointIndex - 1 > digits) {
                        edt.delete(pointIndex + digits + 1, pointIndex + 2 + digits)
                    }
                    if (pointIndex > 9) {
                        edt.delete(pointIndex - 1, pointIndex)
                    }
                } else {
                    if (inputText.length > 9) {
                        edt.delete(inputText.length - 1, inputText.length)
                    }
                }
                if (!binding.layoutTpSl.cbStopLoss.isChecked && inputText.isNotEmpty()) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true
                }
            }
        }
        binding.layoutTpSl.etStopLoss.addTextChangedListener(stopLossWatcher)
    }

    /**
     * Reads the order from the "param_order_data" extra and stores it on the presenter, which the
     * other methods read through `presenter.orderBean`.
     */
    override fun readOrderFromIntent() {
        super.readOrderFromIntent()
        val bundle = intent?.extras
        val orderBean: StShareOrderData? = bundle?.getSerializable("param_order_data") as StShareOrderData?
        if (orderBean == null) {
            finish()
        }
        presenter.orderBean = orderBean
    }

    /**
     * Each checkbox is set from the order, checked when its price is above 0, before its listener
     * is attached. The update method is then called directly, because the listener does not fire
     * for that first state.
     */
    override fun bindViews() {
        super.bindViews()
        binding.layoutTitle.tvTitle.text = getString(R.string.stop_loss_take_profit_setting)
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTpSl.ivTakeProfitCountUp.setOnClickListener(this)
        binding.layoutTpSl.ivTakeProfitCountDown.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountUp.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)

        binding.tvProductName.text = presenter.orderBean?.product ?: ""
        binding.tvOrderId.text = "#" + presenter.orderBean?.orderIdDisplay
        binding.tvVolume.text = presenter.orderBean?.volume ?: "0.00"

        val takeProfit = presenter.orderBean?.takeProfit.toSafeDouble()
        binding.layoutTpSl.cbTakeProfit.isChecked = takeProfit > 0
        if (binding.layoutTpSl.cbTakeProfit.isChecked) {
            // Only a positive stored value is copied into the field; a missing or zero value
            // leaves it empty.
            binding.layoutTpSl.etTakeProfit.setText(presenter.orderBean?.takeProfit)
        }
        this.updateTakeProfitInput(binding.layoutTpSl.cbTakeProfit.isChecked)
        binding.layoutTpSl.cbTakeProfit.setOnCheckedChangeListener { buttonView, isChecked ->
            this.updateTakeProfitInput(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }

        val stopLoss = presenter.orderBean?.stopLoss.toSafeDouble()
        binding.layoutTpSl.cbStopLoss.isChecked = stopLoss > 0
        if (binding.layoutTpSl.cbStopLoss.isChecked) {
            binding.layoutTpSl.etStopLoss.setText(presenter.orderBean?.stopLoss)
        }
        this.updateStopLossInput(binding.layoutTpSl.cbStopLoss.isChecked)
        binding.layoutTpSl.cbStopLoss.setOnCheckedChangeListener { buttonView, isChecked ->
            this.updateStopLossInput(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Registered here and unregistered in onDestroy.
        EventBusHolder.instance().register(this)

        initPointButtons()
    }

    /**
     * Labels the six shortcut buttons with signs that match adjustPriceByCount. For a buy,
     * take-profit buttons add points and stop-loss buttons subtract them; for a sell, the signs
     * are reversed.
     */
    fun initPointButtons() {
        val pointView = binding.layoutTpSl
        pointView.tvTakeProfitStart.setOnClickListener(this)
        pointView.tvTakeProfitCenter.setOnClickListener(this)
        pointView.tvTakeProfitEnd.setOnClickListener(this)

        pointView.tvStopLossStart.setOnClickListener(this)
        pointView.tvStopLossCenter.setOnClickListener(this)
        pointView.tvStopLossEnd.setOnClickListener(this)

        val isBuy = DirectionUtil.isBuy(presenter.orderBean?.direction)
        if (isBuy) {
            pointView.tvTakeProfitStart.text = "+10\n" + getString(R.string.points)
            pointView.tvTakeProfitCenter.text = "+100\n" + getString(R.string.points)
            pointView.tvTakeProfitEnd.text = "+500\n" + getString(R.string.points)

            pointView.tvStopLossStart.text = "-10\n" + getString(R.string.points)
            pointView.tvStopLossCenter.text = "-100\n" + getString(R.string.points)
            pointView.tvStopLossEnd.text = "-500\n" + getString(R.string.points)
        } else {
            pointView.tvTakeProfitStart.text = "-10\n" + getString(R.string.points)
            pointView.tvTakeProfitCenter.text = "-100\n" + getString(R.string.points)
            pointView.tvTakeProfitEnd.text = "-500\n" + getString(R.string.points)

            pointView.tvStopLossStart.text = "+10\n" + getString(R.string.points)
            pointView.tvStopLossCenter.text = "+100\n" + getString(R.string.points)
            pointView.tvStopLossEnd.text = "+500\n" + getString(R.string.points)
        }
    }

    /**
     * When checked with an empty field, the field is filled with the stop-loss range label minus
     * its ">=" or "<=" prefix. A field that already has text keeps it. When unchecked, the text is
     * cleared. The cursor is then moved to the end. setText runs the watcher, but empty text does
     * not re-check the box.
     */
    fun updateStopLossInput(isChecked: Boolean) {
        binding.layoutTpSl.etStopLoss.setText(if (isChecked) {
            if (TextUtils.isEmpty(binding.layoutTpSl.etStopLoss.text.toString().trim())) {
                binding.layoutTpSl.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
            } else {
                binding.layoutTpSl.etStopLoss.text.toString()
            }
        } else {
            null
        })
        binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
    }

    /**
     * Works like updateStopLossInput, but for the take-profit field, and seeds from the
     * take-profit range label.
     */
    fun updateTakeProfitInput(isChecked: Boolean) {
        binding.layoutTpSl.etTakeProfit.setText(if (isChecked) {
            if (TextUtils.isEmpty(binding.layoutTpSl.etTakeProfit.text.toString().trim())) {
                binding.layoutTpSl.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")
            } else {
                binding.layoutTpSl.etTakeProfit.text.toString()
            }
        } else {
            null
        })
        binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
    }

    /**
     * The presenter's tpParam and slParam are set before validation, even when a check later
     * fails. The bounds come from the range labels that updateOrderView last wrote, with their
     * prefix removed. Each mathCompare result is matched against the direction sign. An unchecked
     * side skips its check, and the first failing side shows a toast and returns before the
     * presenter is called.
     */
    private fun submitStopLossTakeProfit() {
        presenter.tpParam = binding.layoutTpSl.etTakeProfit.text.toString()
        presenter.slParam = binding.layoutTpSl.etStopLoss.text.toString()
        val maxPrice = binding.layoutTpSl.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")
        val minPrice = binding.layoutTpSl.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
        val isBuy = "1" == presenter.orderBean?.direction
        val sign = if (isBuy) 1 else -1
        if (binding.layoutTpSl.cbTakeProfit.isChecked) {
            val compareMaxPrice = presenter.tpParam.mathCompare(maxPrice)
            if (compareMaxPrice == sign) {
                ToastUtils.show(getString(R.string.error_take_profit_range))
                return
            }
        }
        if (binding.layoutTpSl.cbStopLoss.isChecked) {
            val compareMinPrice = presenter.slParam.mathCompare(minPrice)
            if (compareMinPrice == -sign) {
                ToastUtils.show(getString(R.string.error_stop_loss_range))
                return
            }
        }

        presenter.stTradePositionUpdate()
    }

    /**
     * Finds the product whose symbol equals the order's product and returns early if none matches,
     * so nothing refreshes for an unknown symbol. It shows the ask for a buy and the bid for a
     * sell, colored by bidType. It then recomputes the range labels, the price view and both
     * profit estimates from the current quotes.
     */
    override fun updateOrderView() {
        val productList = AppDataManager.instance().getProductList()
        val productBean = productList.firstOrNull { TextUtils.equals(it.symbol, presenter.orderBean?.product) } ?: return
        val isBuy = DirectionUtil.isBuy(presenter.orderBean?.direction)
        binding.tvTradeType.text = if (isBuy) "Buy" else "Sell"
        val price = (if (isBuy) {
            productBean.ask.formatNumber(productBean.digits, false)
        } else {
            productBean.bid.formatNumber(productBean.digits, false)
        })
        DirectionUtil.showPrice(binding.tvOrderBuyRate, price)
        binding.tvOrderBuyRate.setTextColor(if (productBean.bidType == 1) {
            ContextCompat.getColor(this, R.color.c07cca4)
        } else {
            ContextCompat.getColor(this, R.color.cf21852)
        })
        binding.llTradeType.setBackgroundResource(if (productBean.bidType == 1) {
            R.drawable.draw_order_trade_type_bg_select_up
        } else {
            R.drawable.draw_order_trade_type_bg_select_down
        })
        if (!isFirst) {
            isFirst = true
            digits = productBean.digits
            // When the order already has a TP or SL above zero, both fields are restored from the
            // order. Otherwise a checked field is seeded with the nearest allowed price from the
            // current bid (buy) or ask (sell).
            if (presenter.orderBean?.takeProfit.toSafeDouble() > 0 || presenter.orderBean?.stopLoss.toSafeDouble() > 0) {
                binding.layoutTpSl.etTakeProfit.setText(if (binding.layoutTpSl.cbTakeProfit.isChecked) presenter.orderBean?.takeProfit else null)
                binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) presenter.orderBean?.stopLoss else null)
            } else {
                // The stops level is divided by 10^digits, passing digits + 1 as the third
                // argument. For example, stopslevel 30 with digits 5 gives 0.0003.
                val stopLevel = productBean.stopslevel.mathDiv(
                    10.0.pow(productBean.digits).toString(),
                    productBean.digits + 1
                )
                if (isBuy) {
                    binding.layoutTpSl.etTakeProfit.setText(if (binding.layoutTpSl.cbTakeProfit.isChecked) (productBean.bid.toString().mathAdd(stopLevel)).formatPrice(productBean.digits, false) else null)
                    binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) (productBean.bid.toString().mathSub(stopLevel)).formatPrice(productBean.digits, false) else null)
                } else {
                    binding.layoutTpSl.etTakeProfit.setText(if (binding.layoutTpSl.cbTakeProfit.isChecked) (productBean.ask.toString().mathSub(stopLevel)).formatPrice(productBean.digits, false) else null)
                    binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) (productBean.ask.toString().mathAdd(stopLevel)).formatPrice(productBean.digits, false) else null)
                }
            }
        }

        // Recomputed on every refresh so the labels follow the quote. With a buy, bid 1.10000 and
        // a level of 0.0003, the labels read ">=1.10030" and "<=1.09970". A sell uses the ask with
        // the bounds swapped.
        val stopLevel = productBean.stopslevel.mathDiv(
            10.0.pow(productBean.digits).toString(),
            productBean.digits + 1
        )
        if (isBuy) {
            val priceHigh = productBean.bid.toString().mathAdd(stopLevel)
            binding.layoutTpSl.tvTakeProfitRange.text = ">=" + priceHigh.formatPrice(productBean.digits, false)
            val priceLower = productBean.bid.toString().mathSub(stopLevel)
            binding.layoutTpSl.tvStopLossRange.text = "<=" + priceLower.formatPrice(productBean.digits, false)
        } else {
            val priceLower = productBean.ask.toString().mathSub(stopLevel)
            binding.layoutTpSl.tvTakeProfitRange.text = "<=" + priceLower.formatPrice(productBean.digits, false)
            val priceHigher = productBean.ask.toString().mathAdd(stopLevel)
            binding.layoutTpSl.tvStopLossRange.text = ">=" + priceHigher.formatPrice(productBean.digits, false)
        }

        // Set once, after `digits` is known, to one price step: digits 3 gives 0.001. Before this
        // first refresh it stays "0.0", so the step buttons add nothing.
        if (mPoint == "0.0") {
            mPoint = (1 / 10.0.pow(digits)).toString()
        }
        binding.priceView.digits = productBean.digits
        binding.priceView.updatePrice(
            productBean.bid.formatFloat(productBean.digits, false).toSafeFloat(),
            productBean.ask.formatFloat(productBean.digits, false).toSafeFloat()
        )
        // The estimate is computed from the open price, volume, direction and the current field
        // text, then suffixed with the user's currency type. An unchecked side shows a dashed
        // placeholder after a full-width colon.
        binding.layoutTpSl.tvTakeProfitEstimate.text =  if (binding.layoutTpSl.cbTakeProfit.isChecked) {
            getString(R.string.estimation) + ": " + AppDataManager.instance().getEstimatedProfit(
                productBean,
                presenter.orderBean?.openPrice ?: "",
                presenter.orderBean?.volume ?: "0.00",
                presenter.orderBean?.direction ?: "",
                binding.layoutTpSl.etTakeProfit.text.toString()
            ).toString().formatAmount() + " " + (UserManager.getInstance().getUserInfo().getCurrencyType() ?: "")
        } else {
            getString(R.string.estimation) + "\uFF1A - - - -"
        }
        binding.layoutTpSl.tvStopLossEstimate.text = if (binding.layoutTpSl.cbStopLoss.isChecked) {
            getString(R.string.estimation) + ": " + AppDataManager.instance().getEstimatedProfit(
                productBean,
                presenter.orderBean?.openPrice ?: "",
                presenter.orderBean?.volume ?: "0.00",
                presenter.orderBean?.direction ?: "",
                binding.layoutTpSl.etStopLoss.text.toString()
            ).toString().formatAmount() + " " + (UserManager.getInstance().getUserInfo().getCurrencyType() ?: "")
        } else {
            getString(R.string.estimation) + "\uFF1A - - - -"
        }
    }

    /**
     * The dialog's callback closes StPositionDetailsActivity through ActivityStack and then this
     * screen.
     */
    override fun showBottomListDialog(dialogTitle: String, dialogContent: String) {
        BottomListDialog.show(this, dialogTitle, arrayOf(dialogContent)) {
            ActivityStack.getInstance().finishActivity(StPositionDetailsActivity::class.java)
            finish()
        }
    }


    /**
     * Each branch falls through to the tracking call at the end. Branches that return early call
     * it themselves first.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id) {
            R.id.ivLeft ->{
                finish()
            }
            R.id.tvNext -> {
                submitStopLossTakeProfit()
            }

            // The step buttons check their box first, then add or subtract one mPoint and reformat
            // the result to `digits` places.
            R.id.ivTakeProfitCountUp -> {
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
                val takeProfit = binding.layoutTpSl.etTakeProfit.text.toString()
                val takeProfitResult = takeProfit.mathAdd(mPoint)
                binding.layoutTpSl.etTakeProfit.setText(takeProfitResult.formatPrice(digits, false))
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
            }

            R.id.ivTakeProfitCountDown -> {
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
                val takeProfit = binding.layoutTpSl.etTakeProfit.text.toString()
                // The value is lowered only while it is above 0, so a zero, empty or negative
                // field stays as it is.
                if (takeProfit.mathCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val takeProfitResult = takeProfit.mathSub(mPoint)
                binding.layoutTpSl.etTakeProfit.setText(takeProfitResult.formatPrice(digits, false))
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
            }

            R.id.ivStopLossCountUp -> {
                if (!binding.layoutTpSl.cbStopLoss.isChecked) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true
                }
                val stopLoss = binding.layoutTpSl.etStopLoss.text.toString()
                val stopLossResult = stopLoss.mathAdd(mPoint)
                binding.layoutTpSl.etStopLoss.setText(stopLossResult.formatPrice(digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
            }

            R.id.ivStopLossCountDown -> {
                if (!binding.layoutTpSl.cbStopLoss.isChecked) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true
                }
                val stopLoss = binding.layoutTpSl.etStopLoss.text.toString()
                if (stopLoss.mathCompare("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val stopLossResult = stopLoss.mathSub(mPoint)
                binding.layoutTpSl.etStopLoss.setText(stopLossResult.formatPrice(digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
            }

            // Take-profit uses type 0 and stop-loss uses type 1; the point counts match the labels
            // set in initPointButtons.
            R.id.tvTakeProfitStart -> {
                adjustPriceByCount(0, "10")
            }
            R.id.tvTakeProfitCenter -> {
                adjustPriceByCount(0, "100")
            }
            R.id.tvTakeProfitEnd -> {
                adjustPriceByCount(0, "500")
            }
            R.id.tvStopLossStart -> {
                adjustPriceByCount(1, "10")
            }
            R.id.tvStopLossCenter -> {
                adjustPriceByCount(1, "100")
            }
            R.id.tvStopLossEnd -> {
                adjustPriceByCount(1, "500")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /***按点数调整价格
     * 0=止盈 1=止损
     * changeCount=点数*/
    fun adjustPriceByCount(type: Int, changeCount: String) {
        // The offset is mPoint times changeCount. With digits 5, "100" gives 0.001. A result at or
        // above 1000000 is dropped without changing the field. The direction decides whether the
        // offset is added or subtracted.
        val isBuy = DirectionUtil.isBuy(presenter.orderBean?.direction)
        //买入：止盈加点数、止损减点数；卖出相反
        if (type == 0) {
            if (!binding.layoutTpSl.cbTakeProfit.isChecked) {
                binding.layoutTpSl.cbTakeProfit.isChecked = true
            }
            val takeProfit = binding.layoutTpSl.etTakeProfit.text.toString()
            val takeProfitResult = if (isBuy) {
                takeProfit.mathAdd(mPoint.mathMul(changeCount))
            } else {
                takeProfit.mathSub(mPoint.mathMul(changeCount))
            }
            if (takeProfitResult.mathCompare("1000000") != -1) return
            binding.layoutTpSl.etTakeProfit.setText(takeProfitResult.formatPrice(digits, false))
            binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.text.toString().length)
        } else {
            if (!binding.layoutTpSl.cbStopLoss.isChecked) {
                binding.layoutTpSl.cbStopLoss.isChecked = true
            }
            val stopLoss = binding.layoutTpSl.etStopLoss.text.toString()
            val stopLossResult = if (isBuy) {
                stopLoss.mathSub(mPoint.mathMul(changeCount))
            } else {
                stopLoss.mathAdd(mPoint.mathMul(changeCount))
            }
            if (stopLossResult.mathCompare("1000000") != -1) return
            binding.layoutTpSl.etStopLoss.setText(stopLossResult.formatPrice(digits, false))
            binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.text.toString().length)
        }
    }

    /**
     * Setting the content view here inflates `binding` on first use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Removes the watchers only if they were created, since initTextWatchers may not have run.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.instance().unregister(this)
        if (takeProfitWatcher != null) {
            binding.layoutTpSl.etTakeProfit.removeTextChangedListener(takeProfitWatcher)
        }
        if (stopLossWatcher != null) {
            binding.layoutTpSl.etStopLoss.removeTextChangedListener(stopLossWatcher)
        }
    }
}
