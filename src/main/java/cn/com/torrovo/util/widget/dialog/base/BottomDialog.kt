/*
 * Bottom-sheet base that wraps a caller's content binding in a shared root layout that has an
 * optional title. The constructor inflates the root and then the content, through the given
 * factory, into the root's content container, so both bindings exist before the popup is created.
 * addInnerContent then attaches the root and the content. On creation, the title, top margin and
 * onContentReady are applied, followed by applyPopupSetup, the create callback and the back
 * handler. BottomDialogBuilder assembles an instance from its shared config plus a title.
 */
package cn.com.torrovo.util.widget.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.viewbinding.ViewBinding
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.BottomDialogRootBinding
import unnamed.DimensionUtils
import unnamed.applyPopupSetup

/**
 * 底部弹窗基类
 *
 * @property onCreateCallback Function1<VB, Unit>?
 * @property onDismissCallback Function0<Unit>?
 * @property topMargin Int
 */
@SuppressLint("ViewConstructor")
open class BottomDialog<VB : ViewBinding> : BottomPopupView, BaseDialog {
    /**
     * A size argument of 0 means the library default; a negative topMargin leaves the content
     * container's margin as laid out.
     */
    constructor(
        context: Context,
        ww: Function3<LayoutInflater, ViewGroup, Boolean, VB>,
        title: CharSequence? = null,
        onCreateCallback: Function1<VB, Unit>? = null,
        onDismissCallback: Function0<Unit>? = null,
        topMargin: Int = -1,
        customPopupWidth: Int = 0,
        customPopupHeight: Int = 0,
        customMaxWidth: Int = 0,
        customMaxHeight: Int = 0
    ) : super(context) {
        this.title = title
        this.onCreateCallback = onCreateCallback
        this.onDismissCallback = onDismissCallback
        this.topMargin = topMargin
        this.customPopupWidth = customPopupWidth
        this.customPopupHeight = customPopupHeight
        this.customMaxWidth = customMaxWidth
        this.customMaxHeight = customMaxHeight
        layoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot set to false, because addInnerContent adds the views later
        // and a view can't be added to two parents.
        rootBinding = BottomDialogRootBinding.inflate(layoutInflater, bottomPopupContainer, false)
        // The root's content container is passed as parent, so the content's layout params are
        // generated for that container.
        mContentBinding = ww.invoke(layoutInflater, rootBinding.contentContainer, false)
    }

    /**
     * Kept so that a value from setTitle persists and setupDialog applies it on creation.
     */
    private var title: CharSequence?

    private var titleView: TextView? = null

    private val onCreateCallback: Function1<VB, Unit>?
    private val onDismissCallback: Function0<Unit>?
    private val topMargin: Int
    private val customPopupWidth: Int
    private val customPopupHeight: Int
    private val customMaxWidth: Int
    private val customMaxHeight: Int

    // ========== 布局相关 ==========
    private val layoutInflater: LayoutInflater
    var rootBinding: BottomDialogRootBinding

    var mContentBinding: VB

    override fun onCreate() {
        super.onCreate()
        // setupDialog runs before the create callback, so the callback sees the title and margin
        // applied and onContentReady's work done.
        setupDialog()
        applyPopupSetup()
        onCreateCallback?.invoke(mContentBinding)
        // 注册返回键处理（兼容Android 13+）
        registerBackCallback()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissCallback?.invoke()
    }

    /**
     * 添加内部内容视图
     */
    override fun addInnerContent() {
        bottomPopupContainer.addView(rootBinding.root)
        rootBinding.contentContainer.addView(mContentBinding.root)
    }

    /**
     * 内容创建完成回调
     * 子类可以重写此方法进行数据绑定
     */
    open fun onContentReady() {
    }

    /**
     * 注册返回键回调（兼容Android 13+）
     */
    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                OnBackInvokedCallback {
                    if (B()) return@OnBackInvokedCallback
                    // 允许返回键关闭且回调未拦截时交由弹窗处理
                    if (popupInfo.isDismissOnBackPressed) {
                        // The library callback may consume the back press; a missing callback
                        // counts as not handled.
                        val handled = popupInfo.xPopupCallback?.onBackPressed(this) ?: false
                        if (!handled) {
                            o()
                        }
                    }
                })
        }
    }

    private fun setupDialog() {
        setTitleInner(title)
        applyTopMargin()
        onContentReady()
    }

    fun setTitle(title: String?) {
        this.title = title
        setTitleInner(title)
    }

    private fun setTitleInner(title: CharSequence?) {
        // A null or empty title hides the whole title container; a non-empty one shows it and sets
        // tvTitle's text.
        if (TextUtils.isEmpty(title)) {
            rootBinding.titleContainer.visibility = View.GONE
        } else {
            rootBinding.titleContainer.visibility = View.VISIBLE
            titleView = rootBinding.root.findViewById<TextView>(R.id.tvTitle)
            titleView?.text = title
        }
    }

    /**
     * 应用顶部边距
     */
    fun applyTopMargin() {
        // A negative topMargin returns early. Zero or more goes through dp2px, but only when the
        // container's params are MarginLayoutParams; other params are left alone.
        topMargin.takeIf { it < 0 }?.let { return }
        val layoutParams = rootBinding.contentContainer.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = DimensionUtils.dp2px(topMargin).toInt()
        }
    }

    override fun getContentViewBinding(): VB {
        return mContentBinding
    }

    /**
     * A custom value of 0 defers to the library; otherwise it overrides it, so customMaxHeight 800
     * makes this return 800.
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

    class BottomDialogBuilder<VB : ViewBinding>(activity: Activity) : BaseDialogBuilder<VB>(activity) {

        private var title: CharSequence? = null

        /**
         * topMargin is always -1 here, so applyTopMargin leaves the margin unchanged for dialogs
         * from this builder.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomDialog<VB>(
                context = context,
                ww = config().layoutFactory,
                title = title,
                onCreateCallback = config().onCreateCallback,
                onDismissCallback = config().onDismissCallback,
                topMargin = -1,
                customPopupWidth = config().customPopupWidth,
                customPopupHeight = config().customPopupHeight,
                customMaxWidth = config().customMaxWidth,
                customMaxHeight = config().customMaxHeight,
            )
        }

        fun build(): BottomDialog<VB> = buildDialog() as BottomDialog<VB>

        /**
         * 设置标题
         *
         * @param title CharSequence?
         * @return BottomDialogBuilder<VB>
         */
        fun title(title: CharSequence?): BottomDialogBuilder<VB> {
            // Stored in the builder and read in createDialog, so it affects only dialogs built
            // after this call.
            this.title = title
            return this
        }

    }
}
