/*
 * Shows a bottom sheet with an optional title, a text input with a clear icon, and two buttons
 * that pass the typed text to callbacks. onContentReady fills the title, hint, button labels and
 * click handlers, then wires the clear icon to the input's content. Confirm hands the text to
 * onConfirmListener and dismisses the sheet. Submit hands both the dialog and the text to
 * onSubmitListener and leaves the sheet open.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.com.torrovo.util.widget.dialog.base.BottomDialog

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.DialogBottomInputBinding

@SuppressLint("ViewConstructor")
class BottomInputDialog protected constructor() :
    BottomDialog<DialogBottomInputBinding>(null, null, null, null, null, 0, 0, 0, 0, 0) {
    private var title: CharSequence? = null
    private var hint: CharSequence? = null
    private var confirmText: CharSequence? = null
    private var submitText: CharSequence? = null

    var onConfirmListener: Function1<CharSequence?, Unit>? = null
    var onSubmitListener: Function2<BottomInputDialog?, CharSequence?, Unit>? = null

    /**
     * Buttons are set up before the input, so both click handlers exist before the text watcher is
     * attached.
     */
    override fun onContentReady() {
        super.onContentReady()
        setupTitle()
        setupHint()
        setupButtons()
        setupInput()
    }

    fun setupButtons() {
        setConfirmText(confirmText)
        bindConfirmClick()
        setSubmitText(submitText)
        bindSubmitClick()
    }

    fun setupTitle() {
        mContentBinding.tvTitle.visibility = if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvTitle.text = title
    }

    /**
     * INVISIBLE, unlike GONE, keeps the icon's space, so the input does not shift when the icon
     * appears. Tapping the icon sets the text to an empty string, and the watcher then hides the
     * icon again.
     */
    fun setupInput() {
        mContentBinding.ivClear.visibility =
            if (mContentBinding.etInput.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        mContentBinding.ivClear.setOnClickListener { view ->
            mContentBinding.etInput.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mContentBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            // Only afterTextChanged acts; it re-reads etInput rather than using s, then shows or
            // hides the clear icon.
            override fun afterTextChanged(s: Editable?) {
                mContentBinding.ivClear.visibility =
                    if (mContentBinding.etInput.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        })
    }

    /**
     * The listener gets the live Editable from the input, not a copy, and the sheet is dismissed
     * right after the listener returns.
     */
    fun bindConfirmClick() {
        mContentBinding.tvConfirm.setOnClickListener { view ->
            onConfirmListener?.invoke(mContentBinding.etInput.text)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * A null or empty label is ignored, so tvConfirm keeps whatever text it already had. The
     * method returns this so calls can be chained.
     */
    fun setConfirmText(confirmText: CharSequence?): BottomInputDialog? {
        if (!confirmText.isNullOrEmpty()) {
            this.confirmText = confirmText
            mContentBinding.tvConfirm.text = this.confirmText
        }
        return this
    }

    /**
     * Unlike confirm, submit does not dismiss the sheet; the listener receives the dialog so it
     * can decide whether to close it.
     */
    fun bindSubmitClick() {
        mContentBinding.tvSubmit.setOnClickListener { view ->
            onSubmitListener?.invoke(
                this@BottomInputDialog, mContentBinding.etInput.text
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    /**
     * Like setConfirmText, it ignores null or empty values and keeps the current label on
     * tvSubmit.
     */
    fun setSubmitText(submitText: CharSequence?): BottomInputDialog? {
        if (!submitText.isNullOrEmpty()) {
            this.submitText = submitText
            mContentBinding.tvSubmit.text = this.submitText
        }
        return this
    }

    fun setupHint() {
        mContentBinding.etInput.hint = this.hint
    }

}
