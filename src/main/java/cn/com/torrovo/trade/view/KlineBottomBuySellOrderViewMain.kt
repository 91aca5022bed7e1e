/*
 * Bottom trading bar that shows bid, ask and spread on sell and buy buttons and lets the user
 * switch between a standard mode and a one-tap mode with a lots field, preset lot chips and a
 * free-margin panel. The lots, preset and margin sections are inflated on demand, so their
 * bindings stay null until then and every method that touches them goes through safe calls. Host
 * code installs callbacks through the setters and pushes data in through updateBidAsk,
 * updateMarginUI, setQuickLotsDataList and similar methods, and the view reports taps, lot edits
 * and mode choices back through those callbacks. Soft keyboard show and hide events drive the
 * preset row and the bar's bottom margin.
 */
package cn.com.torrovo.trade.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.enums.OneTapState
import cn.com.torrovo.trade.data.KlineOneTapOrderBean
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.AttachPopupWindow

import unnamed.KlineBottomBuySellOrderBinding
import unnamed.KlineOneTapFreeMarginBinding
import unnamed.KlineOneTapLotsBinding
import unnamed.KlineQuickLotsBinding
import unnamed.LayoutPopSwitchOrderTypeBinding
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import unnamed.Logger8
import unnamed.LocaleHelper
import unnamed.QuickLotsAdapter
import unnamed.SimpleTextWatcher
import unnamed.SpacingItemDecoration
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.ViewUtils2.setTextColorSafe
import unnamed.ViewUtils2.setTextSafe
import unnamed.addStrings
import unnamed.compareStrings
import unnamed.dp
import unnamed.formatStringNumber
import unnamed.ContextColorUtils.getAttrColor
import unnamed.ContextColorUtils.getAttrResId
import unnamed.formatBySeparator

/**
 * Must be built with an Activity context, because initListener and showSwitchPopup cast context to
 * Activity.
 */
open class KlineBottomBuySellOrderViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so it is first built when initView touches it during init; a subclass override is
     * therefore first read from this class's init block, before the subclass's own property
     * initializers have run.
     */
    open val binding: KlineBottomBuySellOrderBinding by lazy { KlineBottomBuySellOrderBinding.inflate(LayoutInflater.from(context), this) }

    // 颜色（延迟加载）
    private val disabledTextColor by lazy { getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff) }
    /**
     * Resolved from theme attributes, so the values follow the active theme, and nothing is read
     * until first use.
     */
    private val enabledTextColor by lazy { getAttrColor(context, R.attr.color_c1e1e1e_cebffffff) }
    private val whiteEnabledTextColor by lazy { getAttrColor(context, R.attr.color_c1e1e1e_cffffff) }

    private val faintTextColor by lazy { getAttrColor(context, R.attr.color_c1f1e1e1e_c1fffffff) }
    private val warningColor by lazy { ContextCompat.getColor(context, R.color.ce35728) }
    private val redColor by lazy { ContextCompat.getColor(context, R.color.cf44040) }
    private val greenColor by lazy { ContextCompat.getColor(context, R.color.c00c79c) }
    private val whiteColor by lazy { ContextCompat.getColor(context, R.color.cffffff) }

    // Drawables（延迟加载）
    private val sellBtnDisabledDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.draw_shape_ce8e8e8_c414348_tl44_tr2_bl44_br2
        )
    }
    /**
     * Disabled backgrounds are swapped in by updateBuySellBtnUI(false); the enabled variants below
     * are selectors.
     */
    private val buyBtnDisabledDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.draw_shape_ce8e8e8_c414348_tl2_tr44_bl2_br44
        )
    }
    private val sellBtnEnabledDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.selector_kline_sell_btn_bg
        )
    }
    private val buyBtnEnabledDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.selector_kline_buy_btn_bg
        )
    }
    /**
     * Plain drawable ids, placed in the left or right slot of tvOrderType depending on
     * LocaleHelper.isArabic().
     */
    private val arrowDownResId by lazy { R.drawable.draw_bitmap2_expand_down12x12_ca61e1e1e_c99ffffff }
    private val arrowUpResId by lazy { R.drawable.draw_bitmap2_expand_up12x12_ca61e1e1e_c99ffffff }

    /**
     * Ids read from theme attributes; updateBuySellBtnUI sets the sub icon by id, while the add
     * icon is set as a drawable.
     */
    private val icon2SubResId by lazy { getAttrResId(context, R.attr.icon2Sub) }
    private val icon2SubDisableResId by lazy { getAttrResId(context, R.attr.icon2SubDisable) }

    private val icon2AddDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.draw_bitmap2_add_c1e1e1e_cebffffff
        )
    }
    private val icon2AddDisableDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.draw_bitmap2_add_ce7e8eb_c535b6d
        )
    }

    /**
     * Open so subclasses can swap the lots field backgrounds: focus and plain are toggled by
     * onVolumeFocusChange, the invalid one by updateLotsInvalid.
     */
    open val lotsContainerFocus: Int by lazy { R.drawable.draw_shape_border_c1e1e1e_cebffffff_solid_cf3f3f4_c20232b_r100 }
    open val lotsContainer: Int by lazy { R.drawable.draw_shape_cf3f3f4_c20232b_r100 }

    open val lotsContainerInvalid: Int by lazy { R.drawable.draw_shape_stroke_cf44040_solid_cf3f3f4_c20232b_r100 }

    /**
     * Icons chosen by setMarginRiskLevel, with the low one also used by updateMarginEmptyUI.
     */
    open val lowRiskIcon: Int by lazy { R.drawable.img_low_risk }
    open val mediumRiskIcon: Int by lazy { R.drawable.img_medium_risk }
    open val highRiskIcon: Int by lazy { R.drawable.img_high_risk }

    /**
     * Deferred call stored when both one-tap layouts finished inflating before any inflate
     * listener was set; replayed by setOnOneTapViewInflateListener.
     */
    private var pendingOneTapInflate: (() -> Unit)? = null

    // ---------------------- 标志位 ----------------------
    private var lotsBindingReady = false
        private set
    /**
     * Set together with lotsBindingReady by the inflate listeners; notifyIfReady fires only once
     * both are true, and neither flag is reset.
     */
    private var marginBindingReady = false
        private set

    /**
     * Fetched on first use by vibrate and released in onDetachedFromWindow.
     */
    private var vibrator: Vibrator? = null

    private val volumeFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        onVolumeFocusChange(view, hasFocus)
    }

    /**
     * Both receive whether the one-tap container is visible at tap time; buyButton calls the ask
     * listener and sellButton the bid listener.
     */
    private var onBidClickListener: ((isOneTap: Boolean) -> Unit)? = null
    private var onAskClickListener: ((isOneTap: Boolean) -> Unit)? = null
    private var onTouchListener: ((event: MotionEvent) -> Boolean)? = null

    //添加 减少手数
    private var onAddSubClickListener: ((Boolean) -> Unit)? = null

    private var onSwitchOrderStyleListener: ((OneTapState) -> Unit)? = null
    private var onOneTapViewInflateListener: (() -> Unit)? = null
    private var onVolumeWatcherListener: (() -> Unit)? = null

    /**
     * Filters input through filterVolumeInput and matches the result against quickLotsData.
     */
    private val volumeWatcher by lazy { VolumeTextWatcher() }
    private val quickLotsAdapter = QuickLotsAdapter()
    /**
     * Own copy of the preset lots, kept even while the preset row is hidden so the keyboard
     * handler can show it later.
     */
    private val quickLotsData: MutableList<String> = mutableListOf<String>()
    /**
     * Public and null until the one-tap lots layout inflates.
     */
    var vsOneTapsLotsBinding: KlineOneTapLotsBinding? = null
    private var quickLotsBinding: KlineQuickLotsBinding? = null
    private var marginBinding: KlineOneTapFreeMarginBinding? = null

    /**
     * initView registers the inflate listeners before switchQuickStyle can show the one-tap
     * container. The bottom margin is posted because layoutParams are usually not yet assigned
     * while the constructor runs, and setMarginBottom skips anything that is not
     * MarginLayoutParams.
     */
    init {
        initView()
        initListener()
        // 默认底部间距 8dp
        post { setMarginBottom(8) }
    }

    fun setOnAddSubClickListener(onAddSubClickListener: ((isAdd: Boolean) -> Unit)? = null) {
        this.onAddSubClickListener = onAddSubClickListener
    }

    fun setOnAskClickListener(onAskClickListener: ((isOneTap: Boolean) -> Unit)? = null) {
        this.onAskClickListener = onAskClickListener
    }

    fun setOnBidClickListener(onBidClickListener: ((isOneTap: Boolean) -> Unit)? = null) {
        this.onBidClickListener = onBidClickListener
    }

    fun setOnEtTouchListener(onTouchListener: ((event: MotionEvent) -> Boolean)? = null) {
        this.onTouchListener = onTouchListener
    }

    /**
     * The field is assigned before the pending call runs, because that call reads
     * onOneTapViewInflateListener at run time; passing null runs nothing and leaves the pending
     * call in place for a later listener.
     */
    fun setOnOneTapViewInflateListener(onOneTapViewInflateListener: (() -> Unit)? = null) {
        this.onOneTapViewInflateListener = onOneTapViewInflateListener
        pendingOneTapInflate?.invoke()
        if (onOneTapViewInflateListener != null) pendingOneTapInflate = null
    }

    fun setOnSwitchOrderStyleListener(listener: ((state: OneTapState) -> Unit)? = null) {
        this.onSwitchOrderStyleListener = listener
    }

    fun setOnVolumeWatcherListener(listener: (() -> Unit)? = null) {
        this.onVolumeWatcherListener = listener
    }

    /**
     * 初始化 View
     */
    private fun initView() {
        // Runs when vsQuickLots inflates, which the shown code triggers by making it visible in
        // onKeyboardVisibilityChanged.
        binding.vsQuickLots.setOnInflateListener { _, inflated ->
            // 1 绑定
            quickLotsBinding = KlineQuickLotsBinding.bind(inflated)
            quickLotsBinding?.run {
                // RecyclerView 初始化
                rvQuickLots.layoutManager = WrapContentLinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    LocaleHelper.isArabic()
                )
                rvQuickLots.addItemDecoration(
                    SpacingItemDecoration(
                        16.dp,
                        firstSpacing = 16.dp,
                        orientation = RecyclerView.HORIZONTAL
                    )
                )
                rvQuickLots.adapter = quickLotsAdapter
                // 2 点击事件
                ViewUtils2.setOnClick(ivHideKeyboard) {
                    hideKeyboardAction()
                }
            }
        }
        // Wires the lots field and the add and sub buttons; the buttons change nothing themselves
        // and only forward true or false to onAddSubClickListener.
        binding.vsOneTapsLots.setOnInflateListener { _, inflated ->
            // 1 绑定
            vsOneTapsLotsBinding = KlineOneTapLotsBinding.bind(inflated)
            vsOneTapsLotsBinding?.run {
                // 手数输入框
                etVolume.addTextChangedListener(volumeWatcher)
                etVolume.onFocusChangeListener = volumeFocusListener
                etVolume.setOnTouchListener { _, event -> onVolumeTouch(etVolume, event) }
                // 2) 减手数
                ViewUtils2.setOnClick(
                    ivSub,
                ) { onAddSubClickListener?.invoke(false) }
                // 3) 增加手数
                ViewUtils2.setOnClick(
                    ivAdd,
                ) { onAddSubClickListener?.invoke(true) }
            }
            // Marks the lots half ready; notifyIfReady still waits for the margin layout,
            // whichever of the two inflates first.
            lotsBindingReady = true
            notifyIfReady()
        }
        binding.vsFreeMargin.setOnInflateListener { _, inflated ->
            // 1 绑定
            marginBinding = KlineOneTapFreeMarginBinding.bind(inflated)
            marginBinding?.run {
                tvFreeMarginTitle?.text = context.getString(R.string.free_margin) + ":"
            }
            marginBindingReady = true
            notifyIfReady()
        }
        // One-tap mode is restored from the stored state, but demo sessions start in standard
        // mode.
        switchQuickStyle(SpManager.getOneTapState() != OneTapState.STANDARD.value && !UserSession.isDemo())
    }

    private fun initListener() {
        // The callback receives a keyboard height, and onKeyboardVisibilityChanged treats 0 as
        // hidden.
        KeyboardUtil.registerSoftInputChangedListener(context as Activity) { keyboardHeight -> onKeyboardVisibilityChanged(keyboardHeight) }
        ViewUtils2.setOnClick(
            binding.tvOrderType,
        ) { onSwitchStyleClick() }
        // 02-点击 Bid/Ask
        ViewUtils2.setOnClick(
            binding.buySellContainer.buyButton,
        ) { onAskButtonClick() }
        // Sell is wired to the bid handler, matching buy to ask above.
        ViewUtils2.setOnClick(
            binding.buySellContainer.sellButton,
        ) { onBidButtonClick() }
        quickLotsAdapter.setOnItemClickListener { _, _, position -> onPresetClick(position) }

    }

    private fun onPresetClick(position: Int) {
        Logger8.d("KlineBottomBuySellOrderView", "预设手数点击 position:$position")
        // A position outside the adapter data yields null, so only the keyboard is hidden.
        val selectedItem = quickLotsAdapter.data.getOrNull(position) as? String
        selectedItem?.let {
            quickLotsAdapter.setSelectedPosition(position)
            // setText runs VolumeTextWatcher, which filters the value, notifies
            // onVolumeWatcherListener and reselects the matching preset.
            vsOneTapsLotsBinding?.etVolume?.setText(selectedItem)
        }
        // Hidden whether or not a preset matched, which collapses the preset row once the keyboard
        // listener reports height 0.
        vsOneTapsLotsBinding?.etVolume?.let { KeyboardUtil.hideSoftInput(it) }
    }

    private fun hideKeyboardAction() {
        vsOneTapsLotsBinding?.etVolume?.let { KeyboardUtil.hideSoftInput(it) }
    }

    // 01-键盘显示/隐藏
    private fun onKeyboardVisibilityChanged(isVisible: Int) {
        // Hidden: collapse presets, restore the 8dp margin and drop focus, which in turn reformats
        // the lots text through onVolumeFocusChange.
        if (isVisible == 0) {
            binding.vsQuickLots.visibility = GONE
            setMarginBottom(8)
            vsOneTapsLotsBinding?.etVolume?.clearFocus()
        } else {
            val text = vsOneTapsLotsBinding?.etVolume?.text
            // Puts the cursor after the current lots text.
            vsOneTapsLotsBinding?.etVolume?.setSelection(text?.length ?: 0)
            if (quickLotsData.isNotEmpty()) {
                val currentLots = text.toString()
                // indexOfFirst gives -1 when the typed lots match no preset; for example "0.5"
                // against ["0.01", "0.1", "0.5"] selects position 2.
                val index = quickLotsData.indexOfFirst { it == currentLots }
                quickLotsAdapter.setSelectedPosition(index) // 2. 更新预设按钮选中状态
                quickLotsAdapter.setList(quickLotsData)
                // Margin drops to 0 while the preset row sits above the keyboard; with no presets
                // the row stays hidden and the margin unchanged.
                setMarginBottom(0)
                binding.vsQuickLots.visibility = View.VISIBLE
            }
        }
    }

    // 03-一键交易界面切换
    private fun onSwitchStyleClick() {
        showSwitchPopup()
    }

    // 04-Ask 按钮点击
    private fun onAskButtonClick() {
        vibrate()
        // One-tap is judged from the container's visibility at tap time, not from the stored
        // state.
        onAskClickListener?.invoke(binding.oneTapContainer.visibility == View.VISIBLE)
    }

    // 05-Bid 按钮点击
    private fun onBidButtonClick() {
        vibrate()
        onBidClickListener?.invoke(binding.oneTapContainer.visibility == View.VISIBLE)
    }

    // 06-手数输入框焦点变化
    private fun onVolumeFocusChange(view: View, hasFocus: Boolean) {
        // Runs on both gaining and losing focus; setText fires VolumeTextWatcher again, so the
        // filter and onVolumeWatcherListener see the reformatted value.
        vsOneTapsLotsBinding?.etVolume?.run {
            setText(formatStringNumber(text.toString(), 2, false))
            vsOneTapsLotsBinding?.lotsLayout?.run {
                setBackgroundResource(
                    if (hasFocus) lotsContainerFocus
                    else lotsContainer
                )
            }
        }
    }

    // 07-手数输入框触摸
    private fun onVolumeTouch(view: View, touch: MotionEvent): Boolean {
        // Returning true from the host consumes the event and skips the field's default touch
        // handling; with no host listener false lets it proceed.
        return onTouchListener?.invoke(touch) ?: false
    }

    // 08-震动反馈x
    @Suppress("DEPRECATION")
    fun vibrate() {
        // Any exception from obtaining or using the vibrator is printed and swallowed so a tap
        // does not fail on haptics.
        try {
            if (vibrator == null) {
                vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }
            // API 26 and above use a 50 ms one-shot effect at default amplitude; older devices use
            // the deprecated millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(
                    VibrationEffect.createOneShot(
                        50,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator?.vibrate(50)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyArrowDown() {
        // Arabic puts the arrow in the left drawable slot and other locales in the right; the
        // remaining slots are cleared.
        if (LocaleHelper.isArabic()) {
            binding.tvOrderType.setCompoundDrawablesWithIntrinsicBounds(
                arrowDownResId, 0, 0, 0
            )
        } else {
            binding.tvOrderType.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, arrowDownResId, 0
            )
        }
    }

    /**
     * Same slot choice as applyArrowDown, set when the popup dismisses.
     */
    private fun applyArrowUp() {
        if (LocaleHelper.isArabic()) {
            binding.tvOrderType.setCompoundDrawablesWithIntrinsicBounds(
                arrowUpResId, 0, 0, 0
            )
        } else {
            binding.tvOrderType.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, arrowUpResId, 0
            )
        }
    }

    /**
     * Builds a new popup on every call, placed above tvOrderType with a 4dp offset, and reads the
     * current mode from SpManager rather than from this view.
     */
    fun showSwitchPopup() {
        // 创建一个 PopupBuilder
        val popup = AttachPopupWindow.Builder(context as Activity)
            .setFocusable(false)
            .setOutsideTouchable(false)
            .setOnShowListener { applyArrowDown() }
            .setOnDismissListener { applyArrowUp() }
            .setClippingEnabled(false)
            .setOverlapAnchor(false)
            .setPosition(PopupPosition.Top)
            .setAnimation(PopupAnimation.ScrollAlphaFromBottom)
            .setBindingInflater(LayoutPopSwitchOrderTypeBinding::inflate)
            .setAnchorView(binding.tvOrderType)
            .setOffset(4.dp)
            .setAutoDismiss(true)
            .build()
        // 获取绑定对象
        (popup.getContentViewBinding() as LayoutPopSwitchOrderTypeBinding).run {
            // The stored mode gets warningColor, the other option the normal text color.
            if (SpManager.getOneTapState() == OneTapState.STANDARD.value) {
                tvStandard.setTextColor(warningColor)
                tvOneTap.setTextColor(whiteEnabledTextColor)
            } else {
                tvStandard.setTextColor(whiteEnabledTextColor)
                tvOneTap.setTextColor(warningColor)
            }
            // Choosing an option only reports it and dismisses; storing the state and calling
            // switchQuickStyle are left to the listener.
            ViewUtils2.setOnClick(tvStandard) {
                onSwitchOrderStyleListener?.invoke(OneTapState.STANDARD)
                popup.dismiss()
            }
            ViewUtils2.setOnClick(tvOneTap) {
                onSwitchOrderStyleListener?.invoke(OneTapState.ONE_TAP)
                popup.dismiss()
            }
        }
        // 显示弹窗
        popup.showDialog()
    }

    /**
     * Before the lots layout inflates, toString on the null text gives the string "null".
     */
    val inputVolume: String
        get() = vsOneTapsLotsBinding?.etVolume?.text.toString()

    /**
     * Called by both inflate listeners. invoke returns Unit, so the run branch executes only when
     * no listener is set, storing a replay for setOnOneTapViewInflateListener.
     */
    fun notifyIfReady() {
        if (lotsBindingReady && marginBindingReady) {
            onOneTapViewInflateListener?.invoke()
                ?: run {
                    pendingOneTapInflate = { onOneTapViewInflateListener?.invoke() }
                }
        }
    }

    // 10-手数输入框过滤x
    fun filterVolumeInput(edt: Editable) {
        // Works from a snapshot taken before any deletion and removes at most one character per
        // rule in each pass; each deletion fires the watcher again, so a later pass sees the
        // shorter text.
        var content = edt.toString()
        if (content.contains(".")) {
            val index = content.lastIndexOf(".")
            if (index > 0) {
                // More than two decimals removes the character at the third decimal place, e.g.
                // "1.234" with the dot at 1 deletes index 4 to give "1.23".
                val subStr: String = content.substring(index + 1)
                if (subStr.length > 2) {
                    edt.delete(index + 3, index + 4)
                }
                // An integer part longer than five digits loses its last digit, e.g. "123456.7"
                // with the dot at 6 becomes "12345.7"; the dot position still holds because the
                // earlier deletion only touched text after it.
                if (index > 5) {
                    if (index - 1 in 0..edt.length) {
                        if (index in 0..edt.length) {
                            edt.delete(index - 1, index)
                        }
                    }
                }
            }
            // Any text containing a dot returns here, so the length cap below applies only to
            // whole numbers; a leading dot as in ".123" skips both rules.
            return
        }
        // Whole numbers are capped at five characters, e.g. "123456" becomes "12345".
        if (content.length > 5) {
            edt.delete(content.length - 1, content.length)
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the vibrator, the pending replay and the host callbacks, so a host that reattaches
        // the view must set them again.
        super.onDetachedFromWindow()
        vibrator?.cancel()
        vibrator = null
        pendingOneTapInflate = null
        onBidClickListener = null
        onAddSubClickListener = null
        onAskClickListener = null
        onSwitchOrderStyleListener = null
        onOneTapViewInflateListener = null
        onVolumeWatcherListener = null
    }

    fun setInputVolume(lotsContent: String) {
        // Does nothing before the lots layout inflates; setText runs VolumeTextWatcher like any
        // other edit.
        vsOneTapsLotsBinding?.etVolume?.run {
            setText(lotsContent)
            setSelection(lotsContent.length)
        }
    }

    // 02-设置预设手数选项
    fun setQuickLotsDataList(quickLotsList: List<String>) {
        // The stored copy is replaced even when the row is hidden, so the next keyboard show picks
        // it up.
        this.quickLotsData.clear()
        quickLotsData.addAll(quickLotsList)
        quickLotsBinding?.run {
            // return inside the inline run leaves setQuickLotsDataList itself, so the adapter is
            // refreshed only while the list is visible.
            if (rvQuickLots.visibility != View.VISIBLE) return
            val currentLots = inputVolume
            val index = quickLotsList.indexOfFirst { it == currentLots }
            quickLotsAdapter.setSelectedPosition(index)
            quickLotsAdapter.setList(quickLotsList)
        }
    }

    // 设置是否显示SwitchQuickStyle
    fun switchQuickStyle(isOneTap: Boolean) {
        // Leaving one-tap also hides the lots error text and the keyboard.
        if (isOneTap) {
            binding.oneTapContainer.visibility = View.VISIBLE
            binding.tvOrderType.setText(context.getString(R.string.one_tap))
        } else {
            binding.oneTapContainer.visibility = View.GONE
            binding.tvOrderType.setText(context.getString(R.string.standard))
            vsOneTapsLotsBinding?.tvLotsInvalid?.visibility = View.GONE
            vsOneTapsLotsBinding?.etVolume?.let { KeyboardUtil.hideSoftInput(it) }
        }
        // The mode switcher is hidden for demo sessions.
        binding.tvOrderType.visibility = if (UserSession.isDemo()) View.GONE else View.VISIBLE
    }

    fun updateBidAsk(bid: String, ask: String, spread: String) {
        binding.buySellContainer.tvBid.setTextSafe(bid)
        binding.buySellContainer.tvAsk.setTextSafe(ask)
        binding.buySellContainer.tvSpread.setTextSafe(spread)
    }

    // 06-更新 Buy/Sell 按钮
    fun updateBuySellBtnUI(isEnable: Boolean) {
        // Lots controls change only if already inflated; otherwise they keep their layout
        // defaults.
        if (isEnable) {
            binding.buySellContainer.sellButton.background = sellBtnEnabledDrawable
            binding.buySellContainer.buyButton.background = buyBtnEnabledDrawable
            binding.buySellContainer.tvSellTitle.setTextColor(whiteColor)
            binding.buySellContainer.tvBid.setTextColor(whiteColor)
            binding.buySellContainer.tvBuyTitle.setTextColor(whiteColor)
            binding.buySellContainer.tvAsk.setTextColor(whiteColor)

            vsOneTapsLotsBinding?.etVolume?.isEnabled = true
            vsOneTapsLotsBinding?.etVolume?.setTextColor(enabledTextColor)
            vsOneTapsLotsBinding?.tvLots?.setTextColor(enabledTextColor)
            vsOneTapsLotsBinding?.ivSub?.setImageResource(icon2SubResId)
            vsOneTapsLotsBinding?.ivAdd?.setImageDrawable(icon2AddDrawable)
        } else {
            binding.buySellContainer.sellButton.background = sellBtnDisabledDrawable
            binding.buySellContainer.buyButton.background = buyBtnDisabledDrawable
            binding.buySellContainer.tvSellTitle.setTextColor(faintTextColor)
            binding.buySellContainer.tvBid.setTextColor(faintTextColor)
            binding.buySellContainer.tvBuyTitle.setTextColor(faintTextColor)
            binding.buySellContainer.tvAsk.setTextColor(faintTextColor)

            vsOneTapsLotsBinding?.etVolume?.isEnabled = false
            vsOneTapsLotsBinding?.etVolume?.setTextColor(faintTextColor)
            vsOneTapsLotsBinding?.tvLots?.setTextColor(disabledTextColor)
            vsOneTapsLotsBinding?.ivSub?.setImageResource(icon2SubDisableResId)
            vsOneTapsLotsBinding?.ivAdd?.setImageDrawable(icon2AddDisableDrawable)
        }
    }

    // 07-更新手数错误状态
    fun updateLotsInvalid(invalid: Pair<Boolean, String>?) {
        // null leaves the current error state untouched; first shows or hides the message and
        // picks the red or plain background.
        if (invalid == null) return
        vsOneTapsLotsBinding?.tvLotsInvalid?.visibility = if (invalid.first) View.VISIBLE else View.GONE
        vsOneTapsLotsBinding?.tvLotsInvalid?.text = invalid.second
        if (invalid.first) {
            vsOneTapsLotsBinding?.lotsLayout?.setBackgroundResource(lotsContainerInvalid)
        } else {
            vsOneTapsLotsBinding?.lotsLayout?.setBackgroundResource(lotsContainer)
        }
    }

    // 08-初始化空保证金数据
    fun updateMarginEmptyUI() {
        // Placeholder shown before margin data arrives, with the risk icon set to low.
        marginBinding?.run {
            tvFreeMargin.setTextSafe("--")
            tvMarginLevel.setTextSafe("--")
            ivRiskLevel.setImageResource(lowRiskIcon)
            tvMarginLevel.setTextColorSafe(disabledTextColor)
        }
    }

    // 09-更新保证金数据
    fun updateMarginUI(bean: KlineOneTapOrderBean) {
        setFreeMargin(bean)
        setMarginLevel(bean)
        setMarginLevelColor(bean)
        setMarginRiskLevel(bean)
    }

    // 10-设置可用保证金
    private fun setFreeMargin(bean: KlineOneTapOrderBean) {
        // E.g. freeMarginUi "1,000.00" with currency "USD" gives "1,000.00 USD" before
        // formatBySeparator splits on the space.
        val freeMargin = "${bean.freeMarginUi} ${UserSession.getCurrencyType()}"
        val content = freeMargin.formatBySeparator(" ")
        marginBinding?.tvFreeMargin?.setTextSafe(content)
    }

    // 10-设置保证金底部装饰
    private fun setMarginBottom(dp: Int) {
        // Does nothing unless the parent supplied MarginLayoutParams; reassigning layoutParams
        // requests a new layout with the changed margin.
        val lp = layoutParams as? ViewGroup.MarginLayoutParams
        lp?.let {
            lp.bottomMargin = dp.dp
            layoutParams = lp
        }
    }

    // 11-设置保证金级别
    private fun setMarginLevel(bean: KlineOneTapOrderBean) {
        marginBinding?.tvMarginLevel?.run {
            // Shows "--" when the level is exactly 0.0 or its UI text is already "--", otherwise
            // appends %, e.g. "215.3" becomes "215.3%".
            val marginLevelUi = if (
                bean.marginLevel != 0.0 && bean.marginLevelUi != "--"
            ) "${bean.marginLevelUi}%" else "--"
            this.setTextSafe(marginLevelUi)
        }
    }

    // 12-设置保证金级别颜色
    private fun setMarginLevelColor(bean: KlineOneTapOrderBean) {
        val marginLevel = bean.marginLevel
        // A "--" marginCall or marginStopOut is compared as "0", while marginCallAdd100 still uses
        // the raw marginCall.
        val marginCall = if ("--" == bean.marginCall) "0" else bean.marginCall
        val marginStopOut = if ("--" == bean.marginStopOut) "0" else bean.marginStopOut
        val marginCallAdd100 = (bean.marginCall addStrings "100")
        marginBinding?.tvMarginLevel?.run {
            // Cases are tried in order: 0.0 is disabled, then warning when the comparison against
            // marginCall yields 1 but the one against marginCallAdd100 does not. Red covers any
            // case where the comparison against marginStopOut or marginCall does not yield 1,
            // which leaves green only when all three comparisons yield 1.
            when {
                marginLevel == 0.0 -> {
                    setTextColorSafe(disabledTextColor)
                }

                marginLevel.toString() compareStrings marginCall == 1 &&
                        marginLevel.toString() compareStrings marginCallAdd100 != 1 -> {
                    setTextColorSafe(warningColor)
                }

                (marginLevel.toString() compareStrings marginStopOut == 1 &&
                        marginLevel.toString() compareStrings marginCall != 1) ||
                        marginLevel.toString() compareStrings marginStopOut != 1 -> {
                    setTextColorSafe(redColor)
                }

                else -> {
                    setTextColorSafe(greenColor)
                }
            }
        }
    }

    // 13-设置保证金级别风险等级
    private fun setMarginRiskLevel(bean: KlineOneTapOrderBean) {
        // Same case order as setMarginLevelColor, mapped to medium, high and low icons, but
        // marginCall and marginStopOut are passed as is, with no "--" to "0" substitution.
        val marginLevel = bean.marginLevel
        val marginCall = bean.marginCall
        val marginStopOut = bean.marginStopOut
        val marginCallAdd100 = (bean.marginCall addStrings "100")
        marginBinding?.ivRiskLevel?.run {
            when {
                marginLevel == 0.0 -> {
                    setImageResource(lowRiskIcon)
                }

                marginLevel.toString() compareStrings marginCall == 1 &&
                        marginLevel.toString() compareStrings marginCallAdd100 != 1 -> {
                    setImageResource(mediumRiskIcon)
                }

                (marginLevel.toString() compareStrings marginStopOut == 1 &&
                        marginLevel.toString() compareStrings marginCall != 1) ||
                        marginLevel.toString() compareStrings marginStopOut != 1 -> {
                    setImageResource(highRiskIcon)
                }

                else -> {
                    setImageResource(lowRiskIcon)
                }
            }
        }
    }

    /**
     * Filtering runs first so the host callback and preset selection see the trimmed text; the !!
     * throws if a null editable is delivered.
     */
    inner class VolumeTextWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            filterVolumeInput(editable!!)
            onVolumeWatcherListener?.invoke()
            val currentLots = vsOneTapsLotsBinding?.etVolume?.text.toString()
            // Gets -1 from indexOfFirst when no preset equals the text, and the string "null" is
            // compared if the lots layout is absent.
            quickLotsAdapter.setSelectedPosition(quickLotsData.indexOfFirst { it == currentLots })
        }
    }

}
