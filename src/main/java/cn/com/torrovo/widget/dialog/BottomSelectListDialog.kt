/*
 * Bottom sheet, built on XPopup's BottomPopupView, that lists strings for the user to pick one.
 * Builder collects the title, items, initial selection, item type and click listener and passes
 * them to the private constructor through createDialog. onCreate then fills the title, creates the
 * adapter, applies bottom insets and registers the back callback. Choosing a row calls the
 * listener with its index and then dismisses the sheet. The setData overloads replace title, items
 * and selection together and push them to the adapter. Before onCreate the adapter is null, so
 * they only change the stored fields that setupList reads later.
 */
package cn.com.torrovo.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import com.lxj.xpopup.core.BottomPopupView
import unnamed.BaseDialog
import unnamed.BaseDialogBuilder
import unnamed.BottomSelectAdapter
import unnamed.BottomSelectListBinding
import unnamed.DimensionUtils
import unnamed.PopupInsetsHelper

@SuppressLint("ViewConstructor")
class BottomSelectListDialog private constructor(
    context: Context,
    private var title: String? = null,
    private var items: ArrayList<String> = ArrayList(0),
    private var selectIndex: Int = -1,
    private var itemType: Int = 0,
    private var onItemClickListener: ((index: Int) -> Unit)? = null
) : BottomPopupView(context), BaseDialog {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val binding: BottomSelectListBinding =
        BottomSelectListBinding.inflate(inflater, bottomPopupContainer, false)

    /**
     * Starts as an untitled, empty list with no selection (-1) and item type 0.
     */
    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        private var title: String? = null
        private var items: ArrayList<String> = ArrayList(0)
        private var itemType = 0
        private var selectIndex = -1
        private var onItemClickListener: ((Int) -> Unit)? = null

        fun setTitle5(title: String?) = apply { this.title = title }
        // Null or empty input leaves the list empty rather than keeping earlier items.
        fun setItems(list: List<String>?) = apply {
            if (list.isNullOrEmpty()) items.clear() else {
                items.clear(); items.addAll(list)
            }
        }

        fun setClickListener(onClick: (index: Int) -> Unit) =
            apply { this.onItemClickListener = onClick }

        fun setSelectIndex2(index: Int) = apply { this.selectIndex = index }
        fun setItemType(itemType: Int) = apply { this.itemType = itemType }

        override fun createDialog(context: Context): BaseDialog = BottomSelectListDialog(
            context,
            title,
            items,
            selectIndex,
            itemType,
            onItemClickListener
        )

        // The cast holds because createDialog always returns a BottomSelectListDialog.
        override fun build(): BottomSelectListDialog = super.buildDialog() as BottomSelectListDialog
    }

    private var adapter: BottomSelectAdapter? = null
    private var titleView: TextView? = null

    override fun onCreate() {
        super.onCreate()
        initView()
        PopupInsetsHelper.applyBottomInsets(this, binding.contentContainer, 16)
        registerBackCallback()
    }

    override fun getContentViewBinding(): BottomSelectListBinding = binding

    override fun addInnerContent() {
        bottomPopupContainer.addView(binding.root)
    }

    /**
     * Caps the sheet at three quarters of the screen height, e.g. a 2400 px screen gives 1800 px.
     */
    override fun getMaxHeight(): Int {
        return (DimensionUtils.getScreenHeight() * 0.75).toInt()
    }

    private fun initView() {
        setTitleInner(title)
        setupList()
    }

    private fun registerBackCallback() {
        // OnBackInvokedDispatcher exists only from Android 13 (TIRAMISU); on older versions back
        // handling is left to the base popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dialog?.onBackInvokedDispatcher?.registerOnBackInvokedCallback(0) {
                // The view's own onBackPressed may consume the event first. After that, and only
                // if the popup dismisses on back, an XPopupCallback whose onBackPressed returns
                // true keeps the sheet open. Otherwise it dismisses or hides the soft input.
                if (onBackPressed()) return@registerOnBackInvokedCallback
                if (popupInfo.isDismissOnBackPressed) {
                    val inter = popupInfo.xPopupCallback
                    if (inter == null) {
                        dismissOrHideSoftInput()
                    } else if (!inter.onBackPressed(this)) {
                        dismissOrHideSoftInput()
                    }
                }
            }
        }
    }

    private fun setupList() {
        adapter = BottomSelectAdapter(context, items)
        setOnItemClickListener()
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The index is clamped before it reaches the adapter, so a builder value of 5 with three
        // items becomes -1 and no row is marked.
        updateSelectIndex(selectIndex)
        adapter?.updateData(items, selectIndex, itemType)
    }

    fun setOnItemClickListener() {
        // Does nothing until setupList has created the adapter; the public overload stores the
        // listener so setupList wires it in later. The listener runs before dismissDialog.
        adapter?.setSelectListener { index ->
            onItemClickListener?.invoke(index)
            dismissDialog()
        }
    }

    private fun setTitleInner(title: String?) {
        // The list's top margin is 4dp under a shown title and 18dp when the title row is hidden;
        // reassigning layoutParams makes the new margin take effect.
        val lp = binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
        if (!TextUtils.isEmpty(title)) {
            binding.titleContainer.visibility = View.VISIBLE
            titleView = binding.root.findViewById<TextView>(R.id.tvTitle)
            titleView?.text = title
            lp?.topMargin = DimensionUtils.dp2px(4)
        } else {
            binding.titleContainer.visibility = View.GONE
            lp?.topMargin = DimensionUtils.dp2px(18)
        }
        binding.recyclerView.layoutParams = lp
    }

    fun setTitle(title: String?): BottomSelectListDialog {
        this.title = title
        setTitleInner(title)
        return this
    }

    fun setItems(dataList: List<String>?) {
        // Clears and refills the same list object the adapter was given without notifying it;
        // setData follows up with updateData.
        if (dataList.isNullOrEmpty()) {
            items.clear(); return
        }
        items.clear()
        items.addAll(dataList)
    }

    fun setSelectIndex(selectIndex: Int): BottomSelectListDialog {
        updateSelectIndex(selectIndex)
        // Passes the clamped value, so an invalid index clears the selection.
        adapter?.setSelectedIndex(this.selectIndex)
        return this
    }

    fun updateSelectIndex(selectIndex: Int) {
        // Valid range is 0 to size-1; on an empty list every index becomes -1.
        this.selectIndex =
            if (selectIndex in 0..<items.size) selectIndex else -1
    }

    fun setData(dataList: List<String>?, selectIndex: Int, title: String?, itemType: Int) =
        apply {
            setTitle(title)
            // Items must be set before the index is clamped, because the clamp uses the new size:
            // with a new two-item list, index 1 is kept and index 2 becomes -1.
            setItems(dataList)
            updateSelectIndex(selectIndex)
            this.itemType = itemType
            adapter?.updateData(items, this.selectIndex, itemType)
        }

    fun setData(dataList: List<String>?, selectIndex: Int, title: String?) = apply {
        setTitle(title)
        setItems(dataList)
        updateSelectIndex(selectIndex)
        // This overload always resets the item type to 0.
        itemType = 0
        adapter?.updateData(items, this.selectIndex, itemType)
    }

    fun setData(dataList: List<String>?, title: String? = null, itemType: Int) = apply {
        setTitle(title)
        setItems(dataList)
        // This overload always clears the selection.
        selectIndex = -1
        this.itemType = itemType
        adapter?.updateData(items, selectIndex, itemType)
    }

    fun setOnItemClickListener(onClick: (Int) -> Unit) = apply {
        onItemClickListener = onClick
        setOnItemClickListener()
    }

    override fun showDialog() {
        // Showing is skipped when popupInfo is null.
        if (popupInfo == null) return
        show()
    }

    fun isShowDialog(): Boolean = isShow

    override fun dismissDialog() {
        dismiss()
    }
}
