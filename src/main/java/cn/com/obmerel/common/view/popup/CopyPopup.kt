/*
 * Attaches a small copy popup to a view. Tapping anywhere on it runs the callback set through
 * setOnCopyListener and then closes the popup.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import cn.com.obmerel.R
import com.lxj.xpopup.core.AttachPopupView
import unnamed.CopyBinding

class CopyPopup(context: Context) : AttachPopupView(context) {

    private var binding: CopyBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = CopyBinding.bind(popupImplView)
        binding?.root?.setOnClickListener {
            onCopyListener?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_copy
    }


    private var onCopyListener: (() -> Unit)? = null

    /**
     * Returns the popup so the call can be chained onto its construction. With a null listener, a
     * tap only closes the popup.
     */
    fun setOnCopyListener(function: (() -> Unit)?): CopyPopup {
        this.onCopyListener = function
        return this
    }
}
