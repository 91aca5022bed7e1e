/*
 * Bottom sheet showing a RecyclerView under an optional title bar with a confirm button, plus an
 * optional text block. The constructor is private, so instances come from BottomListDialogBuilder
 * or the companion helpers. Construction inflates DialogListContentBinding and addInnerContent
 * attaches it. onCreate applies title, text, colour, list and spacing, passes 16 to the
 * bottom-insets helper, calls onCreateListener and registers a back handler. The public setters
 * store the value and update the views, and initView reapplies the stored values, so calls before
 * or after onCreate both show. Each size getter treats 0 as the popup default.
 */
package cn.com.torrovo.widget.dialog.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogListContentBinding
import unnamed.DimensionUtils
import unnamed.PopupInsetsHelper

@SuppressLint("ViewConstructor")
class BottomListDialog private constructor(
    context: Context,
    private var title: String? = null,
    private var confirmClickListener: (() -> Unit)? = null,
    private var content: CharSequence? = null,
    private var adapter: RecyclerView.Adapter<*>? = null,
    private var layoutManager: RecyclerView.LayoutManager? = null,
    @ColorInt private var contentColor: Int = 0,
    private val onCreateListener: ((DialogListContentBinding) -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null,
    private val viewInterval: Int = -1,
    private val width: Int = 0,
    private val height: Int = 0,
    private val maxWidth: Int = 0,
    private val maxHeight: Int = 0,
) : BottomPopupView(context), BaseDialog {


    private var titleView: TextView? = null
    private var confirmView: TextView? = null
    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Assigned in the init block, which runs after the inflater initializer above, so inflater is
     * ready.
     */
    var mContentBinding: DialogListContentBinding


    override fun getContentViewBinding(): DialogListContentBinding {
        return mContentBinding
    }

    /**
     * 0 keeps XPopup's width; the same rule applies to the height and max getters below.
     */
    override fun getPopupWidth(): Int {
        return if (width == 0) {
            super.getPopupWidth()
        } else width
    }

    override fun getPopupHeight(): Int {
        return if (height == 0) {
            super.getPopupHeight()
        } else height
    }

    override fun getMaxHeight(): Int {
        return if (maxHeight == 0) {
            super.getMaxHeight()
        } else maxHeight
    }

    override fun getMaxWidth(): Int {
        return if (maxWidth == 0) {
            super.getMaxWidth()
        } else maxWidth
    }

    init {
        // Inflated with the popup container as parent only for layout params; addInnerContent
        // attaches it.
        mContentBinding = DialogListContentBinding.inflate(inflater, bottomPopupContainer, false)
    }

    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { handleBack(this) }
        }
    }


    /**
     * setTitleInner sets the list's top margin to 18dp or 4dp, and a non-negative viewInterval in
     * applyViewInterval then overrides it, so this order matters.
     */
    private fun initView() {
        setTitleInner(title, confirmClickListener)
        setContentInner(content)
        setContentColorInner(contentColor)
        setupRecyclerView()
        applyViewInterval()
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(mContentBinding.root)
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        // Bottom insets go on contentLayout with 16 passed as the helper's extra value, where
        // BottomDialog passes 0.
        PopupInsetsHelper.applyBottomInsets(this, mContentBinding.contentLayout, 16)

        onCreateListener?.invoke(mContentBinding)
        registerBackCallback()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    /**
     * The confirm button also calls this after running its listener.
     */
    override fun dismissDialog() {
        super.dismiss()
    }

    override fun showDialog() {
        if (popupInfo == null) return
        super.show()
    }

    fun isShowDialog(): Boolean {
        return super.isShow()
    }

    /**
     * Uses a WrapContentLinearLayoutManager when none was given; with a null adapter the list
     * stays empty.
     */
    private fun setupRecyclerView() {
        mContentBinding.recyclerView.layoutManager =
            this.layoutManager ?: WrapContentLinearLayoutManager(context)
        mContentBinding.recyclerView.adapter = this.adapter
        this.adapter?.notifyDataSetChanged()
    }

    /**
     * A non-negative viewInterval in dp replaces the margin set by setTitleInner, e.g. 8 ->
     * dp2px(8); the params are edited in place.
     */
    private fun applyViewInterval() {
        if (viewInterval < 0) {
            return
        }

        val params = mContentBinding.recyclerView.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            val marginParams = params
            marginParams.topMargin = DimensionUtils.dp2px(viewInterval).toInt()
        }
    }

    private fun setContentColorInner(@ColorInt contentColor: Int) {
        // 0 表示未设置颜色
        if (contentColor == 0) {
            return
        }

        mContentBinding.tvContent.setTextColor(contentColor)
    }

    /**
     * Null or empty hides the text block; otherwise it is shown with the text.
     */
    private fun setContentInner(content: CharSequence?) {
        if (!TextUtils.isEmpty(content)) {
            mContentBinding.tvContent.visibility = View.VISIBLE
            mContentBinding.tvContent.text = content
        } else {
            mContentBinding.tvContent.visibility = View.GONE
        }
    }

    /**
     * There are three layouts. With no title and no confirm listener, the bar is hidden and the
     * list gets an 18dp margin. Otherwise the bar shows with a 4dp margin. A missing title is
     * INVISIBLE and keeps its space, and the confirm button is GONE without a listener.
     */
    fun setTitleInner(
        title: String?, confirmClickListener: (() -> Unit)? = null
    ) {
        val hasTitle = !TextUtils.isEmpty(title)
        val noTitleConfirm = (!hasTitle && confirmClickListener == null)

        val marginParams = mContentBinding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
        if (noTitleConfirm) {
            // 无标题无确认：隐藏标题码容器
            mContentBinding.titleContainer.visibility = View.GONE
            marginParams?.topMargin = DimensionUtils.dp2px(18).toInt()
        } else {
            // 有标题/有确认：显示标题码容器
            mContentBinding.titleContainer.visibility = View.VISIBLE
            marginParams?.topMargin = DimensionUtils.dp2px(4).toInt()
        }
        // Reassigning the params makes the list lay out again with the new margin.
        mContentBinding.recyclerView.layoutParams = marginParams

        // 无标题无确认直接返回
        if (noTitleConfirm) return

        // 处理标题
        titleView = mContentBinding.root.findViewById(R.id.tvTitle)
        titleView?.apply {
            visibility = if (hasTitle) View.VISIBLE else View.INVISIBLE
            text = title
        }

        // 处理确认按钮
        confirmView = mContentBinding.root.findViewById(R.id.tvConfirm)
        confirmView?.apply {
            visibility = if (confirmClickListener == null) View.GONE else View.VISIBLE
            // A click runs the listener, closes the dialog, then reports the click to the
            // analytics auto-track helper.
            setOnClickListener {
                confirmClickListener?.invoke()
                dismissDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Null is ignored and the current adapter stays; a new adapter is attached and refreshed at
     * once.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (adapter == null) return
        this.adapter = adapter
        mContentBinding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun setContent(content: CharSequence?) {
        this.content = content
        setContentInner(this.content)
    }

    fun setContentColor(@ColorInt contentColor: Int) {
        this.contentColor = contentColor
        setContentColorInner(this.contentColor)
    }

    /**
     * Passes no confirm listener. An empty title then hides the bar, and a non-empty one sets the
     * confirm button GONE.
     */
    fun setTitle(title: String?) {
        this.title = title
        setTitleInner(title)
    }

    class BottomListDialogBuilder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: String? = null
        private var confirmClickListener: (() -> Unit)? = null
        private var content: CharSequence? = null
        private var adapter: RecyclerView.Adapter<*>? = null
        private var layoutManager: RecyclerView.LayoutManager? = null

        @ColorInt
        private var contentColor: Int = 0
        private var viewInterval = -1

        init {
            // The default max height is the full screen height; BaseDialogBuilder setters called
            // later can change it.
            setMaxHeight(DimensionUtils.getScreenHeight())
        }

        fun setTitle(title: String?): BottomListDialogBuilder {
            this.title = title
            return this
        }


        fun setAdapter(adapter: RecyclerView.Adapter<*>): BottomListDialogBuilder {
            this.adapter = adapter
            return this
        }

        fun setContent(content: CharSequence?): BottomListDialogBuilder {
            this.content = content
            return this
        }

        fun setConfirmClickListener(listener: (() -> Unit)?): BottomListDialogBuilder {
            this.confirmClickListener = listener
            return this
        }

        fun setContentColor(@ColorInt contentColor: Int): BottomListDialogBuilder {
            this.contentColor = contentColor
            return this
        }

        fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?): BottomListDialogBuilder {
            this.layoutManager = layoutManager
            return this
        }

        /**
         * Combines the builder's own fields with the shared config's listeners and sizes.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomListDialog(
                context,
                title,
                confirmClickListener,
                content,
                adapter,
                this.layoutManager,
                contentColor,
                config.onCreateListener,
                config.onDismissListener,
                viewInterval,
                width = config.width,
                height = config.height,
                maxWidth = config.maxWidth,
                maxHeight = config.maxHeight,
            )
        }

        override fun build(): BottomListDialog {
            return create() as BottomListDialog
        }
    }

    companion object {
        /** Shows [title] over the lines of [content]; the title's confirm runs [onConfirm]. */
        fun show(activity: Activity, title: String?, content: Array<String>, onConfirm: (() -> Unit)?) {
            // Lines are joined with newlines, e.g. ["a", "b"] -> "a\nb". An empty array gives
            // empty text, which hides the text block.
            BottomListDialogBuilder(activity).setTitle(title).setContent(content.joinToString("\n"))
                .setConfirmClickListener(onConfirm).build().showDialog()
        }

        /** Shows [title] over [contents], one a line; [onDismiss] runs when the dialog closes. */
        fun showDialog(activity: Activity, title: String?, contents: Array<String>, onDismiss: (() -> Unit)? = null) {
            // Has no confirm button, so with a null or empty title the whole title bar is hidden.
            BottomListDialogBuilder(activity).setTitle(title).setContent(contents.joinToString("\n"))
                .setOnDismissListener(onDismiss).build()?.showDialog()
        }

        /**
         * Uses the same order as BottomDialog.handleBack: the dialog's own onBackPressed, then the
         * popup callback when back-dismiss is on, then dismiss or hide the keyboard.
         */
        fun handleBack(dialog: BottomListDialog) {
            if (dialog.onBackPressed()) {
                return
            }
            if (dialog.popupInfo.isDismissOnBackPressed) {
                val callback = dialog.popupInfo.xPopupCallback
                val intercept = callback?.onBackPressed(dialog) ?: false
                if (!intercept) {
                    dialog.dismissOrHideSoftInput()
                }
            }
        }
    }

}
