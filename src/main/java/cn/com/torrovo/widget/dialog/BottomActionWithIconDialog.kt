/*
 * Shows a bottom dialog with an optional icon (a Lottie animation or a drawable), a title, content
 * text, one or two buttons, an underlined link, a custom content view and a view in the top-right
 * corner. Builder collects every option, and createDialog passes them into the private
 * constructor. The setContentView override then fills each part from those stored fields. After
 * that, the dialog's public setters change one field and rerun only the matching refresh or click
 * binding. refreshButtons decides the button mode from isSingleButton, singleButtonListener and
 * isCustomButtonStyle, and refreshIcon picks the icon kind, preferring the animation when both
 * resources are set.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.view.isGone
import androidx.core.view.isVisible

import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog

import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomActionIconBinding
import unnamed.DimensionUtils
import unnamed.LottieRawResHelper

/**
 * 底部 Dialog
 */
@SuppressLint("ViewConstructor")
class BottomActionWithIconDialog private constructor(
    context: Context,
    private var title: CharSequence? = null,
    private var lottieRes: Int = 0,
    private var drawableRes: Int = 0,
    private var content: CharSequence? = null,
    private var startListener: ((TextView) -> Unit)? = null,
    private var endListener: ((TextView) -> Unit )? = null,
    private var singleButtonListener: ((TextView) -> Unit)? = null,
    private var singleButtonText: CharSequence? = null,
    private var isSingleButton: Boolean = false,
    private var startText:  CharSequence? = null,
    private var endText:  CharSequence? = null,
    private var linkText:  CharSequence? = null,
    private var linkListener: ((TextView) -> Unit)? = null,
    private var customView: View? = null,
    private var rightTopView: View? = null,
    private var iconWidth: Int?,
    private var iconHeight: Int?,
    private var isAutoDismiss: Boolean = true,
    private var isCustomButtonStyle: Boolean = false,
    onCreateListener: ((DialogBottomActionIconBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null
) : BottomDialog<DialogBottomActionIconBinding>(
    context,
    DialogBottomActionIconBinding::inflate,
    null,
    onCreateListener,
    onDismissListener
) {

    /**
     * Hides the link when the text is null or empty. The underline flag is OR-ed onto the current
     * paint flags, so other flags stay. It is only ever added here; an empty link is hidden
     * instead.
     */
    private fun refreshLinkText() {
        mContentBinding.tvLink.isGone = linkText.isNullOrEmpty()
        mContentBinding.tvLink.text = linkText
        if (!linkText.isNullOrEmpty()) {
            mContentBinding.tvLink.paintFlags = mContentBinding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * Sets the text first, then the click handler; setContentView calls this once.
     */
    private fun refreshLinkViews() {
        refreshLinkText()
        bindLinkClick()
    }

    /**
     * The start button always dismisses after its listener, whatever isAutoDismiss says, and still
     * dismisses when startListener is null.
     */
    private fun bindStartClick() {
        mContentBinding.tvStart.setOnClickListener {
            startListener?.invoke(mContentBinding.tvStart)
            dismissDialog()
        }
    }

    /**
     * A null or empty title hides the title view instead of leaving a blank line.
     */
    private fun refreshTitle() {
        mContentBinding.tvTitle.isGone = title.isNullOrEmpty()
        mContentBinding.tvTitle.text = title
    }

    /**
     * Binds tvEnd in both button modes. Null or empty text keeps whatever the button already
     * shows, such as the layout text or an earlier setEndText. Dismissal follows isAutoDismiss, so
     * after Builder.setAutoDismiss(false) the listener must close the dialog itself.
     */
    private fun bindButton(tvButton: TextView, text: CharSequence?, listener: ((TextView) -> Unit)?) {
        if (!text.isNullOrEmpty()) {
            tvButton.text = text
        }
        tvButton.setOnClickListener {
            listener?.invoke(tvButton)
            if (isAutoDismiss) {
                dismissDialog()
            }
        }
    }

    /**
     * Custom style hides both buttons and binds no clicks. Otherwise a true isSingleButton or any
     * non-null singleButtonListener gives single mode. Example: isSingleButton false with a
     * single-button listener set hides tvStart, and tvEnd then shows singleButtonText and runs
     * singleButtonListener. Every call rebinds tvEnd, which replaces a handler set by
     * setEndListener.
     */
    private fun refreshButtons() {
        if (isCustomButtonStyle) {
            mContentBinding.tvEnd.isGone = true
            mContentBinding.tvStart.isGone  = true
            return
        }
        // This local shadows the field, so a listener alone counts as single mode without changing
        // isSingleButton.
        val isSingleButton = this.isSingleButton || singleButtonListener != null
        setButtonVisible(isSingleButton)
        if (isSingleButton) {
            bindButton(mContentBinding.tvEnd, singleButtonText, singleButtonListener)
        } else {
            bindButton(mContentBinding.tvEnd, endText, endListener)
            // setStartText ignores null or empty, so tvStart keeps its current text in that case.
            setStartText(startText)
            bindStartClick()
        }
    }


    /**
     * The container is cleared first, so repeated calls never stack views; a null customView hides
     * it.
     */
    private fun refreshCustomView() {
        mContentBinding.flCustomView.removeAllViews()
        if (customView == null) {
            mContentBinding.flCustomView.isGone = true
        } else {
            // A view that already has a parent cannot be added again, so it is detached first;
            // only this view is removed from that old parent.
            removeFromParentNull(customView)
            mContentBinding.flCustomView.addView(customView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            mContentBinding.flCustomView.isVisible = true
        }
    }

    /**
     * tvEnd is visible in both modes; only tvStart depends on the mode. Custom style returns
     * before this call, so there both buttons stay hidden.
     */
    private fun setButtonVisible(isSingleButton: Boolean) {
        mContentBinding.tvStart.isVisible = !isSingleButton
        mContentBinding.tvEnd.isVisible = true
    }


    private fun bindEndClick() {
        // In two-button mode, replaces whatever handler refreshButtons put on tvEnd, and always
        // dismisses after the listener.
        if (isSingleButton || singleButtonListener != null) return
        mContentBinding.tvEnd.setOnClickListener {
            endListener?.invoke(mContentBinding.tvEnd)
            dismissDialog()
        }
    }

    /**
     * The link always dismisses after its listener, independent of isAutoDismiss.
     */
    private fun bindLinkClick() {
        mContentBinding.tvLink.setOnClickListener {
            linkListener?.invoke(mContentBinding.tvLink)
            dismissDialog()
        }
    }

    /**
     * Uses 80×80 dp when no size was given. It clears the background so the shape set by
     * refreshDrawableIcon does not remain after a switch, and it cancels the running animation
     * before setting and playing the new one.
     */
    fun refreshLottieIcon() {
        if (lottieRes <= 0) {
            mContentBinding.ivIcon.isGone = true
        } else {
            setIconSize(iconWidth ?: 80, iconHeight ?: 80)
            mContentBinding.ivIcon.background = null
            mContentBinding.ivIcon.cancelAnimation()
            LottieRawResHelper.setAnimationFor(mContentBinding.ivIcon, lottieRes)
            mContentBinding.ivIcon.playAnimation()
            mContentBinding.ivIcon.isVisible = true
        }
    }

    /**
     * Clears the corner container, hides it when rightTopView is null, and otherwise adds the view
     * and shows it.
     */
    fun refreshRightTopView() {
        mContentBinding.flRightTop.removeAllViews()
        if (rightTopView == null) {
            mContentBinding.flRightTop.isGone = true
        } else {
            mContentBinding.flRightTop.addView(rightTopView)
            mContentBinding.flRightTop.isVisible = true
        }
    }

    /**
     * Does nothing when the view is null, has no parent, or its parent is not a ViewGroup;
     * otherwise it detaches only that view.
     */
    fun removeFromParentNull(childView: View?) {
        val parent = childView?.parent ?: return
        (parent as? ViewGroup)?.removeView(childView)
    }

    /**
     * A non-negative viewInterval returns at once and leaves the margin as it is. Without a corner
     * view the base margin applies. With one, the content container's top margin becomes
     * dp2px(10). Nothing changes if its layout params are not MarginLayoutParams.
     */
    override fun setContainerMarginTop() {
        if (viewInterval >= 0) return

        if (rightTopView == null) {
            super.setContainerMarginTop()
            return
        }

        val lp = rootBinding.contentContainer.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin = DimensionUtils.dp2px(10)
        rootBinding.contentContainer.layoutParams = lp
    }

    /**
     * Runs the base setup first, then fills every part from the fields the Builder passed in; each
     * step touches its own views.
     */
    override fun setContentView() {
        super.setContentView()
        refreshTitle()
        refreshIcon()
        setContent()
        refreshButtons()
        refreshLinkViews()
        refreshCustomView()
        refreshRightTopView()
    }

    /**
     * Returns the base type, so chained calls after it only see BottomDialog methods unless the
     * result is cast.
     */
    override fun setTitle(title: String?): BottomDialog<DialogBottomActionIconBinding> {
        this.title = title
        refreshTitle()
        return this
    }

    /**
     * Null or empty is ignored: the field and tvStart both keep their earlier text. Example:
     * setStartText("") after "Cancel" still shows "Cancel".
     */
    fun setStartText(startText: CharSequence?): BottomActionWithIconDialog {
        if (!startText.isNullOrEmpty()) {
            this.startText = startText
            mContentBinding.tvStart.text = this.startText
        }
        return this
    }

    /**
     * Rebinds the start click at once. The handler reads startListener only when clicked, so in
     * single mode the new listener runs after a switch back to two buttons.
     */
    fun setStartListener(onStartListener: ((TextView) -> Unit)?): BottomActionWithIconDialog {
        this.startListener = onStartListener
        bindStartClick()
        return this
    }

    /**
     * Follows the same null/empty rule as setStartText. A later refreshButtons in two-button mode
     * applies endText to tvEnd again.
     */
    fun setEndText(endText: CharSequence?): BottomActionWithIconDialog {
        if (!endText.isNullOrEmpty()){
            this.endText = endText
            mContentBinding.tvEnd.text = this.endText
        }
        return this
    }

    /**
     * In single mode bindEndClick returns, so the listener is only stored. refreshButtons binds it
     * when it runs in two-button mode.
     */
    fun setEndListener(onEndListener: ((TextView) -> Unit)?): BottomActionWithIconDialog {
        this.endListener = onEndListener
        bindEndClick()
        return this
    }

    /**
     * Unlike setStartText, null or empty is stored and hides the content view.
     */
    fun setContent(content: CharSequence?): BottomActionWithIconDialog {
        this.content = content
        setContent()
        return this
    }

    /**
     * Updates only text and visibility. The click handler reads linkListener at click time, so it
     * needs no rebinding.
     */
    fun setLinkText(linkText: CharSequence?): BottomActionWithIconDialog {
        this.linkText = linkText
        refreshLinkText()
        return this
    }

    fun setLinkListener(onLinkListener: ((TextView) -> Unit)?): BottomActionWithIconDialog {
        this.linkListener = onLinkListener
        bindLinkClick()
        return this
    }

    /**
     * refreshCustomView detaches the view from any earlier parent before adding it.
     */
    fun setCustomView(customView: View?): BottomActionWithIconDialog {
        this.customView = customView
        refreshCustomView()
        return this
    }

    /**
     * The default argument is true, so setSingleButton() alone switches to one button. Passing
     * false still leaves single mode while singleButtonListener is non-null.
     */
    fun setSingleButton(isSingleButton: Boolean = true): BottomActionWithIconDialog {
        this.isSingleButton = isSingleButton
        refreshButtons()
        return this
    }

    fun setSingleButtonListener(onSingleButtonListener: ((TextView) -> Unit)?): BottomActionWithIconDialog {
        this.singleButtonListener = onSingleButtonListener
        refreshButtons()
        return this
    }

    /**
     * Goes through refreshButtons, which rebinds tvEnd and, in two-button mode, the start button
     * too.
     */
    fun setSingleButtonText(singleButtonText: CharSequence?): BottomActionWithIconDialog {
        this.singleButtonText = singleButtonText
        refreshButtons()
        return this
    }

    /**
     * Uses 120×128 dp when no size was given, and sets a shape background that refreshLottieIcon
     * clears again.
     */
    fun refreshDrawableIcon() {
        if (drawableRes <= 0) {
            mContentBinding.ivIcon.isGone = true
        } else {
            setIconSize(iconWidth ?: 120, iconHeight ?: 128)
            mContentBinding.ivIcon.setImageResource(drawableRes)
            mContentBinding.ivIcon.setBackgroundResource(R.drawable.draw_shape_cffffff_c1a1d20_r10)
            mContentBinding.ivIcon.isVisible = true
        }
    }


    /**
     * Resource ids of zero or below count as unset; with neither one set, the icon view is hidden.
     */
    fun refreshIcon() {
        when {
            // When both resources are set the Lottie animation wins; setLottieIcon does not
            // zero the drawable, unlike the Builder's setter.
            lottieRes > 0 && drawableRes > 0 ->  {
                refreshLottieIcon()
            }
            lottieRes > 0 -> {
                refreshLottieIcon()
            }
            drawableRes > 0 -> refreshDrawableIcon()
            else -> mContentBinding.ivIcon.isGone = true
        }
    }


    /**
     * A negative width or height returns without changing anything. Values are in dp and go
     * through DimensionUtils.dp2px before being written to the layout params.
     */
    fun setIconSize(width: Int, height: Int) {
        if (width < 0 || height < 0) {
            return
        }
        val params = mContentBinding.ivIcon.layoutParams
        params.width = DimensionUtils.dp2px(width)
        params.height = DimensionUtils.dp2px(height)
        mContentBinding.ivIcon.layoutParams = params
    }

    /**
     * lottieRes must be zeroed here because refreshIcon prefers the animation whenever it is set.
     */
    fun setDrawableIcon(@DrawableRes drawableRes: Int): BottomActionWithIconDialog {
        this.lottieRes = 0
        this.drawableRes = drawableRes
        refreshIcon()
        return this
    }


    /**
     * The drawable id is kept, so passing 0 here falls back to an earlier drawable when one was
     * set.
     */
    fun setLottieIcon(lottieRes: Int): BottomActionWithIconDialog {
        this.lottieRes = lottieRes
        refreshIcon()
        return this
    }

    /**
     * Refreshes the corner container first, then the top margin, because the margin depends on
     * whether a corner view exists.
     */
    fun setRightTopView(customView: View?): BottomActionWithIconDialog {
        this.rightTopView = customView
        refreshRightTopView()
        setContainerMarginTop()
        return this
    }


    /**
     * This private refresh takes no argument; the public setContent(CharSequence?) stores the
     * value and then calls it.
     */
    private fun setContent() {
        mContentBinding.tvContent.isGone = this.content.isNullOrEmpty()
        mContentBinding.tvContent.text = this.content
    }

    /**
     * Only stores options through chainable setters. The dialog receives the values once, in
     * createDialog, so Builder calls made after that do not change it.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        /**
         * The icon defaults to this animation, so it shows unless setDrawableIcon,
         * setIconVisible(false) or a zero resource replaces it.
         */
        private var lottieRes: Int = R.raw.lottie_dialog_ok
        private var drawableRes: Int = 0
        private var title: String? = null
        private var content: CharSequence? = null
        private var startListener: ((TextView) -> Unit)? = null
        private var endListener: ((TextView) -> Unit )? = null
        private var singleButtonListener: ((TextView) -> Unit)? = null
        private var singleButtonText: CharSequence? = null
        private var isSingleButton: Boolean = false
        private var startText:  CharSequence? = null
        private var endText:  CharSequence? = null
        private var linkText:  CharSequence? = null
        private var linkListener: ((TextView) -> Unit)? = null
        private var customView: View? = null
        private var rightTopView: View? = null
        /**
         * Null sizes let the dialog choose a default for each kind: 80×80 dp for the animation and
         * 120×128 dp for the drawable.
         */
        private var iconWidth: Int? = null
        private var iconHeight: Int? = null
        private var isCustomButtonStyle: Boolean = false
        private var isAutoDismiss: Boolean = true

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }


        fun setAutoDismiss(isAutoDismiss: Boolean): Builder {
            this.isAutoDismiss = isAutoDismiss
            return this
        }

        fun setCustomButtonStyle(isCustomButtonStyle: Boolean): Builder {
            this.isCustomButtonStyle = isCustomButtonStyle
            return this
        }

        fun setLinkText(linkText: CharSequence?): Builder {
            this.linkText = linkText
            return this
        }

        fun setCustomView(customView: View?): Builder {
            this.customView = customView
            return this
        }

        /**
         * setDrawableIcon and setLottieRes each zero the other resource, so the last call decides
         * the icon kind.
         */
        fun setDrawableIcon(@DrawableRes resId: Int): Builder {
            this.lottieRes = 0
            this.drawableRes = resId
            return this
        }

        fun setIconSize(width: Int, height: Int): Builder {
            this.iconWidth = width
            this.iconHeight = height
            return this
        }

        fun setEndText(endText: CharSequence?): Builder {
            this.endText = endText
            return this
        }

        fun setLottieRes(@RawRes resId: Int): Builder {
            this.drawableRes = 0
            this.lottieRes = resId
            return this
        }

        fun setStartText(startText: CharSequence?): Builder {
            this.startText = startText
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setStartListener(startListener: ((TextView) -> Unit)?): Builder {
            this.startListener = startListener
            return this
        }

        fun setEndListener(endListener: ((TextView) -> Unit)?): Builder {
            this.endListener = endListener
            return this
        }

        fun setSingleButtonListener(singleButtonListener: ((TextView) -> Unit)?): Builder {
            this.singleButtonListener = singleButtonListener
            return this
        }

        fun setRightTopView(customView: View?): Builder {
            this.rightTopView = customView
            return this
        }

        fun setSingleButton(isSingleButton: Boolean): Builder {
            this.isSingleButton = isSingleButton
            return this
        }

        fun setSingleButtonText(singleButtonText: CharSequence?): Builder {
            this.singleButtonText = singleButtonText
            return this
        }

        // The numbered names some callers use for the same setters.
        fun setTitle2(title: String?): Builder = setTitle(title)

        fun setContent3(content: CharSequence?): Builder = setContent(content)

        fun setLinkText3(linkText: CharSequence?): Builder = setLinkText(linkText)

        fun setDrawableIcon2(@DrawableRes resId: Int): Builder = setDrawableIcon(resId)

        fun setSingleButton3(isSingleButton: Boolean): Builder = setSingleButton(isSingleButton)

        fun setSingleButtonText2(singleButtonText: CharSequence?): Builder = setSingleButtonText(singleButtonText)

        fun setSingleButtonListener3(singleButtonListener: ((TextView) -> Unit)?): Builder =
            setSingleButtonListener(singleButtonListener)

        /**
         * Same as setIcon and setLottieRes.
         */
        fun setLottieIcon(@RawRes resId: Int): Builder = setLottieRes(resId)

        /** The lone button's listener (single-button mode). */
        fun setEndListener2(listener: ((TextView) -> Unit)?): Builder = setSingleButtonListener(listener)

        /** The link under the lone button: it only closes the dialog. */
        fun setSingleButtonText3(text: CharSequence?): Builder = setLinkText(text)

        /**
         * Forwards to the base builder's setCancelable and returns this Builder for chaining.
         */
        fun setCanceled(cancelable: Boolean): Builder = apply { setCancelable(cancelable) }

        /**
         * Overridden only to narrow the return type to Builder, so chaining keeps access to the
         * methods above.
         */
        override fun setOnDismissListener(listener: (() -> Unit)?): Builder = apply { super.setOnDismissListener(listener) }

        /** The icon as a Lottie animation ([setLottieRes]). */
        fun setIcon(@RawRes resId: Int): Builder = setLottieRes(resId)

        /** false shows no icon at all (neither animation nor drawable). */
        fun setIconVisible(visible: Boolean): Builder {
            // true leaves both resources unchanged and does not bring back the default animation
            // once it is cleared.
            if (!visible) {
                this.lottieRes = 0
                this.drawableRes = 0
            }
            return this
        }

        /**
         * The arguments are positional and must follow the constructor's parameter order. Several
         * neighbours share a type, such as the CharSequence texts, the TextView listeners and the
         * two Int icon ids, so a swap would still compile.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomActionWithIconDialog(
                context,
                title,
                lottieRes,
                drawableRes,
                content,
                startListener,
                endListener,
                singleButtonListener,
                singleButtonText,
                isSingleButton,
                startText,
                endText,
                linkText,
                linkListener,
                customView,
                rightTopView,
                iconWidth,
                iconHeight,
                isAutoDismiss,
                isCustomButtonStyle,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener
            )
        }

        /**
         * The cast holds because createDialog returns this class; it narrows the return type for
         * callers.
         */
        override fun build(): BottomActionWithIconDialog {
            return super.build() as BottomActionWithIconDialog
        }
    }
}
