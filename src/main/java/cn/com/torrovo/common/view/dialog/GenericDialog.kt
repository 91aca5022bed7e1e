/*
 * Shows a centered XPopup dialog whose title, icon, detail text, subtitle link, bottom text and
 * buttons are fixed at construction and applied once in onCreate. GenericDialogBuilder and Builder
 * gather these values through chained setters and pass them to the constructor. They then hand the
 * view to an XPopup.Builder and show it, and both show methods return null when given no context.
 * In onCreate most optional parts become visible only when their value is non-null, and the button
 * layout is picked from isOneButton, then overridden by hideButton. Button, bottom-text and
 * subtitle taps call dismiss before their own callback when dismissing applies, and the dismiss
 * override runs dismissListener right after the popup's own dismiss.
 */
package cn.com.torrovo.common.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cn.com.torrovo.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DialogGenericBinding
import unnamed.DimensionUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import unnamed.setDebouncedClick as onClicks

@Deprecated("已弃用")
@SuppressLint("ViewConstructor")
class GenericDialog(
    context: Context,
    private val titleString: CharSequence? = null,
    private val titleEndAttrRes: Int? = null,
    private val titleEndAttrResClick: (() -> Unit)? = null,
    private val detailString: CharSequence? = null,
    private val detailLinkInfo: List<Any>? = null,
    private val closeIconClick: (() -> Unit)? = null,
    private val isShowCloseIcon: Boolean = false,
    private val iconRes: Int? = null,
    private val leftButtonString: CharSequence? = null,
    private val rightButtonString: CharSequence? = null,
    private val oneButtonString: CharSequence? = null,
    private val bottomString: CharSequence? = null,
    private val bottomTextColor: Int? = null,
    private val isOneButton: Boolean? = false,
    private val leftClick: (() -> Unit)? = null,
    private val rightClick: (() -> Unit)? = null,
    private val bottomClick: (() -> Unit)? = null,
    private val oneButtonClick: (() -> Unit)? = null,
    private val dismissListener: (() -> Unit)? = null,
    private val isLeftDismiss : Boolean? = true,
    private val autoDismiss: Boolean = true,
    private val hideButton: Boolean = true,
    private val subTitleString: CharSequence? = null,
    @ColorInt private val subTitleTextColor: Int? = null,
    private val subTitleClick: (() -> Unit)? = null,
    @ColorInt private val titleTextColor: Int? = null,
    private val titleTextSize: Number? = null,
    private val detailTextSize: Number? = null,
    @ColorInt private val detailTextColor: Int? = null,
    private val subTitleTextSize: Number? = null,
    private val oneButtonBackground: Int? = null,
    @ColorInt private val leftButtonTextColor: Int? = null
) : CenterPopupView(context) {
    // Null until onCreate binds it to popupImplView; all view work happens inside binding?.run, so
    // no view is touched before then.
    private var binding: DialogGenericBinding? = null

    // Holds values in mutable fields and copies them into a new GenericDialog only when show2
    // runs, so setters called after show2 do not change the dialog already shown.
    class GenericDialogBuilder {
        private var titleString: CharSequence? = null
        private var titleEndAttrRes: Int? = null
        private var titleEndAttrResClick: (() -> Unit)? = null
        private var detailString: CharSequence? = null
        private var detailLinkInfo: List<Any>? = null
        private var subTitleString: CharSequence? = null
        @ColorInt private var subTitleTextColor: Int? = null
        @ColorInt private var titleTextColor: Int? = null
        private var titleTextSize: Number? = null
        private var detailTextSize: Number? = null
        @ColorInt private var detailTextColor: Int? = null
        private var subTitleTextSize: Number? = null

        private var isShowCloseIcon = false
        private var iconRes: Int? = null
        private var leftButtonString: CharSequence? = null
        private var rightButtonString: CharSequence? = null
        private var oneButtonString: CharSequence? = null
        private var bottomString: CharSequence? = null
        private var bottomTextColor: Int? = null
        /**
         * Nullable to match the constructor, where only true selects the single-button layout;
         * false and null both give two buttons.
         */
        private var isOneButton: Boolean? = false
        private var oneButtonBackground: Int? = null
        private var closeIconClick: (() -> Unit)? = null
        private var leftClick: (() -> Unit)? = null
        private var rightClick: (() -> Unit)? = null
        private var bottomClick: (() -> Unit)? = null
        private var oneButtonClick: (() -> Unit)? = null
        private var subTitleClick: (() -> Unit)? = null
        private var dismissListener: (() -> Unit)? = null
        private var isLeftDismissFlag = true
        /**
         * Both start false, so unless setCancelable(true) is called, the popup is built to ignore
         * outside taps and back.
         */
        private var dismissOnTouchOutside = false
        private var dismissOnBackPressed = false
        private var autoDismissFlag = true
        /**
         * Unlike the constructor default of true, which hides all three buttons, this starts false
         * and nothing here changes it, so buttons stay visible.
         */
        private var hideButtonFlag = false
        /**
         * Invoked from the popup callback's onShow in show2, after SimpleCallback's own onShow.
         */
        private var onShowListener: ((BasePopupView) -> Unit)? = null


        fun setTitle(title: CharSequence?): GenericDialogBuilder {
            titleString = title
            return this
        }

        fun setTitleEndAttrRes(res: Int?): GenericDialogBuilder {
            titleEndAttrRes = res
            return this
        }

        fun setTitleEndAttrResClick(click: (() -> Unit)?): GenericDialogBuilder {
            titleEndAttrResClick = click
            return this
        }

        fun setDetail(detail: CharSequence?): GenericDialogBuilder {
            detailString = detail
            return this
        }


        fun setShowCloseIcon(show: Boolean): GenericDialogBuilder {
            isShowCloseIcon = show
            return this
        }

        fun setIcon(res: Int?): GenericDialogBuilder {
            iconRes = res
            return this
        }

        fun setOneButton(oneButton: Boolean): GenericDialogBuilder {
            isOneButton = oneButton
            return this
        }


        fun setOneButtonString(text: CharSequence?): GenericDialogBuilder {
            oneButtonString = text
            return this
        }


        fun setOneButtonClick(click: (() -> Unit)?): GenericDialogBuilder {
            oneButtonClick = click
            return this
        }

        /** A cancelable dialog closes on a tap outside it and on back. */
        fun setCancelable(cancelable: Boolean): GenericDialogBuilder {
            dismissOnTouchOutside = cancelable
            dismissOnBackPressed = cancelable
            return this
        }


        fun show2(context : Context?): GenericDialog? {
            if (context != null){
                // Outside-tap and back behaviour is configured on the XPopup builder, not on the
                // dialog itself.
                val pbuilder = XPopup.Builder(context)
                    .dismissOnTouchOutside(dismissOnTouchOutside)
                    .dismissOnBackPressed(dismissOnBackPressed)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView) {
                            super.onShow(popupView)
                            onShowListener?.invoke(popupView)
                        }
                    })
                // Arguments are positional, so their order must match the constructor's. The
                // trailing isLeftDismissFlag, autoDismissFlag and hideButtonFlag fill
                // isLeftDismiss, autoDismiss and hideButton. leftButtonTextColor comes last and is
                // left out, so it keeps its null default.
                val dialog = GenericDialog(
                    context,
                    titleString,
                    titleEndAttrRes,
                    titleEndAttrResClick,
                    detailString,
                    detailLinkInfo,
                    closeIconClick,
                    isShowCloseIcon,
                    iconRes,
                    leftButtonString,
                    rightButtonString,
                    oneButtonString,
                    bottomString,
                    bottomTextColor,
                    isOneButton,
                    leftClick,
                    rightClick,
                    bottomClick,
                    oneButtonClick,
                    dismissListener,
                    isLeftDismissFlag,autoDismissFlag,hideButtonFlag, subTitleString, subTitleTextColor, subTitleClick, titleTextColor, titleTextSize, detailTextSize, detailTextColor, subTitleTextSize,oneButtonBackground
                )
                // asCustom attaches the view to the configured builder, and show returns that
                // popup, which the cast turns back into GenericDialog.
                return pbuilder.asCustom(dialog).show() as GenericDialog
            }else{
                return null
            }
        }
    }

    /**
     * The builder under the setters the older screens call: a title, an icon, a content text, one
     * button, or a start and an end button (their texts and what a tap on each does), and whether a tap
     * outside or back closes it; show() shows it on [Context].
     */
    class Builder {
        private var title: CharSequence? = null
        private var content: CharSequence? = null
        private var closeable = false
        private var linkText: CharSequence? = null
        private var linkClick: (() -> Unit)? = null
        /**
         * Passed as leftButtonTextColor, since start maps to the left button throughout this
         * builder.
         */
        @ColorInt private var startTextColor: Int? = null
        private var isOneButton = false
        private var singleButtonText: CharSequence? = null
        private var startText: CharSequence? = null
        private var endText: CharSequence? = null
        private var singleButtonListener: (() -> Unit)? = null
        private var startListener: (() -> Unit)? = null
        private var endListener: (() -> Unit)? = null
        private var icon: Int? = null
        /**
         * Null means setCancelable was never called; show then leaves XPopup's own outside-tap and
         * back settings alone.
         */
        private var cancelable: Boolean? = null
        private var dismissListener: (() -> Unit)? = null

        fun setTitle(text: CharSequence?) = apply { title = text }
        fun setIcon(res: Int?) = apply { icon = res }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setContent(text: CharSequence?) = apply { content = text }
        /**
         * This and setSingleButton write the same flag, so whichever is called last wins.
         */
        fun setIsOneButton(oneButton: Boolean) = apply { isOneButton = oneButton }
        fun setSingleButton(oneButton: Boolean) = apply { isOneButton = oneButton }
        fun setSingleButtonText(text: CharSequence?) = apply { singleButtonText = text }
        /** Shows the close icon. */
        fun setCloseable(show: Boolean) = apply { closeable = show }
        /** A link under the title, and what a tap on it does. */
        fun setLinkText(text: CharSequence?) = apply { linkText = text }
        fun setOnLinkClick(listener: (() -> Unit)?) = apply { linkClick = listener }
        fun setCancelTextColor(@ColorInt color: Int) = apply { startTextColor = color }
        fun setSingleButtonListener(listener: (() -> Unit)?) = apply { singleButtonListener = listener }
        fun setStartText(text: CharSequence?) = apply { startText = text }
        fun setEndText(text: CharSequence?) = apply { endText = text }
        fun setOnStartListener(listener: (() -> Unit)?) = apply { startListener = listener }
        fun setOnEndListener(listener: (() -> Unit)?) = apply { endListener = listener }
        // The same two-button dialog under the names the new-order screen calls: the confirm (end)
        // and cancel (start) buttons, and what runs once it is closed.
        fun setConfirmText(text: CharSequence?) = setEndText(text)
        fun setConfirmListener(listener: (() -> Unit)?) = setOnEndListener(listener)
        fun setCancelListener(listener: (() -> Unit)?) = setOnStartListener(listener)
        fun setOnDismiss(listener: (() -> Unit)?) = apply { dismissListener = listener }

        // The same under the names of the message form: the message is the content, the negative
        // button the start one and the positive button the end one.
        fun setMessage(text: CharSequence?) = setContent(text)
        fun setNegativeButton(text: CharSequence?) = setStartText(text)
        fun setOnNegativeClick(listener: (() -> Unit)?) = setOnStartListener(listener)
        fun setPositiveButton(text: CharSequence?) = setEndText(text)
        fun setOnPositiveClick(listener: (() -> Unit)?) = setOnEndListener(listener)

        /**
         * Uses named arguments, so only the listed values differ from the constructor defaults.
         * autoDismiss and isLeftDismiss stay true, so every button tap closes the dialog before
         * its listener runs. hideButton is set to false so the buttons are not hidden.
         */
        fun show(context: Context?): GenericDialog? {
            context ?: return null
            val dialog = GenericDialog(
                context,
                titleString = title,
                detailString = content,
                iconRes = icon,
                isShowCloseIcon = closeable,
                subTitleString = linkText,
                subTitleClick = linkClick,
                leftButtonTextColor = startTextColor,
                leftButtonString = startText,
                rightButtonString = endText,
                oneButtonString = singleButtonText,
                isOneButton = isOneButton,
                leftClick = startListener,
                rightClick = endListener,
                oneButtonClick = singleButtonListener,
                dismissListener = dismissListener,
                hideButton = false,
            )
            val popup = XPopup.Builder(context)
            // Both calls go to the same popup builder, so one cancelable value controls outside
            // taps and back together.
            cancelable?.let { popup.dismissOnTouchOutside(it).dismissOnBackPressed(it) }
            return popup.asCustom(dialog).show() as GenericDialog
        }
    }

    // super.dismiss runs first, then dismissListener. Because the click handlers call dismiss
    // before their callback, a right-button tap with autoDismiss runs super.dismiss, then
    // dismissListener, then rightClick.
    override fun dismiss() {
        super.dismiss()
        dismissListener?.invoke()
    }

    // CenterPopupView inflates this layout into popupImplView, which onCreate binds.
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_generic
    }

    override fun onCreate() {
        super.onCreate()
        // Binds the view already inflated from getImplLayoutId instead of inflating a second one.
        binding = DialogGenericBinding.bind(popupImplView)
        binding?.run {


            // isVisible = false sets GONE, which the 20dp height check below tests for.
            closeIconView.isVisible = isShowCloseIcon
            // With no iconRes the icon keeps whatever visibility the layout gives it.
            if (iconRes != null) {
                iconView.isVisible = true
                iconView.setImageResource(iconRes)
            }
            //如果closeIcon不显示，且iconView也不显示则将titleBtn的高度设置为20dp
            if (closeIconView.isGone && iconView.isGone) {
                val layoutParams = titleBtn.layoutParams
                // LayoutParams.height is an Int, hence the toInt on the converted value.
                layoutParams.height = DimensionUtils.dp2px(20).toInt()
                titleBtn.layoutParams = layoutParams
            }

            if (titleString != null) {
                titleView.isVisible = true
                titleTextView.text = titleString
                if (titleTextColor != null) titleTextView.setTextColor(titleTextColor)
                // TextView.setTextSize(Float) takes scaled pixels, so a titleTextSize of 18 gives
                // 18sp; the detail and subtitle sizes work the same way.
                if (titleTextSize != null) titleTextView.setTextSize(titleTextSize.toFloat())
            }
            if (titleEndAttrRes != null) {
                val drawable = ContextCompat.getDrawable(context, titleEndAttrRes)
                // setCompoundDrawablesRelative draws with the drawable's current bounds, so they
                // are set to its intrinsic size first; otherwise the drawable would have zero
                // size.
                drawable?.setBounds(
                    0, 0,
                    drawable.intrinsicWidth, drawable.intrinsicHeight
                )
                titleTextView.setCompoundDrawablesRelative(null, null, drawable, null)
                // The handler sits on the whole title text, not only the end drawable, so a tap
                // anywhere on the title runs it.
                titleTextView.onClicks {
                    titleEndAttrResClick?.invoke()
                    if (autoDismiss) {
                        dismiss()
                    }

                }
            }

            if (detailString != null) {
                detailTextView.isVisible = true
                detailTextView.text = detailString
                if (detailTextSize!=null) detailTextView.setTextSize(detailTextSize.toFloat())
                if (detailTextColor!=null) detailTextView.setTextColor(detailTextColor)

            }
            detailLinkInfo?.forEach { _ ->

            }

            // Only true picks the single button; the hidden pair is made INVISIBLE so it keeps its
            // space, while in the two-button case the single button is GONE.
            if (isOneButton == true) {
                leftButton.isInvisible = true
                rightButton.isInvisible = true
                oneButton.isVisible = true
            } else {
                leftButton.isVisible = true
                rightButton.isVisible = true
                oneButton.isVisible = false
            }

            // Runs after the layout choice, so when hideButton is true all three buttons end up
            // GONE, whatever isOneButton says.
            if (hideButton) {
                leftButton.isVisible = false
                rightButton.isVisible = false
                oneButton.isVisible = false
            }

            // Each text and colour is applied only when given; otherwise the layout's own value
            // stays.
            if (leftButtonString != null) leftButton.text = leftButtonString
            if (leftButtonTextColor != null) leftButton.setTextColor(leftButtonTextColor)
            if (rightButtonString != null) rightButton.text = rightButtonString
            if (oneButtonString != null) oneButton.text = oneButtonString

            if (bottomString != null) {
                bottomText.isVisible = true
                bottomText.text = bottomString

                if (bottomTextColor!=null){
                    bottomText.setTextColor(bottomTextColor)
                }
            }

            if (oneButtonBackground!=null){
                // Replaces the single button's background with the given drawable resource.
                oneButton.setBackgroundResource(oneButtonBackground)
            }

            if (subTitleString !=null){
                subTitle.isVisible = true
                subTitle.text = subTitleString
                if (subTitleTextColor!=null){
                    subTitle.setTextColor(subTitleTextColor)
                }
                if (subTitleTextSize!=null){
                    subTitle.setTextSize(subTitleTextSize.toFloat())
                }

            }


            // The left button dismisses when isLeftDismiss is true even if autoDismiss is false;
            // with both false it only runs leftClick. Dismissing first means dismissListener runs
            // before leftClick.
            leftButton.onClicks {
                if (isLeftDismiss == true) {
                    dismiss()
                } else if (autoDismiss) {
                    dismiss()
                }
                leftClick?.invoke()
            }
            rightButton.onClicks {
                if (autoDismiss) {
                    dismiss()
                }
                rightClick?.invoke()
            }
            oneButton.onClicks {
                if (autoDismiss) {
                    dismiss()
                }
                oneButtonClick?.invoke()
            }
            // The bottom text and the subtitle dismiss on autoDismiss alone, before their
            // callbacks.
            bottomText.onClicks {
                if (autoDismiss) {
                    dismiss()
                }
                bottomClick?.invoke()
            }
            subTitle.onClicks {
                if (autoDismiss) {
                    dismiss()
                }
                subTitleClick?.invoke()
            }
            // Unlike the other handlers, the close icon runs its callback before dismissing, and
            // it dismisses whatever autoDismiss is.
            closeIconView.onClicks {
                closeIconClick?.invoke()
                dismiss()
            }

            // Set last and with no condition, so the detail font is applied even when detailString
            // is null.
            detailTextView.typeface = ResourcesCompat.getFont(context,R.font.gilroy_regular)
        }

    }


}
