/*
 * Lets a ViewBinding-based layout be shown as an XPopup centered popup without writing a layout
 * subclass. The binding is built at construction against the center container and attached in
 * addInnerContent. After the library's onCreate, subclass setup, the creation listener and back
 * handling run in that order. Each size getter returns the constructor value when it is non-zero
 * and otherwise falls back to the library's value.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import com.lxj.xpopup.core.CenterPopupView
import unnamed.BaseDialog
import androidx.viewbinding.ViewBinding

@SuppressLint("ViewConstructor")
open class CenterDialog<VB : ViewBinding>(
    context: Context,
    viewBinding: Function3<LayoutInflater, ViewGroup?, Boolean, VB>,
    private val onCreateListener: ((VB) -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null,
    private val width: Int = 0,
    private val height: Int = 0,
    private val maxWidth: Int = 0,
    private val maxHeight: Int = 0,
) : CenterPopupView(context), BaseDialog {

    /**
     * Exposed publicly, unlike in the sibling dialogs, so subclasses or callers can inflate extra
     * views with the same context.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    var mContentBinding: VB

    init {
        // Inflated without attaching. addInnerContent adds the root, so reassigning
        // mContentBinding after that does not change what is displayed.
        mContentBinding = viewBinding.invoke(inflater, centerPopupContainer, false)
    }

    open fun setContentView() {}

    override fun onCreate() {
        super.onCreate()
        // The subclass hook runs first, so onCreateListener can adjust views the subclass
        // prepared.
        setContentView()
        onCreateListener?.invoke(mContentBinding)
        registerBackCallback()
    }

    // Handles system back on API 33+ through the dialog's back dispatcher
    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Back events go to onBackPressed, then to popupInfo's xPopupCallback when
            // dismiss-on-back is set. If neither consumes the event, the popup dismisses or hides
            // the soft input.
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
        centerPopupContainer.addView(mContentBinding.root)
    }

    override fun showDialog() {
        // A popup built directly, without popupInfo, is ignored here rather than shown.
        if (popupInfo == null) return
        super.show()
    }

    override fun dismissDialog() {
        super.dismiss()
    }

    override fun getPopupWidth(): Int {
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
        // A maxHeight of 0 keeps the library limit. Any other value, for example 800, is returned
        // as the cap unchanged.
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
