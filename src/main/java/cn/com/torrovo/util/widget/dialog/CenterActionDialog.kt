/*
 * Shows a centered dialog with an optional title, an optional message and one or two action
 * buttons. Each button runs its listener, dismisses the dialog and records an analytics click. The
 * Builder disables dragging and copies its collected texts and listeners into the constructor, and
 * CenterDialog inflates the binding through the passed lambda. Each onRefresh rebinds the title,
 * content and buttons from the stored fields, so setContent only needs to store the new text and
 * refresh.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import cn.com.torrovo.util.widget.dialog.base.CenterDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.CenterDialogBuilder
import unnamed.DialogCenterActionBinding

@SuppressLint("ViewConstructor")
class CenterActionDialog(
    context: Context,
    private var title: CharSequence?,
    private var content: CharSequence?,
    private var onStartListener: ((TextView) -> Unit)?,
    private var onEndListener: ((TextView) -> Unit)?,
    private var onSingleButtonListener: ((TextView) -> Unit)?,
    private var singleButtonText: CharSequence?,
    private var isSingleButton: Boolean,
    private var startText: CharSequence?,
    private var endText: CharSequence?,
    onCreateListener: ((DialogCenterActionBinding) -> Unit)?,
    onDismissListener: (() -> Unit)?
) : CenterDialog<DialogCenterActionBinding>(
    context,
    { inflater, parent, attachToParent ->
        DialogCenterActionBinding.inflate(inflater, parent, attachToParent)
    },
    onCreateListener, onDismissListener
) {
    override fun onRefresh() {
        super.onRefresh()
        bindTitle()
        bindContent()
        bindButtons()
    }

    private fun setButtonVisible(isSingleButton: Boolean) {
        mContentBinding.tvStart.visibility = (if (!isSingleButton) View.VISIBLE else View.GONE)
        mContentBinding.tvEnd.visibility = View.VISIBLE
    }
    fun bindButtons() {
        // A single-button listener forces the single-button style even when isSingleButton is
        // false. In that style the single button reuses tvEnd and tvStart is hidden.
        val singleStyle = isSingleButton || onSingleButtonListener != null
        setButtonVisible(singleStyle)

        if (singleStyle) {
            setButtonText(mContentBinding.tvEnd,singleButtonText, onSingleButtonListener)
        } else {
            setButtonText(mContentBinding.tvEnd,endText, onEndListener)
            setStartText(startText)
            bindStartClickListener()
        }
    }

    fun setButtonText(view: TextView, buttonText: CharSequence?, onClickListener: ((TextView) -> Unit)?) {
        // Empty text keeps the label the layout already gives the button.
        if (!buttonText.isNullOrEmpty()) view.text = buttonText
        // On click, the listener runs first, then dismissal, then the analytics event.
        view.setOnClickListener {
            onClickListener?.invoke(view)
            onHide()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setStartText(start: CharSequence?): CenterActionDialog {
        // Empty text keeps the previous start label.
        if (!start.isNullOrEmpty()) {
            this.startText = start
            mContentBinding.tvStart.text = startText
        }
        return this
    }

    fun bindStartClickListener() {
        mContentBinding.tvStart.setOnClickListener {
            onStartListener?.invoke(mContentBinding.tvStart)
            onHide()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun bindTitle() {
        // A null title is still assigned, so the view is blanked as well as hidden.
        mContentBinding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvTitle.text = this.title
    }

    fun setContent(content: CharSequence?): CenterActionDialog {
        this.content = content
        // Refreshing rebinds every part, including the button click listeners, not just the
        // content.
        onRefresh()
        return this
    }

    fun bindContent() {
        mContentBinding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvContent.text = this.content
    }

    class Builder(activity: Activity) : CenterDialogBuilder(activity) {

        init {
            // Dragging is turned off for every dialog built here, on top of the base config.
            config = config.copy(enableDrag = false)
        }

        override fun create(context: Context): BaseDialog {
            return CenterActionDialog(
                context, title, content,
                onStartListener, onEndListener,
                onSingleButtonListener, singleButtonText,
                isSingleButton, startText, endText,
                config.onCreateListener, config.onDismissListener)
        }

        override fun build(): CenterActionDialog {
            return super.build() as CenterActionDialog
        }
    }
}
