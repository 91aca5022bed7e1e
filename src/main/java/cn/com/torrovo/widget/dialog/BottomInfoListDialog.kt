/*
 * Shows a read-only bottom popup built on XPopup's BottomPopupView: an optional title, a main
 * list, an optional second list and an optional underlined link. The binding is inflated when the
 * object is constructed and attached in addInnerContent; onCreate then fills it through initView,
 * applies bottom insets and registers the Android 13+ back callback. The public setters work
 * before or after creation: they store the value and update the views, and setDataList edits the
 * held list in place, then refreshes the adapter if one exists. The Builder gathers the same
 * values and hands them to the constructor.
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
import unnamed.DialogBottomInfoListBinding
import unnamed.DimensionUtils
import unnamed.ItemListAdapter
import unnamed.PopupInsetsHelper

/**
 * 底部信息列表弹窗，仅用于信息展示。
 */
@SuppressLint("ViewConstructor")
class BottomInfoListDialog(
    context: Context,
    private var title: CharSequence? = null,
    private val dataList: ArrayList<HintLocalData>,
    private var linkText: CharSequence? = null,
    private var onLinkListener: ((TextView) -> Unit)? = null,
    private var subDataList: ArrayList<HintLocalData>? = null,
) : BottomPopupView(context), BaseDialog {

    private var titleView: TextView? = null
    private var listAdapter: ItemListAdapter? = null
    private var subListAdapter: ItemListAdapter? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Inflated with bottomPopupContainer as parent but not attached, so the root gets that
     * container's layout params; addInnerContent attaches it later.
     */
    private val binding: DialogBottomInfoListBinding =
        DialogBottomInfoListBinding.inflate(inflater, bottomPopupContainer, false)

    private fun initView() {
        setTitleInner(title)
        setupMainList()
        setupLinkViews()
        setupSubList()
    }

    /**
     * 设置标题显示与列表顶部边距。
     */
    private fun setTitleInner(title: CharSequence?) {
        // A title gives the list a 4dp top margin under the visible title row; a null or empty
        // title hides the row and uses 18dp instead.
        val lp = binding.rvList.layoutParams as? ViewGroup.MarginLayoutParams
        if (!TextUtils.isEmpty(title)) {
            binding.layoutTitle.visibility = View.VISIBLE
            titleView = binding.root.findViewById<TextView?>(R.id.tvTitle)?.apply {
                text = title
            }
            lp?.topMargin = DimensionUtils.dp2px(4).toInt()
        } else {
            binding.layoutTitle.visibility = View.GONE
            lp?.topMargin = DimensionUtils.dp2px(18).toInt()
        }
        binding.rvList.layoutParams = lp
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(binding.root)
    }

    override fun dismissDialog() {
        super.dismiss()
    }

    /**
     * Caps the popup at three quarters of the screen height, e.g. 2400 px gives 1800.
     */
    override fun getMaxHeight(): Int = (DimensionUtils.getScreenHeight() * 0.75).toInt()

    override fun getContentViewBinding(): DialogBottomInfoListBinding {
        return binding
    }

    /**
     * Android 13 及以上注册返回手势回调。
     */
    fun registerBackCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The dispatcher belongs to the popup's dialog, so nothing is registered while dialog
            // is null.
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                // A true onBackPressed consumes the gesture; otherwise, when back dismissal is
                // enabled, dismissOrHideSoftInput runs unless an xPopupCallback exists and returns
                // true from its own onBackPressed.
                if (onBackPressed()) return@registerOnBackInvokedCallback
                if (popupInfo.isDismissOnBackPressed) {
                    val callback = popupInfo.xPopupCallback
                    if (callback == null || !callback.onBackPressed(this)) {
                        //给dialog一个悄悄移除输入法的机会
                        dismissOrHideSoftInput()
                    }
                }
            }
        }
    }

    fun isShowDialog(): Boolean = super.isShow()

    override fun showDialog() {
        if (popupInfo == null) return
        super.show()
    }

    fun setTitle(title: CharSequence?): BottomInfoListDialog {
        this.title = title
        setTitleInner(title)
        return this
    }

    /**
     * 更新链接点击监听，保证可以补绑或替换。
     */
    fun setLinkListener(onLinkListener: ((TextView) -> Unit)?): BottomInfoListDialog {
        this.onLinkListener = onLinkListener
        bindLinkClick()
        return this
    }

    fun setLinkText(linkText: CharSequence?): BottomInfoListDialog {
        this.linkText = linkText
        updateLinkText()
        return this
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: MutableList<HintLocalData>?): BottomInfoListDialog {
        // Both branches clear the held list first, so null or empty leaves it empty; before
        // onCreate listAdapter is null and only the list changes, and setupMainList later builds
        // the adapter from it.
        if (dataList.isNullOrEmpty()) {
            this.dataList.clear()
        } else {
            this.dataList.clear()
            this.dataList.addAll(dataList)
        }
        listAdapter?.notifyDataSetChanged()
        return this
    }

    /**
     * 设置底部链接文字，为空时隐藏。
     */
    fun updateLinkText() {
        // The underline flag is only added, never removed; once the text is emptied the view is
        // GONE, so the leftover flag does not show.
        val isEmpty = linkText.isNullOrEmpty()
        binding.tvLink.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.tvLink.text = linkText
        if (!isEmpty) {
            binding.tvLink.paintFlags = binding.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    fun bindLinkClick() {
        // Replaces any earlier listener; a tap runs the callback with tvLink, then dismisses the
        // popup, then logs the click.
        binding.tvLink.setOnClickListener {
            onLinkListener?.invoke(binding.tvLink)
            dismissDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setupLinkViews() {
        updateLinkText()
        bindLinkClick()
    }

    fun setupMainList() {
        // Each call builds a fresh adapter from the current dataList.
        binding.rvList.layoutManager = WrapContentLinearLayoutManager(context)
        listAdapter = ItemListAdapter(context, dataList)
        binding.rvList.adapter = listAdapter
        listAdapter?.notifyDataSetChanged()
    }

    fun setupSubList() {
        // Without a sub list the method returns early and rvSubList keeps its layout visibility;
        // any non-null list, even an empty one, makes it visible.
        val list = subDataList ?: return
        binding.rvSubList.layoutManager = WrapContentLinearLayoutManager(context)
        subListAdapter = ItemListAdapter(context, list)
        binding.rvSubList.adapter = subListAdapter
        subListAdapter?.notifyDataSetChanged()
        binding.rvSubList.visibility = View.VISIBLE
    }

    override fun onCreate() {
        // initView runs after super.onCreate, so values stored by setters called earlier are
        // applied here.
        super.onCreate()
        initView()
        PopupInsetsHelper.applyBottomInsets(this, binding.layoutContent, 16)
        registerBackCallback()
    }

    class Builder(context: Activity) : BaseDialogBuilder(context) {
        private var title: CharSequence? = null
        private var linkText: CharSequence? = null
        /**
         * Starts empty and is passed to the dialog as this same ArrayList instance, not a copy.
         */
        private var dataList: ArrayList<HintLocalData> = ArrayList()
        private var subDataList: ArrayList<HintLocalData>? = null
        private var onLinkListener: ((TextView) -> Unit)? = null
        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setLinkText(text: CharSequence?) = apply { this.linkText = text }
        fun setSubDataList(list: ArrayList<HintLocalData>?) = apply {
            this.subDataList = list
        }
        fun setDataList(list: MutableList<HintLocalData>?) = apply {
            if (list.isNullOrEmpty()) {
                dataList.clear()
            } else {
                dataList.clear()
                dataList.addAll(list)
            }
        }
        fun setLinkListener(listener: ((TextView) -> Unit)?) = apply {
            this.onLinkListener = listener
        }

        override fun createDialog(context: Context): BaseDialog {
            return BottomInfoListDialog(
                context = context,
                title = title,
                dataList = dataList,
                linkText = linkText,
                onLinkListener = onLinkListener,
                subDataList = subDataList
            )
        }

        /**
         * Narrows buildDialog's BaseDialog result to this type so the dialog's own setters can be
         * chained; any other type would throw ClassCastException.
         */
        override fun build(): BottomInfoListDialog {
            return buildDialog() as BottomInfoListDialog
        }
    }
}
