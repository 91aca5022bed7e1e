/*
 * Shows a caller-supplied view binding inside a drawer popup, with v as the parent. The binding is
 * built once in init, and its root is added to v in L(). The same instance is passed to
 * onCreateCallback and returned from getContentViewBinding. C() calls onCreateCallback, then
 * registers back handling, then runs onBeforeCreate, so subclass setup comes last. Each size
 * getter returns its constructor value unless that value is 0.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lxj.xpopup.core.DrawerPopupView
import unnamed.BaseDialog
import unnamed.c6e
import unnamed.ww4

@SuppressLint("ViewConstructor")
open class DrawerDialog<VB : c6e>(
    context: Context,
    bindingInflater: ww4<LayoutInflater, ViewGroup?, Boolean, VB>,
    private val onCreateCallback: ((VB) -> Unit)? = null,
    private val onDismissCallback: (() -> Unit)? = null,
    private val popupWidth: Int = 0,
    private val popupHeight: Int = 0,
    private val maxWidth: Int = 0,
    private val maxHeight: Int = 0
) : DrawerPopupView(context), BaseDialog {

    private val inflater = LayoutInflater.from(context)
    var mContentBinding: VB

    init {
        mContentBinding = bindingInflater.invoke(inflater, v, false)
    }

    override fun C() {
        super.C()
        onCreateCallback?.invoke(mContentBinding)
        registerBackCallback()
        // Runs after the caller's callback, so setup a subclass does here overwrites any
        // conflicting changes the callback made to the binding.
        onBeforeCreate()
    }

    open fun onBeforeCreate() {
        //子类可重写，在这里进行初始化操作
    }

    override fun D() {
        super.D()
        onDismissCallback?.invoke()
    }

    override fun L() {
        v.addView(mContentBinding.root)
    }

    override fun onShow() {
        if (a_4 == null) {
            return
        }
        super.I()
    }

    override fun onHide() {
        super.n()
    }

    //Android 13 及以上通过 OnBackInvokedDispatcher 监听返回事件
    fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            m?.let {
                // Registered at priority 0, the dispatcher's default level. Inside the lambda,
                // this is still the enclosing DrawerDialog, because Kotlin lambdas do not rebind
                // this.
                it.onBackInvokedDispatcher.registerOnBackInvokedCallback(0) {
                    handleBackPress(this)
                }
            }
        }
    }

    override fun getContentViewBinding(): VB {
        return mContentBinding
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

    override fun getPopupHeight(): Int {
        // popupHeight = 0 (the default) defers to super.getPopupHeight(). Any other value, such as
        // 400, is returned as is, negatives included.
        return if (popupHeight == 0) {
            super.getPopupHeight()
        } else {
            popupHeight
        }
    }

    override fun getPopupWidth(): Int {
        return if (popupWidth == 0) {
            super.getPopupWidth()
        } else {
            popupWidth
        }
    }

    companion object {
        //返回事件未被处理时，回调未拦截则关闭弹窗
        private fun handleBackPress(dialog: DrawerDialog<*>) {
            // A true result from B() ends handling before a_4 is touched.
            if (dialog.B()) {
                return
            }
            if (dialog.a_4.a) {
                val callback = dialog.a_4.p
                if (callback == null || !callback.b(dialog)) {
                    dialog.o()
                }
            }
        }
    }
}
