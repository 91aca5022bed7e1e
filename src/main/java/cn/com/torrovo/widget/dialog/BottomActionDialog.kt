/*
 * Shows a bottom dialog with a title, optional sub-title, content, sub-content, custom view, two
 * link texts, and either one or two action buttons. Constructor arguments are copied into mutable
 * fields. setContentView pushes all of them onto mContentBinding, and most public setters store a
 * value, re-apply only their own part of the views, and return the dialog for chaining. Builder
 * collects the same values and passes them to the constructor in createDialog, together with the
 * create and dismiss callbacks from the base builder's config.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.torrovo.databinding.DialogBottomActionBinding
import cn.com.torrovo.widget.dialog.base.BottomDialog

import unnamed.BaseDialogBuilder
import unnamed.DimensionUtils
import unnamed.Logger
import com.lxj.xpopup.enums.PopupStatus

/**
 * 底部按钮弹窗
 */
@SuppressLint("ViewConstructor")
class BottomActionDialog(
    context: Context,
    title: CharSequence?,
    content: CharSequence?,
    subTitle: CharSequence? = null,
    subContent: CharSequence? = null,
    onStartListener: ((TextView) -> Unit)? = null,
    onEndListener: ((TextView) -> Unit)? = null,
    isSingleButton: Boolean = false,
    isAutoDismiss: Boolean = true,
    onSingleButtonListener: ((TextView) -> Unit)? = null,
    singleButtonText: CharSequence? = null,
    startText: CharSequence? = null,
    endText: CharSequence? = null,
    linkText: CharSequence? = null,
    isLinkStyle: Boolean = true,
    topLinkText: CharSequence? = null,
    onLinkListener: ((TextView) -> Unit)? = null,
    onTopLinkListener: ((TextView) -> Unit)? = null,
    customView: View? = null,
    onCreateListener: ((DialogBottomActionBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : BottomDialog<DialogBottomActionBinding>(
    context,
    DialogBottomActionBinding::inflate,
    title,
    onCreateListener,
    onDismissListener
) {

    /**
     * These fields hold the current values that the update and bind methods read, so setters can
     * change them after construction.
     */
    private var contentText: CharSequence? = content
    private var subTitleText: CharSequence? = subTitle
    private var subContentText: CharSequence? = subContent
    private var startListener: ((TextView) -> Unit)? = onStartListener
    private var endListener: ((TextView) -> Unit)? = onEndListener
    private var singleButton = isSingleButton
    private var autoDismiss = isAutoDismiss
    private var singleButtonListener: ((TextView) -> Unit)? = onSingleButtonListener
    private var singleButtonText: CharSequence? = singleButtonText
    private var startText: CharSequence? = startText
    private var endText: CharSequence? = endText
    private var linkText: CharSequence? = linkText
    private var linkStyle = isLinkStyle
    private var topLinkText: CharSequence? = topLinkText
    private var linkListener: ((TextView) -> Unit)? = onLinkListener
    private var topLinkListener: ((TextView) -> Unit)? = onTopLinkListener
    private var customView: View? = customView

    /**
     * Calls super first so the content binding exists before the stored values are applied to it.
     */
    override fun setContentView() {
        super.setContentView()
        setContent()
        updateSubTitle()
        updateSubContent()
        updateCustomView()
        updateButtons()
        refreshLinkViews()
        refreshTopLink()

        // If the content area's height changes while the popup is shown or showing (for example, a
        // custom view that resizes), the bottom container is opened again so the sheet realigns.
        // Width-only changes, and changes made while the popup is not shown, are ignored.
        rootBinding.contentContainer.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if(
                (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) // 已经show了或者正在show时
                && ((oldBottom - oldTop) != (bottom - top)) // 内容区域布局大小变化
            ){
                Logger.e("zl_log", "BaseMvvmBottomDialog: addOnLayoutChangeListener: open")
                bottomPopupContainer.open() // 重新对齐
            }
        }
    }

    fun setContent(content: CharSequence?) = this.apply {
        this.contentText = content
        setContent()
    }

    fun setSubTitle(subTitle: CharSequence?) = this.apply {
        this.subTitleText = subTitle
        updateSubTitle()
    }

    fun setSubContent(subContent: CharSequence?) = this.apply {
        this.subContentText = subContent
        updateSubContent()
    }

    /**
     * The end button is visible in both modes; only the start button is hidden in single-button
     * mode.
     */
    private fun setButtonVisible(singleButton: Boolean) {
        mContentBinding.tvEnd.visibility = View.VISIBLE
        if (singleButton) {
            mContentBinding.tvStart.visibility = View.GONE
        } else {
            mContentBinding.tvStart.visibility = View.VISIBLE
        }
    }

    /**
     * Defaults to true, so calling setSingleButton() with no argument switches to one button.
     */
    fun setSingleButton(isSingleButton: Boolean = true) = this.apply {
        this.singleButton = isSingleButton
        updateButtons()
    }

    /**
     * The interval is in dp. The top margin only changes when tvEnd has ConstraintLayout params;
     * otherwise the safe cast yields null and nothing happens.
     */
    private fun setEndButtonInterval(interval: Int) {
        (mContentBinding.tvEnd.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.topMargin = DimensionUtils.dp2px(interval).toInt()
            mContentBinding.tvEnd.layoutParams = it
        }
    }

    /**
     * Null and empty content both hide the text view; the text is assigned either way.
     */
    private fun setContent() {
        if (contentText.isNullOrEmpty()) {
            mContentBinding.tvContent.visibility = View.GONE
        } else {
            mContentBinding.tvContent.visibility = View.VISIBLE
        }
        mContentBinding.tvContent.text = contentText
    }

    private fun updateSubTitle() {
        if (subTitleText.isNullOrEmpty()) {
            mContentBinding.tvSubTitle.visibility = View.GONE
        } else {
            mContentBinding.tvSubTitle.visibility = View.VISIBLE
        }
        mContentBinding.tvSubTitle.text = subTitleText
    }

    private fun updateSubContent() {
        if (subContentText.isNullOrEmpty()) {
            mContentBinding.tvSubContent.visibility = View.GONE
        } else {
            mContentBinding.tvSubContent.visibility = View.VISIBLE
        }
        mContentBinding.tvSubContent.text = subContentText
    }

    /**
     * Rebinds the start button even in single-button mode, where that button is hidden.
     */
    fun setStartListener(onStartListener: ((TextView) -> Unit)?) = this.apply {
        this.startListener = onStartListener
        bindStartButton()
    }

    private fun bindStartButton() {
        mContentBinding.tvStart.setOnClickListener {
            startListener?.invoke(mContentBinding.tvStart)
            if (autoDismiss) {
                dismissDialog()
            }
        }
    }

    /**
     * Null or empty input is ignored, so this method cannot clear the start text; the button keeps
     * its current label.
     */
    fun setStartText(startText: CharSequence?) = this.apply {
        if (!startText.isNullOrEmpty()) {
            this.startText = startText
            mContentBinding.tvStart.text = this.startText
        }
    }

    /**
     * Re-runs updateButtons, which gives the end button the new listener only in two-button mode.
     * In single-button mode the end button uses singleButtonListener instead.
     */
    fun setEndListener(onEndListener: ((TextView) -> Unit)?) = this.apply {
        this.endListener = onEndListener
        updateButtons()
    }

    fun setEndText(endText: CharSequence?) = this.apply {
        if (!endText.isNullOrEmpty()) {
            this.endText = endText
            mContentBinding.tvEnd.text = this.endText
        }
    }

    fun setLinkText(linkText: CharSequence?) = this.apply {
        this.linkText = linkText
        updateLinkText()
    }

    /**
     * This method only adds the underline flag and never clears it, so once set it stays even if
     * linkStyle or the text changes later.
     */
    private fun updateLinkText() {
        val isEmpty = linkText.isNullOrEmpty()
        mContentBinding.tvLink.visibility = if (isEmpty) View.GONE else View.VISIBLE
        mContentBinding.tvLink.text = linkText
        if (!isEmpty && linkStyle) {
            mContentBinding.tvLink.paintFlags = mContentBinding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun refreshLinkViews() {
        updateLinkText()
        bindLinkButton()
    }

    fun setCustomView(customView: View?) = this.apply {
        this.customView = customView
        updateCustomView()
    }

    /**
     * Clears the container first so repeated calls replace the view instead of stacking views. A
     * null view hides the container; otherwise the view fills the width and wraps its height.
     */
    private fun updateCustomView() {
        mContentBinding.customViewContainer.removeAllViews()
        customView?.let {
            mContentBinding.customViewContainer.addView(
                it,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
            mContentBinding.customViewContainer.visibility = View.VISIBLE
        } ?: let {
            mContentBinding.customViewContainer.visibility = View.GONE
        }
    }

    fun setTopLinkText(topLinkText: CharSequence?) = this.apply {
        this.topLinkText = topLinkText
        updateTopLinkText()
    }

    /**
     * Rebinding is enough to take effect, because the click handler reads linkListener at click
     * time.
     */
    fun setLinkListener(onLinkListener: ((TextView) -> Unit)?) = this.apply {
        linkListener = onLinkListener
        bindLinkButton()
    }

    fun setTopLinkListener(onTopLinkListener: ((TextView) -> Unit)?) = this.apply {
        topLinkListener = onTopLinkListener
        bindLinkButton()
    }

    fun setSingleButtonListener(onSingleButtonListener: ((TextView) -> Unit)?) = this.apply {
        singleButtonListener = onSingleButtonListener
        updateButtons()
    }

    /**
     * Single-button mode is on when the flag is set or a singleButtonListener exists, so supplying
     * that listener alone is enough. Example: with singleButton=false plus a singleButtonListener,
     * one button appears with a 24dp top margin and singleButtonText. With neither, both buttons
     * show, the end button gets a 16dp margin with endText and endListener, and the start button
     * is re-bound.
     */
    private fun updateButtons() {
        val singleButton = singleButton || singleButtonListener != null
        setButtonVisible(singleButton)
        if (singleButton) {
            setEndButtonInterval(24)
            bindButton(
                mContentBinding.tvEnd,
                singleButtonText,
                singleButtonListener,
            )
        } else {
            setEndButtonInterval(16)
            bindButton(
                mContentBinding.tvEnd,
                endText,
                endListener,
            )
            setStartText(startText)
            bindStartButton()
        }
    }

    /**
     * Null or empty text leaves the button's current label. The new click handler replaces any
     * earlier one, runs the listener if there is one, and dismisses when autoDismiss is true.
     */
    private fun bindButton(
        tvButton: TextView,
        text: CharSequence?,
        listener: ((TextView) -> Unit)?,
    ) {
        text?.takeIf { it.isNotEmpty() }?.let {
            tvButton.text = it
        }
        tvButton.setOnClickListener {
            listener?.invoke(tvButton)
            if (autoDismiss) {
                dismissDialog()
            }
        }
    }

    private fun updateTopLinkText() {
        val isEmpty = topLinkText.isNullOrEmpty()
        mContentBinding.tvTopLink.visibility = if (isEmpty) View.GONE else View.VISIBLE
        mContentBinding.tvTopLink.text = topLinkText
    }

    private fun refreshTopLink() {
        updateTopLinkText()
        bindTopLinkButton()
    }

    /**
     * Unlike the other buttons and links, this one dismisses on every click regardless of
     * autoDismiss.
     */
    private fun bindTopLinkButton() {
        mContentBinding.tvTopLink.setOnClickListener {
            topLinkListener?.invoke(mContentBinding.tvTopLink)
            dismissDialog()
        }
    }

    private fun bindLinkButton() {
        mContentBinding.tvLink.setOnClickListener {
            linkListener?.invoke(mContentBinding.tvLink)
            if (autoDismiss) {
                dismissDialog()
            }
        }
    }

    /**
     * Holds values in plain fields and touches no views. build() casts the result of the base
     * create() to BottomActionDialog, and createDialog hands every stored value, plus config's
     * listeners, to the constructor.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {

        private var title: CharSequence? = null
        private var subTitle: CharSequence? = null
        private var content: CharSequence? = null
        private var subContent: CharSequence? = null
        private var startText: CharSequence? = null
        private var endText: CharSequence? = null
        private var singleButtonText: CharSequence? = null
        private var singleButton: Boolean = false
        private var autoDismiss = true
        private var startListener: ((TextView) -> Unit)? = null
        private var endListener: ((TextView) -> Unit)? = null
        private var singleButtonListener: ((TextView) -> Unit)? = null
        private var linkText: CharSequence? = null
        private var linkStyle = true
        private var linkListener: ((TextView) -> Unit)? = null
        private var topLinkText: CharSequence? = null
        private var topLinkListener: ((TextView) -> Unit)? = null
        private var customView: View? = null

        /**
         * Title and sub-title take non-null Strings here, while the dialog's constructor accepts
         * nullable CharSequence.
         */
        fun setTitle(title: String) = this.apply {
            this.title = title
        }

        fun setSubTitle(subTitle: String) = this.apply {
            this.subTitle = subTitle
        }

        fun setContent(content: CharSequence?) = this.apply {
            this.content = content
        }

        fun setSubContent(subContent: CharSequence?) = this.apply {
            this.subContent = subContent
        }

        fun setAutoDismiss(autoDismiss: Boolean) = this.apply {
            this.autoDismiss = autoDismiss
        }

        fun setSingleButton(singleButton: Boolean) = this.apply {
            this.singleButton = singleButton
        }

        fun setSingleButtonText(singleButtonText: CharSequence?) = this.apply {
            this.singleButtonText = singleButtonText
        }

        /** The numbered names some callers use for [setContent] and [setSingleButton]. */
        fun setContent2(content: CharSequence?) = setContent(content)

        fun setSingleButton2(singleButton: Boolean) = setSingleButton(singleButton)

        fun setLinkText(text: CharSequence?) = this.apply {
            this.linkText = text
        }

        fun setCustomView2(view: View?) = setCustomView(view)

        fun setLinkText2(text: CharSequence?) = setLinkText(text)

        fun setOnSingleButtonListener(listener: ((TextView) -> Unit)?) = setSingleButtonListener(listener)

        fun setSingleButtonListener2(listener: ((TextView) -> Unit)?) = setSingleButtonListener(listener)

        fun setStartListener(listener: ((TextView) -> Unit)?) = this.apply { startListener = listener }

        fun setEndListener(listener: ((TextView) -> Unit)?) = this.apply { endListener = listener }

        /**
         * The body only delegates to super; the override narrows the return type to Builder so
         * chained calls keep access to this class's setters.
         */
        override fun setCancelable(cancelable: Boolean): Builder = apply { super.setCancelable(cancelable) }

        override fun setOnDismissListener(listener: (() -> Unit)?): Builder = apply { super.setOnDismissListener(listener) }

        fun setLinkStyle(linkStyle: Boolean) = this.apply {
            this.linkStyle = linkStyle
        }

        fun setTopLinkText(text: CharSequence?) = this.apply {
            this.topLinkText = text
        }

        fun setTopLinkListener(listener: ((TextView) -> Unit)?) = this.apply {
            this.topLinkListener = listener
        }

        fun setSingleButtonListener(listener: ((TextView) -> Unit)?) = this.apply {
            this.singleButtonListener = listener
        }

        fun setCustomView(view: View?) = this.apply {
            this.customView = view
        }

        override fun build() = super.create() as BottomActionDialog

        /**
         * Named arguments map each builder field to its constructor parameter. The builder's own
         * defaults (autoDismiss and linkStyle true, singleButton false) match the constructor's
         * defaults.
         */
        override fun createDialog(context: Context) = BottomActionDialog(
            context = context,
            title = title,
            content = content,
            subTitle = subTitle,
            subContent = subContent,
            onStartListener = startListener,
            onEndListener = endListener,
            isSingleButton = singleButton,
            isAutoDismiss = autoDismiss,
            onSingleButtonListener = singleButtonListener,
            singleButtonText = singleButtonText,
            startText = startText,
            endText = endText,
            linkText = linkText,
            isLinkStyle = linkStyle,
            topLinkText = topLinkText,
            onLinkListener = linkListener,
            onTopLinkListener = topLinkListener,
            customView = customView,
            onCreateListener = config.onCreateListener,
            onDismissListener = config.onDismissListener
        )

    }
}
