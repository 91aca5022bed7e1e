/*
 * Bottom-sheet dialog that shows a titled RecyclerView list; it can only be built through
 * BottomListDialogBuilder, since its constructor is private. The constructor inflates a list
 * layout that holds both the title container and the RecyclerView. On creation, setupDialog
 * applies the title, binds the stored adapter with a wrap-content linear layout manager and sets
 * the top margin, and then applyPopupSetup, the create callback and the back handler run.
 * setAdapter can swap the adapter later and ignores null. Height is capped at three quarters of
 * the screen, while the width and popup sizes follow custom values unless they are 0.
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
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.BottomListBinding
import unnamed.DimensionUtils
import unnamed.applyPopupSetup

/**
 * 底部列表弹窗
 *
 * @property onCreateCallback Function1<BottomListBinding, Unit>?
 * @property onDismissCallback Function0<Unit>?
 * @property topMargin Int
 */
@SuppressLint("ViewConstructor")
class BottomListDialog : BottomPopupView, BaseDialog {
    private constructor(
        context: Context,
        title: String?,
        adapter: RecyclerView.Adapter<*>?,
        onCreateCallback: Function1<BottomListBinding, Unit>?,
        onDismissCallback: Function0<Unit>?,
        topMargin: Int,
        customPopupWidth: Int,
        customPopupHeight: Int,
        customMaxWidth: Int,
        customMaxHeight: Int
    ) : super(context) {
        this.title = title
        this.adapter = adapter
        this.onCreateCallback = onCreateCallback
        this.onDismissCallback = onDismissCallback
        this.topMargin = topMargin
        this.customPopupWidth = customPopupWidth
        this.customPopupHeight = customPopupHeight
        this.customMaxWidth = customMaxWidth
        this.customMaxHeight = customMaxHeight
        inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot set to false; addInnerContent later adds the root to the
        // bottom container.
        mContentBinding = BottomListBinding.inflate(inflater, bottomPopupContainer, false)
    }

    /**
     * Kept so that setupDialog applies a title set earlier through setTitle.
     */
    private var title: String?

    private var titleView: TextView? = null

    private val onCreateCallback: Function1<BottomListBinding, Unit>?
    private val onDismissCallback: Function0<Unit>?
    private val topMargin: Int
    private val customPopupWidth: Int
    private val customPopupHeight: Int
    private val customMaxWidth: Int
    private val customMaxHeight: Int

    // ========== 布局相关 ==========
    val inflater: LayoutInflater
    /**
     * May stay null; setupRecyclerView binds whatever is stored when the popup is created.
     */
    private var adapter: RecyclerView.Adapter<*>?

    var mContentBinding: BottomListBinding

    override fun onCreate() {
        super.onCreate()
        // The list is set up before the create callback runs, so the callback can rely on the
        // adapter and layout manager being present.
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
        bottomPopupContainer.addView(mContentBinding.root)
    }

    fun setupDialog() {
        setTitleInner(title)
        setupRecyclerView()
        applyTopMargin()
    }

    /**
     * 注册返回键回调（兼容Android 13+）
     */
    fun registerBackCallback() {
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
                })
        }
    }

    fun setTitle(title: String?) {
        this.title = title
        setTitleInner(title)
    }

    private fun setTitleInner(title: String?) {
        // A null or empty title hides the title container.
        if (TextUtils.isEmpty(title)) {
            mContentBinding.titleContainer.visibility = View.GONE
        } else {
            mContentBinding.titleContainer.visibility = View.VISIBLE
            titleView = mContentBinding.root.findViewById<TextView>(R.id.tvTitle)
            titleView?.text = title
        }
    }

    fun setupRecyclerView() {
        // 设置 RecyclerView
        mContentBinding.recyclerView.apply {
            // Each run installs a fresh layout manager in place of any earlier one.
            layoutManager = WrapContentLinearLayoutManager(this@BottomListDialog.context)
            adapter = this@BottomListDialog.adapter
            // With no adapter, the RecyclerView receives null and nothing is notified.
            this@BottomListDialog.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 应用顶部边距
     */
    fun applyTopMargin() {
        // A negative value, such as the builder's -1, skips this; otherwise the RecyclerView's top
        // margin is set from dp2px when its params support margins.
        topMargin.takeIf { it < 0 }?.let { return }
        val layoutParams = mContentBinding.recyclerView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = DimensionUtils.dp2px(topMargin).toInt()
        }
    }

    class BottomListDialogBuilder(activity: Activity) : BaseDialogBuilder<BottomListBinding>(activity) {

        private var title: String? = null
        private var topMargin: Int = -1
        /**
         * Handed to the dialog at build time, so calling adapter() later does not reach dialogs
         * that are already built.
         */
        private var adapter: RecyclerView.Adapter<*>? = null

        /**
         * Combines this builder's title, margin and adapter with the size and callback settings
         * from the shared config.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomListDialog(
                context = context,
                adapter = adapter,
                title = title,
                onCreateCallback = config().onCreateCallback,
                onDismissCallback = config().onDismissCallback,
                topMargin = topMargin,
                customPopupWidth = config().customPopupWidth,
                customPopupHeight = config().customPopupHeight,
                customMaxWidth = config().customMaxWidth,
                customMaxHeight = config().customMaxHeight,
            )
        }

        fun build(): BottomListDialog = buildDialog() as BottomListDialog

        fun adapter(adapter: RecyclerView.Adapter<*>?): BottomListDialogBuilder {
            this.adapter = adapter
            return this
        }

        /**
         * 设置标题
         *
         * @param title String?
         * @return BottomListDialogBuilder
         */
        fun title(title: String?): BottomListDialogBuilder {
            this.title = title
            return this
        }
    }

    /**
     * Ignores customMaxHeight; for example, a 2400 px screen gives 2400 * 0.75 = 1800 px.
     */
    override fun getMaxHeight(): Int = (DimensionUtils.getScreenHeight() * 0.75).toInt()
    /**
     * For each of these, 0 means unset and defers to the library value.
     */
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

    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // A non-null adapter is stored, bound and fully refreshed.
        adapter ?: return
        this.adapter = adapter
        mContentBinding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns the list binding that the constructor inflated.
     */
    override fun getContentViewBinding(): BottomListBinding {
        return mContentBinding
    }
}
