/*
 * Builds a centred text-input dialog whose confirm button is enabled only while the input has
 * text. initView binds the message, button labels and click handlers, then the input field. After
 * that, a TextWatcher keeps the clear icon and the confirm button's enabled state, background and
 * text colour in step with whether the input is empty. The muted background and colour come from
 * two open getters that a subclass can override. The builder's createDialog builds the
 * CenterInputDialog subclass, and build casts the result back to this type.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogCenterInputBinding
import cn.com.torrovo.util.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseInputDialogBuilder
import unnamed.ContextColorUtils

@SuppressLint("ViewConstructor")
open class CenterInputDialogMain(
    context: Context,
    private var content: CharSequence?,
    private var hint: CharSequence?,
    private var onStartListener: ((CharSequence) -> Unit)?,
    private var onEndListener: ((BaseDialog, CharSequence) -> Unit)?,
    private var startText: CharSequence?,
    private var endText: CharSequence?,
    onCreateListener: ((CenterDialog<*>) -> Unit)?,
    onDismissListener: (() -> Unit)?
) : CenterDialog<DialogCenterInputBinding>(
    context,
    DialogCenterInputBinding::inflate,
    onCreateListener,
    onDismissListener
) {
    companion object {

        private fun getDefaultTextColorAttr() = R.attr.color_c1e1e1e_cebffffff
        private fun getDefaultBackgroundRes() = R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

    /**
     * Content and buttons are bound before the input field. The confirm button's look changes only
     * from the first text change on, so until then it keeps the state that the layout and any
     * subclass initView give it.
     */
    override fun initView() {
        super.initView()
        bindContentText()
        bindButtons()
        bindInputField()
    }

    private fun bindInputField() {
        // The clear button is only shown while the input has text
        mContentBinding.ivClear.apply {
            // INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
            visibility = if (mContentBinding.etInput.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            setOnClickListener {
                // Clearing the text fires afterTextChanged, which hides this icon again and
                // disables tvEnd.
                mContentBinding.etInput.setText("")
            }
        }

        mContentBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reads etInput.text directly rather than the editable parameter. An empty input
            // disables tvEnd and uses the overridable muted background and colour; any text
            // enables it with fixed resources. For example, deleting the last character takes the
            // first branch.
            override fun afterTextChanged(editable: Editable?) {
                mContentBinding.ivClear.apply {
                    visibility =
                        if (mContentBinding.etInput.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                }
                if (mContentBinding.etInput.text.isNullOrEmpty()) {
                    mContentBinding.tvEnd.apply {
                        isEnabled = false
                        setBackgroundResource(getDraw_shape_c1f1e1e1e_c1fffffff_r100())
                        setTextColor(ContextColorUtils.getColor(this@CenterInputDialogMain.context, getColor_c1e1e1e_cebffffff()))
                    }
                } else {
                    mContentBinding.tvEnd.apply {
                        isEnabled = true
                        setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
                        setTextColor(
                            ContextColorUtils.getColor(
                                this@CenterInputDialogMain.context,
                                R.attr.color_cebffffff_c1e1e1e
                            )
                        )
                    }
                }
            }
        })
    }

    private fun bindButtons() {
        setStartButtonText(startText)
        bindStartClick()
        setEndButtonText(endText)
        bindConfirmClick()
    }

    /**
     * Hooks that a subclass overrides to change the muted look of the disabled confirm button.
     */
    open fun getDraw_shape_c1f1e1e1e_c1fffffff_r100(): Int {
        return backgroundRes
    }

    open fun getColor_c1e1e1e_cebffffff(): Int {
        return textColorRes
    }

    private fun bindConfirmClick() {
        mContentBinding.tvEnd.setOnClickListener {
            // Passes the EditText's live Editable, whose content changes with further typing; call
            // toString to keep a snapshot. The dialog stays open, and the listener gets the dialog
            // so it can close it.
            onEndListener?.invoke(this, mContentBinding.etInput.text)
        }
    }

    private fun bindContentText() {
        mContentBinding.tvContent.apply {
            visibility = if (content.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = content
        }
    }

    private val textColorRes : Int by lazy {
        getDefaultTextColorAttr()
    }

    private val backgroundRes : Int by lazy {
        getDefaultBackgroundRes()
    }

    private fun bindStartClick() {
        mContentBinding.tvStart.setOnClickListener {
            // The listener runs before the dialog hides, so it sees the text as it was at the
            // moment of the click.
            onStartListener?.invoke(mContentBinding.etInput.text)
            onHide()
        }
    }

    fun setStartButtonText(text: CharSequence?): CenterInputDialogMain {
        // A null or empty label is ignored, so the current button text and field stay as they are.
        // The method returns this for chaining.
        if (!text.isNullOrEmpty()) {
            this.startText = text
            mContentBinding.tvStart.setText(startText)
        }
        return this
    }

    fun setEndButtonText(text: CharSequence?): CenterInputDialogMain {
        if (!text.isNullOrEmpty()) {
            this.endText = text
            mContentBinding.tvEnd.setText(endText)
        }
        return this
    }

    /**
     * Unlike the button setters, this accepts null and clears the hint.
     */
    fun setHintText(hint: CharSequence?): CenterInputDialogMain {
        this.hint = hint
        updateHint()
        return this
    }

    private fun updateHint() {
        mContentBinding.etInput.hint = hint
    }

    abstract class InputDialogBuilder(activity: Activity) : BaseInputDialogBuilder(activity) {

        override fun build(): CenterInputDialogMain {
            // The cast holds only if the base build returns the dialog from createDialog.
            return super.build() as CenterInputDialogMain
        }

        /**
         * content, hint, the listeners and the labels come from BaseInputDialogBuilder. The create
         * and dismiss listeners are not passed, so they take the constructor's null defaults.
         */
        override fun createDialog(context: Context): BaseDialog {
            return CenterInputDialog(
                context,
                content,
                hint,
                onStartListener,
                onEndListener,
                startText,
                endText
            )
        }
    }
}
