/*
 * Shows a centered dialog with an optional title, a link-aware message and either one or two
 * action buttons. Values arrive from Builder through the private constructor and are applied to
 * the binding in setContentView; the fluent setters change a field and then refresh the matching
 * views. Button mode is decided in updateButtons. Single mode shows only the end button, bound to
 * the single-button text and listener; otherwise both buttons show, with start and end texts and
 * listeners. A click on any bound button runs its listener, dismisses the dialog and reports the
 * click to analytics.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.view.isVisible
import cn.com.torrovo.widget.dialog.base.CenterDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.DialogBuilder
import unnamed.DialogCenterActionScrollableBinding

/**
 * The constructor is private, so instances come from Builder.createDialog, which passes the
 * builder's stored fields in positional order.
 */
@SuppressLint("ViewConstructor")
class ScrollableCenterActionDialog private constructor(
    context: Context,
    title: CharSequence?,
    content: CharSequence? = null,
    onStartListener: ((TextView) -> Unit)? = null,
    onEndListener: ((TextView) -> Unit)? = null,
    onSingleButtonListener: ((TextView) -> Unit)? = null,
    singleButtonText: CharSequence? = null,
    isSingleButton: Boolean = false,
    private var startText: CharSequence? = null,
    private var endText: CharSequence? = null,
    onCreateListener: (DialogCenterActionScrollableBinding.() -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : CenterDialog<DialogCenterActionScrollableBinding>(
    context, DialogCenterActionScrollableBinding::inflate, onCreateListener, onDismissListener
) {
    // 标题
    private var title: CharSequence? = title

    // 内容
    private var content: CharSequence? = content

    // 底部按钮点击事件
    private var startListener: ((TextView) -> Unit)? = onStartListener

    // 结束按钮点击监听
    private var endListener: ((TextView) -> Unit)? = onEndListener

    // 单按钮回调
    private var singleButtonListener: ((TextView) -> Unit)? = onSingleButtonListener

    // 单按钮文案
    private var singleButtonText: CharSequence? = singleButtonText

    // 是否是单按钮
    private var singleButton: Boolean = isSingleButton

    /**
     * 显示相关配置
     */
    override fun setContentView() {
        super.setContentView()
        updateTitle()
        setContent()
        updateButtons()
    }

    private fun updateTitle() {
        // A null or empty title hides the view instead of leaving an empty gap.
        mContentBinding.titleView.isVisible = !title.isNullOrEmpty()
        mContentBinding.titleView.text = title
    }

    private fun setContent() {
        mContentBinding.contentView.isVisible = !content.isNullOrEmpty()
        mContentBinding.contentView.text = content
        // LinkMovementMethod lets clickable spans in the content respond to taps.
        mContentBinding.contentView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updateButtons() {
        // Single mode is entered explicitly or just by having a single-button listener. For
        // example, isSingleButton=false with a non-null listener still gives single mode, and
        // setSingleButton(false) cannot switch back while that listener is set.
        val isSingle = (singleButton) || (singleButtonListener != null)
        setButtonVisible(isSingle)
        if (isSingle) {
            // In single mode the end button becomes the only button; the start text and start
            // listener are not bound.
            bindButton(mContentBinding.endButton, singleButtonText, singleButtonListener)
            return
        }
        bindButton(mContentBinding.endButton, endText, endListener)
        // setStartText writes only non-empty text, so a null startText keeps the label the layout
        // gives the button.
        setStartText(startText)
        bindStartButton()
    }

    private fun setButtonVisible(isSingleButton: Boolean) {
        mContentBinding.startButton.isVisible = isSingleButton.not()
        mContentBinding.endButton.isVisible = true
    }

    private fun bindButton(
        tvButton: TextView, text: CharSequence?, listener: ((TextView) -> Unit)?
    ) {
        // Null or empty text keeps the button's existing label instead of blanking it.
        if (text != null && text.isNotEmpty()) {
            tvButton.text = text
        }
        // The listener runs before dismissDialog, so it sees the dialog still showing; with a null
        // listener the click still dismisses.
        tvButton.setOnClickListener { view ->
            listener?.invoke(tvButton)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun bindStartButton() {
        mContentBinding.startButton.setOnClickListener { view ->
            startListener?.invoke(mContentBinding.startButton)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Binds endListener to the end button whatever the current mode; only setEndListener calls it.
     */
    private fun bindEndButton() {
        mContentBinding.endButton.setOnClickListener { view ->
            endListener?.invoke(mContentBinding.endButton)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setTitle(title: CharSequence?): ScrollableCenterActionDialog {
        this.title = title
        updateTitle()
        return this
    }

    /**
     * Re-runs the whole setContentView, so the title and buttons are rebound along with the
     * content.
     */
    fun setContent(content: CharSequence?): ScrollableCenterActionDialog {
        this.content = content
        setContentView()
        return this
    }

    fun setStartListener(onStartListener: ((TextView) -> Unit)?): ScrollableCenterActionDialog {
        this.startListener = onStartListener
        bindStartButton()
        return this
    }

    /**
     * Null or empty input is ignored, so the stored text and the label stay unchanged.
     */
    fun setStartText(startText: CharSequence?): ScrollableCenterActionDialog {
        if (startText != null && startText.isNotEmpty()) {
            this.startText = startText
            mContentBinding.startButton.text = this.startText
        }
        return this
    }

    fun setEndListener(onEndListener: ((TextView) -> Unit)?): ScrollableCenterActionDialog {
        this.endListener = onEndListener
        bindEndButton()
        return this
    }

    fun setEndText(endText: CharSequence?): ScrollableCenterActionDialog {
        if (endText != null && endText.isNotEmpty()) {
            this.endText = endText
            mContentBinding.endButton.text = this.endText
        }
        return this
    }


    /**
     * 设置是否为单按钮
     *
     * @param isSingleButton 是否是单按钮
     */
    fun setSingleButton(isSingleButton: Boolean = true): ScrollableCenterActionDialog {
        singleButton = isSingleButton
        // The mode is recomputed, so a single-button listener that is already set still keeps
        // single mode.
        updateButtons()
        return this
    }

    /**
     * 设置单按钮点击事件
     *
     * @param onSingleButtonListener 按钮点击事件回调
     */
    fun setSingleButtonListener(onSingleButtonListener: ((TextView) -> Unit)?): ScrollableCenterActionDialog {
        // Setting a non-null listener here switches the dialog into single mode, and setting null
        // returns it to two buttons unless singleButton is true.
        this.singleButtonListener = onSingleButtonListener
        updateButtons()
        return this
    }

    class Builder(activity: Activity) : DialogBuilder(activity) {

        init {
            // Dragging is turned off by copying the config with enableDrag false, which keeps its
            // other settings.
            config = config.copy(enableDrag = false)
        }

        override fun createDialog(context: Context): BaseDialog {
            return ScrollableCenterActionDialog(
                context,
                title,
                content,
                startListener,
                endListener,
                singleButtonListener,
                singleButtonText,
                isSingleButton,
                startText,
                endText,
                config.onCreateListener,
                config.onDismissListener
            )
        }

        override fun build(): ScrollableCenterActionDialog {
            // The return type is narrowed so callers can chain this dialog's own setters after
            // building.
            return super.build() as ScrollableCenterActionDialog
        }
    }
}
