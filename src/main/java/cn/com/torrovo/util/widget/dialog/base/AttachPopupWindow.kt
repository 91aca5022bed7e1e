/*
 * Base for popups anchored to another view, built on XPopup's AttachPopupView, that place a
 * subclass's view binding root in the attach container. On creation, onContentReady runs first,
 * then the optional create callback receives the binding, then a back handler is registered. On
 * dismissal, the optional dismiss callback runs after the library's own handling. The size getters
 * treat a custom value of 0 as unset and fall back to the library value. Showing and dismissing go
 * through doShow and doDismiss.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.AttachPopupView
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.BaseDialog

/**
 * 弹出窗口基类
 *
 * @property onCreateCallback Function1<VB, Unit>?
 * @property onDismissCallback Function0<Unit>?
 */
@SuppressLint("ViewConstructor")
open class AttachPopupWindow<VB : ViewBinding> : AttachPopupView, BaseDialog {

    private var onCreateCallback: Function1<VB, Unit>? = null
    private var onDismissCallback: Function0<Unit>? = null

    private var customPopupWidth: Int = 0
    private var customPopupHeight: Int = 0
    private var customMaxWidth: Int = 0
    private var customMaxHeight: Int = 0

    /**
     * Must be assigned before addInnerContent, onCreate or getContentViewBinding run, because
     * reading an unset lateinit property throws.
     */
    lateinit var mContentBinding: VB

    protected constructor(context: Context) : super(context)

    /**
     * 内容创建完成回调
     * 子类可以重写此方法进行数据绑定
     */
    open fun onContentReady() {
        // 子类可以重写，进行数据绑定
    }

    /**
     * 窗口创建回调
     */
    override fun onCreate() {
        super.onCreate()
        // onContentReady runs before the create callback, so subclass setup is already in place
        // when the callback sees the binding.
        onContentReady()
        onCreateCallback?.invoke(mContentBinding)
        // 注册返回键处理（兼容Android 13+）
        registerBackCallback()
    }

    /**
     * 窗口销毁回调
     */
    override fun onDismiss() {
        super.onDismiss()
        onDismissCallback?.invoke()
    }

    /**
     * 添加内部内容视图
     */
    override fun addInnerContent() {
        attachPopupContainer.addView(mContentBinding.root)
    }

    /**
     * 注册返回键回调（兼容Android 13+）
     */
    fun registerBackCallback() {
        // The back dispatcher exists only on API 33 and later, so older versions register nothing
        // here, as do popups whose dialog is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                OnBackInvokedCallback {
                    if (B()) return@OnBackInvokedCallback
                    // 允许返回键关闭且回调未拦截时交由弹窗处理
                    if (popupInfo.isDismissOnBackPressed) {
                        val handled = popupInfo.xPopupCallback?.onBackPressed(this) ?: false
                        if (!handled) {
                            o()
                        }
                    }
                }
            )
        }
    }

    override fun getContentViewBinding(): VB {
        return mContentBinding
    }

    /**
     * A custom value of 0 means unset and returns the library's own value; any other value is
     * returned as it is.
     */
    override fun getMaxHeight(): Int = if (customMaxHeight == 0) super.getMaxHeight() else customMaxHeight
    override fun getMaxWidth(): Int = if (customMaxWidth == 0) super.getMaxWidth() else customMaxWidth
    override fun getPopupHeight(): Int = if (customPopupHeight == 0) super.getPopupHeight() else customPopupHeight
    override fun getPopupWidth(): Int = if (customPopupWidth == 0) super.getPopupWidth() else customPopupWidth

    override fun doShow() {
        if (popupInfo == null) return
        super.show()
    }

    override fun doDismiss() {
        super.dismiss()
    }

}
