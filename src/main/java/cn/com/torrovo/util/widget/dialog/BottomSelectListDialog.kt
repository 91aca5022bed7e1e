/*
 * Shows a list of strings in a bottom sheet, marks one row as selected and reports the tapped
 * position before dismissing itself. The Builder collects the title, items, selected index, item
 * type and listener, and create() passes them to the constructor. When the popup is created,
 * onCreate binds the title, builds a fresh adapter, runs the shared popup setup and registers a
 * back callback on Android 13 and later. selectItem works before or after creation: before, it
 * only stores the index, and setupList applies it later.
 */
package cn.com.torrovo.util.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.BottomSelectAdapter
import unnamed.BottomSelectListBinding
import unnamed.DimensionUtils
import unnamed.PopupSetupHelper

/**
 * 底部选择列表弹窗。
 * 维护标题、列表数据和选中项几个最基础的交互点。
 */
@SuppressLint("ViewConstructor")
class BottomSelectListDialog(
    context: Context,
    private var title: String?,
    private var dataList: ArrayList<String>,
    private var selectIndex: Int,
    private var itemType: Int,
    private var onItemClickListener: ((position: Int) -> Unit)?
) : BottomPopupView(context) , BaseDialog {

    private var adapter: BottomSelectAdapter? = null

    private var titleView: TextView? = null

    /**
     * Declared before binding because property initializers run in order, and binding's
     * initializer reads inflater.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The layout is inflated against bottomPopupContainer but not attached to it; addInnerContent
     * attaches the root.
     */
    private val binding: BottomSelectListBinding =
        BottomSelectListBinding.inflate(inflater, bottomPopupContainer, false)

    /**
     * A null or empty title hides the whole title row. Otherwise the row is shown, and tvTitle,
     * found under the binding root, receives the text.
     */
    private fun setTitleInner(title: String?) {
        if (!TextUtils.isEmpty(title)) {
            binding.titleLayout.setVisibility(View.VISIBLE)
            titleView = binding.root.findViewById(R.id.tvTitle)
            titleView?.let {
                it.text = title
            }
        } else {
            binding.titleLayout.setVisibility(View.GONE)
        }
    }

    override fun onCreate() {
        super.onCreate()
        refreshContent()
        PopupSetupHelper.setup(this)
        registerBackCallback()
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(binding.root)
    }

    fun setSelectedIndex(index: Int) {
        // Any index outside the list becomes -1, meaning no selection. With three items, 3 or -2
        // both become -1, while 2 is kept.
        selectIndex = if (index >= 0 && index < dataList.size) index else -1
    }

    fun refreshContent() {
        setTitleInner(title)
        setupList()
    }

    fun registerBackCallback() {
        // The callback is registered only on API 33 and above, and only when the hosting dialog
        // exists. It first lets onBackPressed consume the event. If back-dismiss is enabled, the
        // popup callback may then intercept, and only after that does the popup dismiss or hide
        // the soft keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher
                ?.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
                ) {
                    if (onBackPressed()) return@registerOnBackInvokedCallback
                    if (popupInfo.isDismissOnBackPressed) {
                        popupInfo.xPopupCallback?.let { listener ->
                            if (listener.onBackPressed(this)) return@registerOnBackInvokedCallback
                        }
                        dismissOrHideSoftInput()
                    }
                }
        }
    }

    fun bindItemClickListener() {
        // The caller's listener runs before the dialog is dismissed through onHide.
        adapter?.setOnItemClickListener { position ->
            onItemClickListener?.invoke(position)
            onHide()
        }
    }

    fun setupList() {
        // Each call replaces the adapter, so the click listener is bound again right after.
        adapter = BottomSelectAdapter(context, dataList)
        bindItemClickListener()
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        setSelectedIndex(selectIndex)
        adapter?.setData(dataList, selectIndex, itemType)
    }

    fun selectItem(index: Int): BottomSelectListDialog {
        setSelectedIndex(index)
        // Before onCreate the adapter is still null, so only the stored index changes.
        adapter?.setSelectIndex(selectIndex)
        return this
    }

    override fun getMaxHeight(): Int {
        // Caps the sheet at three quarters of the screen: for example, 1800 px on a screen 2400 px
        // high.
        return (DimensionUtils.getScreenHeight() * 0.75).toInt()
    }

    override fun showDialog() {
        if (popupInfo == null) return
        super.show()
    }

    override fun onHide() {
        super.dismiss()
    }

    override fun getContentViewBinding(): BottomSelectListBinding = binding

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: String? = null
        /**
         * create() hands this same list instance to the dialog.
         */
        private var dataList: ArrayList<String> = ArrayList(0)
        private var selectIndex: Int = -1
        private var itemType: Int = 0
        private var onItemClickListener: ((Int) -> Unit)? = null

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setDataList(list: List<String>?): Builder {
            // Null and empty input both leave the list empty; otherwise its contents are replaced
            // by the given items.
            if (list == null || list.isEmpty()) {
                dataList.clear()
                return this
            }
            dataList.clear()
            dataList.addAll(list)
            return this
        }

        fun setSelectedIndex(index: Int): Builder {
            selectIndex = index
            return this
        }

        fun setOnItemClickListener(listener: ((position: Int) -> Unit)?): Builder {
            this.onItemClickListener = listener
            return this
        }

        fun setItemType(itemType: Int): Builder {
            this.itemType = itemType
            return this
        }

        override fun create(context: Context): BaseDialog {
            return BottomSelectListDialog(
                context,
                title, dataList, selectIndex, itemType,
                onItemClickListener
            )
        }

        fun buildDialog(): BottomSelectListDialog {
            return super.build() as BottomSelectListDialog
        }
    }
}
