/*
 * Shows a full-screen update prompt with a version label, the update text, and an underlined
 * cancel link that is hidden when forceFlag is 1. DialogBuilder creates the dialog with outside
 * taps, dragging, back and the shadow background all turned off. Callers chain setInfo,
 * setConfirmListener and setCancelListener on the result. setContentView then fills the views from
 * the stored values and attaches the two click handlers.
 */
package cn.com.torrovo.common.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.FullScreenDialog
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogFullScreenUpdateBinding
import unnamed.StringUtils

@SuppressLint("ViewConstructor")
class FullScreenUpdateDialog(activity: Activity) : FullScreenDialog<DialogFullScreenUpdateBinding>(activity, DialogFullScreenUpdateBinding::inflate) {


    private var confirmListener: (() -> Unit)? = null
    private var cancelListener:(() -> Unit)? = null

    private var updateVersionName: String? = null
    private var updateContent: String? = null
    /**
     * Only the value 1 is checked; it hides the cancel link, and any other value, including the
     * default 0, shows it.
     */
    private var forceFlag: Int = 0

    class DialogBuilder(activity: Activity) : BaseDialogBuilder(activity) {
        override fun createDialog(context: Context): BaseDialog {
            // The context handed to createDialog must be an Activity, or this cast throws
            // ClassCastException.
            return FullScreenUpdateDialog(context as Activity)
        }

        override fun build(): FullScreenUpdateDialog {
            this.setDismissOnTouchOutside(false)
            this.setEnableDrag(false)
            this.setDismissOnBackPressed(false)
            // Replaces config with a copy that has only hasShadowBg changed, instead of changing
            // it in place.
            this.config = config.copy(hasShadowBg = false)
            return this.create() as FullScreenUpdateDialog
        }
    }
    
    override fun setContentView() {
        super.setContentView()

        // Fills the views from whatever setInfo has stored so far, then wires the clicks.
        initData()
        initListener()
    }

    private fun initData() {
        mContentBinding.tvVersionName.text = "V " + StringUtils.ifNull(updateVersionName)
        mContentBinding.tvUpdateContent.text = updateContent

        val spannableStr = SpannableStringBuilder()
        val start = spannableStr.length
        spannableStr.append(context.getString(R.string.cancel))
        // The builder is empty before the append, so start is 0 and the underline covers the whole
        // cancel string; for a six-character string that is 0 to 6.
        spannableStr.setSpan(UnderlineSpan(), start, spannableStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Turns the result into an immutable SpannedString before it is handed to the TextView.
        val sp = SpannedString(spannableStr)
        mContentBinding.tvCancel.text = sp

        mContentBinding.tvCancel.visibility = if(forceFlag == 1) View.GONE else View.VISIBLE

    }

    private fun initListener() {

        mContentBinding.tvCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        mContentBinding.tvUpdate.setOnClickListener {
            // Unlike cancel, the update tap does not dismiss, so closing is left to
            // confirmListener.
            confirmListener?.invoke()
        }
    }

    fun setInfo(updateVersionName: String?, updateContetn : String?, forceFlag: Int): FullScreenUpdateDialog {
        this.updateVersionName = updateVersionName
        this.updateContent = updateContetn
        this.forceFlag = forceFlag
        // Calls initData again, so values set after the content view exists still reach the views.
        initData()
        return this
    }

    /**
     * Returns true for every back press, whatever forceFlag is.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
    fun setConfirmListener(confirm: (() -> Unit)? = null): FullScreenUpdateDialog{
        confirmListener = confirm
        return this
    }
    fun setCancelListener(cancel: (() -> Unit)? = null): FullScreenUpdateDialog{
        cancelListener = cancel
        return this
    }
}
