/*
 * Shows a centred dialog with an optional message, an agree toggle with a tick or oval icon, and
 * two buttons, and reports the toggle state when the end button is pressed. The builder gathers
 * the message, agree label and select listener and passes them to the private constructor, and the
 * dialog copies them into mutable fields. initView then binds the views from those fields once the
 * base dialog has inflated mContentBinding. The agreed field is the only state that changes while
 * the dialog is shown: tvAgree clicks flip it and redraw its icon, and the end button hands its
 * current value to the listener.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogCenterAutoRejectBinding
import cn.com.torrovo.util.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder

@SuppressLint("ViewConstructor")
class CenterAgreeRejectDialog private constructor(
    context: Context,
    content: CharSequence?,
    startText: CharSequence?,
    endText: CharSequence?,
    isAgree: Boolean,
    agreeText: CharSequence?,
    onSelectListener: ((CenterAgreeRejectDialog, Boolean) -> Unit)?,
    onCreateListener: ((CenterDialog<*>) -> Unit)?,
    onDismissListener: (() -> Unit)?
) : CenterDialog<DialogCenterAutoRejectBinding>(
    context,
    DialogCenterAutoRejectBinding::inflate,
    onCreateListener,
    onDismissListener
) {
    private var contentText: CharSequence? = content

    private var startText: CharSequence? = startText

    private var endText: CharSequence? = endText

    /**
     * Starts from isAgree. tvAgree clicks flip it, and the end button reports it.
     */
    private var agreed: Boolean = isAgree

    private var agreeText: CharSequence? = agreeText

    private var onSelectListener: ((CenterAgreeRejectDialog, Boolean) -> Unit)? = onSelectListener

    companion object {
        /**
         * setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to the
         * intrinsic size here; a newly loaded drawable has empty bounds and would not be visible.
         */
        private fun createTickDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(context, R.drawable.icon2_cb_tick_circle_c00c79c)
                ?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
        }

        private fun createOvalDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(
                context,
                R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }
    }

    /**
     * Runs after super.initView() so that mContentBinding is ready. Each bind step works on its
     * own views.
     */
    override fun initView() {
        super.initView()
        bindContentText()
        bindAgreeViews()
        bindContent()
    }

    private fun bindContent() {
        bindText(mContentBinding.tvStart, startText)

        bindText(mContentBinding.tvEnd, endText)

        bindButtons()
    }

    private fun bindButtons() {
        // The start button only hides the dialog; onSelectListener is not called on this path.
        mContentBinding.tvStart.setOnClickListener {
            onHide()
        }

        mContentBinding.tvEnd.setOnClickListener {
            // The end button does not dismiss the dialog. The listener receives the dialog so it
            // can close it, and gets agreed as it stands at the moment of the click.
            onSelectListener?.invoke(this, agreed)
        }
    }

    private fun bindText(textView: TextView, text: CharSequence?) {
        // A null or empty text leaves the label that the layout already gives the view.
        if (text.isNullOrEmpty()) {
            return
        }
        textView.text = text
    }

    private fun bindContentText() {
        mContentBinding.tvContent.apply {
            visibility = if (contentText.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = contentText
        }
    }

    /**
     * The icon goes in the left compound slot. A drawable that failed to load (null) leaves that
     * slot empty.
     */
    private fun updateCheckIcon() {
        if (agreed) {
            mContentBinding.tvAgree.setCompoundDrawables(selectDrawable, null, null, null)
        } else {
            mContentBinding.tvAgree.setCompoundDrawables(unSelectDrawable, null, null, null)
        }
    }

    private fun bindAgreeText() {
        mContentBinding.tvAgree.apply {
            visibility = if (agreeText.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = agreeText
        }
    }

    private fun bindAgreeClick() {
        mContentBinding.tvAgree.setOnClickListener {
            agreed = !agreed
            updateCheckIcon()
        }
    }

    private fun bindAgreeViews() {
        // The label is bound first, then the icon is drawn from the initial isAgree value, then
        // the toggle is wired up.
        bindAgreeText()
        updateCheckIcon()
        bindAgreeClick()
    }

    class AgreeRejectBuilder(activity: Activity) :
        BaseDialogBuilder(activity) {

        private var content: CharSequence? = null

        private var startText: CharSequence? = null

        private var endText: CharSequence? = null

        private var agreed: Boolean = false

        private var agreeText: CharSequence? = null

        private var onSelectListener: ((CenterAgreeRejectDialog, Boolean) -> Unit)? = null

        init {
            // Tapping outside does not close this dialog by default; copy changes only that flag
            // and keeps the rest of config.
            config = config.copy(dismissOnTouchOutside = false)
        }

        fun setOnSelectListener(listener: ((CenterAgreeRejectDialog, Boolean) -> Unit)?): AgreeRejectBuilder {
            this.onSelectListener = listener
            return this
        }

        fun setContent(content: CharSequence): AgreeRejectBuilder {
            this.content = content
            return this
        }

        fun setAgreeText(agreeText: String): AgreeRejectBuilder {
            this.agreeText = agreeText
            return this
        }

        /**
         * The builder has no setters for startText, endText or agreed, so they reach the dialog as
         * null, null and false. With null labels, bindText keeps the layout's button texts.
         */
        override fun createDialog(context: Context): BaseDialog {
            return CenterAgreeRejectDialog(
                context,
                content,
                startText,
                endText,
                agreed,
                agreeText,
                onSelectListener,
                config.onCreate,
                config.onDismiss
            )
        }

        fun buildDialog(): CenterAgreeRejectDialog {
            // The cast holds only if build returns the dialog made by createDialog.
            return super.build() as CenterAgreeRejectDialog
        }
    }

    /**
     * Both icons load lazily on the first updateCheckIcon call and are then reused on every
     * toggle.
     */
    private val unSelectDrawable: Drawable? by lazy {
        createOvalDrawable(context)
    }

    private val selectDrawable: Drawable? by lazy {
        createTickDrawable(context)
    }
}
