/*
 * Shows a bottom dialog built on BottomDialog with BottomInputBinding, holding an input field,
 * optional content and sub-content texts, a clear icon, and either one or two action buttons. The
 * constructor stores the configuration, and setContentView applies it to the views in a fixed
 * order. Each public setter stores its value and refreshes the matching views right away. Button
 * mode is worked out anew in updateButtons from isSingleButton and singleButtonListener. Button
 * listeners receive the current input text, and only the start button dismisses the dialog by
 * itself. InputBuilder copies its collected values into the constructor.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.torrovo.widget.dialog.base.BottomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BottomDialogBuilder
import unnamed.BottomInputBinding
import unnamed.DimensionUtils

@SuppressLint("ViewConstructor")
class BottomInputDialog

/**
 * onCreateListener and onDismissListener go straight to BottomDialog. The other parameters are
 * kept as mutable fields that the update methods read.
 */
internal constructor(
    context: Context,
    title: CharSequence? = null,
    private var content: CharSequence? = null,
    private var hint: CharSequence? = null,
    private var subContent: CharSequence? = null,
    private var editTextContent: CharSequence? = null,
    private var startListener: ((CharSequence?) -> Unit)? = null,
    private var endListener: ((BaseDialog, CharSequence?) -> Unit)? = null,
    private var isSingleButton: Boolean = false,
    private var singleButtonListener: ((BaseDialog, CharSequence?) -> Unit)? = null,
    private var singleButtonText: CharSequence? = null,
    private var startText: CharSequence? = null,
    private var endText: CharSequence? = null,
    private var maxInputLength: Int = 0,
    private var hasClearButton: Boolean = true,
    onCreateListener: ((BottomInputBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : BottomDialog<BottomInputBinding>(
    context,
    BottomInputBinding::inflate,
    title,
    onCreateListener,
    onDismissListener
) {

    /**
     * Setter: enable/disable single button mode
     */
    fun setSingleButton(isSingle: Boolean = true): BottomInputDialog = apply {
        // setSingleButton(false) does not leave single mode while singleButtonListener is set,
        // because that listener alone forces single mode.
        this.isSingleButton = isSingle
        updateButtons()
    }

    /**
     * 根据配置更新按钮视图显示与文本/监听
     */
    private fun updateButtons() {
        // In single mode tvEnd shows singleButtonText and calls singleButtonListener, while
        // tvStart is hidden. In two-button mode the stored start and end texts are re-applied and
        // both clicks are rebound.
        val shouldBeSingle = isSingleButton || singleButtonListener != null
        setButtonVisible(shouldBeSingle)
        if (shouldBeSingle) {
            // 单按钮：使用 singleButtonText 作为文案
            bindButton(
                mContentBinding.tvEnd,
                text = singleButtonText,
                listener = singleButtonListener
            )
        } else {
            // 双按钮：初始化文本并绑定
            setStartText(startText)
            bindStartClick()
            setEndText(endText)
            bindEndClick()
        }
    }

    /**
     * 设置按钮是否可见
     */
    private fun setButtonVisible(single: Boolean) {
        mContentBinding.tvEnd.visibility = View.VISIBLE
        // tvEnd is set visible in both modes; only tvStart toggles between GONE and VISIBLE.
        mContentBinding.tvStart.visibility = if (single) View.GONE else View.VISIBLE
    }

    /**
     * 更新顶部间距
     */
    fun updateTopMargin() {
        mContentBinding.inputContainer.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                // With both content and sub-content the gap is 8 dp, with content only 12 dp, with
                // sub-content only 8 dp, and with neither 0. Params that are not
                // MarginLayoutParams are left untouched.
                it.topMargin = when {
                    !content.isNullOrEmpty() && !subContent.isNullOrEmpty() -> DimensionUtils.dp2px(8).toInt()
                    !content.isNullOrEmpty() -> DimensionUtils.dp2px(12).toInt()
                    !subContent.isNullOrEmpty() -> DimensionUtils.dp2px(8).toInt()
                    else -> 0
                }
                mContentBinding.inputContainer.layoutParams = it
            }
        }
    }

    /**
     * 绑定按钮文本/监听
     */
    fun bindButton(
        tvButton: TextView,
        text: CharSequence?,
        listener: ((BaseDialog, CharSequence?) -> Unit)?
    ) {
        // Null or empty text keeps whatever the button already shows. The listener gets this
        // dialog and the live Editable of etInput, and the click does not dismiss.
        if (!text.isNullOrEmpty()) {
            tvButton.text = text
        }
        tvButton.setOnClickListener { view ->
            listener?.invoke(this, mContentBinding.etInput.text)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 配置输入框内容、清空按钮和文本监听
     */
    private fun setupEditText() {
        // Order matters here. The initial content sets the clear icon's visibility from the text,
        // then setupClearButton may force it to GONE. The watcher is only added when the clear
        // button is enabled.
        setupInitialEditTextContent()
        setupClearButton()
        if (!hasClearButton) return
        setupTextWatcher()
    }

    /**
     * 设置初始的输入框内容
     */
    private fun setupInitialEditTextContent() {
        val hasContent = !editTextContent.isNullOrEmpty()
        // Null or empty editTextContent leaves any existing input in place rather than clearing
        // it. A non-empty value moves the caret to the end.
        if (hasContent) {
            mContentBinding.etInput.setText(editTextContent)
            mContentBinding.etInput.setSelection(mContentBinding.etInput.length())
        }
        // 根据当前内容是否为空来设置初始的清空按钮可见性
        val isContentEmptyOnInit = mContentBinding.etInput.text.isNullOrEmpty()
        // INVISIBLE keeps the icon's space in the layout, unlike GONE, which is used when the
        // clear button is disabled.
        mContentBinding.ivClear.visibility = if (isContentEmptyOnInit) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 设置清空按钮的点击监听和初始状态
     */
    private fun setupClearButton() {
        mContentBinding.ivClear.setOnClickListener { view ->
            mContentBinding.etInput.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 如果配置为不显示清空按钮，则直接隐藏
        if (!hasClearButton) {
            mContentBinding.ivClear.visibility = View.GONE
        }
    }

    /**
     * 设置输入框内容变化监听器
     */
    private fun setupTextWatcher() {
        mContentBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // With the clear button disabled, the icon is forced back to GONE on every edit
                // instead of following the text.
                if (!hasClearButton) {
                    mContentBinding.ivClear.visibility = View.GONE
                    return
                }
                val isContentEmpty = mContentBinding.etInput.text.isNullOrEmpty()
                mContentBinding.ivClear.visibility = if (isContentEmpty) View.INVISIBLE else View.VISIBLE
            }
        })
    }

    /**
     * 内容设置
     */
    fun setContent(content: CharSequence?): BottomInputDialog = apply {
        // Both content setters refresh the top margin, because the margin depends on content and
        // subContent together.
        this.content = content
        setContent()
        updateTopMargin()
    }

    /**
     * 副内容设置
     */
    fun setSubContent(subContent: CharSequence?): BottomInputDialog = apply {
        this.subContent = subContent
        updateSubContent()
        updateTopMargin()
    }

    /**
     * 更新副内容显示与文本
     */
    fun updateSubContent() {
        // Hidden with GONE when null or empty, so it adds no height.
        mContentBinding.tvSubContent.visibility = if (!subContent.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvSubContent.text = subContent
    }

    private fun setContent() {
        mContentBinding.tvContent.visibility = if (!content.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvContent.text = content
    }

    /**
     * 输入框提示
     */
    fun setHint(hint: CharSequence?): BottomInputDialog = apply {
        this.hint = hint
        updateHint()
    }

    fun updateHint() {
        mContentBinding.etInput.hint = this.hint
    }

    /**
     * 输入框内容
     */
    fun setEditTextContent(editTextContent: CharSequence?): BottomInputDialog = apply {
        this.editTextContent = editTextContent
        // Re-runs the whole input setup, including clear-icon visibility and click binding.
        setupEditText()
    }

    /**
     * 最大输入长度
     */
    fun setMaxInputLength(maxInputLength: Int): BottomInputDialog = apply {
        this.maxInputLength = maxInputLength
        // A value above 0 replaces all filters with a single LengthFilter; for example, 20 caps
        // the input at 20 characters. A value of 0 or less leaves the current filters as they are,
        // so an earlier limit stays.
        if (maxInputLength > 0) {
            mContentBinding.etInput.filters = arrayOf(InputFilter.LengthFilter(maxInputLength))
        }
    }

    fun applyMaxLength() {
        if (maxInputLength > 0) {
            mContentBinding.etInput.filters = arrayOf(InputFilter.LengthFilter(maxInputLength))
        }
    }

    /**
     * 开始按钮
     */
    fun setStartText(startText: CharSequence?): BottomInputDialog = apply {
        // Null or empty text is ignored, so both the stored value and the shown text keep their
        // previous contents.
        if (!startText.isNullOrEmpty()) {
            this.startText = startText
            mContentBinding.tvStart.text = startText
        }
    }

    fun setStartListener(onStartListener: ((CharSequence?) -> Unit)?): BottomInputDialog = apply {
        // Only rebinds the start click and does not re-evaluate the button mode.
        this.startListener = onStartListener
        bindStartClick()
    }

    private fun bindStartClick() {
        // The start listener receives the current text, then the dialog is dismissed, then the
        // click is tracked.
        mContentBinding.tvStart.setOnClickListener { view ->
            startListener?.invoke(mContentBinding.etInput.text)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 结束按钮
     */
    fun setEndText(endText: CharSequence?): BottomInputDialog = apply {
        if (!endText.isNullOrEmpty()) {
            this.endText = endText
            mContentBinding.tvEnd.text = endText
        }
    }

    fun setEndListener(onEndListener: ((BaseDialog, CharSequence?) -> Unit)?): BottomInputDialog =
        apply {
            // Goes through updateButtons, so the mode is re-evaluated. In single mode endListener
            // is not bound to any button.
            this.endListener = onEndListener
            updateButtons()
        }

    private fun bindEndClick() {
        // Unlike the start button, the end click leaves the dialog open, so closing it is up to
        // endListener.
        mContentBinding.tvEnd.setOnClickListener { view ->
            endListener?.invoke(this, mContentBinding.etInput.text)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 单按钮文本/监听
     */
    fun setSingleText(isSingleText: CharSequence?): BottomInputDialog = apply {
        // A null value is stored, but bindButton then leaves tvEnd's current text in place.
        this.singleButtonText = isSingleText
        updateButtons()
    }

    fun setSingleButtonListener(onSingleButtonListener: ((BaseDialog, CharSequence?) -> Unit)?): BottomInputDialog =
        apply {
            // Passing null returns to two-button mode unless isSingleButton is true.
            this.singleButtonListener = onSingleButtonListener
            // 一旦设置监听，视为单按钮模式
            updateButtons()
        }

    override fun setContentView() {
        // Applies every stored constructor value after the base setup. updateTopMargin runs last
        // and reads content and subContent directly.
        super.setContentView()
        setContent()
        updateHint()
        updateSubContent()
        applyMaxLength()
        updateButtons()
        setupEditText()
        updateTopMargin()
    }

    class InputBuilder(activity: Activity) : unnamed.BottomDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            // No create or dismiss listener is passed, so those constructor parameters keep their
            // null defaults.
            return BottomInputDialog(
                context = context,
                title = title,
                content = content,
                hint = hint,
                subContent = subContent,
                editTextContent = editTextContent,
                startListener = startListener,
                endListener = endListener,
                isSingleButton = isSingleButton,
                singleButtonListener = singleButtonListener,
                singleButtonText = singleButtonText,
                startText = startText,
                endText = endText,
                maxInputLength = maxInputLength,
                hasClearButton = hasClearButton
            )
        }

        override fun build(): BottomInputDialog {
            // The cast relies on createDialog returning a BottomInputDialog.
            return super.build() as BottomInputDialog
        }
    }
}
