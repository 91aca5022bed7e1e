/*
 * A ConstraintLayout that lets the user enter an order size either as a volume in lots (unit "1")
 * or as a currency amount (unit "2"), switched through a bottom-list unit picker, with a seek bar
 * that maps a percentage of the maximum openable size onto the input. Every text change goes
 * through VolumeTextWatcher, which moves the seek bar, notifies the outside listener, trims the
 * text for the active unit, then writes the converted volume and amount into OrderViewModel and
 * refreshes margin and fees. Most state lives in the view model: the unit code, input volume and
 * amount, the keyboard-origin flag and the max-open values. initOrderVolumeView must run first,
 * because the mViewModel getter throws while unset. Max-open results come back through LiveData
 * observers that are registered only when the context is MainActivity.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.MarginCalculator
import unnamed.OrderVolumeBinding
import unnamed.PickerListAdapter
import unnamed.SimpleTextWatcher
import unnamed.UserSession
import unnamed.clickNoRepeat
import unnamed.compareStrings
import unnamed.formatByCurrencyRounded
import unnamed.formatNumber
import unnamed.formatStringNumber
import unnamed.formatStringValue
import unnamed.formatWithDecimals
import unnamed.ifNull
import unnamed.multiplyStrings
import unnamed.orDefault
import unnamed.roundToStep
import unnamed.substringOrDefault

/**
 * The picker adapter is refreshed as a whole with notifyDataSetChanged, so the lint warning is
 * suppressed for the class.
 */
@SuppressLint("NotifyDataSetChanged")
open class OrderVolumeViewMain @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // ViewBinding 懒加载
    val mBinding by lazy { OrderVolumeBinding.inflate(LayoutInflater.from(context), this) }

    // 核心工具实例懒加载
    private val unitAdapter by lazy { createUnitAdapter() }
    /**
     * Creating the dialog also fills the unit list in the view model and then creates unitAdapter
     * lazily, so the adapter reads an already populated list.
     */
    private val unitTypePopup: BottomListDialog? by lazy { createUnitTypePopup() }
    /**
     * Created during init, because initListener registers it on the edit text.
     */
    private val volumeWatcher by lazy { VolumeTextWatcher() }

    // 外部回调
    private var focusChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Receives the raw text before the per-unit trimming, since VolumeTextWatcher calls it before
     * afterVolumeTextChanged or afterAmountTextChanged.
     */
    private var volumeTextListener: ((String) -> Unit)? = null

    /**
     * Accessing mBinding here inflates the layout into this view before any listener is attached.
     */
    init {
        initListener()
    }

    /**
     * Maps the list position to a unit code as position + 1, so item 0 becomes "1" (lots) and item
     * 1 becomes "2" (amount).
     */
    private fun createUnitAdapter(): PickerListAdapter {
        val adapter = PickerListAdapter()
        adapter.setItems(mViewModel?.getUnitTypeList())
        adapter.setSelectedTitle(mViewModel?.getUnitTypeList()?.getOrNull(0)?.title)
        adapter.setOnItemClickListener { _, _, position ->
            if (mViewModel?.getUnit() == (position + 1).toString()) {
                unitTypePopup?.dismiss()
                return@setOnItemClickListener
            }
            mViewModel?.setUnit((position + 1).toString())
            adapter.setSelectedTitle(adapter.items.getOrNull(position)?.title)
            adapter.notifyDataSetChanged()
            // A hidden input is revealed with the smaller title size, which is the same pairing
            // used by every path that shows the field.
            if (mBinding.etVolume.visibility != View.VISIBLE) {
                mBinding.etVolume.visibility = View.VISIBLE
                mBinding.tvVolumeTitle.textSize = 12f
            }
            // Converts the current text into the new unit and clamps it, falling back to the lots
            // label when nothing is selected.
            applyVolumeUnit(adapter.getSelectTitle() ?: context.getString(R.string.lots))
            // 保存用户选择的单位类型（1 代表手数，2 代表金额）
            SpManager.setOpenPositionUnit(mViewModel?.getUnit().ifNull("1"))
            // Closed last, so the unit, text and saved preference are already updated when the
            // dialog disappears.
            unitTypePopup?.dismiss()
        }
        return adapter
    }

    /**
     * The cast requires the view to be inflated with an Activity context; any other context fails
     * with ClassCastException when the unit label is first tapped.
     */
    private fun createUnitTypePopup(): BottomListDialog {
        mViewModel?.initUintTypeList(context)
        return BottomListDialog.BottomListDialogBuilder(context as Activity)
            .setTitle(context.getString(R.string.volume_unit))
            .setAdapter(unitAdapter)
            .build()
    }

    /**
     * Reading this before initOrderVolumeView has assigned it throws RuntimeException, including
     * through the safe-call reads used elsewhere in this class.
     */
    var mViewModel: OrderViewModel? = null
        get() = field ?: throw RuntimeException("OpenOrderView 未初始化，请调用initOpenOrderView初始化")

    // =================================Public method==============================
    fun getClVolume(): ConstraintLayout = mBinding.clVolume
    fun getEtVolume(): AppCompatEditText = mBinding.etVolume

    /**
     * Limits lot input to five integer digits and two decimals, for example "1.234" loses the
     * fourth character and becomes "1.23", "123456.7" loses the digit before the dot and becomes
     * "12345.7", and "123456" becomes "12345".
     */
    fun afterVolumeTextChanged(edt: Editable)  {
        var text = edt.toString()
        if (text.contains(".")) {
            val index = text.indexOf(".")
            // A leading dot returns before any conversion or validation runs.
            if (index <= 0) return
            if (text.length - index - 1 > 2) {
                // Deleting from the Editable inside afterTextChanged fires the watcher again, so
                // the remaining steps run once more on the shortened text.
                edt.delete(index + 3, index + 4)
            }
            // 将长度截短
            if (index > 5) {
                if (index - 1 >= 0 && (index-1)<=edt.length && index >=0 && index <= edt.length) {
                    edt.delete(index - 1, index)
                }
            }
        } else {
            if (text.length > 5) {
                edt.delete(text.length - 1, text.length)
            }
        }
        // 根据 volume 改变
        updateConvertedText(mViewModel?.getInputPrice().orDefault())
        // Validation and margin use the input volume and amount that updateConvertedText has just
        // written to the view model.
        mViewModel?.checkVolume()
        refreshMarginAndFees()
        updateClearButtonVisibility()
    }
    /**
     * Same trimming as afterVolumeTextChanged, with the decimal limit taken from the currency
     * digits (default 2) and a nine-digit integer part. For example, with 2 digits "10.123" has
     * position 2 and three decimals, so the range (5, 6) is removed, giving "10.12".
     */
    fun afterAmountTextChanged(edt: Editable) {
        var text = edt.toString()
        if (text.contains(".")) {
            val position = text.indexOf(".")
            val maxDigits: Int = text.length - position - 1;
            if (maxDigits > mViewModel?.getCurrencyDigits().orDefault(2)) {
                if (position+mViewModel?.getCurrencyDigits().orDefault(2) + 2 <=edt.length) {
                    edt.delete(position + mViewModel?.getCurrencyDigits().orDefault(2) + 1, position + mViewModel?.getCurrencyDigits().orDefault(2) + 2);
                }
            }
            // 将长度截短
            if (position > 9) {
                if (position -1 >= 0 && (position-1)<=edt.length && position >=0 && position <= edt.length) {
                    edt.delete(position-1, position);
                }
            }
        } else {
            if (text.length > 9) {
                edt.delete(text.length - 1, text.length);
            }
        }

        // 根据 amount 改变
        updateConvertedText(mViewModel?.getInputPrice().orDefault())
        mViewModel?.checkVolume()
        refreshMarginAndFees()
        updateClearButtonVisibility()
    }

    /**
     * 初始化 viewModel
     * */
    open fun initOrderVolumeView(viewModel: OrderViewModel) {
        // Assigned before the list is built and the observers are registered, because both read
        // mViewModel.
        mViewModel = viewModel
        viewModel.initUintTypeList(context)
        observeViewModel()
    }

    @SuppressLint("SetTextI18n")
    fun resetOrderVolumeView() {
        // Shows a placeholder until the next max-open result arrives through
        // maxOpenChangeLiveData.
        mBinding.tvMaxOpen.text = "--"
        // 清空手数
        mBinding.etVolume.visibility = View.GONE
        mBinding.etVolume.setText("")
        mBinding.tvVolumeTitle.textSize = 14f
        // 重置手数单位选择
        mViewModel?.initUintTypeList(context)
        refreshUnitSelection()
    }

    fun setEtFocusChangeListener(listener: (Boolean) -> Unit) {
        focusChangeListener = listener
    }

    fun clearEtFocus() {
        mBinding.etVolume.clearFocus()
    }


    fun setEtVolumeTextWatcher(listener: (String) -> Unit) {
        volumeTextListener = listener
    }


    /**
     * Only triggers a max-open recalculation, and the visible result is applied later by the
     * maxOpenChangeLiveData observer.
     */
    fun onCallback() {
        if (mViewModel == null) {
            return
        }

        recalculateMaxOpen()
    }

    fun refreshMarginAndFees() {
        // Margin is requested for the volume currently stored in the view model, so it must follow
        // updateConvertedText to reflect the latest text.
        mViewModel?.getMargin(mViewModel?.getInputVolume().orDefault(), mViewModel?.getInputPrice().orDefault())
        mViewModel?.getFees()
    }

    /**
     * clearInput empties the text, so fillDefaultVolume always writes the initial volume here, and
     * refreshUnitSelection runs after that.
     */
    fun showProductData() {
        clearInput()
        recalculateMaxOpen()
        fillDefaultVolume()
        refreshUnitSelection()
    }

    /**
     * 清空 SeekBar、最大可开与手数输入
     */
    fun clearInput() {
        // Resets the slider to 0 before the field is emptied, so the slider does not show a stale
        // percentage.
        mBinding.volSeekBar.setProgress(0)
        mBinding.tvMaxOpen.text = "--"
        mBinding.etVolume.visibility = View.GONE
        mBinding.etVolume.setText("")
        mBinding.tvVolumeTitle.textSize = 14f
    }

    // ================================Inner methods================================

    private fun showKeyboard() {
        mBinding.etVolume.visibility = View.VISIBLE
        mBinding.tvVolumeTitle.textSize = 12f
        KeyboardUtil.showSoftInput(mBinding.etVolume)
        // Places the cursor after the existing text so that typing appends to it.
        mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
    }



    private fun initListener() {
        mBinding.etVolume.addTextChangedListener(volumeWatcher)

        // Both gaining and losing focus rewrite the text through formatVolume, and that setText
        // also runs VolumeTextWatcher.
        mBinding.etVolume.setOnFocusChangeListener { view, hasFocus ->
            mBinding.clVolume.isSelected = hasFocus
            val value = mViewModel?.formatVolume(mBinding.etVolume.text.toString())
            mBinding.etVolume.setText(value)

            if (hasFocus) {
                mViewModel?.setInputVolumeFromKeyBoard(true)
                updateConvertedText(mViewModel?.getInputPrice().orDefault())
            } else {
                // Losing focus hides the field again only when it was left empty, and then clears
                // the keyboard-origin flag.
                resetInputView()
                mViewModel?.setInputVolumeFromKeyBoard(false)
            }
            // 通知外部输入框焦点变化
            focusChangeListener?.invoke(hasFocus)

            // 更新换算文字可见性
            updateClearButtonVisibility()
        }

        // Tapping anywhere on the container reveals the field and opens the keyboard.
        mBinding.clVolume.clickNoRepeat {
            showKeyboard()
        }

        mBinding.btnVolumeAdd.clickNoRepeat {
            addVolumeStep()
        }

        mBinding.btnVolumeSub.clickNoRepeat {
            onMinusClickInternal()
        }

        // Focus is cleared first, so the focus listener reformats the text before the unit dialog
        // opens.
        mBinding.tvVolumeUnit.clickNoRepeat {
            mBinding.etVolume.clearFocus()
            unitTypePopup?.show()
        }

        mBinding.volSeekBar.setOnSeekBarChangeListener { seekBar, progress, fromUser ->
            // 显示输入框
            if (mBinding.etVolume.visibility != View.VISIBLE) {
                mBinding.etVolume.visibility = View.VISIBLE
                mBinding.tvVolumeTitle.textSize = 12f
            }

            // A user drag hides the keyboard and clears the keyboard-origin flag, so the checks
            // below let the slider write into the field.
            if (fromUser) {
                KeyboardUtil.hideSoftInput(mBinding.etVolume)
                mBinding.etVolume.clearFocus()
                mViewModel?.setInputVolumeFromKeyBoard(false)
                recalculateMaxOpen()
                mViewModel?.tradePageVolumeControlClick()
            }
            // Only an active drag writes text, so the setProgress calls from updateSeekBarProgress
            // do not feed back into the input.
            if (!mBinding.volSeekBar.seekBarIsDragging()) return@setOnSeekBarChangeListener

            if (mViewModel?.isInputVolumeFromKeyBoard() ?: false) {
                return@setOnSeekBarChangeListener
            }
            val maxOpenVolume = if (mViewModel?.getUnit() == "1") {
                mViewModel?.getMaxOpenVolume()
            } else {
                mViewModel?.getMaxOpenAmount()
            }
            // The slider is a percentage of the max open value, for example a max of 5.00 at
            // progress 37 gives 5.00 × 0.37 = 1.85.
            val volume = multiplyStrings(maxOpenVolume, (progress / 100.0f).toString())

            if (mViewModel?.getUnit() == "1") {
                // A value below the minimum volume is written as "0.00" instead of being raised to
                // the minimum.
                if (compareStrings(volume, mViewModel?.getMinVolume()) == -1) {
                    mBinding.etVolume.setText("0.00")
                } else {
                    // Keeps the part of roundToStep's result before the decimal point and
                    // multiplies it by the step volume, so the written value is a whole multiple
                    // of the step with two decimals.
                    val roundedVolume = volume.roundToStep(mViewModel?.getStepVolume(), 2)
                    val vol = roundedVolume.substringOrDefault(0, roundedVolume.indexOf("."), roundedVolume)
                    val volume = multiplyStrings(vol, mViewModel?.getStepVolume()).formatStringNumber(2)
                    mBinding.etVolume.setText(volume)
                }
            } else {
                // In amount mode, values below the minimum for the current input price are written
                // as a formatted zero.
                if (compareStrings(volume, mViewModel?.getMinAmount(mViewModel?.getInputPrice().orDefault())) == -1) {
                    val strValue = "0".formatStringValue()
                    mBinding.etVolume.setText(strValue)
                } else {
                    val strValue = volume.formatStringValue()
                    mBinding.etVolume.setText(strValue)
                }
            }
        }
    }

    /**
     * 重置输入视图
     * （空内容 → 隐藏输入框，样式恢复默认）
     * */
    private fun resetInputView() {
        // Blank text hides the field and restores the 14sp title, matching the cleared state set
        // by clearInput.
        if (mBinding.etVolume.text.isNullOrEmpty()) {
            mBinding.etVolume.visibility = View.GONE
            mBinding.tvVolumeTitle.textSize = 14f
        }
    }

    private fun setVolumeBg(isInvalid: Boolean) {
        if (isInvalid) {
            // The invalid state uses the red-stroked background, and the valid state goes back to
            // the selector used for focus.
            mBinding.clVolume.setBackgroundResource(R.drawable.draw_shape_stroke_cf44040_solid_c0a1e1e1e_c262930_r6)
        } else {
            mBinding.clVolume.setBackgroundResource(R.drawable.select_open_order_et_bg)
        }
    }

    /**
     * 刷新单位选择UI
     */
    fun refreshUnitSelection() {
        // 更新选中的值
        unitAdapter.setSelectedTitle(mViewModel?.getUnitTypeList()?.getOrNull(
            if (mViewModel?.getUnit() == "1") 0 else 1
        )?.title)

        // 刷新适配器
        unitAdapter.notifyDataSetChanged()

        // 更新手数单位显示
        if (mViewModel?.getUnit() != "1") {
            // Only the amount unit is reapplied here, so in lots mode the text and unit label are
            // left as they are.
            val unitText = unitAdapter.getSelectTitle() ?: context.getString(R.string.lots)
            applyVolumeUnit(unitText)
        }
    }

    /**
     * Setting the keyboard-origin flag makes any later seek bar movement that is not from the user
     * return before it writes into the field.
     */
    fun onMinusClickInternal() {
        if (mViewModel == null) {
            return
        }
        if (mBinding.etVolume.visibility != View.VISIBLE) {
            mBinding.etVolume.visibility = View.VISIBLE
            mBinding.tvVolumeTitle.textSize = 12f
        }

        mViewModel?.setInputVolumeFromKeyBoard(true)
        // The view model computes the decreased value from the current text and the input price,
        // and setText then passes it through the normal watcher path.
        val value = mViewModel?.subVolume(mBinding.etVolume.text.toString(), mViewModel?.getInputPrice() ?: "")
        mBinding.etVolume.setText(value)
        mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
        // Reports the tap to the view model with the fixed labels "Volume" and "Minus".
        mViewModel?.tradePagePlusMinusBtnClick("Volume", "Minus")
    }

    /**
     * 填充默认手数：如果当前手数是0或空，设置为初始手数
     */
    fun fillDefaultVolume() {
        // Keeps any non-empty value that compareStrings does not rank equal to "0", so only empty
        // or zero input is replaced by the initial volume.
        if((mBinding.etVolume.text.toString().isNotEmpty() && compareStrings(mBinding.etVolume.text.toString(),"0") != 0)) {
            return
        }
        val value = mViewModel?.initVolume()
        mBinding.etVolume.visibility = View.VISIBLE
        mBinding.tvVolumeTitle.textSize = 12f
        mBinding.etVolume.setText(value.orDefault().formatStringNumber(2, false))
        mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
        // Stored directly as well, because the watcher stores the text as volume only while the
        // unit is "1".
        mViewModel?.setInputVolume(mBinding.etVolume.text.toString())
    }

    // 重新计算最大可开仓位
    fun recalculateMaxOpen() {
        // The new limits come back through maxOpenChangeLiveData, whose observer updates the
        // label, validation and seek bar.
        mViewModel?.reCalculateMaxOpen()
    }

    /**
     * 更新 SeekBar 进度：根据当前手数计算并设置 SeekBar 滑块位置
     */
    fun updateSeekBarProgress() {
        // While the user drags, the thumb is not moved under the finger.
        if (mBinding.volSeekBar.seekBarIsDragging()) {
            return
        }
        val maxOpenValue = if (mViewModel?.getUnit() == "1") {
            mViewModel?.getMaxOpenVolume()
        } else {
            mViewModel?.getMaxOpenAmount()
        }
        var maxPositon = 0

        if (maxOpenValue == null) {
            mBinding.volSeekBar.setProgress(maxPositon)
            return
        }
        try {
            val currentValue = maxOpenValue.toFloat()
            if (currentValue == 0f) {
                // With a max of zero, any input above zero puts the slider at 100 and anything
                // else puts it at 0.
                maxPositon = if (compareStrings(mBinding.etVolume.text.toString(), maxOpenValue) > 0) 100 else 0
            } else {
                maxPositon = if (mBinding.etVolume.length() == 0) {
                    0
                } else {
                    // The slider shows the input as a percentage of the max, for example 1.5
                    // against 6 gives 25, and values above the max are clamped to 100.
                    mBinding.etVolume.text.toString().toFloat() / maxOpenValue.toFloat() * 100
                }.toInt()
            }

            if (maxPositon > 100) {
                maxPositon = 100
            }
        } catch (e: Exception) {
            // 转换失败时保持默认值
        }
        mBinding.volSeekBar.setProgress(maxPositon)
    }

    private fun observeViewModel() {
        if (mViewModel == null) {
            return
        }
        // Observers are tied to MainActivity's lifecycle, and any other host context leaves the
        // view without LiveData updates.
        if (context !is MainActivity) {
            return
        }
        // maxOpenChange
        (context as MainActivity).let { activity ->
            mViewModel?.maxOpenChangeLiveData?.observe(activity) { value: String ->
                val maxOpen = if (mViewModel?.getUnit() == "2") {
                    value.formatStringValue()
                } else {
                    value.formatWithDecimals(2)
                }
                mBinding.tvMaxOpen.text = context.getString(R.string.max_open) + " " + maxOpen + " " + getVolumeUnit()
                mViewModel?.checkVolume()
                updateSeekBarProgress()
            }

            // volumeInvalidChange
            mViewModel?.volumeInvalidChangeLiveData?.observe(activity) { data ->
                mBinding.tvVolumeTips.visibility = if (data.first) View.VISIBLE else View.GONE
                // The pair's first value switches both the tip and the red background, and the
                // second value is the tip text.
                mBinding.tvVolumeTips.text = data.second
                setVolumeBg(data.first)
            }

            mViewModel?.refreshProductDataLiveData?.observe(activity) { productData ->
                updateConvertedText(mViewModel?.getInputPrice().orDefault())
                mViewModel?.checkVolume()
            }

            // A changed price alters both margin and the max openable size, so both are
            // recomputed.
            mViewModel?.atPriceChangeLiveData?.observe(activity) {
                refreshMarginAndFees()
                recalculateMaxOpen()
            }

            mViewModel?.stopLimitPriceChangeLiveData?.observe(activity) {
                refreshMarginAndFees()
                recalculateMaxOpen()
            }
        }
    }

    /**
     * 更新手数单位显示
     * @param unitText 单位文本
     */
    fun applyVolumeUnit(unitText: String) {
        // 更新文本视图
        mBinding.tvVolumeUnit.text = unitText
        if (mViewModel == null) {
            return
        }
        if (mViewModel?.getUnit() == "2") {
            mViewModel?.setInputVolume(mBinding.etVolume.text.toString())
            mViewModel?.setInputAmount(MarginCalculator.calcTradeAmount(mViewModel?.getProductData(), mViewModel?.getInputVolume().orDefault(), mViewModel?.getTradeType().orDefault(), mViewModel?.getInputPrice().orDefault()))
            mBinding.tvVolumeConverted.text =  "≈ ${mViewModel?.getInputVolume()} ${context.getString(R.string.lots)}"
        } else {
            mViewModel?.setInputAmount(mBinding.etVolume.text.toString())
            mViewModel?.setInputVolume(MarginCalculator.getRoundedVolume(mBinding.etVolume.text.toString(), mViewModel?.getProductData(), mViewModel?.getTradeType().orDefault(), mViewModel?.getInputPrice().orDefault()))
            mBinding.tvVolumeConverted.text = "≈ ${mViewModel?.getInputAmount()} ${UserSession.getCurrencyType()}"
        }
        recalculateMaxOpen()
        // 限制在最小 / 最大开仓范围内
        if (mViewModel?.getUnit() == "2") {
            var amount = mViewModel?.getInputAmount()
            // The minimum is applied before the maximum, so when the minimum is above the max open
            // the max wins, for example with a minimum of 10 and a max of 8 the value becomes 8.
            if (compareStrings(amount, mViewModel?.getMinAmount(mViewModel?.getInputPrice().orDefault())) == -1) {
                amount = mViewModel?.getMinAmount(mViewModel?.getInputPrice().orDefault())
                mViewModel?.setInputAmount(amount)
            }
            if (compareStrings(amount, mViewModel?.getMaxOpenAmount()) == 1) {
                amount = mViewModel?.getMaxOpenAmount()
                mViewModel?.setInputAmount(amount)
            }
            // Writing the clamped value runs VolumeTextWatcher, which now reads the text in the
            // new unit.
            mBinding.etVolume.setText(amount.orDefault().formatStringValue())
        } else {
            var volume = mViewModel?.getInputVolume()
            if (compareStrings(volume, mViewModel?.getMinVolume()) == -1) {
                volume = mViewModel?.getMinVolume()
                mViewModel?.setInputVolume(volume)
            }
            if (compareStrings(volume, mViewModel?.getMaxOpenVolume()) == 1) {
                volume = mViewModel?.getMaxOpenVolume()
                mViewModel?.setInputVolume(volume)
            }
            mBinding.etVolume.setText(volume.orDefault().formatStringNumber(2))
        }
        // 设置切换单位完成
        mViewModel?.setSwitchUnit(true)
    }

    /**
     * Mirrors onMinusClickInternal but asks the view model for the increased value.
     */
    fun addVolumeStep() {
        if (mViewModel == null) {
            return
        }
        if (mBinding.etVolume.visibility != View.VISIBLE) {
            mBinding.etVolume.visibility = View.VISIBLE
            mBinding.tvVolumeTitle.textSize = 12f
        }

        mViewModel?.setInputVolumeFromKeyBoard(true)
        // 一键增加
        val value = mViewModel?.addVolume(mBinding.etVolume.text.toString(), mViewModel?.getInputPrice() ?: "")
        mBinding.etVolume.setText(value)
        mBinding.etVolume.setSelection(mBinding.etVolume.text.toString().length)
        mViewModel?.tradePagePlusMinusBtnClick("Volume", "Plus")
    }

    /**
     * 刷新换算文字
     */
    fun updateConvertedText(inputPrice: String) {
        // Without product data nothing is converted and the stored inputs stay unchanged.
        val pd = mViewModel?.getProductData() ?: return
        if (mViewModel?.getUnit() == "1") {
            // 转金额
            mViewModel?.setInputVolume(mBinding.etVolume.text.toString())
            // In lots mode the text is the volume and the amount is derived from it; in amount
            // mode the text is the amount and the volume is derived and rounded.
            mViewModel?.setInputAmount(MarginCalculator.calcTradeAmount(pd, mViewModel?.getInputVolume().orDefault(), mViewModel?.getTradeType().orDefault(), inputPrice))
            val amount = mViewModel?.getInputAmount()?.formatStringValue()
            mBinding.tvVolumeConverted.text = "≈ $amount ${UserSession.getCurrencyType()}"
        } else {
            // 转LOT
            mViewModel?.setInputAmount(mBinding.etVolume.text.toString())
            mViewModel?.setInputVolume(MarginCalculator.getRoundedVolume(mBinding.etVolume.text.toString(), pd, mViewModel?.getTradeType().orDefault(), inputPrice))
            val volume = mViewModel?.getInputVolume()?.formatWithDecimals(2)
            mBinding.tvVolumeConverted.text = "≈ $volume ${context.getString(R.string.lots)}"
        }
    }

    /**
     * 更新换算文字可见性：当 EditText 有焦点且有文本时显示
     */
    fun updateClearButtonVisibility() {
        // Only the converted-value line is toggled, and only while the field has focus and
        // non-blank text.
        val shouldShow = mBinding.etVolume.hasFocus() &&
            !mBinding.etVolume.text.isNullOrBlank()
        mBinding.tvVolumeConverted.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Supplies the suffix for the max-open label and follows the same unit codes as the rest of
     * the view.
     */
    private fun getVolumeUnit(): String {
        return if (mViewModel?.getUnit() == "2") {
            UserSession.getCurrencyType()
        } else {
            context.getString(R.string.lots)
        }
    }

    // 手数监听器
    private inner class VolumeTextWatcher : SimpleTextWatcher() {
        /**
         * The seek bar and outside listener see the text before trimming, and the per-unit handler
         * then trims it and updates the view model.
         */
        override fun afterTextChanged(s: Editable) {
            updateSeekBarProgress()
            volumeTextListener?.invoke(s.toString())
            if (mViewModel?.getUnit() == "2") {
                afterAmountTextChanged(s)
            } else {
                afterVolumeTextChanged(s)
            }
        }
    }

}
