/*
 * Screen for creating or editing a price alert on one product. It looks the product up in the
 * shared product groups, shows its bid, ask and spread, and lets the user pick bid or ask, an
 * alert type, a frequency and a target value in input c. Alert types 0 and 1 take a price and
 * types 2 and 3 take a percent, and isPriceBased drives the input limits, the step buttons,
 * summary line y and whether the bid/ask choice is offered. Direction lives in the view model as
 * "1" for bid and "0" for ask; handlers change it or the type, then call refreshDirectionViews and
 * updateSummary to redraw. Saving and deleting go through the view model, whose eventFlow result
 * either closes the screen with RESULT_OK or shows an error dialog.
 */
package cn.com.torrovo.profile.activity.pricealert.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.pricealtert.ProduceAlterData
import cn.com.torrovo.profile.activity.pricealert.viewmodel.CreatePriceAlertViewModel
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.ActivityCreatePriceAlertBinding
import unnamed.EventBusHelper
import unnamed.HintLocalAdapter
import unnamed.NotificationUtil
import unnamed.PickerListAdapter
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.SimpleTextWatcher
import unnamed.addStrings
import unnamed.click
import unnamed.compareStrings
import unnamed.divideStrings
import unnamed.formatBySeparator
import unnamed.formatNonZeroOr
import unnamed.formatNumberOrZero
import unnamed.formatStringNumber
import unnamed.ifNull
import unnamed.multiplyStrings
import unnamed.parseIntOrDefault
import unnamed.setTextColorSafe
import unnamed.setTextSafe
import unnamed.subtractStrings
import unnamed.toTitleText

/**
 * Generic over the binding and view model so a subclass can supply both; as an AccountCallback,
 * its onCallback redraws the quotes.
 */
@SuppressLint("NotifyDataSetChanged")
/**
 * 创建预警
 */
open class CreatePriceAlertActivityMain <VB: ActivityCreatePriceAlertBinding, VM: CreatePriceAlertViewModel> :
    BaseMvvmActivity<VB, VM>(), AccountCallback {


    /**
     * Quote colors: green with the up icon when bidType or askType is 1, red with the down icon
     * for any other value.
     */
    private val greenColor by lazy { ContextCompat.getColor(this, R.color.c00c79c) }
    private val redColor by lazy { ContextCompat.getColor(this, R.color.cf44040) }
    /**
     * Backgrounds for the chosen and unchosen direction rows n and m, swapped in
     * refreshDirectionViews.
     */
    private val selectedBgRes by lazy { R.drawable.draw_shape_stroke_c00c79c_solid_c0a1e1e1e_c262930_r10 }
    private val defaultBgRes by lazy { R.drawable.draw_shape_c0a1e1e1e_c262930_r10 }
    private val upIconRes by lazy { R.drawable.img_price_up }
    private val downIconRes by lazy { R.drawable.img_price_down }
    /**
     * Tick and empty-circle icons for g and e, marking which direction is chosen.
     */
    private val tickDrawable by lazy { ContextCompat.getDrawable(this, R.drawable.icon2_cb_tick_circle_c15b374) }
    private val ovalDrawable by lazy {
        ContextCompat.getDrawable(this, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
    }

    /**
     * Alert type picker. The list position is stored directly as mViewModel.alertType, so the
     * order of these four items defines types 0 to 3 and the price/percent split in isPriceBased.
     */
    private val alertTypeAdapter by lazy {
        PickerListAdapter(null, false).apply {
            setItems(
                mutableListOf(
                    SelectBean(getString(R.string.price_rises_above)),
                    SelectBean(getString(R.string.price_falls_to)),
                    SelectBean(getString(R.string._d_rise_exceeds)),
                    SelectBean(getString(R.string._d_fall_exceeds))
                )
            )
            // The initial highlight comes from z's text at first use, because by lazy builds the
            // adapter on first access rather than at screen creation.
            setSelectedTitle(mBinding.z.text.toString())
            setOnItemClickListener { adapter, view, position ->
                val selectedBean = getItem(position)

                // This first selectBid runs under the old alert type, so a price-based old type
                // resets the input to the current bid before the new type is stored.
                selectBid()

                // Cases: 0 to 2, 2 to 3 and 3 to 1 take this branch; 0 to 1 and 3 to 3 do not.
                // alertType must be set before fillCurrentPrice, setDirectionEnabled and the
                // second selectBid, since each reads isPriceBased. For 0 to 2 the input ends as
                // "0", the direction rows are disabled and bid is forced.
                if (isAlertCategoryChanged(position)) {
                    mViewModel.alertType = position
                    fillCurrentPrice()
                    setDirectionEnabled(isPriceBased())
                    selectBid()
                } else {
                    // A move within the price types keeps the input that the first selectBid
                    // already reset to the bid.
                    mViewModel.alertType = position
                }
                mBinding.z.text = selectedBean?.title
                setSelectedTitle(selectedBean?.title)
                notifyDataSetChanged()
                popup?.dismiss()

                // Redraws line y for the new type: price change for types 0 and 1, target price
                // for types 2 and 3.
                updateSummary()
            }
        }
    }

    /**
     * Frequency picker. The position is stored as mViewModel.frequency, so the item order fixes
     * values 0 to 2. Unlike the type picker, it never touches the input or the summary.
     */
    private val frequencyAdapter by lazy {
        PickerListAdapter(null, false).apply {
            setItems(
                mutableListOf(
                    SelectBean(getString(R.string.once_only)),
                    SelectBean(getString(R.string.once_every_24h)),
                    SelectBean(getString(R.string.every_time))
                )
            )
            setSelectedTitle(mBinding.t.text.toString())
            setOnItemClickListener { adapter, view, position ->
                mViewModel.frequency = position
                val selectedBean = getItem(position)
                mBinding.t.text = selectedBean?.title
                setSelectedTitle(selectedBean?.title)
                notifyDataSetChanged()
                popup?.dismiss()
            }
        }
    }

    /**
     * One bottom popup serves both pickers and both hint lists. Each caller sets the title and
     * adapter before show, because the last adapter set stays attached.
     */
    private val popup by lazy {
        BottomSelectPopup.createPopup(this)
    }

    /**
     * Read-only explanations of the four alert types, opened from button p, in the same order as
     * the picker items.
     */
    private val alertTypeHint by lazy {
        HintLocalAdapter(
            this@CreatePriceAlertActivityMain,
                listOf(
                    HintLocalData(
                        getString(R.string.price_rises_above),
                        getString(R.string.triggered_when_the_last_price_rises_set_price)
                    ),
                    HintLocalData(
                        getString(R.string.price_falls_to),
                        getString(R.string.triggered_when_the_last_price_falls_set_price)
                    ),
                    HintLocalData(
                        getString(R.string._d_rise_exceeds),
                        getString(R.string.triggered_when_the_price_rise_trading_day)
                    ),
                    HintLocalData(
                        getString(R.string._d_fall_exceeds),
                        getString(R.string.triggered_when_the_price_fall_trading_day)
                    )
                )
            )
    }

    /**
     * Read-only explanations of the three frequencies, opened from button u in picker order.
     */
    private val frequencyHint by lazy {
        HintLocalAdapter(
            this@CreatePriceAlertActivityMain,
                listOf(
                    HintLocalData(
                        getString(R.string.once_only),
                        getString(R.string.receive_an_alert_is_reached)
                    ),
                    HintLocalData(
                        getString(R.string.once_every_24h),
                        getString(R.string.receive_an_alert_every_24h)
                    ),
                    HintLocalData(
                        getString(R.string.every_time),
                        getString(R.string.constant_alerts_until_to_you_10_minutes)
                    )
                )
            )
    }

    /**
     * 监听数据
     */
    override fun createObserver() {
        // With flowWithLifecycle at RESUMED, collection stops when the screen leaves the resumed
        // state and restarts when it returns. collectLatest cancels an unfinished handler when a
        // newer event arrives.
        super.createObserver()
        lifecycleScope.launch {
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest {
                when (it) {
                    is DataEvent -> {
                        // Tag "success" closes the screen and hands RESULT_OK to the caller. Any
                        // other DataEvent shows its data as the title of a one-button dialog and
                        // leaves the screen open.
                        if (it.tag == "success") {
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            CenterActionDialog.Builder(this@CreatePriceAlertActivityMain)
                                .setSingleButton(true)
                                .setTitle("${it.data}")
                                .setSingleButtonText(getString(R.string.ok))
                                .build()
                                .showDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     *价格变化百分比
     */
    private fun Editable.limitPercentInput(){
        //保留的位数
        val priceStr = this.toString()
        // Trims decimals beyond percentLimitCount by deleting the first extra digit. With limit 2,
        // "12.3456" has posDot 2 and four decimals, so index 5 is deleted. An edit made inside
        // afterTextChanged calls the watcher again, so this repeats until "12.34" remains.
        if (priceStr.contains(".")) {
            val posDot = priceStr.indexOf(".")
            if (priceStr.length - posDot - 1 > mViewModel.percentLimitCount) {
                val endIndex = posDot + 2 + mViewModel.percentLimitCount
                if(endIndex<=length) {
                    delete(posDot + mViewModel.percentLimitCount + 1, endIndex)
                }
            }
        }
    }

    /**
     * 触摸事件回调
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //点击空白位置 隐藏键盘
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, ev)
        // Runs for every touch before child views see it, so a tap outside the input can hide the
        // keyboard. The event still goes to super, so buttons keep working.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Outline on container b while c has focus. The plain version returns on focus loss and when
     * the keyboard closes.
     */
    private fun setFocusedBackground() {
        mBinding.b.setBackgroundResource(R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10)
    }

    private fun setUnfocusedBackground() {
        mBinding.b.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c262930_r10)
    }

    /**
     * 输入框监听
     */
    private var textWatcher: TextWatcher? = null
    /**
     * 输入框的小数点位数
     */
    private var decimalDigits = 0

    /**
     *价格变化
     */
    private fun Editable.limitPriceInput(){
        // Limits decimals to the product's digits, or 0 when data is null, and the integer part to
        // nine characters. With 2 digits, "1.2345" loses index 4 on each pass until "1.23"
        // remains. "1234567890.5" has posDot 10, so the character before the dot goes, leaving
        // "123456789.5". Without a dot, "1234567890" loses its last character.
        val priceStr = this.toString()
        if (priceStr.contains(".")) {
            val posDot = priceStr.indexOf(".")
            if (priceStr.length - posDot - 1 > (mViewModel.data?.digits ?: 0)) {
                val endDot = posDot + 2 + (mViewModel.data?.digits ?: 0)
                if(endDot<=length) {
                    delete((mViewModel.data?.digits ?: 0) + posDot + 1, endDot)
                }
            }
            if (posDot > 9 && posDot - 1 >= 0 && posDot - 1 <= length && posDot >= 0 && posDot <= length) {
                delete(posDot - 1, posDot)
            }
        } else {
            if (priceStr.length > 9) {
                delete(priceStr.length - 1, priceStr.length)
            }
        }
    }

    /**
     * Open so a subclass can change the color and underline of the "enable now" link built in
     * setupNotice.
     */
    open val ce35728: Int by lazy { getColor(R.color.ce35728) }
    open val isShowUnderLine: Boolean by lazy { false }

    /**
     *价格刷新
     */
    fun updateQuotes() {



        // The data is the product entry found in loadProductData. Non-empty UI strings are shown
        // first; otherwise the raw bid or ask is formatted to the product digits, with "--" as the
        // fallback.
        val data = mViewModel.data
        if (data != null) {




            //买卖价涨跌颜色
            if (data.bidType == 1) {
                mBinding.B.setTextColorSafe(greenColor)
                mBinding.B.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, upIconRes, 0)
            } else {
                mBinding.B.setTextColorSafe(redColor)
                mBinding.B.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, downIconRes, 0)
            }
            if (data.askType == 1) {
                mBinding.r.setTextColorSafe(greenColor)
                mBinding.r.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, upIconRes, 0)
            } else {
                mBinding.r.setTextColorSafe(redColor)
                mBinding.r.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, downIconRes, 0)
            }

            mBinding.B.setTextSafe(data.bidUI.takeIf { it.isNotEmpty() } ?: run { data.bid.formatNonZeroOr(data.digits, true,"--") })
            mBinding.r.setTextSafe(data.askUI.takeIf { it.isNotEmpty() } ?: run { data.ask.formatNonZeroOr(data.digits, true,"--") })
            mBinding.C.setTextSafe(data.spreadUI.takeIf { it.isNotEmpty() } ?: run { data.spreadNum.formatNumberOrZero(0, true) })
        }

        //计算变化
        updateSummary()
    }

    /**
     * 选中卖出
     */
    fun selectAsk() {
        // Ignored for percent types 2 and 3, so only price alerts can switch to ask. selectBid has
        // no such check.
        if (!isPriceBased()) return
        mViewModel.direction = "0"
        refreshDirectionViews()
    }

    /**
     * Restores the alert being edited whenever alterData is present. refreshDirectionViews runs
     * before alertType is restored and may write the current price into c, so the saved value is
     * set last to override it. A type or frequency outside its list leaves z or t blank through
     * getOrNull.
     */
    override fun initData() {
        super.initData()

        val dataAlert = mViewModel.alterData
        if (dataAlert != null) {
            mViewModel.direction = dataAlert.direction.ifNull("1")
            refreshDirectionViews()

            mViewModel.alertType = dataAlert.alertType.parseIntOrDefault(0)
            mBinding.z.text = alertTypeAdapter.items.getOrNull(mViewModel.alertType)?.title
            alertTypeAdapter.setSelectedTitle(mBinding.z.text.toString())
            mViewModel.frequency = dataAlert.frequency.parseIntOrDefault(0)
            mBinding.t.text = frequencyAdapter.items.getOrNull(mViewModel.frequency)?.title
            frequencyAdapter.setSelectedTitle(mBinding.t.text.toString())
            setDirectionEnabled(isPriceBased())
            mBinding.c.setText(dataAlert.value)

        }
    }

    override fun initListener() {
        super.initListener()
        // Closing the notice bar stores the flag. That keeps updateNoticeVisibility from showing
        // the bar again and lets the save button skip the notification dialog.
        mBinding.f.click {
            mBinding.d.visibility = View.GONE
            SpManager.setPriceAlertNotificationDialogShow(true)
        }

        // The bid row n and its icon g both select bid; m and e do the same for ask.
        mBinding.n.click {
            selectBid()
        }

        mBinding.g.click {
            selectBid()
        }

        mBinding.m.click {
            selectAsk()
        }

        mBinding.e.click {
            selectAsk()
        }

        // Info buttons p and u show the explanation lists, while z and t open the real pickers,
        // all in the shared popup.
        mBinding.p.click {
            popup?.setTitle(getString(R.string.alert_type))
            popup?.setAdapter(alertTypeHint)
            popup?.show()
        }

        mBinding.z.click {
            showAlertTypePicker()
        }

        mBinding.t.click {
            showFrequencyPicker()
        }

        mBinding.u.click {

            popup?.setTitle(getString(R.string.frequency))
            popup?.setAdapter(frequencyHint)
            popup?.show()
        }


        // Steps the input by minProfit for price types or by minPercent for percent types. Typing
        // alone never redraws y: only these buttons, a type change and updateQuotes call
        // updateSummary.
        mBinding.i.setOnClickListener {
            if (isPriceBased()) {
                stepUpPrice()
            } else {
                stepUpPercent()
            }
            //计算变化
            updateSummary()
        }


        mBinding.h.setOnClickListener {
            if (isPriceBased()) {
                stepDownPrice()
            } else {
                stepDownPercent()
            }
            //计算变化
            updateSummary()

        }

        // Swaps container b's outline as c gains or loses focus.
        mBinding.c.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                setFocusedBackground();
            } else {
                setUnfocusedBackground();
            }
        }


        //限制输入框的位数
        textWatcher = object : SimpleTextWatcher() {
            // Picks the trim rule from the current type on each edit. After a type switch, text
            // already in the field is not trimmed again until its next change.
            override fun afterTextChanged(editable: Editable) {
                if (isPriceBased()) {
                    //设置价格精度
                    editable.limitPriceInput()
                } else {
                    //价格变化百分比
                    editable.limitPercentInput()
                }
            }
        }
        // Removed in onDestroy.
        mBinding.c.addTextChangedListener(textWatcher)
        //键盘收起时格式化输入
        KeyboardUtil.registerSoftInputChangedListener(this) { height ->
            if (height == 0) {
                // 关闭键盘清空焦点
                mBinding.root.requestFocus()
                // Runs only when the keyboard height drops to 0. Focus moves to root,
                // decimalDigits records how many characters follow the first dot, and the text is
                // reformatted to the product digits or percentLimitCount. The new text also passes
                // through the watcher.
                decimalDigits =
                    mBinding.c.text?.split(".")?.getOrNull(1)?.length.ifNull()
                // When the keyboard closes, the input is reformatted to the product's digits,
                // or to the percent limit for percent alert types.
                mBinding.c.setText(
                    mBinding.c.text.toString().formatStringNumber(
                        if (isPriceBased()) mViewModel.digits else mViewModel.percentLimitCount
                    )
                )
                setUnfocusedBackground();
            }
        }


        // deletePriceWarn runs only on Yes. The tracking event is sent as soon as s is tapped,
        // before the dialog is answered.
        mBinding.s.click {
            CenterActionDialog.Builder(this)
                .setTitle(getString(R.string.delete_alert))
                .setStartText(getString(R.string.no))
                .setEndText(getString(R.string.yes))
                .setOnEndListener {
                    mViewModel.deletePriceWarn()
                }
                .build()
                .showDialog()
            //神策编辑页
            SensorsTracker.track2("PriceAlertEditPageBtn_Click", JSONObject().apply {
                put("button_name", "Delete")
            })
        }

        // Saves straight away when notifications are on or the stored flag is set. Otherwise it
        // shows the dialog and stores the flag, so the next tap saves without asking. Save
        // tracking is sent only in edit mode.
        mBinding.v.click(1000) {

            //判断当前通知权限是否开启
            if (isNotificationEnabled() || SpManager.isPriceAlertNotificationDialogShow(false)
            ) {
                mViewModel.addOrUpdatePriceAlert(mBinding.c.text.toString())
                if(mViewModel.isEdit) {
                    //神策编辑页
                    SensorsTracker.track2("PriceAlertEditPageBtn_Click", JSONObject().apply {
                        put("button_name", "Save")
                    })
                }

            } else {
               showNotificationDialog()
                SpManager.setPriceAlertNotificationDialogShow(true)
            }
        }

    }

    /**
     * Reads the same three extras that launch writes. loadProductData must run before
     * fillCurrentPrice so the input can start at the current price.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        mViewModel.productName = intent?.extras?.getString("product_name").ifNull()
        mViewModel.isEdit =  intent?.extras?.getBoolean("is_edit",false).ifNull()
        mViewModel.alterData =  intent?.extras?.getParcelable("alter_data")
        loadProductData()

        fillCurrentPrice()
    }

    /**
     * Sets the title and the notice link, switches the bottom buttons between add and edit modes,
     * and draws the direction rows for the current direction.
     */
    override fun initView() {

        setupNotice()
        updateActionButtons()
        refreshDirectionViews()


    }

     /**
      * Sets direction "1" and redraws. Unlike selectAsk it has no price-type check, so the
      * type-change handler can force bid for percent types.
      */
     fun selectBid() {
        mViewModel.direction = "1"
        refreshDirectionViews()
    }

    /**
     * RefreshDirectionViews
     */
    private fun refreshDirectionViews() {
        // Both rows are redrawn from direction on every call. For price types, c is also replaced
        // with the chosen side's current price, which discards typed input. With null data the
        // input is set to null, which clears it.
        val isBid = mViewModel.direction == "1"
        mBinding.n.setBackgroundResource(if (isBid) selectedBgRes else defaultBgRes)
        mBinding.g.setImageDrawable(if (isBid) tickDrawable else ovalDrawable)
        mBinding.m.setBackgroundResource(if (!isBid) selectedBgRes else defaultBgRes)
        mBinding.e.setImageDrawable(if (!isBid) tickDrawable else ovalDrawable)
        if (isPriceBased()) {
            val currentBid = mViewModel.data?.let { data ->
                data.bidUI.takeIf { it.isNotEmpty() } ?: data.bid.formatNonZeroOr(data.digits, true)
            }


            val currentAsk = mViewModel.data?.let { data ->
                data.askUI.takeIf { it.isNotEmpty() } ?: data.ask.formatNonZeroOr(data.digits, true)
            }

            mBinding.c.setText(
                if (mViewModel.direction == "1") currentBid else currentAsk
            )
        }
    }

    /**
     *设置方向
     */
    fun setDirectionEnabled(canChoose: Boolean) {
        // For percent types the rows stop taking clicks, the g and e icons are hidden and x is
        // shown in their place.
        mBinding.n.isClickable = (canChoose)
        mBinding.m.isClickable = (canChoose)
        mBinding.e.visibility= (if (canChoose) View.VISIBLE else View.GONE)
        mBinding.g.visibility =(if (canChoose) View.VISIBLE else View.GONE)
        mBinding.x.visibility =(if (canChoose) View.GONE else View.VISIBLE)
    }

    fun stepDownPercent() {
        // A result below "0" is dropped, so the field never steps below zero. A result of exactly
        // zero is still written, formatted to percentLimitCount.
        val result = subtractStrings(mBinding.c.text.toString() , mViewModel.minPercent)
        if (compareStrings( result, "0") == -1) { return }
        mBinding.c.setText(result.formatStringNumber(mViewModel.percentLimitCount,false))
    }

    /**
     * Same floor as stepDownPercent, but steps by minProfit and formats to the product digits.
     */
    fun stepDownPrice() {
        val result = subtractStrings(mBinding.c.text.toString() , mViewModel.minProfit)
        if (compareStrings( result, "0") == -1) { return }
        mBinding.c.setText(result.formatStringNumber(mViewModel.digits,false))
    }

    /**
     * Account callbacks redraw the quotes and the summary.
     */
    override fun onCallback() {
        updateQuotes()
    }

    /**
     * Removes the watcher and the keyboard listener registered in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBinding.c.removeTextChangedListener(textWatcher)
        //移除键盘监听
        KeyboardUtil.unregisterSoftInputChangedListener(window)
    }

    /**
     * Event bus delivery stops while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * Rechecks the notice bar on every resume, so turning notifications on in system settings
     * hides it on return. Unregistering first keeps a single registration.
     */
    override fun onResume() {
        super.onResume()
        //检测通知权限
        updateNoticeVisibility()

        EventBusHelper.getInstance().unregister(this)
        EventBusHelper.getInstance().register(this)
    }

    /**
     * Catches touches no child consumed and hides the keyboard for them too.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        KeyboardUtil.hideKeyboardOnTouchOutside(this, mBinding.root, event)
        return super.onTouchEvent(event)
    }

    /**
     * No upper bound here. After setText, the watcher trims extra decimals and integer digits.
     */
    fun stepUpPercent() {
        val result = addStrings(mBinding.c.text.toString() , mViewModel.minPercent)
        mBinding.c.setText(result.formatStringNumber(mViewModel.percentLimitCount,false))
    }

    /**
     * Steps by minProfit and formats to the product digits. The watcher still limits the result.
     */
    fun stepUpPrice() {
        val result = addStrings(mBinding.c.text.toString() , mViewModel.minProfit)
        mBinding.c.setText(result.formatStringNumber(mViewModel.digits,false))
    }

    /**
     * The start action opens the system notification settings and tracks that without saving. The
     * end button submits the alert with the current input.
     */
    fun showNotificationDialog() {
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_alert)
            .setLinkText(Html.fromHtml("<u>${getString(R.string.maybe_later)}</u>"))
            .setTitle(getString(R.string.never_miss_an_alert))
            .setContent(getString(R.string.you_are_unable_turned_off))
            .setSingleButton(true)
            .setEndText(getString(R.string.enable))
            .setOnStartListener {
                //通知权限弹窗
                NotificationUtil.openNotificationSettings()
                SensorsTracker.track2("PushAccessPopUpBtn_Click")
            }
            .setOnEndListener {
                mViewModel.addOrUpdatePriceAlert(mBinding.c.text.toString())
            }
            .build().showDialog()
    }

    /**
     *拉起警告类型选择
     */
    private fun showAlertTypePicker() {
        popup?.setTitle(getString(R.string.alert_type))
        popup?.setAdapter(alertTypeAdapter)
        popup?.show()
    }

    /**
     *弹出频率选择
     */
    private fun showFrequencyPicker() {
        popup?.setTitle(getString(R.string.frequency))
        popup?.setAdapter(frequencyAdapter)

        popup?.show()
    }

    /**
     * SetupNotice
     */
    private fun setupNotice() {
        // The link text is the enable-now string appended to the message, so linkify finds it in l
        // and colors it with ce35728.
        mBinding.o.setTitleText(mViewModel.productName.toTitleText())
        mBinding.l.text = getString(R.string.unable_to_receive_app_notifications) + getString(R.string.enable_now)
        mBinding.l.linkify(
            getString(R.string.enable_now),
            ce35728,
            isShowUnderLine
        ) {
            //消息权限弹窗
            NotificationUtil.openNotificationSettings()
            SensorsTracker.track2("PushAccessPopUpBtn_Click")
        }
    }

    /**
     *设置价格
     */
    fun fillCurrentPrice() {
        // Uses the raw bid or ask by direction, formatted to digits, not the UI strings used in
        // refreshDirectionViews. Percent types start at "0". For price types with null data the
        // input is left unchanged.
        if (isPriceBased()) {
            mViewModel.data?.let {
                mBinding.c.setText(
                    (if (mViewModel.direction == "1") it.bid else it.ask).formatNonZeroOr(it.digits, false)
                )
            }
        } else {
            mBinding.c.setText(("0"))
        }

    }

    /**
     * Types 0 and 1 are price based; 2 and 3 are percent based.
     */
    fun isPriceBased(): Boolean {
        return mViewModel.alertType < 2
    }

    /**
     * 预警类型在价格类与百分比类之间切换，或百分比类内部切换
     */
    fun isAlertCategoryChanged(positionNew: Int): Boolean {

        // Returns false for moves between 0 and 1 and for picking the same percent type again.
        return (mViewModel.alertType < 2 && positionNew >= 2) || ((mViewModel.alertType >= 2 && positionNew != mViewModel.alertType))

    }

    /**
     * 判断是否开启消息通知
     */
    private fun isNotificationEnabled(): Boolean {
        // Reads only the app-wide notification switch.
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    /**
     * 更新权限提示
     */
    private fun updateNoticeVisibility() {
        // Banner d shows only when notifications are off and the flag is unset. Dismissing the
        // banner or seeing the save dialog sets the flag.
        val enabled = isNotificationEnabled()
        mBinding.d.visibility =
            if (!enabled && !SpManager.isPriceAlertNotificationDialogShow(false)) View.VISIBLE else View.GONE
    }

    /**
     * 更新编辑按钮
     */
    private fun updateActionButtons() {
        // Edit mode shows Save and the delete button; create mode shows Add alert and hides
        // delete.
        if(mViewModel.isEdit) {
            mBinding.v.text = getString(R.string.save)
            mBinding.s.visibility =  View.VISIBLE
        } else {
            mBinding.v.text =  getString(R.string.add_alert)
            mBinding.s.visibility = View.GONE
        }
    }

    /**
     * 价格变动计算
     */
    private fun updateSummary() {
        // Picks the summary from the current type, after any input or quote change has been
        // written.
        if (isPriceBased()) {
            updatePriceChangeText()
        } else {
            updateTargetPriceText()
        }
    }

    /**
     *价格变化计算
     */
    private fun updatePriceChangeText() {
        // The reference price is read back from the shown B or r text, so it matches what
        // updateQuotes or loadProductData last wrote. A zero difference gives a fixed "0 (0%)" and
        // skips divideStrings. Otherwise the difference goes through divideStrings at scale 8 and
        // multiplyStrings by "100", is shown with two decimals, and a positive difference gets a
        // leading +.
        val inputPrice = mBinding.c.text.toString()
        val currentPrice = (if (mViewModel.direction == "1") mBinding.B else mBinding.r).text.toString()
        val changeT = subtractStrings(inputPrice, currentPrice)

        mBinding.y.text = (if (compareStrings(changeT, "0") == 0) {
            "${getString(R.string.price_change)} : 0 (0%)"
        } else {
            val changePercentageT = changeT.divideStrings(currentPrice, 8)
            val changePercentageRounded = multiplyStrings(changePercentageT, "100")
            "${getString(R.string.price_change)} : ${
                if (compareStrings(changeT, "0") == 1) "+$changeT (+" else "$changeT ("
            }${changePercentageRounded.formatStringNumber(2, true)}%)"
        }).formatBySeparator(" ")

    }


    /**
     *目标价格计算
     */
    private fun updateTargetPriceText() {
        // The input goes through divideStrings by "100" at scale 8. Type 2 builds its factor with
        // addStrings and "1"; type 3 uses subtractStrings from "1". The factor times the shown bid
        // or ask is formatted to the product digits after "≈".
        val inputPercent = mBinding.c.text.toString().divideStrings("100", 8)
        val currentPrice = (if (mViewModel.direction == "1") mBinding.B else mBinding.r).text.toString()
        val factor = if(mViewModel.alertType==2) addStrings(inputPercent,"1") else subtractStrings("1",inputPercent)
        val targetPrice = multiplyStrings(currentPrice,factor).formatStringNumber(mViewModel.digits,false)
        mBinding.y.text = "${getString(R.string.price_to)} ≈ $targetPrice".formatBySeparator(" ≈ ")

    }

    /**
     *本地数据对比
     */
    private fun loadProductData() {
        // break leaves only the inner for loop, and forEach goes on through the later groups. If
        // the symbol appears in several groups, the last match sets groupName and data.
        ShareDataManager.shareProductGroups.forEach { group ->
            group.symbolList?.let { symbolList ->
                for (product in symbolList) {
                    if(product.symbol == mViewModel.productName) {
                        mViewModel.groupName = group.groupName
                        mViewModel.data = product
                        break
                    }
                }
            }
        }

        // Fills the quote views once at start, with the same fallbacks as updateQuotes; no colors
        // or icons are set here.
        mViewModel.data?.let {
            mBinding.B.text = it.bidUI.takeIf { it.isNotEmpty() } ?: it.bid.formatNonZeroOr(it.digits, true,"--")
            mBinding.r.text = it.askUI.takeIf { it.isNotEmpty() } ?: it.ask.formatNonZeroOr(it.digits, true,"--")
            mBinding.C.text = it.spreadUI.takeIf { it.isNotEmpty() } ?: it.spreadNum.formatNumberOrZero(0, true)

        }

    }

    /**
     * 启动Activity
     */
    companion object {
        /**
         * Keys match initParam. A non-null alterData alone makes initData restore the fields;
         * isEdit switches only the buttons and the save tracking.
         */
        fun launch(context: Context, productName: String?, isEdit: Boolean = false, alterData: ProduceAlterData? = null ) {
            val intent = Intent(context, CreatePriceAlertActivity::class.java).apply {
                putExtra("product_name", productName)
                putExtra("is_edit", isEdit)
                putExtra("alter_data", alterData)
            }
            context.startActivity(intent)
        }
    }
}
