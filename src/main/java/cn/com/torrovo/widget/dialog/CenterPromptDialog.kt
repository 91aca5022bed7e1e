/*
 * Specializes the prompt dialog so its message text is centered, and exposes a concrete builder
 * for it.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import cn.com.torrovo.databinding.DialogCenterPromptBinding

@SuppressLint("ViewConstructor")
class CenterPromptDialog internal constructor(
    context: Context,
    @DrawableRes iconRes: Int = 0,
    content: CharSequence? = null,
    onCreateListener: ((DialogCenterPromptBinding) -> Unit)? = null,
    onDismissListener: (() -> Unit)? = null,
) : CenterPromptDialogMain(context, iconRes, content, onCreateListener, onDismissListener) {
    /**
     * The base method runs first so text and visibility are already set before the alignment is
     * applied.
     */
    override fun setContent() {
        super.setContent()
        mContentBinding.tvContent.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
    }


    /**
     * Concrete only so callers can instantiate it; it adds nothing to the abstract prompt builder.
     */
    class CenterPromptDialogBuilder(activity: Activity) :
        CenterPromptDialogMain.CenterPromptBuilder(activity)
}
