/*
 * Shows a bottom sheet popup with an optional title, a scrolling list of HintLocalData rows and an
 * optional underlined link, all inflated through BottomInfoWithIconListBinding. The constructor
 * holds the starting values, and onCreate pushes them into the views. After that, each public
 * setter stores a new value, updates the matching views at once and returns the dialog for
 * chaining. showDialog and dismissDialog do nothing, and isShowDialog reports false, while
 * popupInfo is null. InfoListBuilder collects the values and hands them to the constructor through
 * createDialog.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import com.lxj.xpopup.core.BottomPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.BottomInfoWithIconListBinding
import unnamed.DimensionUtils
import unnamed.HintLocalAdapter
import unnamed.PopupInsetsHelper

/**
 * 带链接和图标列表的底部弹窗（使用 ViewBinding）
 */
@SuppressLint("ViewConstructor")
class BottomInfoWithIconListDialog

/**
 * dataList is kept as the very ArrayList instance passed in, and InfoListBuilder passes its own
 * list object. setDataList later refills that list in place instead of swapping the reference.
 */
internal constructor(
    context: Context,
    private var title: CharSequence? = null,
    private val dataList: ArrayList<HintLocalData>,
    private var linkText: CharSequence? = null,
    private var linkListener: ((TextView) -> Unit)? = null
) : BottomPopupView(context), BaseDialog {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Inflated with the popup container as parent but not attached, so the root receives layout
    // params suited to that container; addInnerContent attaches it.
    private val binding: BottomInfoWithIconListBinding = BottomInfoWithIconListBinding.inflate(
        inflater,
        bottomPopupContainer,
        false
    )

    // Looked up from the binding root only when a title is shown, so it stays null while the title
    // layout is hidden.
    private var titleView: TextView? = null
    private var adapter: HintLocalAdapter? = null

    override fun getContentViewBinding(): BottomInfoWithIconListBinding {
        return binding
    }

    override fun onCreate() {
        super.onCreate()
        // Title, list and link are filled from the constructor values before the bottom insets and
        // the back callback are set up.
        initView()
        PopupInsetsHelper.applyBottomInsets(this, binding.bottomInsetView, 16)
        registerBackCallback()
    }

    private fun initView() {
        setTitleInner(title)
        setupRecyclerView()
        setupLink()
    }

    // Caps the sheet at three quarters of the screen height, for example 2400 px gives 1800 px.
    override fun getMaxHeight() = (DimensionUtils.getScreenHeight() * 0.75).toInt()

    override fun addInnerContent() {
        bottomPopupContainer.addView(binding.root)
    }

    private fun setupRecyclerView() {
        binding.rvList.layoutManager = WrapContentLinearLayoutManager(context)
        // adapter stays null until this point, so setDataList calls made before onCreate change
        // the list without notifying anything.
        val listAdapter = HintLocalAdapter(context, dataList)
        adapter = listAdapter
        binding.rvList.adapter = listAdapter
        // 刷新数据，确保初始渲染
        adapter?.notifyDataSetChanged()
    }

    /**
     * 链接：有文本则显示并下划线，点击关闭弹窗并回调
     */
    private fun setupLink() {
        updateLinkText()
        bindLinkClick()
    }

    private fun updateLinkText() {
        val text = linkText
        // A null or empty link is hidden with GONE so it takes no space. The underline flag is
        // only OR-ed in for non-empty text and is never cleared here.
        val isEmpty = text.isNullOrEmpty()
        binding.tvLink.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.tvLink.text = text
        if (!isEmpty) binding.tvLink.paintFlags = binding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun bindLinkClick() {
        // Each call replaces the previous click listener. linkListener is read at click time, runs
        // before the dialog is dismissed, and the click is then reported to the Sensors tracker.
        binding.tvLink.setOnClickListener { view ->
            linkListener?.invoke(binding.tvLink)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun setTitleInner(title: CharSequence?) {
        // With a title the list sits 8 dp below it. Without one the title layout is GONE and the
        // list gets an 18 dp top margin instead. The params are assigned back so the new margin
        // takes effect.
        val lp = binding.rvList.layoutParams as? ViewGroup.MarginLayoutParams
        if (!TextUtils.isEmpty(title)) {
            binding.layoutTitle.visibility = View.VISIBLE
            titleView = binding.root.findViewById(R.id.tvTitle)
            titleView?.text = title
            lp?.topMargin = DimensionUtils.dp2px(8).toInt()
        } else {
            binding.layoutTitle.visibility = View.GONE
            lp?.topMargin = DimensionUtils.dp2px(18).toInt()
        }
        binding.rvList.layoutParams = lp
    }

    fun setTitle(title: CharSequence?): BottomInfoWithIconListDialog {
        this.title = title
        setTitleInner(title)
        return this
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: List<HintLocalData>?): BottomInfoWithIconListDialog {
        // Null or empty input clears the list, leaving the dialog with no rows.
        if (!dataList.isNullOrEmpty()) {
            this.dataList.clear()
            this.dataList.addAll(dataList)
        } else {
            this.dataList.clear()
        }
        adapter?.notifyDataSetChanged()
        return this
    }

    fun setLinkText(linkText: CharSequence?): BottomInfoWithIconListDialog {
        this.linkText = linkText
        updateLinkText()
        return this
    }

    fun setLinkListener(onLinkListener: ((TextView) -> Unit)?): BottomInfoWithIconListDialog {
        this.linkListener = onLinkListener
        bindLinkClick()
        return this
    }

    override fun showDialog() {
        // Showing requires popupInfo. Without it the call silently does nothing.
        if (this.popupInfo == null) return
        super.show()
    }

    override fun dismissDialog() {
        if (this.popupInfo == null) return
        super.dismiss()
    }

    fun isShowDialog(): Boolean {
        // Reports false without asking the popup when popupInfo is null.
        if (this.popupInfo == null) return false
        return super.isShow()
    }

    class InfoListBuilder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: CharSequence? = null
        /**
         * Starts empty, and this same list object is handed to the dialog by createDialog.
         */
        private var dataList: ArrayList<HintLocalData> = ArrayList(0)
        private var linkText: CharSequence? = null
        private var linkListener: ((TextView) -> Unit)? = null

        override fun buildDialog(): BottomInfoWithIconListDialog {
            // Both build paths return BaseDialogBuilder.build cast to this type, which relies on
            // createDialog producing this class.
            return super.build() as BottomInfoWithIconListDialog
        }

        override fun build(): BottomInfoWithIconListDialog = buildDialog()

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setDataList(list: List<HintLocalData>?) = apply {
            // Null or empty input clears any rows set earlier instead of leaving them.
            if (!list.isNullOrEmpty()) {
                dataList.clear()
                dataList.addAll(list)
            } else {
                dataList.clear()
            }
        }

        fun setLinkListener(listener: ((TextView) -> Unit)?) = apply { linkListener = listener }
        fun setLinkText(text: CharSequence?) = apply { linkText = text }

        override fun createDialog(context: Context): BaseDialog {
            return BottomInfoWithIconListDialog(context, title, dataList, linkText, linkListener)
        }
    }

    private fun registerBackCallback() {
        // Only registered on API 33 and later, where back events can arrive through
        // OnBackInvokedDispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                // onBackPressed gets the first chance to consume the event. Otherwise the popup
                // closes only when popupInfo allows dismissing on back and xPopupCallback did not
                // return true; a missing callback counts as not consuming.
                if (onBackPressed()) return@registerOnBackInvokedCallback
                if (this.popupInfo.isDismissOnBackPressed && this.popupInfo.xPopupCallback?.onBackPressed(this) != true) {
                    this.dismissOrHideSoftInput()
                }
            }
        }
    }
}
