/*
 * Lets the user edit a pending order's entry price and its take-profit and stop-loss levels,
 * checks them against bounds and passes them to the presenter. initParam puts the order into
 * presenter.stOrderBean. initListener attaches watchers that limit the digits typed, and initView
 * fills the fields from that bean and wires the clicks. Each onQuotesUpdate call uses the matching
 * symbol's quote to recompute the range labels, margin, margin level and estimates, and to set
 * digits and priceStep, which the arrow and points buttons then use. submitModify checks the
 * entered values against whatever those range labels hold when it runs.
 */
package cn.com.obmerel.trade.st.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.BottomListDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.data.init.StShareOrderData
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.trade.activity.StPendingDetailsActivity
import cn.com.obmerel.trade.model.StModifyOrderModel
import cn.com.obmerel.trade.presenter.StModifyOrderPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.pow
import unnamed.ActivityStack
import unnamed.AppDataManager
import unnamed.DirectionUtil
import unnamed.EventBusHolder
import unnamed.PopupBuilder
import unnamed.ServerConfig
import unnamed.StModifyOrderBinding
import unnamed.StModifyOrderView
import unnamed.TextWatcherAdapter
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.formatAmount
import unnamed.formatAmountText
import unnamed.formatProductPrice
import unnamed.ifNull
import unnamed.mathAdd
import unnamed.mathCompTo
import unnamed.mathDiv
import unnamed.mathMul
import unnamed.mathSub
import unnamed.numFormat
import unnamed.toDigitsString
import unnamed.toDoubleCatching
import unnamed.toFloatCatching

/**
 * Activity that is both the presenter's view (it gets onQuotesUpdate and showResultDialog) and the
 * click listener for every button it wires. Price arithmetic goes through the string helpers
 * mathAdd, mathSub, mathMul, mathDiv and mathCompTo. The code reads mathCompTo as returning -1, 0
 * or 1.
 */
@SuppressLint("SetTextI18n")
class StModifyOrderActivity : BaseFrameActivity<StModifyOrderPresenter, StModifyOrderModel>(), StModifyOrderView,
    ViewClickListener {
    /**
     * Inflated lazily on first use. onCreate then passes its root to setContentView, and every
     * other method reaches the views through it.
     */
    private val binding by lazy { StModifyOrderBinding.inflate(layoutInflater) }
    /**
     * Size of one arrow step. It stays "0.0" until the first onQuotesUpdate sets it from the quote
     * digits, so until then the arrows add or subtract nothing.
     */
    private var priceStep = "0.0"
    /**
     * When true, onQuotesUpdate stops overwriting digits and priceStep. Nothing shown here sets
     * it.
     */
    private var priceStepFixed = false
    /**
     * Number of decimals the watchers allow and numFormat writes. It starts at 0, so before the
     * first quote the watchers allow no characters after the point.
     */
    var digits = 0
        private set
    /**
     * The three watchers are held in fields so that onDestroy can detach exactly these instances.
     */
    private var takeProfitWatcher: TextWatcher? = null
    private var stopLossWatcher: TextWatcher? = null
    private var priceWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }


    /**
     * Undoes the event-bus registration from initView and detaches the watchers added in
     * initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHolder.getInstance().unregister(this)
        takeProfitWatcher?.let { binding.panel.etTakeProfit.removeTextChangedListener(it) }
        stopLossWatcher?.let { binding.panel.etStopLoss.removeTextChangedListener(it) }
        priceWatcher?.let { binding.order.price.removeTextChangedListener(it) }
    }

    override fun initListener() {
        super.initListener()

        // Trims each edit to at most digits decimals and nine characters before the point,
        // removing one character per pass. Example with digits 2: "12.345" has the dot at index 2,
        // so 3 decimals; delete(5, 6) removes the trailing "5" and leaves "12.34". Any non-empty
        // text also ticks the take-profit box, so typing a level turns the level on.
        takeProfitWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(edt: Editable) {
                val mText = edt.toString()
                // 获取小数点的位置
                val dotIndex = mText.indexOf(".")
                dotIndex.let {
                    if (it >= 0) {
                        // Number of characters after the dot.
                        val lastIndex = mText.length - it - 1
                        // 小数点后最多保留digits位
                        if (lastIndex > digits) {
                            edt.delete(it + digits + 1, it + digits + 2)
                        }
                        // 小数点前9位
                        if (it > 9) {
                            // Removes the character just before the dot when the integer part has
                            // grown past nine characters.
                            edt.delete(it - 1, it)
                        }
                    } else {
                        // With no dot, the whole text counts as the integer part, so a tenth
                        // character is removed from the end.
                        if (mText.length > 9) {
                            edt.delete(mText.length - 1, mText.length)
                        }
                    }
                }
                if (!binding.panel.cbTakeProfit.isChecked && mText.isNotEmpty()) {
                    binding.panel.cbTakeProfit.isChecked = true
                }
            }
        }
        binding.panel.etTakeProfit.addTextChangedListener(takeProfitWatcher)


        // Same trimming as the take-profit watcher. Here non-empty text ticks the stop-loss box.
        stopLossWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(edt: Editable) {
                val mText = edt.toString()
                // 获取小数点的位置
                val dotIndex = mText.indexOf(".")
                dotIndex.let {
                    if (it >= 0) {
                        val lastIndex = mText.length - it - 1
                        // 小数点后最多保留digits位
                        if (lastIndex > digits) {
                            edt.delete(it + digits + 1, it + digits + 2)
                        }
                        // 小数点前9位
                        if (it > 9) {
                            edt.delete(it - 1, it)
                        }
                    } else {
                        if (mText.length > 9) {
                            edt.delete(mText.length - 1, mText.length)
                        }
                    }
                }
                if (!binding.panel.cbStopLoss.isChecked && mText.isNotEmpty()) {
                    binding.panel.cbStopLoss.isChecked = true
                }
            }
        }
        binding.panel.etStopLoss.addTextChangedListener(stopLossWatcher)

        // Same trimming for the entry price field, but with no checkbox to tick.
        priceWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(edt: Editable) {
                val mText = edt.toString()
                // 获取小数点的位置
                val dotIndex = mText.indexOf(".")
                dotIndex.let {
                    if (it >= 0) {
                        val lastIndex = mText.length - it - 1
                        // 小数点后最多保留digits位
                        if (lastIndex > digits) {
                            edt.delete(it + digits + 1, it + digits + 2)
                        }
                        // 小数点前9位
                        if (it > 9) {
                            edt.delete(it - 1, it)
                        }
                    } else {
                        if (mText.length > 9) {
                            edt.delete(mText.length - 1, mText.length)
                        }
                    }
                }
            }
        }
        binding.order.price.addTextChangedListener(priceWatcher)
    }

    /**
     * Only an intent carrying "param_order_data" replaces stOrderBean. The cast expects a
     * StShareOrderData, and every later read of the bean goes through the safe-call operator.
     */
    override fun initParam() {
        super.initParam()
        if (intent!=null && intent.extras!=null && intent.extras!!.containsKey("param_order_data")) {
            presenter.stOrderBean =
                intent.extras?.getSerializable("param_order_data") as StShareOrderData
        }
    }

    /**
     * Wires every click to onClick, shows the order's product, id, volume and open price, and sets
     * the checkbox state for each level. It registers for events here and unregisters in
     * onDestroy.
     */
    override fun initView() {
        super.initView()
        binding.title.tvTitle.text = getString(R.string.modify)
        binding.title.ivLeft.setOnClickListener(this)
        binding.panel.ivTakeProfitCountUp.setOnClickListener(this)
        binding.panel.ivTakeProfitCountDown.setOnClickListener(this)
        binding.panel.ivStopLossCountUp.setOnClickListener(this)
        binding.panel.ivStopLossCountDown.setOnClickListener(this)
        binding.panel.tvTakeProfitStart.setOnClickListener(this)
        binding.panel.tvTakeProfitCenter.setOnClickListener(this)
        binding.panel.tvTakeProfitEnd.setOnClickListener(this)
        binding.panel.tvStopLossStart.setOnClickListener(this)
        binding.panel.tvStopLossCenter.setOnClickListener(this)
        binding.panel.tvStopLossEnd.setOnClickListener(this)
        binding.tvRequiredMarginTitle.setOnClickListener(this)
        binding.order.ivAtPriceUp.setOnClickListener(this)
        binding.order.ivAtPriceDown.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)

        binding.tvProductName.text = presenter.stOrderBean?.product
        binding.tvOrderId.text = "#${presenter.stOrderBean?.orderIdDisplay}"
        binding.tvVolume.text = presenter.stOrderBean?.volume ?: "0.00"
        binding.order.price.setText(presenter.stOrderBean?.openPrice)
        // Asks the presenter to set pendingTypeStr, which onQuotesUpdate and submitModify read
        // later.
        presenter.setPendingTypeStr()
        presenter.stOrderBean?.takeProfit.let {
            val isTakeProfit = it.toDoubleCatching() > 0.0
            binding.panel.cbTakeProfit.isChecked = isTakeProfit
            if (isTakeProfit) {
                binding.panel.etTakeProfit.setText(presenter.stOrderBean?.takeProfit)
            }
            // Runs once by hand for the initial state, because the change listener is attached
            // after isChecked is set and so does not fire for it.
            updateTakeProfitField(isTakeProfit)
            binding.panel.cbTakeProfit.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                updateTakeProfitField(isChecked)
                SensorsDataAutoTrackHelper.trackViewOnClick(button)
            }
        }

        presenter.stOrderBean?.stopLoss.let {
            // Same rule as take-profit: only a stored stop-loss read as above zero starts the
            // level on.
            val isStopLoss = it.toDoubleCatching() > 0.0
            binding.panel.cbStopLoss.isChecked = isStopLoss
            if (isStopLoss) {
                binding.panel.etStopLoss.setText(presenter.stOrderBean?.stopLoss)
            }
            updateStopLossField(isStopLoss)
            binding.panel.cbStopLoss.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                updateStopLossField(isChecked)
                SensorsDataAutoTrackHelper.trackViewOnClick(button)
            }
        }
        setupStepLabels()
        setupPriceButtons()

        //注册事件订阅
        EventBusHolder.getInstance().register(this)

        // Maps the stored direction code to the order-type label. Codes "2" and "3" both show
        // "Limit", and any other code shows "Stop".
        binding.tvOrderType.text = if (presenter.stOrderBean?.direction == "2") {
            "Limit"
        } else if (presenter.stOrderBean?.direction == "3") {
            "Limit"
        } else {
            "Stop"
        }
    }

    /**
     * Writes the signs on the points buttons so they match applyTradeChange. On a buy, take-profit
     * buttons show "+" and stop-loss buttons show "-"; on a sell the signs are reversed.
     */
    fun setupStepLabels() {

        binding.panel.apply {
            if (DirectionUtil.isBuyOrder(presenter.stOrderBean?.direction)) {
                // 买入
                this.tvTakeProfitStart.text = "+10\n${getString(R.string.points)}"
                this.tvTakeProfitCenter.text = "+100\n${getString(R.string.points)}"
                this.tvTakeProfitEnd.text = "+500\n${getString(R.string.points)}"
                this.tvStopLossStart.text = "-10\n${getString(R.string.points)}"
                this.tvStopLossCenter.text = "-100\n${getString(R.string.points)}"
                this.tvStopLossEnd.text = "-500\n${getString(R.string.points)}"
            } else {
                this.tvTakeProfitStart.text = "-10\n${getString(R.string.points)}"
                this.tvTakeProfitCenter.text = "-100\n${getString(R.string.points)}"
                this.tvTakeProfitEnd.text = "-500\n${getString(R.string.points)}"

                this.tvStopLossStart.text = "+10\n${getString(R.string.points)}"
                this.tvStopLossCenter.text = "+100\n${getString(R.string.points)}"
                this.tvStopLossEnd.text = "+500\n${getString(R.string.points)}"
            }
        }
    }

    /**
     * Ticking the box keeps any typed stop-loss. If the field is empty, it copies the bound from
     * tvStopLossRange with the ">=" or "<=" prefix stripped. Unticking clears the field, so
     * submitModify then sends an empty stop-loss. The cursor is moved to the end either way.
     */
    fun updateStopLossField(isEnabled: Boolean) {
        binding.panel.etStopLoss.setText(
            if (isEnabled) {
                if (TextUtils.isEmpty(binding.panel.etStopLoss.text.toString().trim())) {
                    binding.panel.tvStopLossRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    binding.panel.etStopLoss.text.toString()
                }
            } else {
                null
            }
        )
        binding.panel.etStopLoss.setSelection(binding.panel.etStopLoss.text.toString().length)
    }

    /**
     * Mirror of updateStopLossField for take-profit, using the bound in tvTakeProfitRange.
     */
    fun updateTakeProfitField(isEnabled: Boolean) {
        binding.panel.etTakeProfit.setText(
            if (isEnabled) {
                if (TextUtils.isEmpty(binding.panel.etTakeProfit.text.toString().trim())) {
                    binding.panel.tvTakeProfitRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    binding.panel.etTakeProfit.text.toString()
                }
            } else {
                null
            }
        )
        binding.panel.etTakeProfit.setSelection(binding.panel.etTakeProfit.text.toString().length)
    }


    /**
     * Direction codes "2" and "5" label the entry-price points buttons with minus signs, and every
     * other code uses plus signs. This matches the branch in applyPriceChange.
     */
    fun setupPriceButtons() {
        binding.order.apply {
            this.tvAtPriceStart.setOnClickListener(this@StModifyOrderActivity)
            this.tvAtPriceCenter.setOnClickListener(this@StModifyOrderActivity)
            this.tvAtPriceEnd.setOnClickListener(this@StModifyOrderActivity)
            if (presenter.stOrderBean?.direction == "2" || presenter.stOrderBean?.direction == "5") {
                this.tvAtPriceStart.text = "-10\n${getString(R.string.points)}"
                this.tvAtPriceCenter.text = "-100\n${getString(R.string.points)}"
                this.tvAtPriceEnd.text = "-500\n${getString(R.string.points)}"
            }else{
                this.tvAtPriceStart.text = "+10\n${getString(R.string.points)}"
                this.tvAtPriceCenter.text = "+100\n${getString(R.string.points)}"
                this.tvAtPriceEnd.text = "+500\n${getString(R.string.points)}"
            }
        }
    }


    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Each branch that returns early calls trackViewOnClick itself first, because the call at
        // the end of this method only runs when no branch returns.
        super.onClick(v)
        when (v.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.tvNext -> {
                submitModify()
            }

            // Ticks the box first so the level counts as on, then adds one priceStep and rewrites
            // the field with digits decimals.
            R.id.ivTakeProfitCountUp -> {
                if (!binding.panel.cbTakeProfit.isChecked) {
                    binding.panel.cbTakeProfit.isChecked = true
                }
                val value = binding.panel.etTakeProfit.text.toString().mathAdd(priceStep)
                binding.panel.etTakeProfit.setText(value.numFormat(digits, false))
                binding.panel.etTakeProfit.setSelection(binding.panel.etTakeProfit.text.toString().length)
            }

            R.id.ivTakeProfitCountDown -> {
                if (!binding.panel.cbTakeProfit.isChecked) {
                    binding.panel.cbTakeProfit.isChecked = true
                }
                val tpStr = binding.panel.etTakeProfit.text.toString()
                // A value that is not above zero (including zero) stops the step down, so a level
                // never goes below zero this way.
                if (tpStr.mathCompTo("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val value = tpStr.mathSub(priceStep)
                binding.panel.etTakeProfit.setText(value.numFormat(digits, false))
                binding.panel.etTakeProfit.setSelection(binding.panel.etTakeProfit.text.toString().length)
            }

            R.id.ivStopLossCountUp -> {
                if (!binding.panel.cbStopLoss.isChecked) {
                    binding.panel.cbStopLoss.isChecked = true
                }
                val value = binding.panel.etStopLoss.text.toString().mathAdd(priceStep)
                binding.panel.etStopLoss.setText(value.numFormat(digits, false))
                binding.panel.etStopLoss.setSelection(binding.panel.etStopLoss.text.toString().length)
            }

            R.id.ivStopLossCountDown -> {
                if (!binding.panel.cbStopLoss.isChecked) {
                    binding.panel.cbStopLoss.isChecked = true
                }
                val slStr = binding.panel.etStopLoss.text.toString()
                if (slStr.mathCompTo("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val value = slStr.mathSub(priceStep)
                binding.panel.etStopLoss.setText(value.numFormat(digits, false))
                binding.panel.etStopLoss.setSelection(binding.panel.etStopLoss.text.toString().length)
            }

            // The entry-price arrows step by priceStep the same way but leave the cursor where it
            // is. The down arrow stops at values not above zero.
            R.id.ivAtPriceUp -> {
                val value = binding.order.price.text.toString().mathAdd(priceStep)
                binding.order.price.setText(value.numFormat(digits, false))
            }

            R.id.ivAtPriceDown -> {
                val price = binding.order.price.text.toString()
                if (price.mathCompTo("0") != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val value = price.mathSub(priceStep)
                binding.order.price.setText(value.numFormat(digits, false))
            }

            // First argument 0 selects take-profit and 1 selects stop-loss. The string is the
            // number of points applied through applyTradeChange.
            R.id.tvTakeProfitStart -> {
                applyTradeChange(0, "10")
            }


            R.id.tvTakeProfitCenter -> {
                applyTradeChange(0, "100")
            }


            R.id.tvTakeProfitEnd -> {
                applyTradeChange(0, "500")
            }

            R.id.tvStopLossStart -> {
                applyTradeChange(1, "10")
            }

            R.id.tvStopLossCenter -> {
                applyTradeChange(1, "100")
            }


            R.id.tvStopLossEnd -> {
                applyTradeChange(1, "500")
            }

            R.id.tvAtPriceStart -> {
                applyPriceChange("10")
            }


            R.id.tvAtPriceCenter -> {
                applyPriceChange("100")
            }


            R.id.tvAtPriceEnd -> {
                applyPriceChange("500")
            }

            // Shows a bottom sheet explaining margin. Its link opens HtmlActivity with a title,
            // the margin calculation page under the configured HTML base URL, and tradeType 3.
            R.id.tvRequiredMarginTitle -> {
                PopupBuilder.Builder(this).asCustom(
                    InfoBottomListXPopup(
                        this@StModifyOrderActivity,
                        getString(R.string.margin),
                        arrayListOf(HintLocalData(getString(R.string.a_portion_of_open_position))),
                        getString(R.string.formulas_and_examples)
                    ).setOnLinkClick {
                        val bundle = Bundle().apply {
                            putString("title", getString(R.string.margin_formulas))
                            putString("url", "${ServerConfig.getHtmlBaseUrl()}active/socialTradingV2/marginCalculation.html")
                            putInt("tradeType", 3)
                        }
                        openActivityWithBundle(HtmlActivity::class.java, bundle)
                    }
                ).show()
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * Checks run in this order and stop at the first failure, showing a toast: the entry price
     * must be above zero, the entry price must not lie on the wrong side of the tvPriceRange
     * bound, and each ticked level must respect its range label. Only then are the price,
     * stop-loss, take-profit and volume text handed to stTradeOrderUpdate.
     */
    fun submitModify() {
        val openPrice = binding.order.price.text.toString()
        val currentPrice =
            binding.order.tvPriceRange.text.toString().replace(">=", "").replace("<=", "")
        // Picks which side of the bound is wrong. With pendingTypeStr "<" and range "<=1.250", a
        // price of 1.300 compares as 1, which equals k, so it is rejected. With any other type, k
        // is -1 and prices below the bound are rejected.
        val k = if (presenter.pendingTypeStr == "<") 1 else -1
        if (openPrice.mathCompTo("0") != 1) {
            ToastUtils.show(getString(R.string.price_is_incorrect_enter))
            return
        }

        if (openPrice.mathCompTo(currentPrice) == k) {
            ToastUtils.show(getString(R.string.error_at_price_range))
            return
        }

        val takeProfit = binding.panel.etTakeProfit.text.toString()
        val stopLoss = binding.panel.etStopLoss.text.toString()

        // The stop-loss and take-profit bounds are read from their range labels without the ">="
        // or "<=" prefix, so these checks use the values from the last onQuotesUpdate.
        val bidPrice = binding.panel.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
        val askPrice = binding.panel.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")

        // For a buy, direction is -1, so a take-profit below its ">=" bound is rejected. The
        // stop-loss check uses 1 and rejects a stop-loss above its "<=" bound. A sell reverses
        // both checks, matching the labels onQuotesUpdate writes for sells.
        val direction = if (DirectionUtil.isBuyOrder(presenter.stOrderBean?.direction)) -1 else 1

        if (binding.panel.cbTakeProfit.isChecked &&
            takeProfit.mathCompTo(askPrice) == direction
        ) {
            ToastUtils.show(getString(R.string.error_take_profit_range))
            return
        }

        if (binding.panel.cbStopLoss.isChecked &&
            stopLoss.mathCompTo(bidPrice) == -direction
        ) {
            ToastUtils.show(getString(R.string.error_stop_loss_range))
            return
        }

        presenter.stTradeOrderUpdate(
            openPrice,
            stopLoss,
            takeProfit,
            binding.tvVolume.text.toString()
        )
    }


    /**
     * In the callback given to BottomListDialog, the pending-details screen is closed through
     * ActivityStack and then this screen finishes, so the user does not return to the details
     * page.
     */
    override fun showResultDialog(title: String, message: String) {
        BottomListDialog.show(this, title, arrayOf(message)) {
            ActivityStack.getInstance()
                .finishActivity(StPendingDetailsActivity::class.java)
            finish()
        }
    }

    /**
     * Does nothing if no symbol in the list matches the order's product. Otherwise it rewrites
     * every quote-based label, using ask for buys and bid for sells.
     */
    override fun onQuotesUpdate() {
        val it = AppDataManager.getInstance().getSymbolList().find {
            it.symbol == presenter.stOrderBean?.product
        } ?: return
        val isBuy = DirectionUtil.isBuyOrder(presenter.stOrderBean?.direction)
        binding.tvDirection.text = if (isBuy) "Buy" else "Sell"
        binding.tvOrderBuyRate.let { view ->
            DirectionUtil.setPriceText(
                view,
                (if (isBuy) it.ask else it.bid).toString().formatProductPrice(it.digits, false)
            )
        }
        // tvPriceRange is written again further down in both branches, with the bound shifted by
        // the stop-level distance.
        binding.order.tvPriceRange.text = "${presenter.pendingTypeStr}=${if (isBuy) it.ask else it.bid}"
        binding.tvFreeMargin.text = "${
            AppDataManager.getInstance().getAccountInfo().freeMargin.formatAmount()
        } ${UserManager.getInstance().getAccount().getCurrencyType()}"

        // 止损止盈的最小价格距离
        val volume = it.stopslevel.mathDiv(
            10.0.pow(it.digits).toString(), it.digits + 1
        )

        val openPrice = binding.order.price.text.toString().trim()
        val bidVolume: String
        val askVolume: String
        // For a buy at an entry price of 1.25000 with a distance of 0.0003, take-profit must be
        // >=1.25030 and stop-loss <=1.24970. For code "4" the entry bound is the ask plus the
        // distance, and for other buy codes it is the ask minus it.
        if (isBuy) {
            bidVolume = openPrice.mathSub(volume).numFormat(it.digits, false)
            askVolume = openPrice.mathAdd(volume).numFormat(it.digits, false)
            val selectedPrice = (
                if (presenter.stOrderBean?.direction == "4")
                    it.ask.toString().mathAdd(volume)
                else
                    it.ask.toString().mathSub(volume)
                ).numFormat(it.digits, false)
            binding.order.tvPriceRange.text = "${presenter.pendingTypeStr}=${selectedPrice}"
            binding.panel.tvTakeProfitRange.text = ">=${askVolume}"
            binding.panel.tvStopLossRange.text = "<=${bidVolume}"
            // An askType of 1 selects the first text colour and the "up" background, and any other
            // value selects the second pair. The sell branch uses bidType in the same way.
            if (it.askType == 1) {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.c07cca4
                    )
                )
                binding.layoutTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
            } else {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.c3eadff
                    )
                )
                binding.layoutTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
            }
        } else {
            // For a sell, the ranges are reversed: take-profit must be <= the entry price minus
            // the distance, and stop-loss >= the entry price plus it. For code "5" the entry bound
            // is the bid minus the distance, and for other sell codes it is the bid plus it.
            askVolume = openPrice.mathAdd(volume).numFormat(it.digits, false)
            bidVolume = openPrice.mathSub(volume).numFormat(it.digits, false)

            val selectedPrice = (
                if (presenter.stOrderBean?.direction == "5")
                    it.bid.toString().mathSub(volume)
                else
                    it.bid.toString().mathAdd(volume)
                ).numFormat(it.digits, false)
            binding.order.tvPriceRange.text = "${presenter.pendingTypeStr}=${selectedPrice}"
            binding.panel.tvTakeProfitRange.text = "<=${bidVolume}"
            binding.panel.tvStopLossRange.text = ">=${askVolume}"
            if (it.bidType == 1) {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.c07cca4
                    )
                )
                binding.layoutTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_up)
            } else {
                binding.tvOrderBuyRate.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.c3eadff
                    )
                )
                binding.layoutTradeType.setBackgroundResource(R.drawable.draw_order_trade_type_bg_select_down)
            }
        }

        // priceStep is one unit in the last quoted decimal. For example, digits 3 gives 1/1000 =
        // 0.001.
        if (!priceStepFixed) {
            digits = it.digits
            priceStep = 1.div(10.0.pow(digits)).toString()
        }
        binding.priceView.setDigits(it.digits)


        binding.priceView.updatePrice(
            it.bid.toDigitsString(it.digits, false).toFloatCatching(),
            it.ask.toDigitsString(it.digits, false).toFloatCatching()
        )


        // Margin this order needs at its volume, priced on the ask for buys and the bid for sells.
        // It is also added into the margin-level denominator below.
        val margin = DirectionUtil.calculateMargin(
            it,
            binding.tvVolume.text.toString(),
            if (isBuy) "ask" else "bid"
        )
        binding.tvRequiredMargin.text = "${
            margin.formatAmountText()
        } ${UserManager.getInstance().getAccount().getCurrencyType()}"

        // Margin level = (equity + profit at the current price) × 100 ÷ (account margin + this
        // order's margin), to 2 decimals. For example, equity 1000 with profit 0, over margin 150
        // + 50, gives 500.00%.
        val currentPositionRatio = AppDataManager.getInstance().getAccountInfo().equity.toString().mathAdd(
            AppDataManager.getInstance()
                .calculateProfit(
                    it,
                    if (isBuy) it.ask.toString() else it.bid.toString(),
                    binding.tvVolume.text.toString(),
                    presenter.stOrderBean?.direction.ifNull()
                )
                .toString()
        )
        val ratio = AppDataManager.getInstance().getAccountInfo().margin.toString().mathAdd(
            margin
        )
        binding.tvMarginLevel.text = "${currentPositionRatio.mathMul("100").mathDiv(ratio, 2)}%"

        // The estimate uses the entry price field and the take-profit target. When the box is
        // unticked, a dash placeholder is shown. Estimates change only when a quote arrives, not
        // while the user types.
        binding.panel.tvTakeProfitEstimate.text =
            if (binding.panel.cbTakeProfit.isChecked) {
                "${getString(R.string.estimation)}: ${
                    AppDataManager.getInstance()
                        .calculateEstimatedProfit(
                            it,
                            binding.order.price.text.toString(),
                            binding.tvVolume.text.toString(),
                            presenter.stOrderBean?.direction.ifNull(),
                            binding.panel.etTakeProfit.text.toString()
                        )
                        .toString()
                        .formatAmountText()
                } ${
                    UserManager.getInstance().getAccount().getCurrencyType() ?: ""
                }"
            } else {
                "${getString(R.string.estimation)}： - - - -"
            }
        // Same estimate for the stop-loss target.
        binding.panel.tvStopLossEstimate.text =
            if (binding.panel.cbStopLoss.isChecked) {
                "${getString(R.string.estimation)}: ${
                    AppDataManager.getInstance()
                        .calculateEstimatedProfit(
                            it,
                            binding.order.price.text.toString(),
                            binding.tvVolume.text.toString(),
                            presenter.stOrderBean?.direction.ifNull(),
                            binding.panel.etStopLoss.text.toString()
                        ).toString()
                        .formatAmountText()
                } ${
                    UserManager.getInstance().getAccount().getCurrencyType() ?: ""
                }"
            } else {
                "${getString(R.string.estimation)}： - - - -"
            }

    }


    /**
     * y:0 止盈
     * y:1 止损
     */
    fun applyTradeChange(y: Int, changeValue: String) {

        // Points are turned into price as priceStep × points. With digits 3, 100 points is 0.1. A
        // buy take-profit of 1.250 becomes 1.350, and a sell take-profit becomes 1.150. Stop-loss
        // moves the other way, matching the labels from setupStepLabels.
        val isBuy = DirectionUtil.isBuyOrder(presenter.stOrderBean?.direction)
        if (y == 0) {
            if (!binding.panel.cbTakeProfit.isChecked) {
                binding.panel.cbTakeProfit.isChecked = true
            }
            val takeProfit = binding.panel.etTakeProfit.text.toString()
            val value =
                if (isBuy)
                    takeProfit.mathAdd(
                        priceStep.mathMul(
                            changeValue
                        )
                    ) else takeProfit.mathSub(
                    priceStep.mathMul(
                        changeValue
                    )
                )

            // Results below zero or of 1,000,000 or more are discarded, and the field keeps its old value.
            if (value.mathCompTo("0") == -1 || value.mathCompTo("1000000") != -1) return
            binding.panel.etTakeProfit.setText(value.numFormat(digits, false))
            binding.panel.etTakeProfit.setSelection(binding.panel.etTakeProfit.text.toString().length)
        } else {
            if (!binding.panel.cbStopLoss.isChecked) {
                binding.panel.cbStopLoss.isChecked = true
            }
            val stopLoss = binding.panel.etStopLoss.text.toString()
            val value =
                if (isBuy)
                    stopLoss.mathSub(
                        priceStep.mathMul(
                            changeValue
                        )
                    ) else stopLoss.mathAdd(
                    priceStep.mathMul(
                        changeValue
                    )
                )
            // Results below zero or of 1,000,000 or more are discarded, and the field keeps its old value.
            if (value.mathCompTo("0") == -1 || value.mathCompTo("1000000") != -1) return
            binding.panel.etStopLoss.setText(value.numFormat(digits, false))
            binding.panel.etStopLoss.setSelection(binding.panel.etStopLoss.text.toString().length)
        }
    }


    /**
     * Codes "2" and "5" move the price down by priceStep × points, and other codes move it up. A
     * result below zero becomes 0.0. A result of 1,000,000 or more is dropped and the field is
     * left as it was.
     */
    fun applyPriceChange(changeValue: String) {
        val price = binding.order.price.text.toString()
        var value = if (presenter.stOrderBean?.direction == "2" || presenter.stOrderBean?.direction == "5") {
            price.mathSub(
                priceStep.mathMul(
                    changeValue
                )
            )
        } else {
            price.mathAdd(
                priceStep.mathMul(
                    changeValue
                )
            )
        }

        if (value.mathCompTo(
                "0"
            ) == -1
        ) {
            value = "0.0"
        }
        if (value.mathCompTo(
                "1000000"
            ) != -1
        ) return
        binding.order.price.setText(value.numFormat(digits, false))
    }


}
