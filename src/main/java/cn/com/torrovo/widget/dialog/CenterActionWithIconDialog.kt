/*
 * Shows a centred dialog that adds an optional looping Lottie icon and an optional underlined link
 * line to the title, body and one-or-two-button layout; every button or link press runs its
 * callback, then dismisses. Values live in constructor fields and setContentView pushes them into
 * the bound views in a fixed order: text, icon, buttons, optional side-by-side row, link, and
 * finally a margin tweak for dialogs with neither icon nor title. Public setters update a field
 * plus its view and return the dialog for chaining. The Builder supplies a default warning
 * animation when an icon is requested without a resource.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import cn.com.torrovo.R
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.DialogCenterActionIconBinding
import unnamed.CenterIconDialogBuilder
import unnamed.LottieRawResHelper

@SuppressLint("ViewConstructor")
class CenterActionWithIconDialog private constructor(
    context: Context,
    private var title: CharSequence?,
    private var iconRes: Int = 0,
    private var content: CharSequence? = null,
    private var onStartListener: ((TextView) -> Unit)? = null,
    private var onEndListener: ((TextView) -> Unit)? = null,
    private var onSingleButtonListener: ((TextView) -> Unit)? = null,
    private var singleButtonText: CharSequence? = null,
    private var singleButton: Boolean = false,
    private var startText: CharSequence? = null,
    private var endText: CharSequence? = null,
    private var linkText: CharSequence? = null,
    private var onLinkListener: ((TextView) -> Unit)? = null,
    private val horizontal: Boolean = false,
    onCreateListener: ((DialogCenterActionIconBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : CenterDialog<DialogCenterActionIconBinding>(
    context,
    DialogCenterActionIconBinding::inflate,
    onCreateListener,
    onDismissListener,
) {

    /** ---------- 内部工具 ---------- **/

    /** 根据单/双按钮模式更新按钮 **/
    private fun updateButtons() {
        // The flag or a non-null single-button listener each selects single mode, in which tvEnd
        // is the only button and tvStart is hidden.
        val single = singleButton || onSingleButtonListener != null
        setButtonVisible(single)
        if (single) {
            // tvEnd serves as both the single button and the end button, so the last bind decides
            // which listener it calls.
            bindButton(mContentBinding.tvEnd, singleButtonText, onSingleButtonListener)
        } else {
            bindButton(mContentBinding.tvEnd, endText, onEndListener)
            setStartText(startText)
            bindStartClick()
        }
    }

    private fun bindButton(tvButton: TextView, text: CharSequence?, listener: ((TextView) -> Unit)?) {
        // Text is applied only when it is non-empty, so null keeps the layout's own label.
        text?.takeIf { it.isNotEmpty() }?.let { tvButton.text = it }
        tvButton.setOnClickListener {
            listener?.invoke(tvButton)
            dismissDialog()
        }
    }

    private fun setButtonVisible(isSingleButton: Boolean) {
        // tvEnd is never hidden here since it is needed in both modes.
        mContentBinding.tvStart.visibility = if (isSingleButton) {
            View.GONE
        } else {
            View.VISIBLE
        }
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

    private fun bindLinkClick() {
        mContentBinding.tvLink.setOnClickListener {
            // The link behaves like a button: callback first, then the dialog closes, even when no
            // listener is set.
            onLinkListener?.invoke(mContentBinding.tvLink)
            dismissDialog()
        }
    }

    /** ---------- 生命周期回调 ---------- **/

    override fun setContentView() {
        super.setContentView()
        updateTitle()
        updateIcon()
        updateContent()
        updateButtons()
        // This runs after updateButtons, so the buttons already carry their visibility and
        // handlers when they are moved into the row.
        if (horizontal) placeButtonsSideBySide()
        updateLinkViews()
        adjustLayoutForNoIcon()
    }

    /** Puts the start and end buttons in one row, sharing its width. */
    private fun placeButtonsSideBySide() {
        // If tvStart's parent is not a LinearLayout the layout is left unchanged.
        val root = mContentBinding.tvStart.parent as? LinearLayout ?: return
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // The row is inserted where tvStart sat, so the buttons keep their place relative to the
        // other children.
        val index = root.indexOfChild(mContentBinding.tvStart)
        listOf(mContentBinding.tvStart, mContentBinding.tvEnd).forEach { button ->
            root.removeView(button)
            // Width 0 with weight 1 for both buttons makes them split the row evenly; if tvStart
            // is GONE, the remaining button takes the whole width.
            row.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(row, index, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /** 更新标题 **/
    private fun updateTitle() {
        mContentBinding.tvTitle.apply {
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = title
        }
    }

    /** 更新 Lottie 图标 **/
    private fun updateIcon() {
        // A resource id of 0 means no icon, and the icon view is then hidden.
        if (iconRes != 0) {
            // Any running animation is stopped before the new resource is loaded and playback
            // restarts from it.
            mContentBinding.ivIcon.cancelAnimation()
            LottieRawResHelper.setAnimationFor(mContentBinding.ivIcon, iconRes)
            mContentBinding.ivIcon.playAnimation()
            mContentBinding.ivIcon.visibility = View.VISIBLE
        } else {
            mContentBinding.ivIcon.visibility = View.GONE
        }
    }

    /** 更新正文 **/
    private fun updateContent() {
        mContentBinding.tvContent.apply {
            visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = content
        }
    }

    /** 更新链接文本 **/
    private fun updateLinkText() {
        // Null and empty link text both hide the link view.
        val gone = linkText.isNullOrEmpty()
        mContentBinding.tvLink.visibility = if (gone) View.GONE else View.VISIBLE
        mContentBinding.tvLink.text = linkText
        if (!gone) {
            // The underline flag is OR-ed into the existing paint flags, so repeat calls leave
            // them unchanged; it is never cleared, which matters only while the view is visible.
            mContentBinding.tvLink.paintFlags = mContentBinding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun updateLinkViews() {
        // Text is set before the click handler is bound, and both run on every setContentView.
        updateLinkText()
        bindLinkClick()
    }

    /** 无图标且无标题时调整正文的布局参数 **/
    fun adjustLayoutForNoIcon() {
        // The top margin of the body is zeroed only when there is no icon and no title, so the
        // text is not pushed down by empty space above it. The cast requires tvContent to sit in a
        // ConstraintLayout. The margin is never restored, and setTitle or setLottieIcon do not
        // rerun this check.
        if (iconRes == 0 && TextUtils.isEmpty(title)) {
            (mContentBinding.tvContent.layoutParams as ConstraintLayout.LayoutParams)
                .topMargin = 0
        }
    }

    fun setSingleButton(isSingleButton: Boolean = true) = apply {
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

    /**
     * Passing 0 hides the icon; any other id loads and plays that animation straight away.
     */
    fun setLottieIcon(iconRes: Int) = apply {
        this.iconRes = iconRes
        updateIcon()
    }

    fun setContent(content: CharSequence?) = apply {
        this.content = content
        // Only the body view is refreshed, leaving the icon-and-title margin as it was.
        updateContent()
    }

    fun setEndText(endText: CharSequence?) = apply {
        // Null or empty text is ignored, keeping the previous label.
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
        // This replaces tvEnd's handler, including the single-button one when single mode is
        // active.
        bindEndClick()
    }

    fun setStartText(startText: CharSequence?) = apply {
        if (!startText.isNullOrEmpty()) {
            this.startText = startText
            mContentBinding.tvStart.text = this.startText
        }
    }

    fun setLinkText(linkText: CharSequence?) = apply {
        this.linkText = linkText
        // Link visibility and underline follow the new text, while the click handler is unchanged.
        updateLinkText()
    }

    fun setLinkListener(onLinkListener: ((TextView) -> Unit)?) = apply {
        this.onLinkListener = onLinkListener
        bindLinkClick()
    }

    class Builder(activity: Activity) : CenterIconDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            return CenterActionWithIconDialog(
                context = context,
                title = title,
                iconRes = if (iconRes == 0 && iconVisible) R.raw.lottie_dialog_warning else iconRes,
                content = content,
                onStartListener = startListener,
                onEndListener = endListener,
                onSingleButtonListener = singleButtonListener,
                singleButtonText = singleButtonText,
                singleButton = isSingleButton,
                startText = startText,
                endText = endText,
                linkText = linkText,
                onLinkListener = linkListener,
                horizontal = isHorizontal,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener
            )
        }

        override fun build(): CenterActionWithIconDialog {
            // The cast holds because createDialog always builds a CenterActionWithIconDialog.
            return super.build() as CenterActionWithIconDialog
        }

        init {
            // Outside touches do not dismiss this dialog; closing goes through the buttons or the
            // link.
            config = config.copy(
                dismissOnTouchOutside = false,
            )
        }
    }
}
