/*
 * Shows a centered prompt with an optional icon and an optional message. setContentView applies
 * both after the base setup. The setters store new values and refresh the view. The nested builder
 * disables back-press, outside-touch and drag dismissal by default, and it creates a
 * CenterPromptDialog with the configured create and dismiss listeners.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import cn.com.torrovo.databinding.DialogCenterPromptBinding
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder

@SuppressLint("ViewConstructor")
open class CenterPromptDialogMain internal constructor(
    context: Context,
    @DrawableRes private var iconRes: Int = 0,
    private var content: CharSequence? = null,
    onCreateListener: ((DialogCenterPromptBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : CenterDialog<DialogCenterPromptBinding>(
    context,
    DialogCenterPromptBinding::inflate,
    onCreateListener,
    onDismissListener
) {

    /**
     * An icon id of 0 means no icon, and the image view is then removed from layout with GONE.
     */
    private fun updateIcon() {
        if (iconRes == 0) {
            mContentBinding.ivIcon.visibility = View.GONE
        } else {
            mContentBinding.ivIcon.apply {
                setImageResource(iconRes)
                visibility = View.VISIBLE
            }
        }
    }

    override fun setContentView() {
        super.setContentView()
        updateIcon()
        setContent()
    }

    open fun setContent() {
        mContentBinding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvContent.text = this.content
    }

    fun setIcon(@DrawableRes iconRes: Int): CenterPromptDialogMain {
        this.iconRes = iconRes
        updateIcon()
        return this@CenterPromptDialogMain
    }

    /**
     * Unlike setIcon, this reruns the whole setContentView, including the base setup and the icon
     * refresh, not just the message view.
     */
    fun setContent(content: CharSequence?): CenterPromptDialogMain {
        this.content = content
        setContentView()
        return this@CenterPromptDialogMain
    }

    abstract class CenterPromptBuilder(activity: Activity) : BaseDialogBuilder(activity) {

        var content: CharSequence? = null

        @DrawableRes
        var iconRes: Int = 0

        /**
         * These defaults make the prompt modal until a caller re-enables dismissal through the
         * builder's setters.
         */
        init {
            setDismissOnBackPressed(false)
            setDismissOnTouchOutside(false)
            setEnableDrag(false)
        }

        override fun createDialog(context: Context): BaseDialog {
            return CenterPromptDialog(
                context = context,
                iconRes = iconRes,
                content = content,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener
            )
        }

        /**
         * Overridden only to narrow the return type, so chained calls keep the prompt builder's
         * own methods.
         */
        override fun setCancelable(cancelable: Boolean): CenterPromptBuilder = apply { super.setCancelable(cancelable) }

        /** Whether a touch outside the dialog closes it. */
        fun setTouchOutside(dismiss: Boolean): CenterPromptBuilder = apply { setDismissOnTouchOutside(dismiss) }

        /**
         * The cast throws if the built dialog is not a CenterPromptDialog.
         */
        fun createDialog(): CenterPromptDialog {
            return super.build() as CenterPromptDialog
        }
    }
}
