/*
 * Shows a centered dialog with an optional message, an optional agree toggle and two buttons: the
 * start button closes the dialog, and the end button passes the current toggle state to
 * onSelectListener. The Builder collects values and createDialog hands them to the constructor,
 * with the builder's hint becoming agreeText. setContentView fills the views from the fields once
 * the base class has set up the layout. The public setters change both the field and the views, so
 * they work directly on mContentBinding. The two toggle icons are loaded lazily and then reused by
 * every icon update.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.databinding.DialogCenterAutoRejectBinding
import cn.com.torrovo.widget.dialog.base.CenterDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder

@SuppressLint("ViewConstructor")
class CenterAgreeRejectDialog(
    context : Context,
    var content: CharSequence? = null,
    var startText: CharSequence? = null,
    var endText: CharSequence? = null,
    var isAgree : Boolean = false,
    var agreeText : CharSequence? = null,
    var onSelectListener: ( ( dialog: BaseDialog, isAgree : Boolean ) -> Unit)? = null,
    onCreateListener: ( ( binding: DialogCenterAutoRejectBinding ) -> Unit )? = null,
    onDismissListener : (() -> Unit)? = null
) : CenterDialog<DialogCenterAutoRejectBinding>(
    context = context,
    viewBinding = DialogCenterAutoRejectBinding::inflate,
    onCreateListener = onCreateListener,
    onDismissListener = onDismissListener
) {

    /**
     * Holds values until createDialog runs. startText, endText and isAgree have no chain setters,
     * so callers assign these public vars directly.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        var hint : CharSequence? = null
        var content: CharSequence? = null
        var startText: CharSequence? = null
        var endText: CharSequence? = null
        var isAgree : Boolean = false
        var onSelectListener: ( ( dialog: BaseDialog, isAgree : Boolean ) -> Unit)? = null

        init {
            // copy keeps every other config value and turns off closing on an outside touch, so
            // the user must pick a button.
            config = config.copy(dismissOnTouchOutside = false)
        }

        /**
         * 创建弹窗
         */
        override fun build(): CenterAgreeRejectDialog {
            // The cast relies on super.create() returning the object built by createDialog below,
            // which is always this class.
            return super.create() as CenterAgreeRejectDialog
        }

        /**
         * The hint ends up as agreeText, so it becomes the toggle's label; without a hint the
         * toggle stays hidden.
         */
        fun setHint(hint: String) : Builder{
            this.hint = hint
            return this
        }

        fun setContent6(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun setOnSelectListener2(onSelectListener: ( (dialog: BaseDialog, isAgree : Boolean) -> Unit)?): Builder {
            this.onSelectListener = onSelectListener
            return this
        }

        override fun createDialog(context: Context): BaseDialog {
            return CenterAgreeRejectDialog(
                context, content,
                startText,
                endText,
                isAgree = isAgree,
                agreeText = this.hint,
                onSelectListener = this.onSelectListener,
                onCreateListener = config.onCreateListener,
                onDismissListener = config.onDismissListener
            )
        }
    }

    /**
     * The drawable is loaded on the first icon update and reused after that; SYNCHRONIZED makes
     * sure it is created only once.
     */
    private val unselectIcon = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createUnSelectDrawable(context)
    }

    private val selectIcon = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createSelectDrawable(context)
    }

    private val selectDrawable: Drawable?
        get() = selectIcon.value

    private val unSelectDrawable: Drawable?
        get() = unselectIcon.value

    /**
     * setCompoundDrawables draws only drawables that already have bounds, which is why the
     * companion factories call setBounds.
     */
    private fun updateAgreeIcon() {
        if(isAgree) {
            mContentBinding.tvAgree.setCompoundDrawables(selectDrawable, null, null, null )
        }else {
            mContentBinding.tvAgree.setCompoundDrawables(unSelectDrawable, null, null, null )
        }
    }

    private fun bindAgreeClick() {
        mContentBinding.tvAgree.setOnClickListener {
            // This only flips the local state and icon; the listener hears about it only when the
            // end button is pressed.
            isAgree = !isAgree
            updateAgreeIcon()
        }
    }

    fun setAgreeText(agreeText: CharSequence? ) : CenterAgreeRejectDialog {
        this.agreeText = agreeText
        updateAgreeText()
        return this
    }

    private fun setContent() {
        // A null or empty message hides the view, so the layout does not keep an empty gap.
        mContentBinding.tvContent.visibility = if(content.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvContent.text = content
    }

    private fun updateAgreeText() {
        mContentBinding.tvAgree.visibility = if(agreeText.isNullOrEmpty()) View.GONE else View.VISIBLE
        mContentBinding.tvAgree.text = agreeText
    }

    private fun setupAgree() {
        updateAgreeText()
        updateAgreeIcon()
        bindAgreeClick()
    }

    private fun bindButtonClicks() {
        mContentBinding.tvStart.setOnClickListener {
            // Closes the dialog without calling onSelectListener, so a rejection is never reported
            // through it.
            dismissDialog()
        }

        mContentBinding.tvEnd.setOnClickListener {
            // Does not close the dialog itself; the listener gets the dialog so it can close it,
            // and isAgree is read at click time.
            onSelectListener?.invoke(this, isAgree)
        }
    }

    /**
     * Leaves the layout's default text in place when the given text is null or empty.
     */
    private fun TextView.setTextIfNotEmpty(text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            this.text = text
        }
    }

    private fun initButtons() {
        mContentBinding.tvStart.setTextIfNotEmpty(startText)
        mContentBinding.tvEnd.setTextIfNotEmpty(endText)
        bindButtonClicks()
    }

    /**
     * super must run first so the binding exists; after that come the message, then the toggle,
     * then the buttons.
     */
    override fun setContentView() {
        super.setContentView()
        setContent()
        setupAgree()
        initButtons()
    }

    /**
     * Updates the icon without calling the listener.
     */
    fun setAgree(isAgree: Boolean) : CenterAgreeRejectDialog {
        this.isAgree = isAgree
        updateAgreeIcon()
        return this
    }

    fun setStartText(startText: CharSequence?): CenterAgreeRejectDialog {
        // Null or empty input is ignored and the current label stays, unlike setAgreeText, which
        // hides the toggle instead.
        if (startText.isNullOrEmpty()) return this
        this@CenterAgreeRejectDialog.startText = startText
        mContentBinding.tvStart.text = this.startText
        return this
    }

    fun setEndText(endText: CharSequence?): CenterAgreeRejectDialog {
        if (endText.isNullOrEmpty()) return this
        this@CenterAgreeRejectDialog.endText = endText
        mContentBinding.tvEnd.text = this.endText
        return this
    }

    fun setOnSelectListener(onSelectListener: (( dialog: BaseDialog, isAgree: Boolean) -> Unit)?): CenterAgreeRejectDialog {
        this.onSelectListener = onSelectListener
        // Replaces the click handler set in bindButtonClicks. The lambda uses the parameter, which
        // holds the same value just stored in the field.
        mContentBinding.tvEnd.setOnClickListener {
            onSelectListener?.invoke(this, isAgree)
        }
        return this
    }

    companion object {
        private fun createUnSelectDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(
                context,
                R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
            )?.apply {
                // Sets the bounds to the drawable's own size, for example 0,0,48,48 for a 48×48
                // image, so it shows at its natural size.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

        private fun createSelectDrawable(context: Context): Drawable? {
            return ContextCompat.getDrawable(
                context,
                R.drawable.icon2_cb_tick_circle_c15b374
            )?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

    }
}
