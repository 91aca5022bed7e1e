/*
 * Shows a centered dialog like the plain action dialog, adding an optional icon and an optional
 * underlined link. The Builder disables dragging and passes its collected texts, icon, link and
 * listeners to the constructor. onRefresh rebinds the title, icon, content, buttons and link in
 * that order. It then zeroes the content's top margin when both the icon and the title are absent.
 * Every clickable view, the link included, runs its listener, dismisses the dialog and records an
 * analytics click.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.util.widget.dialog.base.CenterDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.CenterWithIconDialogBuilder
import unnamed.DialogCenterActionIconBinding

@SuppressLint("ViewConstructor")
class CenterActionWithIconDialog(
    context: Context,
    private var title: CharSequence?,
    private var iconRes: Int,
    private var content: CharSequence?,
    private var onStartListener: ((TextView) -> Unit)?,
    private var onEndListener: ((TextView) -> Unit)?,
    private var onSingleButtonListener: ((TextView) -> Unit)?,
    private var singleButtonText: CharSequence?,
    private var isSingleButton: Boolean,
    private var startText: CharSequence?,
    private var endText: CharSequence?,
    private var linkText: CharSequence?,
    private var onLinkListener: ((TextView) -> Unit)?,
    onCreateListener: ((DialogCenterActionIconBinding) -> Unit)?,
    onDismissListener: (() -> Unit)?
) : CenterDialog<DialogCenterActionIconBinding>(
    context,
    { inflater, parent, attachToParent ->
        DialogCenterActionIconBinding.inflate(inflater, parent, attachToParent)
    },
    onCreateListener, onDismissListener
) {
    override fun onRefresh() {
        super.onRefresh()
        bindTitle()
        bindIcon()
        bindContent()
        bindButtons()
        bindLink()
        adjustTitleLayout()
    }

    // Without icon and title the content view drops its top constraint offset
    fun adjustTitleLayout() {
        // An iconRes of 0 counts as no icon here, the same test bindIcon uses.
        if (iconRes == 0 && TextUtils.isEmpty(title)) {
            (mContentBinding.tvContent.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
        }
    }

    private fun setButtonVisible(isSingleButton: Boolean) {
        mContentBinding.tvStart.visibility = (if (!isSingleButton) View.VISIBLE else View.GONE)
        mContentBinding.tvEnd.visibility = View.VISIBLE
    }

    fun bindButtons() {
        // A single-button listener forces the single-button style even when isSingleButton is
        // false. The single button then reuses tvEnd.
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
        // Empty text keeps the label the layout already provides.
        if (!buttonText.isNullOrEmpty()) view.text = buttonText
        view.setOnClickListener {
            onClickListener?.invoke(view)
            onHide()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun bindLink() {
        bindLinkText()
        bindLinkClickListener()
    }

    fun bindLinkClickListener() {
        // The link listener is set even when the link is hidden, because text binding and click
        // binding run independently.
        mContentBinding.tvLink.setOnClickListener {
            onLinkListener?.invoke(mContentBinding.tvLink)
            onHide()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun bindLinkText() {
        val isBind = !linkText.isNullOrEmpty()
        mContentBinding.tvLink.visibility = if (!isBind) View.GONE else View.VISIBLE
        mContentBinding.tvLink.text = linkText
        // OR-ing the flag is idempotent, so repeated refreshes add no change. An empty link leaves
        // the paint flags as they were.
        if (isBind) mContentBinding.tvLink.paintFlags = mContentBinding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    fun setStartText(start: CharSequence?): CenterActionWithIconDialog {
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

    fun bindIcon() {
        // 0 is never a valid resource id, so it serves as the no-icon value.
        if (iconRes == 0) {
            mContentBinding.ivIcon.visibility = View.GONE
        } else {
            mContentBinding.ivIcon.visibility = (View.VISIBLE)
            mContentBinding.ivIcon.setImageResource(iconRes)
        }
    }

    fun bindContent() {
        mContentBinding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvContent.text = this.content
    }

    class Builder(activity: Activity) : CenterWithIconDialogBuilder(activity) {

        init {
            // Dragging is turned off for every dialog built here, on top of the base config.
            config = config.copy(enableDrag = false)
        }

        override fun create(context: Context): BaseDialog {
            return CenterActionWithIconDialog(
                context, title, iconRes, content,
                onStartListener, onEndListener,
                onSingleButtonListener, singleButtonText,
                isSingleButton, startText, endText,
                linkText, onLinkListener,
                config.onCreateListener, config.onDismissListener)
        }

        override fun build(): CenterActionWithIconDialog {
            return super.build() as CenterActionWithIconDialog
        }
    }
}
