/*
 * Generic bottom sheet on XPopup's BottomPopupView that wraps a caller-supplied ViewBinding in a
 * shared root layout with an optional title bar. Both bindings are inflated at construction.
 * addInnerContent places the content inside the root's contentContainer and the root inside the
 * popup container. onCreate then sets the title, spacing and bottom insets, calls onCreateListener
 * and registers a back handler. Each size getter uses its constructor value, and 0 means the popup
 * default. BottomDialogBuilder turns a BaseDialogBuilder config into an instance, and handleBack
 * lets onBackPressed and the popup callback intercept back before dismissing.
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
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogRootBinding
import unnamed.DimensionUtils
import unnamed.PopupInsetsHelper
import androidx.viewbinding.ViewBinding

@SuppressLint("ViewConstructor")
open class BottomDialog<VB : ViewBinding>(
    context: Context,
    viewBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
    private var title: CharSequence? = null,
    private val onCreateListener: ((VB) -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null,
    val viewInterval: Int = -1,
    private val width: Int = 0,
    private val height: Int = 0,
    private val maxWidth: Int = 0,
    private val maxHeight: Int = 0,
    /** The title's size in sp; 0 keeps the layout's. */
    private val titleTextSize: Int = 0
) : BottomPopupView(context), BaseDialog {

    private var titleView: TextView? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Inflated with the popup container as parent only for layout params, not attached;
     * addInnerContent attaches it.
     */
    var rootBinding: DialogRootBinding = DialogRootBinding.inflate(inflater, bottomPopupContainer, false)
    /**
     * The caller's layout takes contentContainer as parent for its layout params and stays
     * unattached until addInnerContent.
     */
    var mContentBinding: VB = viewBinding(inflater, rootBinding.contentContainer, false)

    override fun getContentViewBinding(): VB {
        return mContentBinding
    }

    /**
     * Only on Android 13 and above does this route the dialog window's back callback to
     * handleBack; older versions register nothing here.
     */
    private fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { handleBack(this) }
        }
    }

    /**
     * For width and height, 0 keeps XPopup's value and any other number is used as given.
     */
    override fun getPopupWidth(): Int {
        return if (width == 0) super.getPopupWidth() else width
    }

    override fun getPopupHeight(): Int {
        return if (height == 0) super.getPopupHeight() else height
    }

    override fun getMaxHeight(): Int {
        return if (maxHeight == 0) super.getMaxHeight() else maxHeight
    }

    override fun getMaxWidth(): Int {
        return if (maxWidth == 0) super.getMaxWidth() else maxWidth
    }

    /**
     * The title is set first because setContainerMarginTop reads it. In this class
     * applyViewInterval acts only when viewInterval >= 0 and setContainerMarginTop only when it is
     * negative, so exactly one of them sets the top margin.
     */
    private fun initView() {
        setTitleInner(title)
        applyViewInterval()
        setContentView()
        setContainerMarginTop()
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(rootBinding.root)
        rootBinding.contentContainer.addView(mContentBinding.root)
    }

    /**
     * super.onCreate runs first so the view tree is in place; insets are applied to
     * contentContainer with 0 extra before the listener gets the binding.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        PopupInsetsHelper.applyBottomInsets(this, rootBinding.contentContainer, 0)

        onCreateListener?.invoke(mContentBinding)
        registerBackCallback()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    /**
     * Does nothing while popupInfo is null.
     */
    override fun dismissDialog() {
        if (popupInfo == null) return
        super.dismiss()
    }

    override fun showDialog() {
        if (popupInfo == null) return
        super.show()
    }

    open fun isShowDialog(): Boolean {
        if (popupInfo == null) return false
        return super.isShow()
    }

    open fun setContentView() {

    }

    /**
     * Used only when viewInterval is negative (unset): 12dp below a title, 18dp without one,
     * assigned back so the view lays out again.
     */
    open fun setContainerMarginTop() {
        if (viewInterval >= 0) {
            return
        }

        val params = rootBinding.contentContainer.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            val marginParams = params
            if (!TextUtils.isEmpty(title)) {
                marginParams.topMargin = DimensionUtils.dp2px(12).toInt()
            } else {
                marginParams.topMargin = DimensionUtils.dp2px(18).toInt()
            }
            rootBinding.contentContainer.layoutParams = marginParams
        }
    }

    /**
     * Uses viewInterval in dp as contentContainer's top margin, e.g. 8 -> dp2px(8); a negative
     * value leaves the margin unchanged.
     */
    fun applyViewInterval() {
        if (viewInterval < 0) return
        val params = rootBinding.contentContainer.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = DimensionUtils.dp2px(viewInterval).toInt()
        }
    }

    /**
     * Stores the title, then refreshes the title bar and the top margin so the spacing follows
     * whether a title now exists.
     */
    open fun setTitle(title: String?): BottomDialog<VB> {
        this.title = title
        setTitleInner(title)
        setContainerMarginTop()
        return this
    }

    /**
     * Null or empty hides the whole title container. titleTextSize is applied only when positive,
     * and TextView.textSize treats it as sp.
     */
    private fun setTitleInner(title: CharSequence?) {
        if (!TextUtils.isEmpty(title)) {
            // 有标题：显示标题码容器并赋值
            rootBinding.titleContainer.visibility = View.VISIBLE
            titleView = rootBinding.root.findViewById(R.id.tvTitle)
            titleView?.text = title
            if (titleTextSize > 0) titleView?.textSize = titleTextSize.toFloat()
        } else {
            // 无标题：隐藏标题码容器
            rootBinding.titleContainer.visibility = View.GONE
        }
    }

    /**
     * Builds a plain BottomDialog from the shared config; config.viewBinding must be set, or the
     * !! in createDialog throws.
     */
    class BottomDialogBuilder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null

        fun setTitle(title: CharSequence?): BottomDialogBuilder {
            this.title = title
            return this
        }

        /**
         * viewInterval and titleTextSize are not passed, so the dialog keeps -1 and 0.
         */
        override fun createDialog(context: Context): BaseDialog {
            return BottomDialog<ViewBinding>(
                context,
                config.viewBinding!!,
                title,
                config.onCreateListener,
                config.onDismissListener,
                width = config.width,
                height = config.height,
                maxWidth = config.maxWidth,
                maxHeight = config.maxHeight,
            )
        }

        override fun build(): BottomDialog<ViewBinding> {
            return create() as BottomDialog<ViewBinding>
        }
    }

    companion object {
        /**
         * The dialog's own onBackPressed is asked first. If it does not consume back and
         * back-dismiss is on, the popup callback may intercept. Only if neither handles it does
         * the dialog dismiss, or hide the soft keyboard.
         */
        fun handleBack(dialog: BottomDialog<*>) {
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
