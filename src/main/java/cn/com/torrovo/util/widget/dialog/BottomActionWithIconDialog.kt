/*
 * Shows a bottom action sheet that takes all its content through the constructor, adds an icon,
 * and is built by the nested IconDialogBuilder. The builder's create reads each value from the
 * DialogBuilder getters. It passes them, with the create and dismiss callbacks from config(), into
 * the constructor, which hands BottomDialog an inflater for IconDialogBinding. onContentReady then
 * binds the title, icon, content, buttons and link in that order. Every button and link click runs
 * its callback, dismisses the sheet, then reports the click for tracking.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import cn.com.torrovo.util.widget.dialog.base.BottomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.DialogBuilder
import unnamed.IconDialogBinding

/**
 * 通用底部弹窗(可携带icon)
 */

@SuppressLint("ViewConstructor")
class BottomActionWithIconDialog(context: Context,
                                 private var title3: CharSequence?,
                                 private var iconRes: Int,
                                 private var content: CharSequence?,
                                 private var startListener: ((TextView) -> Unit)?,
                                 private var endListener: ((TextView) -> Unit)?,
                                 private var singleButtonListener: ((TextView) -> Unit)?,
                                 private var singleButtonText: CharSequence?,
                                 private var isSingleButton: Boolean,
                                 private var startText: CharSequence?,
                                 private var endText: CharSequence?,
                                 private var linkText: CharSequence?,
                                 private var linkListener: ((TextView) -> Unit)?,
                                 onCreateListener: ((Context) -> Unit)?,
                                 onDismissListener: (() -> Unit)?) :
    BottomDialog<IconDialogBinding>(context,
        { inflater, parent, attachToParent -> IconDialogBinding.inflate(inflater, parent, attachToParent) },
        null,
        onCreateListener,
        onDismissListener) {

    override fun onContentReady() {
        super.onContentReady()
        bindTitle()
        bindIcon()
        bindMessage()
        updateButtons()
        bindLink()
    }

    // Empty or null text keeps the button's existing label. A null listener still leaves the click
    // dismissing the sheet.
    fun bindButton(button: TextView, text: CharSequence?, listener: ((TextView) -> Unit)?) {
        if (!text.isNullOrEmpty()) {
            button.text = text
        }
        button.setOnClickListener {
            listener?.invoke(button)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun updateButtons() {
        // A non-null singleButtonListener selects single mode even if isSingleButton is false. In
        // neither mode is a margin adjusted here.
        val showSingle = isSingleButton || singleButtonListener != null
        setButtonVisible(showSingle)
        if (showSingle) {
            bindButton(mContentBinding.tvEnd, singleButtonText, singleButtonListener)
        } else {
            bindButton(mContentBinding.tvEnd, endText, endListener)
            setStartText(startText)
            bindStartClick()
        }
    }

    private fun setButtonVisible(isSingleBtn: Boolean) {
        // tvEnd is shown in both modes; only tvStart is hidden in single mode.
        mContentBinding.tvStart.visibility = if (!isSingleBtn) View.VISIBLE else View.GONE
        mContentBinding.tvEnd.visibility = View.VISIBLE
    }

    fun bindTitle() {
        mContentBinding.tvTitle.visibility = if (!title3.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvTitle.text = title3
    }

    fun bindIcon() {
        // Zero means no icon is set, and ivIcon keeps whatever image its layout gave it.
        if (iconRes != 0) {
            mContentBinding.ivIcon.setImageResource(iconRes)
        }
    }

    fun bindMessage() {
        mContentBinding.tvContent.visibility = if (!content.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvContent.text = content
    }

    fun bindLink() {
        bindLinkText()
        bindLinkClick()
    }

    // The underline flag is added only when link text exists. The click handler is bound
    // regardless of visibility.
    fun bindLinkText() {
        val hasLink = !linkText.isNullOrEmpty()
        mContentBinding.tvLink.visibility = if (hasLink) View.VISIBLE else View.GONE
        mContentBinding.tvLink.text = linkText
        if (hasLink) {
            mContentBinding.tvLink.paintFlags =
                mContentBinding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    fun bindLinkClick() {
        mContentBinding.tvLink.setOnClickListener {
            linkListener?.invoke(mContentBinding.tvLink)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // The parameter shadows the property, which is why the assignment uses this.startText. Null or
    // empty input leaves both the property and tvStart's label unchanged.
    fun setStartText(startText: CharSequence?): BottomActionWithIconDialog {
        if (!startText.isNullOrEmpty()) {
            this.startText = startText
            mContentBinding.tvStart.text = this.startText
        }
        return this
    }

    fun bindStartClick() {
        mContentBinding.tvStart.setOnClickListener {
            startListener?.invoke(mContentBinding.tvStart)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    class IconDialogBuilder(activity: Activity) :
        DialogBuilder(activity) {

        /**
         * Receives a Context rather than the Activity given to the builder. The argument order
         * must match the constructor exactly. Several neighbouring parameters share the
         * CharSequence? and listener types, so a swap would still compile.
         */
        override fun create(context: Context): BaseDialog =
            BottomActionWithIconDialog(
                context,
                title(),
                iconRes(),
                content(),
                onStartListener(),
                onEndListener(),
                onSingleButtonListener(),
                singleButtonText(),
                isSingleButton(),
                startText(),
                endText(),
                linkText(),
                onLinkListener(),
                config().onCreateListener(),
                config().onDismissListener())

        /**
         * Narrows the return type with a cast. The cast succeeds only if super.build() returns the
         * instance made by create.
         */
        override fun build(): BottomActionWithIconDialog {
            return super.build() as BottomActionWithIconDialog
        }
    }
}
