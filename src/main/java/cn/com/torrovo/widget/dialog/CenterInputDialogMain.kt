/*
 * Shows a centered dialog with an optional message, one text field and either a start/end button
 * pair or a single button, and passes the field's current text to the button callbacks.
 * Constructor values are copied into mutable fields. setContentView applies them in a fixed order,
 * and each chainable setter updates its field and then reruns the matching step. A text watcher
 * installed by setupEditText keeps the clear icon and the end button's enabled look in step with
 * the field's contents. The nested builder turns its stored options into a CenterInputDialog.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogCenterInputBinding
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.AttrResourceUtil
import unnamed.BaseDialog
import unnamed.BottomDialogBuilder

@SuppressLint("ViewConstructor")
open class CenterInputDialogMain internal constructor(
    context: Context,
    private var content: CharSequence? = null,
    var hint: CharSequence? = null,
    private var editTextContent: CharSequence? = null,
    onStartListener: ((CharSequence?) -> Unit)? = null,
    onEndListener: ((BaseDialog, CharSequence?) -> Unit)? = null,
    isSingleButton: Boolean = false,
    onSingleButtonListener: ((BaseDialog, CharSequence?) -> Unit)? = null,
    singleButtonText: CharSequence? = null,
    startText: CharSequence? = null,
    endText: CharSequence? = null,
    maxInputLength: Int = 0,
    onCreateListener: ((DialogCenterInputBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : CenterDialog<DialogCenterInputBinding>(
    context,
    DialogCenterInputBinding::inflate,
    onCreateListener,
    onDismissListener
) {

    /**
     * Listeners and texts are held in vars so the setters below can replace them after
     * construction and rebind the views.
     */
    private var onStartListener: ((CharSequence?) -> Unit)? = onStartListener
    private var onEndListener: ((BaseDialog, CharSequence?) -> Unit)? = onEndListener
    private var singleButton: Boolean = isSingleButton
    private var onSingleButtonListener: ((BaseDialog, CharSequence?) -> Unit)? = onSingleButtonListener
    private var singleButtonText: CharSequence? = singleButtonText
    private var startText: CharSequence? = startText
    private var endText: CharSequence? = endText
    private var maxInputLength: Int = maxInputLength

    /**
     * Replaces every filter on the field with a single LengthFilter. With a limit of 10, input
     * longer than 10 characters is cut to fit. A value of 0 or below leaves the current filters as
     * they are, so it cannot lift an earlier limit.
     */
    private fun applyMaxInputLength() {
        if (maxInputLength > 0) {
            mContentBinding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputLength))
        }
    }

    /**
     * The start button always closes the dialog after its callback runs, even when the callback is
     * null.
     */
    private fun bindStartClick() {
        mContentBinding.tvStart.setOnClickListener {
            onStartListener?.invoke(mContentBinding.etInput.text)
            dismissDialog()
        }
    }

    /**
     * Unlike the start button, this does not dismiss; the callback gets the dialog as its first
     * argument and must close it itself if needed.
     */
    private fun bindEndClick() {
        mContentBinding.tvEnd.setOnClickListener {
            onEndListener?.invoke(this, mContentBinding.etInput.text)
        }
    }

    /**
     * In single-button mode the end view acts as the lone button and the start view is removed
     * from layout with GONE.
     */
    private fun setButtonVisible(isSingleButton: Boolean) {
        mContentBinding.tvEnd.visibility = View.VISIBLE
        mContentBinding.tvStart.visibility = if (isSingleButton) View.GONE else View.VISIBLE
    }

    /**
     * Attribute id, not a color; it is resolved against the theme by AttrResourceUtil.getColor. It
     * is open so subclasses can supply another attribute for the disabled text color.
     */
    open val color_c1e1e1e_cebffffff: Int by lazy { R.attr.color_c1e1e1e_cebffffff }

    open val draw_shape_c1f1e1e1e_c1fffffff_r100: Int by lazy { R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100 }

    /**
     * The end button is enabled only while the field holds at least one character. It swaps
     * background and text color together, so an empty field and a disabled, restyled button always
     * go hand in hand.
     */
    fun updateConfirmButton() {
        val hasText = !mContentBinding.etInput.text.isNullOrEmpty()
        mContentBinding.tvEnd.apply {
            isEnabled = hasText
            setBackgroundResource(
                if (hasText) R.drawable.draw_shape_c1e1e1e_cebffffff_r100
                else R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
            )
            setTextColor(
                if (hasText) AttrResourceUtil.getColor(this@CenterInputDialogMain.context, R.attr.color_cebffffff_c1e1e1e)
                else AttrResourceUtil.getColor(this@CenterInputDialogMain.context, color_c1e1e1e_cebffffff)
            )
        }
    }

    private fun setupEditText() {
        // Prefills only when the stored text is non-empty, so null or "" never clears text already
        // in the field; the caret is then put after the last character.
        editTextContent?.takeIf { it.isNotEmpty() }?.let {
            mContentBinding.etInput.setText(it)
            mContentBinding.etInput.setSelection(mContentBinding.etInput.length())
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift when the
        // icon appears.
        mContentBinding.ivClear.visibility =
            if (mContentBinding.etInput.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        updateConfirmButton()
        // Setting "" goes through the watcher below, which hides the icon and disables the end
        // button.
        mContentBinding.ivClear.setOnClickListener {
            mContentBinding.etInput.setText("")
        }
        mContentBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                mContentBinding.ivClear.visibility =
                    if (mContentBinding.etInput.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                updateConfirmButton()
            }
        })
    }

    /**
     * Single-button mode is on if the flag is set or a single-button listener exists. For example,
     * setSingleButtonListener(x) followed by setEndListener(y) still binds the end view to x,
     * because x is non-null.
     */
    private fun updateButtons() {
        val isSingleButton = singleButton || onSingleButtonListener != null
        setButtonVisible(isSingleButton)
        if (isSingleButton) {
            bindButton(mContentBinding.tvEnd, singleButtonText, onSingleButtonListener)
        } else {
            setStartText(startText).bindStartClick()
            setEndText(endText).bindEndClick()
        }
    }

    private fun bindButton(
        tvButton: TextView,
        text: CharSequence?,
        listener: ((BaseDialog, CharSequence?) -> Unit)?
    ) {
        tvButton.run {
            // A null or empty label leaves the view's current text untouched; the click listener
            // is bound either way.
            text.takeIf { !it.isNullOrEmpty() }?.let {
                setText(text)
            }
            setOnClickListener {
                listener?.invoke(this@CenterInputDialogMain, mContentBinding.etInput.text)
            }
        }
    }

    private fun applyHint() {
        mContentBinding.etInput.hint = hint
    }

    /**
     * The order matters only in that setupEditText runs last, after buttons are bound, so its
     * first updateConfirmButton call styles the final end button.
     */
    override fun setContentView() {
        super.setContentView()
        setContent()
        applyHint()
        applyMaxInputLength()
        updateButtons()
        setupEditText()
    }

    /**
     * Null or empty content hides the message view completely.
     */
    private fun setContent() {
        mContentBinding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvContent.text = this.content
    }

    fun setContent(content: CharSequence?): CenterInputDialogMain {
        this.content = content
        setContent()
        return this
    }

    fun setSingleText(isSingleText: CharSequence?): CenterInputDialogMain {
        singleButtonText = isSingleText
        updateButtons()
        return this
    }

    fun setSingleButton(isSingleButton: Boolean = true): CenterInputDialogMain {
        singleButton = isSingleButton
        updateButtons()
        return this
    }

    /**
     * Assigning the public hint property directly changes only the field; this setter also pushes
     * the value into the input view.
     */
    fun setHint(hint: CharSequence?): CenterInputDialogMain {
        this.hint = hint
        applyHint()
        return this
    }

    /**
     * Same rule as applyMaxInputLength, but it returns Unit, so it cannot be chained.
     */
    fun setMaxInputLength(maxInputLength: Int) {
        this.maxInputLength = maxInputLength
        if (maxInputLength > 0) {
            mContentBinding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputLength))
        }
    }

    fun setEditTextContent(editTextContent: CharSequence?): CenterInputDialogMain {
        this.editTextContent = editTextContent
        setupEditText()
        return this
    }

    fun setStartListener(onStartListener: ((CharSequence?) -> Unit)?): CenterInputDialogMain {
        this.onStartListener = onStartListener
        bindStartClick()
        return this
    }

    fun setEndListener(onEndListener: ((BaseDialog, CharSequence?) -> Unit)?): CenterInputDialogMain {
        this.onEndListener = onEndListener
        updateButtons()
        return this
    }

    fun setSingleButtonListener(onSingleButtonListener: ((BaseDialog, CharSequence?) -> Unit)?): CenterInputDialogMain {
        this.onSingleButtonListener = onSingleButtonListener
        updateButtons()
        return this
    }

    /**
     * Null or empty input is ignored, so both the stored text and the label keep their previous
     * value.
     */
    fun setStartText(startText: CharSequence?): CenterInputDialogMain {
        startText.takeIf { !it.isNullOrEmpty() }?.let {
            this@CenterInputDialogMain.startText = it
            mContentBinding.tvStart.text = this@CenterInputDialogMain.startText
        }
        return this
    }

    fun setEndText(endText: CharSequence?): CenterInputDialogMain {
        endText.takeIf { !it.isNullOrEmpty() }?.let {
            this@CenterInputDialogMain.endText = it
            mContentBinding.tvEnd.text = this@CenterInputDialogMain.endText
        }
        return this
    }

    /**
     * 带有输入框的弹窗构建器
     * 可通过 [hint] 和 [editTextContent] 设置输入框的文本内容
     * 可通过 [maxInputLength] 设置输入框的最大输入字符数
     */
    abstract class CenterInputBuilder(activity: Activity) : BottomDialogBuilder(activity) {

        /**
         * Builder values are passed by position, so their order must line up with the
         * CenterInputDialog constructor's parameters.
         */
        override fun createDialog(context: Context): BaseDialog {
            return CenterInputDialog(
                context,
                content,
                hint,
                editTextContent,
                startListener,
                endListener,
                isSingleButton,
                singleButtonListener,
                singleButtonText,
                startText,
                endText,
                maxInputLength
            )
        }

        /**
         * The cast throws if the dialog built by the superclass is not a CenterInputDialogMain.
         */
        override fun build(): CenterInputDialogMain {
            return super.build() as CenterInputDialogMain
        }
    }
}
