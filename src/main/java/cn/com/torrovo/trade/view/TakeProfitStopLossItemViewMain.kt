/*
 * Renders one take-profit or stop-loss row with a selection toggle, a price field and a second
 * field whose meaning follows the current ComputeMode, and leaves all calculation to callbacks set
 * by the owner. Typing in either field goes through its paired EditTextWatcher, which trims
 * decimals, shows the field's floating title and forwards the text to the owner. The other field's
 * watcher is switched off during that call, and the setXNotUpdateY methods use the same bracket
 * for text written from code. initData sets the price decimal limit, and setCurrentComputeMode
 * sets the mode labels and the mode field's decimal limit. The watchers are removed on detach and
 * registered again on attach.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import unnamed.ComputeMode
import unnamed.EditTextWatcher
import unnamed.FocusState
import unnamed.TakeProfitStopLossItemBinding
import unnamed.ViewUtils2.disableSoftInput
import unnamed.formatStringNumber
import unnamed.TradeFormatUtils.getModeDisplayName as getComputeModeHint
import unnamed.TradeFormatUtils.getModeLabel as getComputeModeTitle
import unnamed.TradeFormatUtils.getInputBackground as getFocusBackground
import unnamed.TradeFormatUtils.getDecimalPlaces as getModeDecimalPlaces
import unnamed.TradeFormatUtils.limitDecimalPlaces
import unnamed.ViewUtils2.setVisible as setViewVisibility

/**
 * 止盈或止损输入子项
 */
open class TakeProfitStopLossItemViewMain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Built lazily with this view as parent, and first read by initView during construction.
     */
    val mBinding by lazy { TakeProfitStopLossItemBinding.inflate(LayoutInflater.from(context), this) }

    private var productData: ShareProductData? = null
    private var orderData: ShareOrderData? = null

    /**
     * Each callback below is optional; every call site uses ?.invoke, so an unset callback
     * silently drops its event.
     */
    private var onPriceTextChanged: ((CharSequence) -> Unit)? = null
    fun setOnPriceTextChangedListener(listener: (CharSequence) -> Unit) {
        onPriceTextChanged = listener
    }

    private var onComputeModeTextChanged: ((CharSequence) -> Unit)? = null
    fun setOnComputeModeTextChangedListener(listener: (CharSequence) -> Unit) {
        onComputeModeTextChanged = listener
    }

    private var onTitleActionClick: ((ComputeMode) -> Unit)? = null
    fun setOnTitleActionClickListener(listener: (ComputeMode) -> Unit) {
        onTitleActionClick = listener
    }

    private var onSelectedItem: ((Boolean) -> Unit)? = null
    fun setOnSelectedItemListener(listener: (Boolean) -> Unit) {
        onSelectedItem = listener
    }

    private var onPriceFocusChanged: ((Boolean) -> Unit)? = null
    fun setOnPriceFocusChangeListener(listener: (Boolean) -> Unit) {
        onPriceFocusChanged = listener
    }

    private var onModeFocusChanged: ((Boolean) -> Unit)? = null
    fun setOnModeFocusChangeListener(listener: (Boolean) -> Unit) {
        onModeFocusChanged = listener
    }

    /**
     * Gets the trimmed price text and the current mode when the minus button is tapped; the view
     * does not change the price itself.
     */
    private var subOperator: ((String, ComputeMode) -> Unit)? = null
    fun setSubOperator(operator: (String, ComputeMode) -> Unit) {
        subOperator = operator
    }

    private var addOperator: ((String, ComputeMode) -> Unit)? = null
    fun setAddOperator(operator: (String, ComputeMode) -> Unit) {
        addOperator = operator
    }

    /**
     * Tracks whether the edit area is shown, and changes only through setSelectedItem.
     */
    private var selected = false

    fun isSelectedItem(): Boolean = selected

    /**
     * Decimal places for the price field, used by the price watcher and by refreshPriceText; stays
     * 0 until initData supplies a product.
     */
    private var digits = 0

    /**
     * Both getters trim, so a field holding only spaces reads as empty.
     */
    val priceEditText: String get() = mBinding.etPrice.text.toString().trim()
    val modeEditText: String get() = mBinding.etComputeMode.text.toString().trim()

    /**
     * Starts as PNL without calling setCurrentComputeMode, so the title action and mode labels are
     * not set by this view until the owner calls it.
     */
    private var computeMode = ComputeMode.PNL // 当前模式

    fun getCurrentComputeMode(): ComputeMode = computeMode

    /**
     * createTextWatchers must run first, because initView registers the lateinit priceWatcher and
     * modeWatcher, which would throw if read before they are assigned.
     */
    init {
        createTextWatchers()
        initView()
    }

    fun initData(productData: ShareProductData? = null, orderBean: ShareOrderData? = null) {
        this.productData = productData
        orderData = orderBean
        // A null product gives 0 decimals.
        digits = productData?.digits ?: 0
    }

    /**
     *  初始化控件方法
     */
    private fun initView() {
        // 点击或者手指输入时
        mBinding.etPrice.addTextChangedListener(priceWatcher)
        // On focus gain or loss the background is updated first, then the price is reformatted to
        // digits with the price watcher off, and only then is the owner told.
        mBinding.etPrice.setOnFocusChangeListener { _, hasFocus ->
            checkPriceEditFocus()
            refreshPriceText()
            onPriceFocusChanged?.invoke(hasFocus)
        }
        // 禁止软件盘
        disableSoftInput(mBinding.etComputeMode)
        // Focus here is shown through the container's selected state, not through a background
        // resource as for the price field.
        mBinding.etComputeMode.setOnFocusChangeListener { _, hasFocus ->
            mBinding.clComputeModeEdit.isSelected = hasFocus
            onModeFocusChanged?.invoke(hasFocus)
        }
        // 点击或者手指输入时
        mBinding.etComputeMode.addTextChangedListener(modeWatcher)

        mBinding.ivTitleSelect.setOnClickListener(this)
        mBinding.tvTitle.setOnClickListener(this)
        mBinding.tvTitleAction.setOnClickListener(this)
        mBinding.ivPriceEditSub.setOnClickListener(this)
        mBinding.ivPriceEditAdd.setOnClickListener(this)
    }


    /**
     * 止盈止损输入框更新自己的数据和模式输入框数据
     */
    private var suppressWatcher: Boolean = false

    private lateinit var priceWatcher: EditTextWatcher
    private lateinit var modeWatcher: EditTextWatcher

    private fun createTextWatchers() {
        // The decimal limit and the floating-title visibility run on every change, before the
        // early return, so they also apply when the first argument is false.
        priceWatcher = EditTextWatcher(true) { unRegistered, editable ->
            val string = editable.toString()
            limitDecimalPlaces(editable, digits)
            setViewVisibility(mBinding.tvPriceEditTitle, if (string.isEmpty()) View.GONE else View.VISIBLE)
            // 控件使用性检测
            if (unRegistered.not() || suppressWatcher) return@EditTextWatcher
            // 计算方法上方的输入框输入内容的计算逻辑
            modeWatcher.setEnabled(false)
            // The mode watcher is off only while the owner's listener runs, so text the listener
            // writes into the mode field is not passed on as mode input.
            onPriceTextChanged?.invoke(string)
            modeWatcher.setEnabled(true)
            suppressWatcher = false
        }

        modeWatcher = EditTextWatcher(true) { unRegistered, editable ->
            val string = editable.toString()
            // The limit comes from the current mode, so after setCurrentComputeMode the next edit
            // is trimmed to the new mode's places.
            limitDecimalPlaces(editable, getModeDecimalPlaces(computeMode))
            setViewVisibility(mBinding.tvComputeModeEditTitle, if (string.isEmpty()) View.GONE else View.VISIBLE)
            // 控件使用性检测
            if (unRegistered.not() || suppressWatcher) return@EditTextWatcher
            // 计算方法上方的下面输入框输入内容的计算逻辑
            priceWatcher.setEnabled(false)
            // Same bracket as the price watcher, with the roles swapped.
            onComputeModeTextChanged?.invoke(string)
            priceWatcher.setEnabled(true)
            suppressWatcher = false
        }
    }

    /**
     * 刷新一遍进行格式化
     */
    private fun refreshPriceText() {
        // Runs from the price focus listener, and the price watcher is off for this write, so
        // onPriceTextChanged is not called for the reformatted text.
        setPriceTextNotUpdateModeText(formatStringNumber(priceEditText, digits, false))
    }

    /**
     * 设置计算方法下面输入框文案内容
     */
    private fun setComputeModeEditText(string: String) {
        mBinding.etComputeMode.setText(string)
        // Puts the cursor at the end, so further typing appends to the set text.
        mBinding.etComputeMode.setSelection(mBinding.etComputeMode.text.toString().length)
    }

    /**
     * 设置计算方法下面输入框title
     */
    private fun setComputeModeEditTitle(string: String) {
        mBinding.tvComputeModeEditTitle.text = string
    }

    /**
     * 设置计算方法下面输入框的提示文案
     */
    private fun setModeEditHint(string: String) {
        mBinding.etComputeMode.hint = string
    }

    private fun setPriceEditText(string: String) {
        mBinding.etPrice.setText(string)
        mBinding.etPrice.setSelection(mBinding.etPrice.text.toString().length)
    }

    /**
     * 设置标题右侧action文案
     */
    private fun setTitleActionText(string: String?) {
        mBinding.tvTitleAction.text = string
    }

    /**
     * 文案提示
     */
    fun showTips(show: Boolean, tips: CharSequence? = "") {
        // Text and visibility are set together; with show true and the default tips, an empty view
        // is still shown.
        mBinding.tvTips.text = tips
        mBinding.tvTips.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String) {
        mBinding.tvTitle.text = title
    }

    fun setTipsTextColor(@ColorInt color: Int) {
        mBinding.tvTips.setTextColor(color)
    }

    fun setPriceEditHint(hint: String) {
        mBinding.etPrice.hint = hint
    }

    fun setPriceEditTitle(title: String) {
        mBinding.tvPriceEditTitle.text = title
    }

    fun setPriceEditState(editState: FocusState) {
        mBinding.clPriceEdit.setBackgroundResource(getFocusBackground(editState))
    }

    /**
     * 检查输入框状态, 并切换背景
     */
    fun checkPriceEditFocus(): Boolean {
        setPriceEditState(if (mBinding.etPrice.hasFocus()) FocusState.FOCUS else FocusState.NORMAL)
        // Returns the same focus flag that chose the background.
        return mBinding.etPrice.hasFocus()
    }

    /**
     * For filling one field from a result computed on the other, so the write is not forwarded as
     * user input.
     */
    fun setModeTextNotUpdatePriceText(text: String) {
        modeWatcher.setEnabled(false)
        setComputeModeEditText(text)
        modeWatcher.setEnabled(true)
    }

    fun setPriceTextNotUpdateModeText(text: String) {
        priceWatcher.setEnabled(false)
        setPriceEditText(text)
        priceWatcher.setEnabled(true)
    }

    fun setCurrentComputeMode(mode: ComputeMode) {
        // Only the stored mode and the labels change; the text already in either field is kept and
        // not recomputed.
        this.computeMode = mode
        setTitleActionText(getComputeModeTitle(mode, context))
        setComputeModeEditTitle(getComputeModeHint(mode, context))
        setModeEditHint(getComputeModeHint(mode, context))
    }

    @SuppressLint("SetTextI18n")
    open fun setSelectedItem(select: Boolean) {
        selected = select
        val visible = if (select) View.VISIBLE else View.GONE
        // Deselecting only hides the edit area and the tips, so the entered values survive; a new
        // selection clears only the price.
        mBinding.clEditContent.visibility = visible
        mBinding.ivTitleSelect.setImageResource(
            if (select)
                R.drawable.icon2_cb_square
            else
                R.drawable.draw_shape_stroke_c731e1e1e_c61ffffff_r2_s14)
        mBinding.tvTips.visibility = visible
        if (select) {
            // Unlike setPriceTextNotUpdateModeText, this write keeps priceWatcher on.
            mBinding.etPrice.setText("")
        }
    }

    fun clearEditFocus() {
        mBinding.etPrice.clearFocus()
        mBinding.etComputeMode.clearFocus()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 选择按钮
            R.id.ivTitleSelect, R.id.tvTitle -> {
                setSelectedItem(!selected)
                // The owner gets the state the view has already switched to.
                onSelectedItem?.invoke(selected)
            }
            // 点击右上角文案切换计算方式
            R.id.tvTitleAction -> {
                // The view does not switch modes itself; the mode changes only when
                // setCurrentComputeMode is called.
                onTitleActionClick?.invoke(computeMode)
            }
            // 减按钮
            R.id.ivPriceEditSub -> {
                subOperator?.invoke(priceEditText, computeMode)
            }
            // 加按钮
            R.id.ivPriceEditAdd -> {
                addOperator?.invoke(priceEditText, computeMode)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers the watchers once, whether they were added from init or removed on detach.
        mBinding.etPrice.removeTextChangedListener(priceWatcher)
        mBinding.etPrice.addTextChangedListener(priceWatcher)
        mBinding.etComputeMode.removeTextChangedListener(modeWatcher)
        mBinding.etComputeMode.addTextChangedListener(modeWatcher)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The watchers are added again in onAttachedToWindow when the view is attached again.
        mBinding.etPrice.removeTextChangedListener(priceWatcher)
        mBinding.etComputeMode.removeTextChangedListener(modeWatcher)
    }
}
