/*
 * Shows a centred dialog with an optional title, optional body text, and either one button or a
 * pair of start and end buttons, built from a DialogScaCenterActionBinding layout. Constructor
 * values are held in mutable fields, and setContentView pushes them into the views by updating the
 * title, the content and the buttons in that order. Each public setter changes a field, refreshes
 * only the part it affects and returns the dialog so calls can be chained. Every button click
 * first runs its listener, if there is one, and then dismisses the dialog. The nested Builder
 * creates the dialog from its own values and turns off dismissal on outside touches.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.core.view.isVisible
import cn.com.torrovo.databinding.DialogScaCenterActionBinding
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.DialogBuilder

/**
 * @Description: sca ActionDialog dialog
 */
@SuppressLint("ViewConstructor")
class ScaCenterActionDialog(
    context: Context,
    private var title: CharSequence?,
    private var content: CharSequence? = null,
    private var onStartListener: ((TextView) -> Unit)? = null,
    private var onEndListener: ((TextView) -> Unit)? = null,
    private var onSingleButtonListener: ((TextView) -> Unit)? = null,
    private var singleButtonText: CharSequence? = null,
    private var isSingleButton: Boolean = false,
    private var startText: CharSequence? = null,
    private var endText: CharSequence? = null,
    onCreateListener: ((DialogScaCenterActionBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : CenterDialog<DialogScaCenterActionBinding>(
    context,
    DialogScaCenterActionBinding::inflate,
    onCreateListener,
    onDismissListener
) {

    /**
     * Wires a button for updateButtons. Null or empty text leaves whatever the view already shows,
     * and a null listener still leaves a button that just dismisses the dialog.
     */
    private fun bindButton(
        tvButton: TextView,
        text: CharSequence?,
        listener: ((TextView) -> Unit)?
    ) {
        if (!text.isNullOrEmpty()) {
            tvButton.text = text
        }
        // The listener runs before dismissDialog, so it can still read the button and the dialog
        // while they are on screen.
        tvButton.setOnClickListener {
            listener?.invoke(tvButton)
            dismissDialog()
        }
    }

    private fun updateButtons() {
        // Single mode is chosen by the flag or by having a single-button listener. With
        // isSingleButton false but onSingleButtonListener set, the dialog still shows one button,
        // labelled singleButtonText and running that listener.
        val singleButton = isSingleButton || onSingleButtonListener != null
        setButtonVisible(singleButton)
        if (singleButton) {
            bindButton(mContentBinding.tvEnd, singleButtonText, onSingleButtonListener)
        } else {
            // In two-button mode tvEnd is rebound to endText and onEndListener, which replaces any
            // single-button handler set by an earlier call.
            bindButton(mContentBinding.tvEnd, endText, onEndListener)
            setStartText(startText)
            bindStartButton()
        }
    }

    /**
     * set end button listener
     * @param onEndListener
     */
    fun setEndListener(onEndListener: ((TextView) -> Unit)?): ScaCenterActionDialog {
        this@ScaCenterActionDialog.onEndListener = onEndListener
        // Only the click handler is rebound and the mode is not re-evaluated, so in single mode
        // this replaces the handler on tvEnd that ran onSingleButtonListener.
        bindEndButton()
        return this@ScaCenterActionDialog
    }

    private fun bindEndButton() {
        mContentBinding.tvEnd.setOnClickListener {
            onEndListener?.invoke(mContentBinding.tvEnd)
            dismissDialog()
        }
    }

    /**
     * set start button listener
     * @param onStartListener
     */
    fun setStartListener(onStartListener: ((TextView) -> Unit)?): ScaCenterActionDialog {
        this@ScaCenterActionDialog.onStartListener = onStartListener
        bindStartButton()
        return this@ScaCenterActionDialog
    }

    /**
     * set start text
     * @param startText
     */
    fun setStartText(startText: CharSequence?): ScaCenterActionDialog {
         // Null or empty input is ignored, so both the stored field and the label keep their
         // previous values.
         if (!startText.isNullOrEmpty()) {
             this@ScaCenterActionDialog.startText = startText
             mContentBinding.tvStart.text = this@ScaCenterActionDialog.startText
         }
        return this@ScaCenterActionDialog
    }

    /**
     * set end text
     * @param endText
     */
    fun setEndText(endText: CharSequence?): ScaCenterActionDialog {
        // As with setStartText, null or empty input changes nothing. The stored endText is written
        // to tvEnd again only when updateButtons runs in two-button mode.
        if (!endText.isNullOrEmpty()) {
            this@ScaCenterActionDialog.endText = endText
            mContentBinding.tvEnd.text = this@ScaCenterActionDialog.endText
        }
        return this@ScaCenterActionDialog
    }

    /**
     * set single button listener
     */
    fun setSingleButtonListener(onSingleButtonListener: ((TextView) -> Unit)?): ScaCenterActionDialog {
        this@ScaCenterActionDialog.onSingleButtonListener = onSingleButtonListener
        updateButtons()
        return this@ScaCenterActionDialog
    }

    /**
     * set button if is singleButton
     * [isSingleButton] true is single button
     */
    fun setSingleButton(isSingleButton: Boolean = true): ScaCenterActionDialog {
        this@ScaCenterActionDialog.isSingleButton = isSingleButton
        updateButtons()
        return this@ScaCenterActionDialog
    }

    private fun bindStartButton() {
        mContentBinding.tvStart.setOnClickListener {
            onStartListener?.invoke(mContentBinding.tvStart)
            dismissDialog()
        }
    }

    /**
     * @param isSingleButton  false is start button byPass and end button
     */
    private fun setButtonVisible(isSingleButton: Boolean) {
        // tvEnd is shown in both modes; only tvStart is hidden when there is a single button.
        mContentBinding.tvStart.isVisible = !isSingleButton
        mContentBinding.tvEnd.isVisible = true
    }

    private fun updateTitle() {
        // A null or empty title hides the view, so no blank row is left above the content.
        mContentBinding.tvTitle.isVisible = !title.isNullOrEmpty()
        mContentBinding.tvTitle.text = title
    }

    fun setTitle(title: CharSequence?): ScaCenterActionDialog {
        this@ScaCenterActionDialog.title = title
        updateTitle()
        return this@ScaCenterActionDialog
    }

    private fun setContent() {
        // Follows the same rule as the title: empty or null content hides tvContent.
        mContentBinding.tvContent.isVisible = !content.isNullOrEmpty()
        mContentBinding.tvContent.text = content
    }

    fun setContent(content: CharSequence?): ScaCenterActionDialog {
        this@ScaCenterActionDialog.content = content
        // Calls the full setContentView, so the title and the buttons are rebound as well as the
        // content.
        setContentView()
        return this@ScaCenterActionDialog
    }

    override fun setContentView() {
        // The base call runs first. The three updates then apply the constructor fields, with the
        // buttons last because updateButtons decides which of tvStart and tvEnd is visible.
        super.setContentView()
        updateTitle()
        setContent()
        updateButtons()
    }

    class Builder(activity: Activity) : DialogBuilder(activity) {
        init {
            // Touches outside the dialog do not dismiss it unless a caller changes the config
            // again afterwards.
            config = config.copy(dismissOnTouchOutside = false)
        }

        /**
         * The cast relies on super.build() returning the object made by createDialog below.
         */
        override fun build(): ScaCenterActionDialog = super.build() as ScaCenterActionDialog

        override fun createDialog(context: Context): BaseDialog {
            return ScaCenterActionDialog(
                context = context,
                title = title,
                content = content,
                onEndListener = endListener,
                onStartListener = startListener,
                onSingleButtonListener = singleButtonListener,
                singleButtonText = singleButtonText,
                isSingleButton = isSingleButton,
                startText = startText,
                endText = endText,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener,
            )
        }
    }
}
