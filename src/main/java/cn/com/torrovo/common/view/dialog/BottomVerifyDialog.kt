/*
 * Shows a bottom dialog with an optional icon, title, body text, main button, link and custom
 * view, built through a chainable builder. BottomVerifyDialogBuilder only stores the values, and
 * createDialog passes them into the constructor. Once the content binding exists, setContentView
 * hands each value to its matching setter. Each text or view setter shows its part for a non-null
 * value and hides it for null. The exception is the button, which keeps its layout text when no
 * string is given. Both the button and the link run their optional callback and then dismiss the
 * dialog.
 */
package cn.com.torrovo.common.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogBottomVerifyBinding
import unnamed.setDebouncedClick

@SuppressLint("ViewConstructor")
class BottomVerifyDialog(
    activity: Activity,
    val icon: Int?,
    val title: CharSequence?,
    val content: CharSequence?,
    val buttonStr: CharSequence?,
    val linkStr: CharSequence?,
    val buttonClick: Function0<Unit>?,
    val linkClick: Function0<Unit>?,
    val customView: View?,
    onDismissListener: (() -> Unit)? = null,
) : BottomDialog<DialogBottomVerifyBinding>(
    activity, BottomVerifyDialogInflater, onDismissListener = onDismissListener
) {

    /**
     * Passed to the base class so it can inflate this dialog's layout binding into its parent.
     */
    object BottomVerifyDialogInflater :
        Function3<LayoutInflater, ViewGroup, Boolean, DialogBottomVerifyBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): DialogBottomVerifyBinding {
            return DialogBottomVerifyBinding.inflate(inflater, parent, attachToParent)
        }

    }

    class BottomVerifyDialogBuilder(activity: Activity) : BaseDialogBuilder(activity) {

        var icon: Int? = null
            private set
        var title: CharSequence? = null
            private set
        var content: CharSequence? = null
            private set
        var buttonStr: CharSequence? = null
            private set
        var linkStr: CharSequence? = null
            private set
        var buttonClick: Function0<Unit>? = null
            private set
        var linkClick: Function0<Unit>? = null
            private set
        var customView: View? = null
            private set

        fun withIcon(@DrawableRes icon: Int?): BottomVerifyDialogBuilder {
            this.icon = icon
            return this
        }

        fun withTitle(title: CharSequence?): BottomVerifyDialogBuilder {
            this.title = title
            return this
        }

        fun withContent(content: CharSequence?): BottomVerifyDialogBuilder {
            this.content = content
            return this
        }

        fun withButtonStr(buttonStr: CharSequence?): BottomVerifyDialogBuilder {
            this.buttonStr = buttonStr
            return this
        }

        fun withLinkStr(linkStr: CharSequence?): BottomVerifyDialogBuilder {
            this.linkStr = linkStr
            return this
        }

        fun withButtonClick(onClick: Function0<Unit>?): BottomVerifyDialogBuilder {
            this.buttonClick = onClick
            return this
        }

        fun withLinkClick(onClick: Function0<Unit>?): BottomVerifyDialogBuilder {
            this.linkClick = onClick
            return this
        }

        fun withCustomView(customView: View?): BottomVerifyDialogBuilder {
            this.customView = customView
            return this
        }

        /**
         * Overridden to return the builder type, so chained with-calls can continue after it.
         */
        override fun setOnShowListener(listener: (() -> Unit)?): BottomVerifyDialogBuilder =
            apply { super.setOnShowListener(listener) }

        /**
         * The context must be an Activity; any other context fails this cast.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomVerifyDialog(
                context as Activity,
                icon,
                title,
                content,
                buttonStr,
                linkStr,
                buttonClick,
                linkClick,
                customView,
                config.onDismissListener
            )
        }

        override fun build(): BottomVerifyDialog {
            return super.build() as BottomVerifyDialog
        }

    }

    override fun setContentView() {
        super.setContentView()
        // The this@BottomVerifyDialog labels send each call to the dialog's own setter from inside
        // the binding scope.
        with(mContentBinding) {
            this@BottomVerifyDialog.setIcon(icon)
            this@BottomVerifyDialog.setContentTitle(title)
            this@BottomVerifyDialog.setContent(content)
            this@BottomVerifyDialog.setButtonStr(buttonStr)
            this@BottomVerifyDialog.setButtonClick(buttonClick)
            this@BottomVerifyDialog.setLinkStr(linkStr)
            this@BottomVerifyDialog.setLinkClick(linkClick)
            this@BottomVerifyDialog.setCustomView(customView)
        }
    }

    fun setIcon(icon: Int?): BottomVerifyDialog {
        // A non-null drawable id is loaded and shown. Null sets GONE, so the icon takes no space
        // in the layout.
        icon?.let {
            mContentBinding.ivIcon.setImageResource(icon)
            mContentBinding.ivIcon.visibility = View.VISIBLE
        } ?: let {
            mContentBinding.ivIcon.visibility = View.GONE
        }
        return this
    }

    fun setContentTitle(contentTitle: CharSequence?): BottomVerifyDialog {
        contentTitle?.let {
            mContentBinding.tvTitle.text = contentTitle
            mContentBinding.tvTitle.visibility = View.VISIBLE
        } ?: let {
            mContentBinding.tvTitle.visibility = View.GONE
        }
        return this
    }

    fun setContent(content: CharSequence?): BottomVerifyDialog {
        content?.let {
            mContentBinding.tvContent.text = content
            mContentBinding.tvContent.visibility = View.VISIBLE
        } ?: let {
            mContentBinding.tvContent.visibility = View.GONE
        }
        return this
    }

    fun setButtonStr(buttonStr: CharSequence?): BottomVerifyDialog {
        // Null leaves the button's current text untouched, and the button stays visible.
        buttonStr?.let {
            mContentBinding.tvButton.text = buttonStr
        }
        return this
    }

    fun setButtonClick(buttonClick: Function0<Unit>?): BottomVerifyDialog {
        // The listener is set even when buttonClick is null, so tapping the button always at least
        // dismisses the dialog.
        mContentBinding.tvButton.setDebouncedClick { v ->
            buttonClick?.invoke()
            dismissDialog()
        }
        return this
    }

    fun setLinkStr(linkStr: CharSequence?): BottomVerifyDialog {
        linkStr?.let {
            mContentBinding.tvLink.text = linkStr
            mContentBinding.tvLink.visibility = View.VISIBLE
        } ?: let {
            mContentBinding.tvLink.visibility = View.GONE
        }
        return this
    }

    fun setLinkClick(linkClick: Function0<Unit>?): BottomVerifyDialog {
        // As with the button, the link dismisses the dialog even without a callback, though it is
        // only visible when setLinkStr received text.
        mContentBinding.tvLink.setDebouncedClick { v ->
            linkClick?.invoke()
            dismissDialog()
        }
        return this
    }

    fun setCustomView(customView: View?): BottomVerifyDialog {
        customView?.let {
            // The view must not already have a parent, because ViewGroup.addView throws in that
            // case. Each call adds one more view without removing earlier ones.
            mContentBinding.customViewContainer.addView(
                it
            )
            mContentBinding.customViewContainer.visibility = View.VISIBLE
        } ?: let {
            mContentBinding.customViewContainer.visibility = View.GONE
        }
        return this
    }
}
