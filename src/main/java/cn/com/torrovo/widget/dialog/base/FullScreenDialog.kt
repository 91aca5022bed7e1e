/*
 * Shows ViewBinding content in an XPopup full-screen popup. The binding is inflated in the
 * constructor with the full-screen container as parent, added to it in addInnerContent, and passed
 * to onCreateListener during onCreate. Back handling is registered and setContentView is then
 * reached through initView. There are no size overrides, and dismissDialog runs beforeDismiss
 * ahead of the library dismissal.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.BaseDialog
import androidx.viewbinding.ViewBinding

@SuppressLint("ViewConstructor")
open class FullScreenDialog<VB : ViewBinding>(
    context: Context,
    viewBinding: Function3<LayoutInflater, ViewGroup?, Boolean, VB>,
    private val onCreateListener: ((VB) -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null,
) : FullScreenPopupView(context), BaseDialog {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var mContentBinding: VB

    init {
        // The container is used only for layout params. The root is attached once, in
        // addInnerContent.
        mContentBinding = viewBinding.invoke(inflater, fullPopupContainer, false)
    }

    override fun onCreate() {
        super.onCreate()
        // The listener runs before initView, so a subclass's setContentView runs after it and has
        // the last word on view state.
        onCreateListener?.invoke(mContentBinding)
        registerBackCallback()
        initView()
    }

    open fun setContentView() {}

    /**
     * Only forwards to setContentView, so overriding setContentView is how subclasses customize
     * the view.
     */
    private fun initView() {
        setContentView()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    override fun addInnerContent() {
        fullPopupContainer.addView(mContentBinding.root)
    }

    override fun showDialog() {
        if (popupInfo == null) return
        super.show()
    }

    override fun dismissDialog() {
        // Only this dialog in the package calls beforeDismiss before dismissing.
        beforeDismiss()
        super.dismiss()
    }

    override fun getContentViewBinding(): VB {
        return mContentBinding
    }

    open fun isShowDialog(): Boolean {
        return super.isShow()
    }

    // Handles system back on API 33+ through the dialog's back dispatcher
    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Skipped below API 33 or without a dialog. onBackPressed has first claim on the
            // event. Otherwise, when dismiss-on-back is enabled and no xPopupCallback returns
            // true, the popup dismisses or hides the soft input.
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if (onBackPressed()) {
                    return@registerOnBackInvokedCallback
                }
                if (popupInfo.isDismissOnBackPressed) {
                    val callback = popupInfo.xPopupCallback
                    if (callback == null || !callback.onBackPressed(this)) {
                        dismissOrHideSoftInput()
                    }
                }
            }
        }
    }
}
