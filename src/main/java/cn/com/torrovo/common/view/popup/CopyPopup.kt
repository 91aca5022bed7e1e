/*
 * Attached popup whose whole root view acts as one button: a tap runs the callback set through
 * setClick, if there is one, and then dismisses.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.AttachPopupView
import unnamed.PopupCopyBinding

/**
 * 复制粘贴
 */
class CopyPopup(context: Context) : AttachPopupView(context) {

    private var click: (() -> Unit)? = null
    private var binding: PopupCopyBinding? = null
    override fun getImplLayoutId() = R.layout.popup_copy

    override fun onCreate() {
        super.onCreate()
        binding = PopupCopyBinding.bind(popupImplView)
        binding?.root?.setOnClickListener {
            click?.invoke()
            dismiss()
        }
    }

    /**
     * Returns this for chaining. The field is read at tap time, so it can be replaced later.
     */
    fun setClick(click: (() -> Unit)?): CopyPopup {
        this.click = click
        return this
    }
}
