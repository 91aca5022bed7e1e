/*
 * Wraps an XPopup bubble-attached popup so that callers pass a generated ViewBinding inflate
 * function instead of subclassing for a layout. The binding is inflated once at construction,
 * added to the bubble container in addInnerContent, and handed to onCreateListener when the popup
 * is created. Non-zero size arguments replace the library's width, height and limits. showDialog,
 * dismissDialog and getContentViewBinding fulfil BaseDialog.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import com.lxj.xpopup.core.BubbleAttachPopupView
import unnamed.BaseDialog
import androidx.viewbinding.ViewBinding

@SuppressLint("ViewConstructor")
open class BubbleAttachDialog<VB : ViewBinding>(
    context: Context,
    viewBinding: Function3<LayoutInflater, ViewGroup?, Boolean, VB>,
    val onCreateListener: ((VB) -> Unit)? = null,
    val onDismissListener: (() -> Unit)? = null,
    private val width: Int = 0,
    private val height: Int = 0,
    private val maxWidth: Int = 0,
    private val maxHeight: Int = 0,
) : BubbleAttachPopupView(context), BaseDialog {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var mContentBinding: VB

    init {
        // The container only supplies layout params here. attachToRoot is false, so the root is
        // added once, later, in addInnerContent.
        mContentBinding = viewBinding.invoke(inflater, bubbleContainer, false)
    }

    open fun setContentView() {}

    override fun onCreate() {
        super.onCreate()
        // setContentView runs before the listener, so the listener sees any subclass setup and can
        // override it.
        setContentView()
        onCreateListener?.invoke(mContentBinding)
        registerBackCallback()
    }

    // Handles system back on API 33+ through the dialog's back dispatcher
    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Nothing is registered below API 33 or when dialog is null. The view's own
            // onBackPressed gets the event first. If it declines and back-dismissal is enabled, an
            // xPopupCallback may consume it. Only when no callback consumes it does the popup
            // dismiss or hide the keyboard.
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

    override fun addInnerContent() {
        bubbleContainer.addView(mContentBinding.root)
    }

    override fun showDialog() {
        // With no popupInfo the call returns silently and nothing is shown.
        if (popupInfo == null) return
        super.show()
    }

    override fun dismissDialog() {
        super.dismiss()
    }

    override fun getPopupWidth(): Int {
        // Zero means unset. A width of 0 defers to the library's value, while a width of 300
        // returns 300. The same rule applies to height and both maximums.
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
