/*
 * Shows a centred dialog with an optional title, optional body text, an optional close icon and
 * either one or two bottom buttons, where any button press runs its callback and then dismisses
 * the dialog. The constructor stores every value in fields; setContentView copies them into the
 * bound views, and each public setter updates its field and the matching view at once, returning
 * the dialog for chaining. The Builder collects the values and passes them to the private
 * constructor.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.DialogCenterActionBinding
import unnamed.DialogBuilder

/**
 * 居中弹窗：标题、内容，底部为两个按钮或单个按钮，点击按钮回调并关闭弹窗
 */
@SuppressLint("ViewConstructor")
class CenterActionDialog private constructor(
    context: Context,
    private var title: CharSequence?,
    private var content: CharSequence? = null,
    private var onStartListener: ((TextView) -> Unit)? = null,
    private var onEndListener: ((TextView) -> Unit)? = null,
    private var onSingleButtonListener: ((TextView) -> Unit)? = null,
    private var singleButtonText: CharSequence? = null,
    private var singleButton: Boolean = false,
    private var startText: CharSequence? = null,
    private var endText: CharSequence? = null,
    private var closeVisible: Boolean = false,
    onCreateListener: ((DialogCenterActionBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : CenterDialog<DialogCenterActionBinding>(
    context,
    DialogCenterActionBinding::inflate,
    onCreateListener,
    onDismissListener,
) {

    /** ---------- 内部工具 ---------- **/

    /** 根据单/双按钮模式更新按钮 **/
    private fun updateButtons() {
        // Single mode is chosen either by the flag or by the presence of a single-button listener:
        // with singleButton false but onSingleButtonListener set, single is still true, so the
        // start button is hidden and the end button acts as the only button.
        val single = singleButton || onSingleButtonListener != null
        setButtonVisible(single)
        if (single) {
            // The single button reuses tvEnd, so tvEnd has two roles and whichever bind runs last
            // owns its click handler.
            bindButton(mContentBinding.tvEnd, singleButtonText, onSingleButtonListener)
        } else {
            bindButton(mContentBinding.tvEnd, endText, onEndListener)
            setStartText(startText)
            bindStartClick()
        }
    }

    private fun bindButton(tvButton: TextView, text: CharSequence?, listener: ((TextView) -> Unit)?) {
        // Null or empty text leaves the button's current text in place instead of blanking it.
        text?.takeIf { it.isNotEmpty() }?.let { tvButton.text = it }
        // The listener runs before dismissDialog, so it still sees the dialog open; a null
        // listener just dismisses.
        tvButton.setOnClickListener {
            listener?.invoke(tvButton)
            dismissDialog()
        }
    }

    private fun setButtonVisible(isSingleButton: Boolean) {
        // Only tvStart is ever hidden; tvEnd is visible in both modes because it serves as the
        // single button too.
        mContentBinding.tvStart.visibility = if (isSingleButton) View.GONE else View.VISIBLE
        mContentBinding.tvEnd.visibility = View.VISIBLE
    }

    private fun bindStartClick() {
        mContentBinding.tvStart.setOnClickListener {
            onStartListener?.invoke(mContentBinding.tvStart)
            dismissDialog()
        }
    }

    private fun bindEndClick() {
        mContentBinding.tvEnd.setOnClickListener {
            onEndListener?.invoke(mContentBinding.tvEnd)
            dismissDialog()
        }
    }

    private fun updateTitle() {
        // Empty and null titles both hide the view, so a blank title takes no space.
        mContentBinding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvTitle.text = title
    }

    private fun updateContent() {
        mContentBinding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvContent.text = content
    }

    override fun setContentView() {
        super.setContentView()
        updateTitle()
        updateContent()
        // The buttons are bound last, after the title and body text are set.
        updateButtons()
        mContentBinding.ivClose.visibility = if (closeVisible) View.VISIBLE else View.GONE
        // The close icon dismisses without calling any button listener.
        mContentBinding.ivClose.setOnClickListener { dismissDialog() }
    }

    /**
     * Called with no argument this turns single mode on; passing false returns to two buttons
     * unless a single-button listener is set.
     */
    fun setSingleButton(isSingleButton:  Boolean = true) = apply {
        singleButton = isSingleButton
        updateButtons()
    }

    fun setSingleButtonListener(onSingleButtonListener: ((TextView) -> Unit)?) = apply {
        this.onSingleButtonListener = onSingleButtonListener
        updateButtons()
    }

    fun setTitle(title: CharSequence?) = apply {
        this.title = title
        updateTitle()
    }

    fun setContent(content: CharSequence?) = apply {
        this.content = content
        // Unlike setTitle, this reruns the whole setContentView, so the title, buttons and close
        // icon are refreshed from their fields as well.
        setContentView()
    }

    fun setEndText(endText: CharSequence?) = apply {
        // Null or empty input is ignored entirely, keeping both the stored text and the shown
        // text.
        if (!endText.isNullOrEmpty()) {
            this.endText = endText
            mContentBinding.tvEnd.text = this.endText
        }
    }

    fun setStartListener(onStartListener: ((TextView) -> Unit)?) = apply {
        this.onStartListener = onStartListener
        bindStartClick()
    }

    fun setEndListener(onEndListener: ((TextView) -> Unit)?) = apply {
        this.onEndListener = onEndListener
        // Rebinding tvEnd replaces whatever handler is on it, including the single-button handler
        // in single mode.
        bindEndClick()
    }

    fun setStartText(startText: CharSequence?) = apply {
        if (!startText.isNullOrEmpty()) {
            this.startText = startText
            mContentBinding.tvStart.text = this.startText
        }
    }

    class Builder(activity: Activity) : DialogBuilder(activity) {

        override fun createDialog(context: Context): BaseDialog {
            return CenterActionDialog(
                context = context,
                title = title,
                content = content,
                onStartListener = startListener,
                onEndListener = endListener,
                onSingleButtonListener = singleButtonListener,
                singleButtonText = singleButtonText,
                singleButton = isSingleButton,
                startText = startText,
                endText = endText,
                closeVisible = closeVisible,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener
            )
        }


        override fun build(): CenterActionDialog {
            // The cast holds because createDialog above always returns a CenterActionDialog.
            return super.build() as CenterActionDialog
        }

        init {
            // Touches outside the dialog do not close it; only the buttons or the close icon do.
            config = config.copy(
                dismissOnTouchOutside = false,
            )
        }
    }
}
