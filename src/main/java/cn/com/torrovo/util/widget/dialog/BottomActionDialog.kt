/*
 * Fills a bottom sheet's content binding from plain mutable properties. onContentReady runs the
 * title, subtitle, message, button and link binders in turn, and each binder reads the properties
 * as they are at that moment. updateButtons picks one of two button layouts: a lone end button, or
 * a start and end pair. Each click handler calls the caller's callback with its TextView, then
 * dismisses the sheet, then reports the click to SensorsDataAutoTrackHelper. A property set after
 * onContentReady has no effect until the matching bind method runs again.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.util.widget.dialog.base.BottomDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActionDialogBinding
import unnamed.dp

@SuppressLint("ViewConstructor")
class BottomActionDialog protected constructor() :
    BottomDialog<ActionDialogBinding>(null, null, null, null, null, 0, 0, 0, 0, 0) {

    /**
     * title2 feeds tvTitle. Like the subtitle and message, a null or empty value hides its view
     * instead of showing blank text.
     */
    var title2: CharSequence? = null
    var subtitle: CharSequence? = null
    var message: CharSequence? = null
    var startListener: ((TextView) -> Unit)? = null
    var endListener: ((TextView) -> Unit)? = null
    /**
     * A non-null singleButtonListener also selects single-button mode, even when this stays false.
     */
    var isSingleButton: Boolean = false
    var singleButtonListener: ((TextView) -> Unit)? = null
    var singleButtonText: CharSequence? = null
    var startText: CharSequence? = null
    var endText: CharSequence? = null
    var linkText: CharSequence? = null
    var linkListener: ((TextView) -> Unit)? = null

    override fun onContentReady() {
        super.onContentReady()
        bindTitle()
        bindSubtitle()
        bindMessage()
        updateButtons()
        bindLinkSection()
    }

    /**
     * Null or empty text leaves the button's current label in place. A null listener still lets
     * the click dismiss the sheet and be tracked.
     */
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
        // Example: isSingleButton false with singleButtonListener set gives single mode, so
        // tvStart is GONE, tvEnd shows singleButtonText and gets a 24 top margin. With neither
        // set, tvEnd shows endText with a 16 margin and tvStart gets its own text and handler.
        val useSingleButton = isSingleButton || singleButtonListener != null
        setButtonVisible(useSingleButton)
        if (useSingleButton) {
            setEndButtonInterval(24)
            bindButton(mContentBinding.tvEnd, singleButtonText, singleButtonListener)
        } else {
            setEndButtonInterval(16)
            bindButton(mContentBinding.tvEnd, endText, endListener)
            setStartText(startText)
            bindStartClick()
        }

    }


    private fun setButtonVisible(isSingleBtn: Boolean) {
        mContentBinding.tvEnd.visibility = View.VISIBLE
        mContentBinding.tvStart.visibility = if (isSingleBtn) View.GONE else View.VISIBLE
    }

    /**
     * The interval goes through the dp extension and is applied only when tvEnd's params are
     * ConstraintLayout.LayoutParams; otherwise the margin is left unchanged. Reassigning
     * layoutParams makes the view pick up the new margin.
     */
    private fun setEndButtonInterval(interval: Int) {
        val layoutParams = mContentBinding.tvEnd.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = interval.dp
            mContentBinding.tvEnd.layoutParams = layoutParams
        }
    }

    fun bindTitle() {
        mContentBinding.tvTitle.visibility = if (!title2.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvTitle.text = title2
    }

    fun bindSubtitle() {
        mContentBinding.tvSubtitle.visibility = if (!subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvSubtitle.text = subtitle
    }

    fun bindMessage() {
        mContentBinding.tvMessage.visibility = if (!message.isNullOrEmpty()) View.VISIBLE else View.GONE
        mContentBinding.tvMessage.text = message
    }

    fun bindLinkSection() {
        bindLinkText()
        bindLinkClick()
    }

    /**
     * The underline flag is added only when there is link text. bindLinkClick attaches its handler
     * whether or not the link is visible.
     */
    fun bindLinkText() {
        val has = linkText.isNullOrEmpty().not()
        mContentBinding.tvLink.visibility = if (has) View.VISIBLE else View.GONE
        mContentBinding.tvLink.text = linkText
        if (has) {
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

    /**
     * Ignores null or empty text, so both the property and tvStart keep their existing label.
     * Returns this for chaining.
     */
    fun setStartText(text: CharSequence?): BottomActionDialog {
        if (!(text.isNullOrEmpty())) {
            startText = text
            mContentBinding.tvStart.text = startText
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
}
