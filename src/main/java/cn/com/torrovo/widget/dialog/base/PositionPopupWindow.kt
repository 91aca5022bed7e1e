/*
 * Builds an XPopup position popup whose content comes from a ViewBinding inflate function. The
 * binding is inflated at construction with the position container as parent and added to it in
 * addInnerContent. On creation, initView runs, then onCreateListener receives the binding, then
 * back handling is registered. Non-zero constructor sizes replace the library's width, height and
 * limits, and the BaseDialog methods show, dismiss and return the binding.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import com.lxj.xpopup.core.PositionPopupView
import unnamed.BaseDialog
import androidx.viewbinding.ViewBinding

@SuppressLint("ViewConstructor")
open class PositionPopupWindow<VB : ViewBinding>(
    context: Context,
    viewBinding: Function3<LayoutInflater, ViewGroup?, Boolean, VB>,
    private val onCreateListener: ((VB) -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null,
    private val width: Int = 0,
    private val height: Int = 0,
    private val maxWidth: Int = 0,
    private val maxHeight: Int = 0,
) : PositionPopupView(context), BaseDialog {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var mContentBinding: VB

    init {
        // Not attached here because attachToRoot is false. addInnerContent does the single attach.
        mContentBinding = viewBinding.invoke(inflater, positionPopupContainer, false)
    }

    /**
     * The subclass hook here is initView rather than setContentView, which the other dialogs in
     * this package use.
     */
    open fun initView() {}

    override fun onCreate() {
        super.onCreate()
        // initView runs before the listener, so the listener can override subclass setup.
        initView()
        onCreateListener?.invoke(mContentBinding)
        registerBackCallback()
    }

    // Handles system back on API 33+ through the dialog's back dispatcher
    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered only on API 33+ with a non-null dialog. onBackPressed is asked first. If
            // it declines and dismiss-on-back is set, a null or non-consuming xPopupCallback leads
            // to dismissing or hiding the keyboard.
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

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    override fun showDialog() {
        // A null popupInfo makes this a silent no-op.
        if (popupInfo == null) return
        super.show()
    }

    override fun addInnerContent() {
        positionPopupContainer.addView(mContentBinding.root)
    }

    override fun dismissDialog() {
        super.dismiss()
    }

    override fun getPopupWidth(): Int {
        // Zero keeps the library width. A nonzero value such as 240 is returned unchanged,
        // including negative numbers. Height and the maximums behave the same way.
        return if (width == 0) {
            super.getPopupWidth()
        } else {
            width
        }
    }

    override fun getPopupHeight(): Int {
        return if (height == 0) {
            super.getPopupHeight()
        } else {
            height
        }
    }

    override fun getMaxHeight(): Int {
        return if (maxHeight == 0) {
            super.getMaxHeight()
        } else {
            maxHeight
        }
    }

    override fun getMaxWidth(): Int {
        return if (maxWidth == 0) {
            super.getMaxWidth()
        } else {
            maxWidth
        }
    }

    override fun getContentViewBinding(): VB {
        return mContentBinding
    }

    open fun isShowDialog(): Boolean {
        return super.isShow()
    }
}
