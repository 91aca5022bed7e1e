/*
 * Bottom sheet for picking a whole percentage between minValue and maxValue with a text field,
 * minus and plus buttons and a seek bar. The editing flag decides which control leads: focusing
 * the field sets it so that seek bar changes stop writing text, and a user drag clears it so that
 * the bar drives the text. Steps use the string helpers with stepText. Confirm passes the parsed
 * value to confirmListener and then dismisses. The nested Builder creates the dialog from the
 * title and callback it collects.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogBottomAgentFeePercentageBinding
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialogBuilder
import unnamed.addStrings
import unnamed.click
import unnamed.compareStrings
import unnamed.format
import unnamed.moveCursorToEnd
import unnamed.setInputRange
import unnamed.subtractStrings
import unnamed.toIntOrDefault

@SuppressLint("ViewConstructor", "SetTextI18n")
class BottomAgentFeePercentageDialog(
    context: Context, title: CharSequence?, val confirmListener: (Int) -> Unit
) : BottomDialog<DialogBottomAgentFeePercentageBinding>(
    context, DialogBottomAgentFeePercentageBinding::inflate, title
) {
    /**
     * True while the field has focus; it stops the seek bar listener from overwriting typed text.
     */
    private var editing = false

    private var minValue = 1

    private var maxValue = 99

    private var stepText = "1"

    private fun initListener() {
        mContentBinding.root.click {
            KeyboardUtil.hideSoftInput(mContentBinding.etPercentage)
            mContentBinding.etPercentage.clearFocus()
        }
        mContentBinding.etPercentage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                editing = true
                // editing is already true at this point, so this reset returns early in the seek
                // bar listener and leaves the text alone.
                mContentBinding.seekBar.setProgress(0)
            }
        }
        mContentBinding.ivMinus.click {
            // The text is read before the bar is reset, here and in the plus handler, so anything
            // the listener writes for that reset does not change the step's start value.
            val currentValue = mContentBinding.etPercentage.text.toString()
            mContentBinding.seekBar.setProgress(0)
            val clampedValue = clampToMin(currentValue)
            mContentBinding.etPercentage.setText(clampedValue)
            mContentBinding.etPercentage.moveCursorToEnd()
        }
        mContentBinding.ivPlus.click {
            val currentValue = mContentBinding.etPercentage.text.toString()
            mContentBinding.seekBar.setProgress(0)
            val clampedValue = clampToMax(currentValue)
            mContentBinding.etPercentage.setText(clampedValue)
            mContentBinding.etPercentage.moveCursorToEnd()
        }
        mContentBinding.seekBar.setOnSeekBarChangeListener { _, progress, fromUser ->
            if (fromUser) {
                KeyboardUtil.hideSoftInput(mContentBinding.etPercentage)
                mContentBinding.etPercentage.clearFocus()
                editing = false
            }
            if (editing) {
                return@setOnSeekBarChangeListener
            }
            // Out-of-range progress is pulled back: 0 moves the bar to 1 and writes "1", 100 moves
            // it to 99 and writes "99", and 42 is written as it is.
            if (progress >= maxValue) {
                mContentBinding.seekBar.setProgress(maxValue, false)
                mContentBinding.etPercentage.setText(maxValue.toString())
            } else if (progress <= minValue) {
                mContentBinding.seekBar.setProgress(minValue, false)
                mContentBinding.etPercentage.setText(minValue.toString())
            } else {
                mContentBinding.etPercentage.setText(progress.toString())
            }
            mContentBinding.etPercentage.moveCursorToEnd()
        }
        mContentBinding.inputLayout.click {
            KeyboardUtil.showSoftInput(mContentBinding.etPercentage)
        }
        mContentBinding.tvConfirm.click {
            val value = mContentBinding.etPercentage.text.toString()
            if (TextUtils.isEmpty(value)) {
                return@click
            }
            // Empty text and text that compareStrings reports as below minValue are ignored, and
            // the dialog stays open.
            if (compareStrings(value, minValue.toString()) == -1) {
                return@click
            }
            confirmListener(value.toIntOrDefault())
            dismissDialog()
        }
    }

    private fun clampToMax(currentValue: String): String {
        val calculatedValue = addStrings(currentValue, stepText)
        // The stepped value is used only when compareStrings reports the current text below
        // maxValue; otherwise the text comes back unchanged.
        return if (compareStrings(currentValue, maxValue.toString()) == -1) {
            calculatedValue.format(0, false)
        } else {
            currentValue
        }
    }

    private fun clampToMin(currentValue: String): String {
        val calculatedValue = subtractStrings(currentValue, stepText)
        // Steps down only when the current text compares above minValue (1).
        return if (compareStrings(currentValue, minValue.toString()) == 1) {
            calculatedValue.format(0, false)
        } else {
            currentValue
        }
    }

    override fun setContentView() {
        super.setContentView()

        initListener()
        mContentBinding.tvPercentTitle.text = "${context.getString(R.string.percentage)} (%)"
        // setInputRange reads minValue and maxValue here, so any change to those fields has to
        // happen before setContentView.
        mContentBinding.etPercentage.setInputRange(minValue, maxValue, 0)
    }

    fun setProgress(pro: Int) {
        mContentBinding.seekBar.setProgress(pro)
        // Out-of-range values still move the bar but leave the field empty: 0 clears it and 50
        // writes "50". The text is set after the bar, so it replaces anything the bar's listener
        // wrote.
        if (pro < minValue || pro > maxValue) {
            mContentBinding.etPercentage.text?.clear()
        } else {
            mContentBinding.etPercentage.setText(pro.toString())
        }
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        private var confirmCallback: (Int) -> Unit = { }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setConfirmCallback(callback: (Int) -> Unit): Builder {
            this.confirmCallback = callback
            return this
        }

        override fun createDialog(context: Context): BottomDialog<*> {
            return BottomAgentFeePercentageDialog(context, title, confirmCallback)
        }

        override fun build(): BottomAgentFeePercentageDialog {
            // The cast relies on create producing the dialog through createDialog above.
            return super.create() as BottomAgentFeePercentageDialog
        }
    }
}
