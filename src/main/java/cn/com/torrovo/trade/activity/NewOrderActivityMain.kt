/*
 * Runs the new-order screen for one trading symbol. The screen collects a direction, an order
 * type, a lot size, optional take-profit and stop-loss, and, for pending orders, an at-price and a
 * stop-limit price. Shared state lives in the presenter: `tradeType`, `tradeTypeIndex`, `digits`,
 * `minProfit` and the volume bounds. `initParam` fills that state from the intent and calls
 * `loadProductData`, which seeds the input fields. `refreshPriceInfo`, reached through
 * `onDataRefresh`, repeatedly recomputes quotes, margin figures and the allowed price ranges.
 * `submitOrder` reads the fields back, checks them against those range labels and hands off to one
 * of four presenter calls. Four text watchers and the plus/minus buttons keep each input within
 * its digit limits, and EventBus registration opens in `initParam` and closes in `onDestroy`.
 */
package cn.com.torrovo.trade.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.depositNew.DepositStep1Activity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.trade.model.NewOrderModel
import cn.com.torrovo.trade.presenter.NewOrderPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.OrderRepository
import unnamed.ActivityNewOrderBinding
import unnamed.ActivityStack
import unnamed.UserSession
import unnamed.AppUrls
import unnamed.DelayedTaskRunner
import unnamed.DoubleCompareUtils
import unnamed.EventBusHelper
import unnamed.AnalyticsHelper
import unnamed.LoginNavigator
import unnamed.NewOrderView
import unnamed.NumberUtil
import unnamed.TradeTypeHelper
import unnamed.TradeDataCache
import unnamed.ScreenTrackable
import unnamed.SelectBottomAdapter
import unnamed.SimpleTextWatcher
import unnamed.TextExt
import unnamed.ContextColorUtils
import unnamed.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.lxj.xpopup.XPopup

import unnamed.ToastUtils
/**
 * Generic over the presenter and model so subclasses can supply their own. The class is also the
 * `NewOrderView` the presenter calls back into, for dialogs, success handling and data refreshes.
 * `updatePointLabels` is `open` and may be overridden.
 */
@SuppressLint("SetTextI18n")
open class NewOrderActivityMain<P : NewOrderPresenter, M : NewOrderModel> :
    BaseFrameActivity<P, M>(), NewOrderView, ScreenTrackable {

    /**
     * Inflated on first access. `onCreate` hands its root to `setContentView`, so every later
     * `binding` reference reaches the same view tree.
     */
    val binding: ActivityNewOrderBinding by lazy { ActivityNewOrderBinding.inflate(layoutInflater) }

    /**
     * Each watcher is kept in a field so `onDestroy` can remove the exact instance that
     * `initListener` added.
     */
    private var lotTextWatcher: TextWatcher? = null
    private var tpTextWatcher: TextWatcher? = null
    private var slTextWatcher: TextWatcher? = null
    private var atPriceTextWatcher: TextWatcher? = null

    /**
     * Drawable ids and colours are resolved lazily, on first use. In practice that is the first
     * `refreshPriceInfo` or `setTradeType2` call, after the activity has a context to resolve
     * attributes against.
     */
    private val greenDrawable: Int by lazy { resolveGreenDrawable() }
    private val redDrawable: Int by lazy { resolveRedDrawable() }
    private val whiteColor: Int by lazy { resolveWhiteColor() }
    private val secondaryTextColor: Int by lazy { resolveSecondaryTextColor() }
    private val darkColor: Int by lazy { resolveDarkColor() }
    private val redColor: Int by lazy { resolveRedColor() }

    /**
     * Built from `mPresenter.tradeTypeList` on first access, so the presenter must already hold
     * that list. `setTradeType2` calls `initTradeTypeList` before touching this adapter.
     * `typePopup` reuses the same adapter, so both show one selection.
     */
    private val tradeTypeAdapter: SelectBottomAdapter by lazy { createTradeTypeAdapter() }
    private val typePopup: BottomSelectPopup? by lazy { createTypePopup() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Most clickable views pass `this`, so their clicks all arrive in the single `when` in
     * `onClick`. Submit goes through `DelayedTaskRunner.throttleClick` instead of
     * `setOnClickListener`. The two check boxes and the four edit texts get their own listeners.
     */
    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnRefreshListener { onRefreshPulled() }
        binding.tvGoProduct.setOnClickListener(this)
        binding.tvType.setOnClickListener(this)
        binding.layoutBuySell.clSell.setOnClickListener(this)
        binding.layoutBuySell.clBuy.setOnClickListener(this)
        binding.layoutAtPrice.ivAtPriceDown.setOnClickListener(this)
        binding.layoutAtPrice.ivAtPriceUp.setOnClickListener(this)
        binding.layoutAtPrice.tvAtPriceStart.setOnClickListener(this)
        binding.layoutAtPrice.tvAtPriceCenter.setOnClickListener(this)
        binding.layoutAtPrice.tvAtPriceEnd.setOnClickListener(this)
        binding.ivStopLimitPriceDown.setOnClickListener(this)
        binding.ivStopLimitPriceUp.setOnClickListener(this)
        binding.tvStopLimitPriceStart.setOnClickListener(this)
        binding.tvStopLimitPriceCenter.setOnClickListener(this)
        binding.tvStopLimitPriceEnd.setOnClickListener(this)
        binding.layoutVolume.ivHandCountDown.setOnClickListener(this)
        binding.layoutVolume.ivHandCountUp.setOnClickListener(this)
        binding.layoutVolume.tvCountStart.setOnClickListener(this)
        binding.layoutVolume.tvCountCenter.setOnClickListener(this)
        binding.layoutVolume.tvCountEnd.setOnClickListener(this)
        binding.layoutTpSl.ivTakeProfitCountDown.setOnClickListener(this)
        binding.layoutTpSl.ivTakeProfitCountUp.setOnClickListener(this)
        binding.layoutTpSl.tvTakeProfitStart.setOnClickListener(this)
        binding.layoutTpSl.tvTakeProfitCenter.setOnClickListener(this)
        binding.layoutTpSl.tvTakeProfitEnd.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountDown.setOnClickListener(this)
        binding.layoutTpSl.ivStopLossCountUp.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossStart.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossCenter.setOnClickListener(this)
        binding.layoutTpSl.tvStopLossEnd.setOnClickListener(this)
        binding.tvRequiredMarginTitle.setOnClickListener(this)
        DelayedTaskRunner.throttleClick(binding.tvSubmit) { v -> onSubmitButtonClicked(v) }
        // The check-change listeners also fire when code sets `isChecked`, for example when a
        // watcher or a plus/minus button ticks the box. Each time, `setTakeProfitChecked` or
        // `setStopLossChecked` runs and rewrites the matching field.
        binding.layoutTpSl.cbTakeProfit.setOnCheckedChangeListener { buttonView, isChecked -> onTakeProfitCheckChanged(buttonView, isChecked) }
        binding.layoutTpSl.cbStopLoss.setOnCheckedChangeListener { buttonView, isChecked -> onStopLossCheckChanged(buttonView, isChecked) }

        // 手数最多两位小数、整数部分最多3位
        class LotInputWatcher : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.contains(".")) {
                    val len = text.length
                    val index = text.indexOf(".")
                    if (index <= 0) {
                        return
                    }
                    if (len - index - 1 > 2) {
                        s.delete(index + 3, index + 4)
                    }
                    if (index > 3) {
                        val textLength = s.length
                        if (index - 1 >= 0 && index - 1 <= textLength) {
                            if (index >= 0 && index <= s.length) {
                                s.delete(index - 1, index)
                            }
                        }
                    }
                } else if (text.length > 3) {
                    s.delete(text.length - 1, text.length)
                }
            }
        }

        lotTextWatcher = LotInputWatcher()
        binding.layoutVolume.etVolume.addTextChangedListener(lotTextWatcher)
        // Limits take-profit decimals to `mPresenter.digits`. With digits 5, "1.123456" has 6
        // decimals, so delete(7, 8) leaves "1.12345". The integer part is capped at 9 digits, but
        // only in the `else`, so one pass fixes either the decimals or the integer part, not both.
        class TpInputWatcher : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.contains(".")) {
                    val len = text.length
                    val index = text.indexOf(".")
                    if (len - index - 1 > mPresenter.digits) {
                        s.delete(mPresenter.digits + index + 1, index + 2 + mPresenter.digits)
                    } else if (index > 9) { //如果整数部分  超过9位 则删除一个整数位
                        val textLength = s.length
                        if (index - 1 >= 0 && index - 1 <= textLength) {
                            if (index >= 0 && index <= s.length) {
                                s.delete(index - 1, index)
                            }
                        }
                    }
                } else if (text.length > 9) {
                    s.delete(text.length - 1, text.length)
                }

                // `text` is the value before any trimming in this pass. Typing into an unticked
                // take-profit field ticks it, and through the check listener
                // `setTakeProfitChecked` keeps the typed text because the field is no longer
                // empty.
                if (!binding.layoutTpSl.cbTakeProfit.isChecked && text.length > 0) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
            }
        }
        tpTextWatcher = TpInputWatcher()
        binding.layoutTpSl.etTakeProfit.addTextChangedListener(tpTextWatcher)
        // Stop-loss twin of the take-profit watcher: same limits of `digits` decimals and 9
        // integer digits, and it auto-ticks the stop-loss box when text is present.
        class SlInputWatcher : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.contains(".")) {
                    val len = text.length
                    val index = text.indexOf(".")
                    if (len - index - 1 > mPresenter.digits) {
                        s.delete(mPresenter.digits + index + 1, index + 2 + mPresenter.digits)
                    } else if (index > 9) { //如果整数部分  超过9位 则删除一个整数位
                        val textLength = s.length
                        if (index - 1 >= 0 && index - 1 <= textLength) {
                            if (index >= 0 && index <= s.length) {
                                s.delete(index - 1, index)
                            }
                        }
                    }
                } else if (text.length > 9) {
                    s.delete(text.length - 1, text.length)
                }
                if (!binding.layoutTpSl.cbStopLoss.isChecked && text.length > 0) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true
                }
            }
        }
        slTextWatcher = SlInputWatcher()
        binding.layoutTpSl.etStopLoss.addTextChangedListener(slTextWatcher)
        // Unlike the take-profit and stop-loss watchers, the integer check here is a separate
        // `if`, so one pass can trim both a decimal and an integer digit. The decimal delete is
        // bounds-checked first, and no check box is involved. Trimming after the dot leaves
        // `index` valid for the integer step.
        class AtPriceInputWatcher : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if (text.contains(".")) {
                    val len = text.length
                    val index = text.indexOf(".")
                    if (len - index - 1 > mPresenter.digits) {
                        if (index + 2 + mPresenter.digits <= s.length) {
                            s.delete(mPresenter.digits + index + 1, index + 2 + mPresenter.digits)
                        }
                    }
                    if (index > 9) { //如果整数部分  超过9位 则删除一个整数位
                        val textLength = s.length
                        if (index - 1 >= 0 && index - 1 <= textLength) {
                            if (index >= 0 && index <= s.length) {
                                s.delete(index - 1, index)
                            }
                        }
                    }
                } else if (text.length > 9) {
                    s.delete(text.length - 1, text.length)
                }
            }
        }
        atPriceTextWatcher = AtPriceInputWatcher()
        binding.layoutAtPrice.etAtPrice.addTextChangedListener(atPriceTextWatcher)
    }

    /**
     * EventBus registration comes before the early return, so `onDestroy`'s unregister matches a
     * registration in every case. When the repository has no symbols, `super.initParam` and all
     * the presenter setup are skipped, and the presenter keeps its defaults.
     */
    override fun initParam() {
        EventBus.getDefault().register(this)
        if (SpManager.getNeedReLogin(false)) {
            LoginNavigator.instance.openLogin(this, "to_new_order")
        }
        if (OrderRepository.getSymbolList().size == 0) {
            return
        }
        super.initParam()
        // Without intent extras, the direction is "0" (BUY, per the labels in `setTradeType2`) and
        // the default lot is empty, so `updateLotSize` starts from the symbol's minimum volume.
        // The product falls back to the first symbol whose `enable` is "2", or an empty name if
        // none matches.
        mPresenter.tradeType = intent?.extras?.getString("param_order_type") ?: "0"
        mPresenter.defaultLot = intent?.extras?.getString("param_order_volume") ?: ""
        mPresenter.productName = intent?.extras?.getString("param_product_name") ?: OrderRepository.getSymbolList()
            .firstOrNull { item -> "2" == item.enable }?.symbol.orEmpty()
        loadProductData()

    }

    /**
     * `setTradeType2` must run here, after `initParam` has set `tradeType`, because it builds the
     * trade-type list and the direction-dependent labels. The analytics account label is "Demo"
     * only when the account type is "3".
     */
    override fun initView() {
        super.initView()
        binding.refreshLayout.setEnableLoadMore(false)
        setTradeType2(mPresenter.tradeType)
        AnalyticsHelper.logEvent(
            "trades_page_view",
            mapOf(
                "Account" to (if (UserSession.getAccountType() == "3") "Demo" else "Live"),
                "Instrument_name" to mPresenter.productName
            )
        )
    }

    /**
     * Each early `return` below calls `trackViewOnClick` itself, because the shared call at the
     * end of the method would otherwise be skipped for that click.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvGoProduct -> {
                val bundle = Bundle().apply {
                    putString("selectProductName", mPresenter.productName)
                }
                // The request code 255 is also the `resultCode` value that `onActivityResult`
                // tests before reloading the chosen product.
                openActivityForResult(SelectSymbolActivity::class.java, bundle, 255)
            }

            R.id.clSell -> {
                setTradeType2("1")
            }

            R.id.clBuy -> {
                setTradeType2("0")
            }

            R.id.tvType -> {
                typePopup?.show()
            }

            // Lowers the at-price by one point (`minProfit`, which is 1/10^digits). Nothing
            // happens unless the current value compares greater than "0". With digits 2, "1.50"
            // becomes "1.49".
            R.id.ivAtPriceDown -> {    //at 价格 减
                val atStr = binding.layoutAtPrice.etAtPrice.getText().toString()
                if (NumberUtil.compare(
                        atStr,
                        "0"
                    ) != 1
                ) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val addStr = NumberUtil.sub(
                    atStr,
                    mPresenter.minProfit
                )
                binding.layoutAtPrice.etAtPrice.setText(
                    NumberUtil.formatTrimmed(
                        addStr,
                        mPresenter.digits,
                        false
                    )
                )
            }

            // No upper-bound check here. The result is re-formatted to `digits` decimals, and the
            // at-price watcher still caps the integer part.
            R.id.ivAtPriceUp -> {    //at 价格 加
                val addStr = NumberUtil.add(binding.layoutAtPrice.etAtPrice.getText().toString(), mPresenter.minProfit)
                binding.layoutAtPrice.etAtPrice.setText(
                    NumberUtil.formatTrimmed(
                        addStr,
                        mPresenter.digits,
                        false
                    )
                )
            }

            // The 10/100/500-point shortcuts go through `adjustAtPrice`, which decides whether
            // they add or subtract.
            R.id.tvAtPriceStart -> {
                adjustAtPrice(10)
            }

            R.id.tvAtPriceCenter -> {
                adjustAtPrice(100)
            }

            R.id.tvAtPriceEnd -> {
                adjustAtPrice(500)
            }

            // Same one-point step as the at-price buttons, applied to the stop-limit field, which
            // is visible only for `tradeTypeIndex` 3.
            R.id.ivStopLimitPriceDown -> {  //stp
                val stpStr = binding.etStopLimitPrice.getText().toString()
                if (NumberUtil.compare(
                        stpStr,
                        "0"
                    ) != 1
                ) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val addStr = NumberUtil.sub(
                    stpStr,
                    mPresenter.minProfit
                )

                binding.etStopLimitPrice.setText(
                    NumberUtil.formatTrimmed(
                        addStr,
                        mPresenter.digits,
                        false
                    )
                )
            }

            R.id.ivStopLimitPriceUp -> {
                val addStr = NumberUtil.add(binding.etStopLimitPrice.getText().toString(), mPresenter.minProfit)

                binding.etStopLimitPrice.setText(
                    NumberUtil.formatTrimmed(
                        addStr,
                        mPresenter.digits,
                        false
                    )
                )
            }

            R.id.tvStopLimitPriceStart -> {
                adjustStopLimitPrice(10)
            }

            R.id.tvStopLimitPriceCenter -> {
                adjustStopLimitPrice(100)
            }

            R.id.tvStopLimitPriceEnd -> {
                adjustStopLimitPrice(500)
            }

            // The decremented value is computed first but applied only when the current lot is
            // above `minVolume`. With min 0.01 and step 0.01, "0.05" becomes "0.04", while "0.01"
            // stays unchanged. The result is formatted to 2 decimals to match the lot watcher.
            R.id.ivHandCountDown -> {

                val nowCount = binding.layoutVolume.etVolume.getText().toString()
                val downCount = NumberUtil.sub(
                    nowCount,
                    mPresenter.stepVolume
                )
                if (NumberUtil.compare(nowCount, mPresenter.minVolume) != 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                binding.layoutVolume.etVolume.setText(NumberUtil.formatTrimmed(downCount, 2, false))
            }

            // The increment is refused once the current lot is at or above `maxVolume`. Only the
            // value before stepping is compared, not the result.
            R.id.ivHandCountUp -> {

                val nowCount = binding.layoutVolume.etVolume.getText().toString()
                val addCount = NumberUtil.add(
                    nowCount,
                    mPresenter.stepVolume
                )
                if (NumberUtil.compare(nowCount, mPresenter.maxVolume) != -1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                binding.layoutVolume.etVolume.setText(NumberUtil.formatTrimmed(addCount, 2, false))
            }

            // Indexes 0, 1 and 2 correspond to the three shortcut labels that `updateLotSize`
            // writes for the current `stepVolume`.
            R.id.tvCountStart -> {
                addVolume(0)
            }

            R.id.tvCountCenter -> {
                addVolume(1)
            }

            R.id.tvCountEnd -> {
                addVolume(2)
            }

            // Ticking the box first runs `setTakeProfitChecked`, which fills an empty field from
            // the take-profit range label. The subtraction below therefore acts on that seeded
            // value. A value not above "0" is left as is.
            R.id.ivTakeProfitCountDown -> {
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
                val downCount =
                    NumberUtil.sub(
                        binding.layoutTpSl.etTakeProfit.getText().toString(),
                        mPresenter.minProfit
                    )
                if (NumberUtil.compare(
                        binding.layoutTpSl.etTakeProfit.getText().toString(),
                        "0"
                    ) != 1
                ) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                binding.layoutTpSl.etTakeProfit.setText(NumberUtil.formatFixed(downCount, mPresenter.digits))
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.getText().toString().length)
            }

            // Same auto-tick as the down button. The result is trimmed to `digits`, and the cursor
            // is moved to the end so further typing appends.
            R.id.ivTakeProfitCountUp -> {
                if (!binding.layoutTpSl.cbTakeProfit.isChecked) {
                    binding.layoutTpSl.cbTakeProfit.isChecked = true
                }
                val addCount = NumberUtil.add(
                    binding.layoutTpSl.etTakeProfit.getText().toString(),
                    mPresenter.minProfit
                )
                binding.layoutTpSl.etTakeProfit.setText(
                    NumberUtil.formatTrimmed(
                        addCount,
                        mPresenter.digits,
                        false
                    )
                )
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.getText().toString().length)
            }

            R.id.tvTakeProfitStart -> {
                adjustProfitLevel(0, 10)
            }

            R.id.tvTakeProfitCenter -> {
                adjustProfitLevel(0, 100)
            }

            R.id.tvTakeProfitEnd -> {
                adjustProfitLevel(0, 500)
            }

            // Stop-loss down: tick the box first, which may seed the field from its range label,
            // then subtract one point. Nothing changes unless the current value is above "0".
            R.id.ivStopLossCountDown -> {
                if (!binding.layoutTpSl.cbStopLoss.isChecked) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true
                }
                val downCount =
                    NumberUtil.sub(binding.layoutTpSl.etStopLoss.getText().toString(), mPresenter.minProfit)
                if (NumberUtil.compare(
                        binding.layoutTpSl.etStopLoss.getText().toString(),
                        "0"
                    ) != 1
                ) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                binding.layoutTpSl.etStopLoss.setText(NumberUtil.formatTrimmed(downCount, mPresenter.digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.getText().toString().length)
            }

            // Stop-loss up: no bound check, one point added, result trimmed to `digits` and the
            // cursor placed at the end.
            R.id.ivStopLossCountUp -> {
                if (!binding.layoutTpSl.cbStopLoss.isChecked) {
                    binding.layoutTpSl.cbStopLoss.isChecked = true

                }
                val addCount = NumberUtil.add(binding.layoutTpSl.etStopLoss.getText().toString(), mPresenter.minProfit)
                binding.layoutTpSl.etStopLoss.setText(NumberUtil.formatTrimmed(addCount, mPresenter.digits, false))
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.getText().toString().length)
            }

            // Index 1 tells `adjustProfitLevel` to work on stop-loss. Its sign is the reverse of
            // take-profit for the same direction.
            R.id.tvStopLossStart -> {
                adjustProfitLevel(1, 10)
            }

            R.id.tvStopLossCenter -> {
                adjustProfitLevel(1, 100)
            }

            R.id.tvStopLossEnd -> {
                adjustProfitLevel(1, 500)
            }

            // Opens an info sheet explaining margin. Its link row leads to `openMarginFormulas`.
            R.id.tvRequiredMarginTitle -> {
                val marginInfoPopup = XPopup.Builder(this)
                    .navigationBarColor(ContextColorUtils.getColor(this, R.attr.popUpNavBarColor))
                    .asCustom(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.margin),
                            arrayListOf(
                                HintLocalData(
                                    getString(R.string.a_portion_of_open_position)
                                )
                            ),
                            getString(R.string.formulas_and_examples)
                        ).linkClick {
                            openMarginFormulas()
                        }
                    )
                marginInfoPopup.show()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Pull-to-refresh only ends the gesture after 100 ms and reloads nothing. Prices on this
     * screen are updated through `onDataRefresh`.
     */
    private fun onRefreshPulled() {
        binding.refreshLayout.finishRefresh(100)
    }

    private fun onSubmitButtonClicked(v: View?) {
        submitOrder()
    }

    private fun onTakeProfitCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        setTakeProfitChecked(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun onStopLossCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        setStopLossChecked(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun openMarginFormulas() {
        Bundle().apply {
            putString("title", getString(R.string.margin_formulas))
            // The page address is built from `AppUrls.host()` and `AppUrls.path()`. The
            // `tradeType` extra of 3 is read by `HtmlActivity`.
            putString("url", "${AppUrls.host()}${AppUrls.path()}/socialTrading/marginCalculation")
            putInt("tradeType", 3)
        }.also {
            openActivity(HtmlActivity::class.java, it)
        }
    }

    //校正btn icon
    private fun resolveGreenDrawable(): Int {
        return R.drawable.shape_c00c79c_r10
    }

    private fun resolveRedDrawable(): Int {
        return R.drawable.shape_cf44040_r10
    }

    /**
     * Cancel action of the repeat-order dialog: no order is sent, and the trade data cache is
     * asked to refresh.
     */
    fun onPriceMisquoteCancel() {
        TradeDataCache.getInstance().refresh()
    }

    /**
     * Confirm action of the repeat-order dialog. Only volume, take-profit and stop-loss are
     * re-read from the fields. `submitOrder`'s checks are not repeated, and `tradeOrdersOpen` is
     * called with 0 even when the last submit went through the ST path.
     */
    fun onPriceMisquoteConfirm() {
        mPresenter.volumeParam = binding.layoutVolume.etVolume.getText().toString()
        mPresenter.tpParam = binding.layoutTpSl.etTakeProfit.getText().toString()
        mPresenter.slParam = binding.layoutTpSl.etStopLoss.getText().toString()

        mPresenter.tradeOrdersOpen(0)
    }

    // 下单成功后 跳转到持仓页
    override fun showOrderPlacedDialog(it: String?, orderId: String?) {
        if (mPresenter.tradeTypeIndex == 0) {
            lifecycleScope.launch {//延迟
                delay(200)
                EventBus.getDefault().post("change_of_open_order")
            }
        }
        BottomListDialog.showDialog(
            this, it,
            arrayOf(orderId.orEmpty()),
        ) {
            onOrderSuccessNavigate()
        }
    }

    /**
     * Sticky events stay on the bus, so the main screen receives the tab request even if it
     * subscribes after this call. The stack is unwound to `MainActivity`, and this activity is
     * then finished as well.
     */
    private fun onOrderSuccessNavigate() {
        if (mPresenter.tradeTypeIndex == 0) {
            EventBus.getDefault()
                .postSticky(StickyEvent("main_show_orders_item_open"))//去持仓
        } else {
            EventBus.getDefault()
                .postSticky(StickyEvent("main_show_orders_item_pending"))//去队列
        }
        ActivityStack.getInstance().finishTo(MainActivity::class.java)
        activity.finish()
    }

    private fun openDeposit() {
        openActivity(DepositStep1Activity::class.java)
    }

    /**
     * The popup wraps the shared `tradeTypeAdapter`. Selecting an item dismisses it in
     * `onTradeTypeSelected`, except when the same item is picked again.
     */
    private fun createTypePopup(): BottomSelectPopup? {
        return BottomSelectPopup.create(
            this,
            getString(R.string.type),
            tradeTypeAdapter
        )
    }

    /**
     * The initial highlight is item 0 of the list at the time of first access. Clicks are
     * forwarded with the adapter itself, so `onTradeTypeSelected` can update its selected text.
     */
    private fun createTradeTypeAdapter(): SelectBottomAdapter {
        return SelectBottomAdapter(showCheck = false).apply {
            setItems(mPresenter.tradeTypeList)
            setSelectedText(mPresenter.tradeTypeList.getOrNull(0)?.showItemValue)
            setOnItemClickListener { adapter, view, position ->
                onTradeTypeSelected(
                    this,
                    adapter,
                    view,
                    position
                )
            }
        }
    }

    /**
     * Re-selecting the current index returns at once and leaves the popup open. Otherwise the
     * index is stored, the highlight and all type-dependent views are refreshed, and the popup is
     * dismissed at the end.
     */
    private fun onTradeTypeSelected(
        bottomAdapter: SelectBottomAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (mPresenter.tradeTypeIndex == position) {
            return
        }
        mPresenter.tradeTypeIndex = position
        bottomAdapter.setSelectedText(
            bottomAdapter.data.getOrNull(position)?.showItemValue
        )
        bottomAdapter.notifyDataSetChanged()
        refreshTradeTypeUi()
        // Seeding happens only for a pending type and only while the at-price field still reads
        // exactly "0.01". Any other text, including a price typed or set earlier, is kept. Inside
        // `run`, `bid`, `ask` and `digits` are the product's own fields.
        if (mPresenter.tradeTypeIndex != 0 && binding.layoutAtPrice.etAtPrice.getText()
                .toString() == "0.01"
        ) {
            mPresenter.productData?.run {
                // `stopLevel` divided by 10^digits turns the level into a price distance: 50 with
                // 5 digits gives 0.0005. A missing or unparsable level becomes 0.0, so both prices
                // collapse onto the quote.
                val norminalStops: Double =
                    NumberUtil.parseDouble(mPresenter.productData?.stopLevel, 0.0) / 10.0.pow(digits).toFloat()
                //计算需要限价的价格 stp
                //  建议限价
                val tempPriceStr1: String
                var tempPriceStr2: Double
                // Sell: index 1 gives bid + stops, other indexes bid - stops, and the stop-limit
                // sits one stop distance above that. With bid 1.10000, index 2 and stops 0.0005,
                // at price is 1.09950 and stop-limit is 1.10000.
                if (mPresenter.tradeType == "1") {
                    tempPriceStr1 = NumberUtil.format(
                        if (mPresenter.tradeTypeIndex != 1) {
                            bid - norminalStops
                        } else {
                            bid + norminalStops
                        },
                        mPresenter.digits,
                        false
                    )
                    tempPriceStr2 =
                        NumberUtil.parseDouble(tempPriceStr1, 0.0) + norminalStops
                } else {
                    // Buy mirrors sell on `ask`: index 1 sits one stop distance below `ask`, other
                    // indexes above it, and the stop-limit sits one stop distance below the
                    // at-price. With ask 1.10020, index 2 and stops 0.0005, the at-price is
                    // 1.10070 and the stop-limit is 1.10020.
                    tempPriceStr1 = NumberUtil.format(
                        if (mPresenter.tradeTypeIndex == 1) {
                            ask - norminalStops
                        } else {
                            ask + norminalStops
                        },
                        mPresenter.digits,
                        false
                    )
                    tempPriceStr2 =
                        NumberUtil.parseDouble(tempPriceStr1, 0.0) - norminalStops
                }
                binding.layoutAtPrice.etAtPrice.setText(tempPriceStr1)
                binding.etStopLimitPrice.setText(
                    NumberUtil.format(
                        tempPriceStr2,
                        mPresenter.digits,
                        false
                    )
                )
            }
        }
        typePopup?.dismiss()
    }

    //校正txt clr
    private fun resolveWhiteColor(): Int {
        return ContextCompat.getColor(context, R.color.cebffffff)
    }

    private fun resolveRedColor(): Int {
        return ContextCompat.getColor(context, R.color.cf44040)
    }

    private fun resolveDarkColor(): Int {
        return ContextColorUtils.getColor(context, R.attr.color_c1e1e1e_cebffffff)
    }

    private fun resolveSecondaryTextColor(): Int {
        return ContextColorUtils.getColor(context, R.attr.color_c731e1e1e_c61ffffff)
    }

    /**
     * Rebuilds everything that depends on the chosen symbol. If the name is not in the repository,
     * only the title changes and the previous `productData` and limits stay in place. Otherwise it
     * sets the volume bounds (minimum defaults to "0.01" when null), the digit count and the lot
     * field. It then fills the at-price, stop-limit, take-profit and stop-loss fields and labels
     * from the live quote.
     */
    private fun loadProductData() {
        binding.tvGoProduct.setText(mPresenter.productName)
        val tempProductData = OrderRepository.getSymbolList()
            .firstOrNull { item -> item.symbol == mPresenter.productName }
            ?: return
        binding.spreadView.reset()
        binding.spreadView.setDigits(tempProductData.digits)
        mPresenter.productData = tempProductData
        mPresenter.minVolume =
            tempProductData.minVolume
                ?: "0.01"
        mPresenter.maxVolume = tempProductData.maxVolume
        mPresenter.stepVolume =
            tempProductData.stepVolume
        binding.layoutVolume.tvVolumeRange.setText("(" + tempProductData.minVolume + "-" + tempProductData.maxVolume + getString(R.string.lot) + ")")  //更新交易品种
        mPresenter.digits = tempProductData.digits
        // With 0 digits the at-price field is switched to whole numbers. The class is not switched
        // back here when a later symbol has digits.
        if (mPresenter.digits == 0) {
            binding.layoutAtPrice.etAtPrice.inputType = InputType.TYPE_CLASS_NUMBER
        }
        updateLotSize()
        // 动态限制
        val stopSyToStr = NumberUtil.div(tempProductData.stopLevel, 10.0.pow(mPresenter.digits).toString(), 8)
        //计算
        mPresenter.minProfit =
            (1 / 10.0.pow(mPresenter.digits)).toString()
        // Market order. Sell take-profit must be at or below `ask` minus the stop distance, and
        // sell stop-loss at or above `ask` plus it. Buy uses `bid` the other way round. With bid
        // 1.10000 and 0.0005: take-profit ">=1.10050", stop-loss "<=1.09950". A field is filled
        // only when its box is ticked; otherwise it is cleared.
        if (mPresenter.tradeTypeIndex == 0) {   //市价下单 加减点
            if (mPresenter.tradeType == "1") {  //SELL
                var downStr = NumberUtil.formatFixed(
                    NumberUtil.sub(
                        tempProductData.ask.toString(),
                        stopSyToStr
                    ),
                    mPresenter.digits
                )
                binding.layoutTpSl.tvTakeProfitRange.text =
                    TextExt.fromHtml("<=$downStr")//如果小于这个值  停损止盈下单都不行
                binding.layoutTpSl.etTakeProfit.setText(if (!binding.layoutTpSl.cbTakeProfit.isChecked) null else downStr)
                var upStr = NumberUtil.formatFixed(
                    NumberUtil.add(
                        tempProductData.ask.toString(),
                        stopSyToStr
                    ),
                    mPresenter.digits
                )
                binding.layoutTpSl.tvStopLossRange.text = TextExt.fromHtml(">=$upStr")
                binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) upStr else null)
            } else { //BUY
                var downStr = NumberUtil.formatFixed(
                    NumberUtil.add(
                        tempProductData.bid.toString(),
                        stopSyToStr
                    ),
                    mPresenter.digits
                )
                binding.layoutTpSl.tvTakeProfitRange.text = TextExt.fromHtml(">=$downStr")
                binding.layoutTpSl.etTakeProfit.setText(if (!binding.layoutTpSl.cbTakeProfit.isChecked) null else downStr)
                var upStr = NumberUtil.formatFixed(
                    NumberUtil.sub(
                        tempProductData.bid.toString(),
                        stopSyToStr
                    ),
                    mPresenter.digits
                )
                binding.layoutTpSl.tvStopLossRange.text = TextExt.fromHtml("<=$upStr")
                binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) upStr else null)
            }
        } else {
            //挂单 加减点
            if (mPresenter.tradeType == "1") {  //挂单按钮的价格
                // Pending sell: index 1 places the at price one stop distance above bid, other
                // indexes below it.
                val priceSelltrim = NumberUtil.formatTrimmed(
                    if (mPresenter.tradeTypeIndex != 1) {
                        NumberUtil.sub(
                            tempProductData.bid.toString(),
                            stopSyToStr
                        )
                    } else {
                        NumberUtil.add(
                            tempProductData.bid.toString(),
                            stopSyToStr
                        )
                    },
                    mPresenter.digits,
                    false
                )
                //点击卖出
                binding.layoutAtPrice.etAtPrice.setText(priceSelltrim)
                var priceSell =
                    binding.layoutAtPrice.etAtPrice.getText().toString().trim()
                val stopLimitPrice = NumberUtil.add(priceSelltrim, stopSyToStr)
                binding.etStopLimitPrice.setText(NumberUtil.formatTrimmed(stopLimitPrice, mPresenter.digits, false))
                var downStr = ""
                var upStr = ""
                if (mPresenter.tradeTypeIndex != 3) {
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(
                            priceSell,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(
                            priceSell,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                } else {
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(
                            stopLimitPrice,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(
                            stopLimitPrice,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                }
                binding.layoutTpSl.tvTakeProfitRange.text = TextExt.fromHtml("<=$downStr")
                binding.layoutTpSl.tvStopLossRange.text = TextExt.fromHtml(">=$upStr")
                binding.layoutTpSl.etTakeProfit.setText(if (!binding.layoutTpSl.cbTakeProfit.isChecked) null else downStr)
                binding.layoutTpSl.etStopLoss.setText(if (!binding.layoutTpSl.cbStopLoss.isChecked) null else upStr)
                //挂单按钮文本
                binding.layoutAtPrice.tvAtPriceRange.text =
                    TextExt.formatText(
                        mPresenter.pendingTypeStr + "=" + priceSelltrim
                    )
            } else {
                // Pending buy on `ask`. Index 1 places the at-price below `ask`, others above it.
                // The stop-limit is the at-price minus the stop distance, formatted with fixed
                // digits. Take-profit uses the upper bound and stop-loss the lower, centred on the
                // at-price, or on the stop-limit for index 3.
                val priceBuytrim = NumberUtil.formatTrimmed(
                    if (mPresenter.tradeTypeIndex == 1) {
                        NumberUtil.sub(
                            tempProductData.ask.toString(),
                            stopSyToStr
                        )
                    } else {
                        NumberUtil.add(
                            tempProductData.ask.toString(),
                            stopSyToStr
                        )
                    },
                    mPresenter.digits,
                    false
                )
                binding.layoutAtPrice.etAtPrice.setText(priceBuytrim)
                val stopLimitPrice = NumberUtil.sub(priceBuytrim, stopSyToStr)
                binding.etStopLimitPrice.setText(NumberUtil.formatFixed(stopLimitPrice, mPresenter.digits))
                var downStr: String
                var priceBuy =
                    binding.layoutAtPrice.etAtPrice.getText().toString().trim()

                var upStr: String
                if (mPresenter.tradeTypeIndex != 3) {
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(
                            priceBuy,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(
                            priceBuy,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                } else {
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(
                            stopLimitPrice,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(
                            stopLimitPrice,
                            stopSyToStr
                        ),
                        mPresenter.digits
                    )
                }
                binding.layoutTpSl.tvTakeProfitRange.text = TextExt.fromHtml(">=$upStr")
                binding.layoutTpSl.tvStopLossRange.text = TextExt.fromHtml("<=$downStr")
                binding.layoutTpSl.etTakeProfit.setText(if (!binding.layoutTpSl.cbTakeProfit.isChecked) null else upStr)
                binding.layoutTpSl.etStopLoss.setText(if (binding.layoutTpSl.cbStopLoss.isChecked) downStr else null)

                binding.layoutAtPrice.tvAtPriceRange.text = (mPresenter.pendingTypeStr + "=" + priceBuytrim)
            }
        }
    }

    /**
     * Applies the chosen order type to the views. Market (index 0) hides the at-price block and
     * labels submit Buy or Sell. Other indexes label submit with the type name, and index 3 also
     * shows the stop-limit row. `pendingTypeStr` is "<" for buy index 1 and for sell indexes other
     * than 1, and ">" otherwise.
     */
    private fun refreshTradeTypeUi() {
        binding.tvType.text = mPresenter.tradeTypeList.getOrNull(
            mPresenter.tradeTypeIndex
        )?.showItemValue
        if (mPresenter.tradeTypeIndex == 0) {  //市价下单 sell 售价 buy 买价 按钮是买卖
            binding.tvSubmit
                .setText(getString(if (mPresenter.tradeType == "0") R.string.buy else R.string.sell))
        } else {
            binding.tvSubmit.text =
                mPresenter.tradeTypeList.getOrNull(
                    mPresenter.tradeTypeIndex
                )?.showItemValue
                    ?: ""  //挂单下单 按钮都是 挂单
        }

        binding.layoutAtPrice.root.visibility = if (mPresenter.tradeTypeIndex == 0) View.GONE else View.VISIBLE
        binding.llStopLimitPrice.visibility =
            if (mPresenter.tradeTypeIndex == 3) View.VISIBLE else View.GONE   //STP的时候显示
        mPresenter.pendingTypeStr = if (
            if (mPresenter.tradeType == "0") mPresenter.tradeTypeIndex == 1 else mPresenter.tradeTypeIndex != 1
        ) "<" else ">"

        if (mPresenter.tradeTypeIndex != 0) {
            // The direction and index pairs that get "-" labels here are the same pairs for which
            // `adjustAtPrice` subtracts. Both lists must change together or the labels will
            // disagree with what the buttons do.
            if (mPresenter.tradeType == "1" && mPresenter.tradeTypeIndex == 3 ||
                mPresenter.tradeType == "0" && mPresenter.tradeTypeIndex == 1 ||
                mPresenter.tradeType == "1" && mPresenter.tradeTypeIndex == 2
            ) {
                binding.layoutAtPrice.tvAtPriceStart.text =
                    "-10\n" + getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceCenter.text =
                    "-100\n" + getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceEnd.text =
                    "-500\n" + getString(R.string.points)
            } else {
                binding.layoutAtPrice.tvAtPriceStart.text =
                    "+10\n" + getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceCenter.text =
                    "+100\n" + getString(R.string.points)
                binding.layoutAtPrice.tvAtPriceEnd.text =
                    "+500\n" + getString(R.string.points)
            }
        }
    }

    /**
     * Sets the starting lot from `defaultLot`, or from `minVolume` when no default was passed. A
     * value equal to `stepVolume` is used as is. The shortcut labels are picked by exact string
     * match of `stepVolume`, so only "0.01" and "0.10" get the small steps, and any other text
     * gets +5/+10/+20.
     */
    private fun updateLotSize() {
        //计算手数
        val numberDouble: Double
        if (TextUtils.isEmpty(mPresenter.defaultLot)) {// 外层最小手数
            numberDouble =
                if (DoubleCompareUtils.isEqual(
                        NumberUtil.parseDouble(mPresenter.minVolume, 0.0),
                        NumberUtil.parseDouble(mPresenter.stepVolume, 0.0)
                    )
                ) {
                    NumberUtil.parseDouble(
                        mPresenter.minVolume,
                        0.0
                    )
                } else {
                    NumberUtil.parseDouble(
                        mPresenter.stepVolume,
                        0.0
                    ) + ((NumberUtil.parseDouble(
                        mPresenter.minVolume,
                        0.0
                    )) / (NumberUtil.parseDouble(mPresenter.stepVolume, 0.0))).toInt() * (NumberUtil.parseDouble(
                        mPresenter.stepVolume,
                        0.0
                    ))
                }
        } else {
            numberDouble =
                if (DoubleCompareUtils.isEqual(
                        NumberUtil.parseDouble(mPresenter.defaultLot, 0.0),
                        NumberUtil.parseDouble(mPresenter.stepVolume, 0.0)
                    )
                ) {
                    NumberUtil.parseDouble(
                        mPresenter.defaultLot,
                        0.0
                    )
                } else {
                    NumberUtil.parseDouble(mPresenter.stepVolume, 0.0) + ((NumberUtil.parseDouble(
                        mPresenter.defaultLot,
                        0.0
                    )) / (NumberUtil.parseDouble(mPresenter.stepVolume, 0.0))).toInt() * (NumberUtil.parseDouble(mPresenter.stepVolume, 0.0))
                }
        }

        // Two decimals, the same precision the lot watcher allows and the volume buttons produce.
        binding.layoutVolume.etVolume.setText(NumberUtil.format(numberDouble, 2, false))
        when (mPresenter.stepVolume) {
            "0.01" -> {
                binding.layoutVolume.tvCountStart.text = "+0.05"
                binding.layoutVolume.tvCountCenter.text = "+0.50"
                binding.layoutVolume.tvCountEnd.text = "+5.00"
            }

            "0.10" -> {
                binding.layoutVolume.tvCountStart.text = "+0.50"
                binding.layoutVolume.tvCountCenter.text = "+1.00"
                binding.layoutVolume.tvCountEnd.text = "+5.00"
            }

            else -> {
                binding.layoutVolume.tvCountStart.text = "+5.00"
                binding.layoutVolume.tvCountCenter.text = "+10.00"
                binding.layoutVolume.tvCountEnd.text = "+20.00"
            }
        }
    }

    /**
     * Stores the flag on the presenter. Ticking with an empty field copies the current stop-loss
     * bound out of its range label, so "<=1.09950" becomes "1.09950". Unticking clears the field.
     * The cursor is then moved to the end of whatever text results.
     */
    fun setStopLossChecked(isChecked: Boolean) {
        mPresenter.cbNewOrderStop = isChecked
        binding.layoutTpSl.etStopLoss.setText(
            if (isChecked) {
                if (TextUtils.isEmpty(
                        binding.layoutTpSl.etStopLoss.getText().toString().trim()
                    )
                ) {
                    binding.layoutTpSl.tvStopLossRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    binding.layoutTpSl.etStopLoss.getText().toString()
                }
            } else {
                null
            }
        )
        binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.getText().toString().length)
    }

    /**
     * Switches direction ("1" sell, "0" buy) and rebuilds the presenter's type list, keeping the
     * current index. Only the unselected side is dimmed here. The selected side gets its white
     * text and green or red background on the next `refreshPriceInfo`. Prices and ranges are not
     * recomputed here.
     */
    private fun setTradeType2(it: String) {
        mPresenter.tradeType = it
        mPresenter.initTradeTypeList()  //首次 刷新一下
        tradeTypeAdapter.setSelectedText(
            mPresenter.tradeTypeList.getOrNull(
                mPresenter.tradeTypeIndex
            )?.showItemValue
        )
        tradeTypeAdapter.notifyDataSetChanged()
        if (it == "1") {  //SELL 高亮显示
            binding.layoutBuySell.clBuy.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10)
            binding.layoutBuySell.tvBuyTitle.setTextColor(secondaryTextColor)
            binding.layoutBuySell.tvBuyPrice.setTextColor(secondaryTextColor)
        } else { //BUY 高亮显示
            binding.layoutBuySell.clSell.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r10)
            binding.layoutBuySell.tvSellTitle.setTextColor(secondaryTextColor)
            binding.layoutBuySell.tvSellPrice.setTextColor(secondaryTextColor)
        }

        refreshTradeTypeUi()
        updatePointLabels()
    }

    /**
     * Demo accounts (type "3") get a toast. Live accounts get a dialog whose confirm button opens
     * the deposit flow.
     */
    override fun showInsufficientFundsDialog() {
        if (UserSession.getAccountType() == "3") {  //demo
            ToastUtils.show(getString(R.string.insufficient_funds))
        } else {
            GenericDialog.Builder()
                .setTitle(getString(R.string.order_rejected))
                .setConfirmText(getString(R.string.deposit))
                .setMessage(getString(R.string.insufficient_funds_to_deposit))
                .setConfirmListener { openDeposit() }
                .show(this)
        }
    }

    override fun onDataRefresh() {
        refreshPriceInfo()
    }

    /**
     * All five presenter params are copied before any check, so they keep the field values even
     * when validation stops the submit. A lot that is empty or parses to 0.0 is refused. It is
     * then tested against the product's max, min and step values.
     */
    private fun submitOrder() {

        mPresenter.volumeParam = binding.layoutVolume.etVolume.getText().toString()
        mPresenter.tpParam = binding.layoutTpSl.etTakeProfit.getText().toString()
        mPresenter.slParam = binding.layoutTpSl.etStopLoss.getText().toString()
        mPresenter.atPriceParam = binding.layoutAtPrice.etAtPrice.getText().toString()
        mPresenter.stopLimitPriceParam = binding.etStopLimitPrice.getText().toString()
        if (TextUtils.isEmpty(binding.layoutVolume.etVolume.getText().toString())) {
            ToastUtils.show(getString(R.string.number_of_lots_re_enter))
            return
        }
        val lotStr = NumberUtil.parseDouble(binding.layoutVolume.etVolume.getText().toString(), 0.0)
        if (lotStr == 0.0) { //0
            ToastUtils.show(getString(R.string.number_of_lots_re_enter))
            return
        } else if (lotStr > NumberUtil.parseDouble(mPresenter.productData?.maxVolume, 0.0) || lotStr < NumberUtil.parseDouble(
                mPresenter.productData?.minVolume, 0.0
            ) || !DoubleCompareUtils.isEqual(lotStr, NumberUtil.parseDouble(mPresenter.productData?.stepVolume, 0.0))
        ) {
            ToastUtils.show(getString(R.string.number_of_lots_re_enter))
            return
        }

        //>= <= 的截取
        val upStr = binding.layoutTpSl.tvStopLossRange.text.toString().replace(">=", "").replace("<=", "")
        val downStr = binding.layoutTpSl.tvTakeProfitRange.text.toString().replace(">=", "").replace("<=", "")
        //市价 直接向服务器 发送停损止盈
        if (mPresenter.tradeTypeIndex == 0) {
            // For sell, `temp` is 1, so a take-profit above its bound or a stop-loss below its
            // bound is refused. For buy, `temp` is -1, which flips both. Example: buy take-profit
            // bound 1.10050 and entered 1.10040 gives compare -1, which equals `temp`, so the
            // order is refused.
            val temp =
                if (mPresenter.tradeType == "1") {
                    1
                } else {
                    -1
                }
            // NumberUtil.compare is used here with results 1, 0 and -1. The unchecked box skips
            // the TP test entirely, so a stale value in a cleared field is never validated.
            if (binding.layoutTpSl.cbTakeProfit.isChecked && NumberUtil.compare(
                    mPresenter.tpParam,
                    downStr
                ) == temp
            ) {
                ToastUtils.show(getString(R.string.error_take_profit_range))
                return
            }

            if (binding.layoutTpSl.cbStopLoss.isChecked && NumberUtil.compare(
                    mPresenter.slParam,
                    upStr
                ) == -temp
            ) {
                ToastUtils.show(getString(R.string.error_stop_loss_range))
                return
            }

            // ST accounts open market positions through `stTradePositionOpen`. All other accounts
            // use `tradeOrdersOpen`.
            if (UserSession.isStAccount()) {
                mPresenter.stTradePositionOpen()
            } else {
                //市价
                mPresenter.tradeOrdersOpen()
            }
        } else {  //挂单
            // The at-price bound is read from the label `refreshPriceInfo` keeps current. `temp`
            // follows the same direction and index rule as `pendingTypeStr`: it is 1 when that
            // string is "<", and an at-price above the bound is refused. Example: sell index 2
            // gives `temp` 1, so with bound 1.09950, entering 1.09960 is refused.
            val atLabel = binding.layoutAtPrice.tvAtPriceRange.text.toString()
            val atTxt = atLabel.replace(">=", "").replace("<=", "")
            val temp = if (
                if (mPresenter.tradeType == "0") mPresenter.tradeTypeIndex == 1 else mPresenter.tradeTypeIndex != 1
            ) {
                1
            } else {
                -1
            }
            // Take-profit and stop-loss use `temp` except at index 1, where the sign is flipped,
            // because those orders sit on the other side of the quote.
            val tempStr = if (mPresenter.tradeTypeIndex == 1) -temp else temp
            if (binding.layoutTpSl.cbTakeProfit.isChecked && NumberUtil.compare(
                    mPresenter.tpParam,
                    downStr
                ) == tempStr
            ) {
                ToastUtils.show(getString(R.string.error_take_profit_range))
                return
            }
            if (binding.layoutTpSl.cbStopLoss.isChecked && NumberUtil.compare(
                    mPresenter.slParam,
                    upStr
                ) == -tempStr
            ) {
                ToastUtils.show(getString(R.string.error_stop_loss_range))
                return
            }

            if (NumberUtil.compare(
                    mPresenter.atPriceParam,
                    atTxt
                ) == temp
            ) {
                ToastUtils.show(getString(R.string.error_at_price_range))
                return
            }

            // Pending orders go through `stTradeOrderOpen` for ST accounts and
            // `tradeOrdersPending` otherwise.
            if (UserSession.isStAccount()) {
                mPresenter.stTradeOrderOpen()
            } else {
                //挂单
                mPresenter.tradeOrdersPending()
            }
        }

    }

    /**
     * Re-reads the symbol from the repository on every call and replaces `productData`, so later
     * reads see the latest quote. Returns silently if the symbol is gone. It updates quotes,
     * margin figures and every range label, but never rewrites the at-price or stop-limit fields
     * themselves.
     */
    private fun refreshPriceInfo() {


        val tempProductData = OrderRepository.getSymbolList()
            .firstOrNull { item -> item.symbol == mPresenter.productName }
            ?: return
        mPresenter.productData = tempProductData

        TradeTypeHelper.setPriceText(
            binding.layoutBuySell.tvSellPrice,
            NumberUtil.format(tempProductData.bid, tempProductData.digits, false)
        )
        TradeTypeHelper.setPriceText(
            binding.layoutBuySell.tvBuyPrice,
            NumberUtil.format(tempProductData.ask, tempProductData.digits, false)
        )

        //选择卖出
        if (mPresenter.tradeType == "1") {
            DelayedTaskRunner.setTextColorDiff(binding.layoutBuySell.tvSellTitle, whiteColor)
            DelayedTaskRunner.setTextColorDiff(binding.layoutBuySell.tvSellPrice, whiteColor)
            binding.layoutBuySell.clSell.setBackgroundResource(
                if (tempProductData.bidType == 1) {
                    greenDrawable
                } else {
                    redDrawable
                }
            )
        }
        //选择买入
        if (mPresenter.tradeType == "0") {
            DelayedTaskRunner.setTextColorDiff(binding.layoutBuySell.tvBuyTitle, whiteColor)
            DelayedTaskRunner.setTextColorDiff(binding.layoutBuySell.tvBuyPrice, whiteColor)
            binding.layoutBuySell.clBuy.setBackgroundResource(
                if (tempProductData.askType == 1) {
                    greenDrawable
                } else {
                    redDrawable
                }
            )
        }


        // Sell is priced at `bid` and buy at `ask`. An empty lot field is treated as "0.01" for
        // the margin and profit estimates only; the field itself is left empty.
        val priceType = if (mPresenter.tradeType == "1") "bid" else "ask"
        var volumeStr = binding.layoutVolume.etVolume.getText().toString()
        if (TextUtils.isEmpty(volumeStr)) {
            volumeStr = "0.01"
        }
        var marginRequired = TradeTypeHelper.calculateMargin(
            mPresenter.productData,
            volumeStr,
            priceType
        )
        DelayedTaskRunner.setTextDiff(
            binding.tvRequiredMargin,
            NumberUtil.formatAmount(marginRequired.toString()) + " " + mPresenter.currencyType
        )
        val normalAmount =
            if (UserSession.isStAccount()) {
                OrderRepository.getStAccountInfo().freeMargin
            } else {
                OrderRepository.getAccountInfo().freeMargin
            }
        DelayedTaskRunner.setTextDiff(
            binding.tvFreeMargin,
            NumberUtil.formatByCurrency(normalAmount) + " " + mPresenter.currencyType
        )

        // Free margin turns red when it compares lower than the required margin for this order,
        // and uses the normal dark colour otherwise.
        if (NumberUtil.compare(normalAmount.toString(), marginRequired) == -1) {  //free margin
            DelayedTaskRunner.setTextColorDiff(binding.tvFreeMargin, redColor)
        } else {
            DelayedTaskRunner.setTextColorDiff(binding.tvFreeMargin, darkColor)
        }

        //margin level
        val amountNormal =
            if (UserSession.isStAccount()) {
                (OrderRepository.getStAccountInfo().equity)
            } else {
                (OrderRepository.getAccountInfo().equity)

            }
        val amountSecurity = if (UserSession.isStAccount())
            OrderRepository.getStAccountInfo().margin.toDouble()
        else
            OrderRepository.getAccountInfo().margin.toDouble()
        //spread处理
        var maxSpreadCharge = OrderRepository.calculateSpreadCharge(tempProductData, priceType.let {
            if ("1" == mPresenter.tradeType) tempProductData.bid else tempProductData.ask
        }.toString(), volumeStr, mPresenter.tradeType)
        var finalAmount =
            NumberUtil.add(amountNormal.toString(), maxSpreadCharge.toString())
        var finalAmountSecurity = NumberUtil.add(
            amountSecurity.toString(),
            marginRequired
        )
        //保证金水平：净值 *100 / (已用保证金 + 所需保证金)
        DelayedTaskRunner.setTextDiff(
            binding.tvMarginLevel,
            NumberUtil.div(
                NumberUtil.multiply(finalAmount, 100.toString()),
                finalAmountSecurity,
                2
            ) + "%"
        )
        // Same stop distance as in `loadProductData`, but rounded to `digits` + 1 decimals instead
        // of 8.
        val norminalStops: String =        //计算需要限价的价格 停损
            NumberUtil.div(
                tempProductData.stopLevel,
                10.0.pow(tempProductData.digits).toString(),
                tempProductData.digits + 1
            )
        // Market ranges repeat the logic of `loadProductData` with the live quote: sell on `ask`,
        // buy on `bid`. Only the labels change. Take-profit uses trimmed formatting, while
        // stop-loss keeps fixed digits.
        if (mPresenter.tradeTypeIndex == 0) { //市价下单 加减点
            if (mPresenter.tradeType == "1") {
                //SELL
                val downStr = NumberUtil.sub(
                    tempProductData.ask.toString(),
                    norminalStops
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvTakeProfitRange,
                    TextExt.fromHtml(
                        "<=" + NumberUtil.formatTrimmed(
                            downStr,
                            tempProductData.digits,
                            false
                        )
                    )
                )
                val upStr = NumberUtil.add(
                    tempProductData.ask.toString(),
                    norminalStops
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvStopLossRange, TextExt.fromHtml(
                        ">=" + NumberUtil.formatFixed(
                            upStr,
                            tempProductData.digits
                        )
                    )
                )
            } else {
                //BUY
                val upStr = NumberUtil.add(
                    tempProductData.bid.toString(),
                    norminalStops
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvTakeProfitRange,
                    TextExt.fromHtml(
                        ">=" + NumberUtil.formatTrimmed(
                            upStr,
                            tempProductData.digits,
                            false
                        )
                    )
                )
                val downStr = NumberUtil.sub(
                    tempProductData.bid.toString(),
                    norminalStops
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvStopLossRange, TextExt.fromHtml(
                        "<=" + NumberUtil.formatFixed(
                            downStr,
                            tempProductData.digits
                        )
                    )
                )
            }
            binding.spreadView.setPrice(tempProductData.bid, tempProductData.ask)
            // When ticked, shows the estimated profit for the entered take-profit, opening at
            // `bid` for sell or `ask` for buy. When unticked, a dash placeholder is shown.
            binding.layoutTpSl.tvTakeProfitEstimation.text = if (binding.layoutTpSl.cbTakeProfit.isChecked) TextExt.formatWithSeparator(
                getString(R.string.estimation) + ": " + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            tempProductData, "1".let {
                                if (it == mPresenter.tradeType) tempProductData.bid else tempProductData.ask
                            }.toString(),
                            volumeStr,
                            mPresenter.tradeType,
                            binding.layoutTpSl.etTakeProfit.getText().toString()
                        ).toString()
                    ) + " " + mPresenter.currencyType,
                    " "
                ), ": "
            ) else TextExt.fromHtml(
                TextExt.formatWithSeparator(
                    getString(R.string.estimation) + ": - - - -",
                    ": "
                )
            )
            binding.layoutTpSl.tvStopLossEstimation.text = if (binding.layoutTpSl.cbStopLoss.isChecked) TextExt.formatWithSeparator(
                getString(R.string.estimation) + ": " + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            tempProductData, "1".let {
                                if (it == mPresenter.tradeType) tempProductData.bid else tempProductData.ask
                            }.toString(),
                            volumeStr,
                            mPresenter.tradeType,
                            binding.layoutTpSl.etStopLoss.getText().toString()
                        ).toString()
                    ) + " " + mPresenter.currencyType,
                    " "
                ), ": "
            ) else TextExt.fromHtml(
                TextExt.formatWithSeparator(
                    getString(R.string.estimation) + ": - - - -",
                    ": "
                )
            )

        } else {
            //挂单类型下单 购买价格
            val priceStr = binding.layoutAtPrice.etAtPrice.getText().toString().trim()
            val stp = binding.etStopLimitPrice.getText().toString().trim()

            if (mPresenter.tradeType == "1") {
                val priceBuyStr = NumberUtil.formatTrimmed(
                    if (mPresenter.tradeTypeIndex == 1) {
                        NumberUtil.add(tempProductData.bid.toString(), norminalStops)
                    } else {
                        NumberUtil.sub(tempProductData.bid.toString(), norminalStops)
                    }
                    , mPresenter.digits, false
                )


                var upStr = ""
                var downStr = ""
                if (mPresenter.tradeTypeIndex == 3) {   //stp
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(stp, norminalStops),
                        mPresenter.digits
                    )
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(stp, norminalStops),
                        mPresenter.digits
                    )
                } else {
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(priceStr, norminalStops),
                        mPresenter.digits
                    )
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(priceStr, norminalStops),
                        mPresenter.digits
                    )

                }


                DelayedTaskRunner.setTextDiff(binding.layoutAtPrice.tvAtPriceRange, mPresenter.pendingTypeStr + "=" + priceBuyStr)
                // For sell, the stop-limit must be at or above the at-price plus the stop
                // distance. With at 1.09950 and 0.0005, the label is ">=1.10000".
                DelayedTaskRunner.setTextDiff(
                    binding.tvStopLimitPriceRange,
                    TextExt.fromHtml(
                        TextExt.formatText(
                            ">=" + NumberUtil.formatFixed(
                                NumberUtil.add(
                                    binding.layoutAtPrice.etAtPrice.getText().toString(),
                                    norminalStops
                                ), mPresenter.digits
                            )
                        )
                    )
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvTakeProfitRange,
                    TextExt.fromHtml("<=$downStr")
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvStopLossRange, TextExt.fromHtml(">=$upStr")
                )
            } else {
                var upStr = ""
                var downStr = ""
                if (mPresenter.tradeTypeIndex == 3) {   //stp
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(stp, norminalStops),
                        mPresenter.digits
                    )
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(stp, norminalStops),
                        mPresenter.digits
                    )
                } else {
                    downStr = NumberUtil.formatFixed(
                        NumberUtil.sub(priceStr, norminalStops),
                        mPresenter.digits
                    )
                    upStr = NumberUtil.formatFixed(
                        NumberUtil.add(priceStr, norminalStops),
                        mPresenter.digits
                    )
                }

                val priceSellStr = NumberUtil.formatTrimmed(
                    if (mPresenter.tradeTypeIndex == 1) {
                        NumberUtil.sub(tempProductData.ask.toString(), norminalStops)
                    } else {
                        NumberUtil.add(tempProductData.ask.toString(), norminalStops)
                    }
                    , mPresenter.digits, false
                )
                DelayedTaskRunner.setTextDiff(binding.layoutAtPrice.tvAtPriceRange, mPresenter.pendingTypeStr + "=" + priceSellStr)
                // For buy, the stop-limit must be at or below the at-price minus the stop
                // distance. With at 1.10070 and 0.0005, the label is "<=1.10020".
                DelayedTaskRunner.setTextDiff(
                    binding.tvStopLimitPriceRange,
                    TextExt.fromHtml(
                        TextExt.formatText(
                            "<=" + NumberUtil.formatFixed(
                                NumberUtil.sub(
                                    binding.layoutAtPrice.etAtPrice.getText().toString(),
                                    norminalStops
                                ), mPresenter.digits
                            )
                        )
                    )
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvTakeProfitRange,
                    TextExt.fromHtml(">=$upStr")
                )
                DelayedTaskRunner.setTextDiff(
                    binding.layoutTpSl.tvStopLossRange, TextExt.fromHtml("<=$downStr")
                )
            }


            binding.spreadView.setPrice(tempProductData.bid, tempProductData.ask)

            //判断是否勾选止盈
            binding.layoutTpSl.tvTakeProfitEstimation.text = if (binding.layoutTpSl.cbTakeProfit.isChecked) TextExt.formatWithSeparator(
                getString(R.string.estimation) + ": " + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            tempProductData,
                            binding.layoutAtPrice.etAtPrice.getText().toString(),
                            volumeStr,
                            mPresenter.tradeType,
                            binding.layoutTpSl.etTakeProfit.getText().toString()
                        ).toString()
                    ) + " " + mPresenter.currencyType,
                    " "
                ), ": "
            ) else TextExt.fromHtml(
                TextExt.formatWithSeparator(
                    getString(R.string.estimation) + ": - - - -",
                    ": "
                )
            )        //判断是否勾选止损

            binding.layoutTpSl.tvStopLossEstimation.text = if (binding.layoutTpSl.cbStopLoss.isChecked) TextExt.formatWithSeparator(
                getString(R.string.estimation) + ": " + TextExt.formatWithSeparator(
                    NumberUtil.formatAmount(
                        OrderRepository.calculateProfit(
                            tempProductData, binding.layoutAtPrice.etAtPrice.getText().toString(),
                            volumeStr,
                            mPresenter.tradeType,
                            binding.layoutTpSl.etStopLoss.getText().toString()
                        ).toString()
                    ) + " " + mPresenter.currencyType,
                    " "
                ), ": "
            ) else TextExt.fromHtml(
                TextExt.formatWithSeparator(
                    getString(R.string.estimation) + ": - - - -",
                    ": "
                )
            )
        }

    }

    /**
     * Take-profit twin of `setStopLossChecked`. Ticking an empty field seeds it from the
     * take-profit range label, and unticking clears it. Also reached when code ticks the box.
     */
    fun setTakeProfitChecked(isChecked: Boolean) {
        mPresenter.cbNewOrderTake = isChecked
        binding.layoutTpSl.etTakeProfit.setText(
            if (isChecked) {
                if (TextUtils.isEmpty(
                        binding.layoutTpSl.etTakeProfit.getText().toString().trim()
                    )
                ) {
                    binding.layoutTpSl.tvTakeProfitRange.text.toString()
                        .replace(">=", "")
                        .replace("<=", "")
                } else {
                    binding.layoutTpSl.etTakeProfit.getText().toString()
                }
            } else {
                null
            }
        )
        binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.getText().toString().length)
    }

    /**
     * The title shows the current `ask` for buy and `bid` for sell, read from `productData` when
     * the dialog opens.
     */
    override fun showRepeatOrderDialog() {
        GenericDialog.Builder()
            .setTitle(
                getString(
                    R.string.do_you_wish_order_at_x,
                    if (mPresenter.tradeType == "0") mPresenter?.productData?.ask.toString() else mPresenter?.productData?.bid.toString()
                )
            )
            .setMessage(getString(R.string.price_misquote_by_incurred))
            .setCancelListener { onPriceMisquoteCancel() }
            .setConfirmListener { onPriceMisquoteConfirm() }
            .show(this)
    }

    /**
     * For buy, take-profit steps are "+" and stop-loss and stop-limit steps are "-". For sell, all
     * three are reversed. These signs must match the arithmetic in `adjustProfitLevel` and
     * `adjustStopLimitPrice`.
     */
    open fun updatePointLabels() {  //修改加减点实时分买卖
        if (mPresenter.tradeType == "0") {  //BUY
            binding.layoutTpSl.tvTakeProfitStart.text = "+10\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitCenter.text = "+100\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitEnd.text = "+500\n" + getString(R.string.points)

            binding.layoutTpSl.tvStopLossStart.text = "-10\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossCenter.text = "-100\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossEnd.text = "-500\n" + getString(R.string.points)

            binding.tvStopLimitPriceStart.setText("-10\n" + getString(R.string.points))
            binding.tvStopLimitPriceCenter.setText("-100\n" + getString(R.string.points))
            binding.tvStopLimitPriceEnd.setText("-500\n" + getString(R.string.points))
        } else {  //SELL
            binding.layoutTpSl.tvTakeProfitStart.text = "-10\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitCenter.text = "-100\n" + getString(R.string.points)
            binding.layoutTpSl.tvTakeProfitEnd.text = "-500\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossStart.text = "+10\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossCenter.text = "+100\n" + getString(R.string.points)
            binding.layoutTpSl.tvStopLossEnd.text = "+500\n" + getString(R.string.points)

            binding.tvStopLimitPriceStart.setText("+10\n" + getString(R.string.points))
            binding.tvStopLimitPriceCenter.setText("+100\n" + getString(R.string.points))
            binding.tvStopLimitPriceEnd.setText("+500\n" + getString(R.string.points))
        }
    }

    //加减点变化金额
    private fun adjustProfitLevel(number: Int, pointType: Int) {
        if (number == 0) {
            if (!binding.layoutTpSl.cbTakeProfit.isChecked) {
                binding.layoutTpSl.cbTakeProfit.isChecked = true
            }
            val tpStr = binding.layoutTpSl.etTakeProfit.getText().toString()
            var addStr = if (mPresenter.tradeType == "0") {
                NumberUtil.add(
                    tpStr,
                    NumberUtil.multiply(
                        mPresenter.minProfit,
                        pointType.toString()
                    )
                )
            } else {
                NumberUtil.sub(
                    tpStr,
                    NumberUtil.multiply(
                        mPresenter.minProfit,
                        pointType.toString()
                    )
                )
            }

            if (NumberUtil.compare(addStr, "1000000") == -1) {
                val priceStr = NumberUtil.formatTrimmed(addStr, mPresenter.digits, false)
                binding.layoutTpSl.etTakeProfit.setText(priceStr)
                binding.layoutTpSl.etTakeProfit.setSelection(binding.layoutTpSl.etTakeProfit.getText().toString().length)
            }
        } else {
            if (!binding.layoutTpSl.cbStopLoss.isChecked) {
                binding.layoutTpSl.cbStopLoss.isChecked = true
            }
            val slStr = binding.layoutTpSl.etStopLoss.getText().toString()
            var addStr = if (mPresenter.tradeType == "0") {
                NumberUtil.sub(
                    slStr,
                    NumberUtil.multiply(
                        mPresenter.minProfit,
                        pointType.toString()
                    )
                )
            } else {
                NumberUtil.add(
                    slStr,
                    NumberUtil.multiply(
                        mPresenter.minProfit,
                        pointType.toString()
                    )
                )
            }
            if (NumberUtil.compare(addStr, "1000000") == -1 && NumberUtil.compare(addStr, "0") == 1) {
                val priceStr = NumberUtil.formatTrimmed(addStr, mPresenter.digits, false)
                binding.layoutTpSl.etStopLoss.setText(priceStr)
                binding.layoutTpSl.etStopLoss.setSelection(binding.layoutTpSl.etStopLoss.getText().toString().length)
            }
        }

    }

    // 挂单价格按点数加减
    private fun adjustAtPrice(type: Int) {
        val atStr = binding.layoutAtPrice.etAtPrice.getText().toString()
        var addStr: String
        if (mPresenter.tradeType == "1" && mPresenter.tradeTypeIndex == 3 ||
            mPresenter.tradeType == "0" && mPresenter.tradeTypeIndex == 1 ||
            mPresenter.tradeType == "1" && mPresenter.tradeTypeIndex == 2
        ) {
            addStr = NumberUtil.sub(
                atStr,
                NumberUtil.multiply(mPresenter.minProfit, type.toString())
            )
        } else {
            addStr = NumberUtil.add(
                atStr,
                NumberUtil.multiply(
                    mPresenter.minProfit,
                    type.toString()
                )
            )
        }
        if (NumberUtil.compare(addStr, "1000000") == -1) {
            val priceStr = NumberUtil.formatTrimmed(addStr, mPresenter.digits, false)
            binding.layoutAtPrice.etAtPrice.setText(priceStr)
        }
    }

    // 限价价格按点数加减
    private fun adjustStopLimitPrice(type: Int) {
        var typeInt = type
        if (mPresenter.tradeType == "0") {
            typeInt = -type
        }
        val stpStr = binding.etStopLimitPrice.getText().toString()
        var addStr = if (mPresenter.tradeType == "0" && mPresenter.tradeTypeIndex == 1 ||
            mPresenter.tradeType == "1" && mPresenter.tradeTypeIndex == 2
        ) {
            NumberUtil.sub(
                stpStr,
                NumberUtil.multiply(
                    mPresenter.minProfit,
                    typeInt.toString()
                )
            )
        } else {
            NumberUtil.add(
                stpStr,
                NumberUtil.multiply(
                    mPresenter.minProfit,
                    typeInt.toString()
                )
            )
        }

        if (NumberUtil.compare(addStr, "1000000") == -1) {
            val priceStr = NumberUtil.formatTrimmed(addStr, mPresenter.digits, false)
            binding.etStopLimitPrice.setText(priceStr)
        }
    }

    //手数加
    fun addVolume(type: Int) {
        val nowCount = binding.layoutVolume.etVolume.getText().toString()
        var addCount: String = nowCount
        if (mPresenter.stepVolume == "0.01") {
            if (type == 0) addCount = NumberUtil.add(nowCount, "0.05")
            if (type == 1) addCount = NumberUtil.add(nowCount, "0.50")
            if (type == 2) addCount = NumberUtil.add(nowCount, "5.00")
        } else if (mPresenter.stepVolume == "0.10") {
            if (type == 0) addCount = NumberUtil.add(nowCount, "0.50")
            if (type == 1) addCount = NumberUtil.add(nowCount, "1.00")
            if (type == 2) addCount = NumberUtil.add(nowCount, "5.00")
        } else {
            if (type == 0) addCount = NumberUtil.add(nowCount, "5.00")
            if (type == 1) addCount = NumberUtil.add(nowCount, "10.00")
            if (type == 2) addCount = NumberUtil.add(nowCount, "20.00")
        }

        if (NumberUtil.compare(addCount, mPresenter.maxVolume) == 1) {
            addCount = mPresenter.maxVolume.toString()
        }
        if (NumberUtil.compare(addCount, "1000") == 1) {
            return
        }

        binding.layoutVolume.etVolume.setText(NumberUtil.formatTrimmed(addCount, 2, false))
    }

    /**
     * Removing before adding leaves exactly one registration, even when `onResume` runs again
     * without a matching `onPause`.
     */
    override fun onResume() {
        super.onResume()
        EventBusHelper.getInstance().removeCallback(this)
        EventBusHelper.getInstance().addCallback(this)
    }


    override fun onPause() {
        super.onPause()
        EventBusHelper.getInstance().removeCallback(this)
        // Moving focus to `focusView` takes it off the edit texts while the screen is in the
        // background.
        binding.focusView.requestFocus()
    }

    //监听event bus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        if (tag == "app_on_resume") {  //监听显示
            if (SpManager.getLogoutType(0) == 2) {  //logout 的同时 finish新订单
                if (SpManager.getNeedReLogin(false)) {
                    finish()
                }
            }
        } else if (tag == "to_new_order") {
            SpManager.setNeedReLogin(false)
        }
    }

    override fun showSlTpErrorDialog(msg: String) {
        GenericDialog.Builder().setMessage(msg).setCancelable(true).show(this)
    }

    /**
     * Dismissing the market-closed dialog always posts "logout_account" on EventBus.
     */
    override fun showMarketClosedDialog(msg: String?) {
        GenericDialog.Builder().setMessage(TextExt.fromHtml(msg))
            .setCancelable(true)
            .setOnDismiss { logoutAccount() }
            .show(this)
    }

    private fun logoutAccount() {
        EventBus.getDefault().post("logout_account")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tests `resultCode`, not `requestCode`, against 255. A missing product extra falls back
        // to an empty name, and `loadProductData` then changes only the title unless a symbol with
        // that name exists.
        if (resultCode == 255) {
            mPresenter.productName =
                data?.extras?.getString("param_product_name")
                    ?: "" // (选择商品品种结果返回时)刷新商品品种
            loadProductData()
        }
    }

    /**
     * Detaches the four watchers added in `initListener` and unregisters from EventBus. The
     * matching registration happens unconditionally at the start of `initParam`.
     */
    override fun onDestroy() {
        super.onDestroy()
        lotTextWatcher?.let { binding.layoutVolume.etVolume.removeTextChangedListener(it) }
        tpTextWatcher?.let { binding.layoutTpSl.etTakeProfit.removeTextChangedListener(it) }
        slTextWatcher?.let { binding.layoutTpSl.etStopLoss.removeTextChangedListener(it) }
        atPriceTextWatcher?.let { binding.layoutAtPrice.etAtPrice.removeTextChangedListener(it) }
        EventBus.getDefault().unregister(this)
    }

    companion object
}
