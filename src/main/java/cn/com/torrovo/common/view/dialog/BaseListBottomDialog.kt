/*
 * Shows a title, a close button and a list of strings with an optionally highlighted row in a
 * bottom sheet. Callers fill dataList, selectedIndex, itemType and popTitle through the chainable
 * setters. initView builds the adapter over that same dataList instance, and initData pushes the
 * title, select mode and selection into it. showDialog reruns initData once the dialog exists, so
 * setter calls made between showings take effect. Picking an item closes the sheet, and lists
 * longer than six rows are capped at six rows tall.
 */
package cn.com.torrovo.common.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.base.dialog.BaseBottomDialog
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import unnamed.DialogBaseListBinding
import unnamed.LabelProvider
import unnamed.PopupListAdapter
import unnamed.resolveColor

class BaseListBottomDialog(context: Context) :
    BaseBottomDialog<DialogBaseListBinding>(context) {
    private var selectedIndex: Int = 0
    private var itemType: Int = 0

    /**
     * Shared by reference with the adapter, so the setters clear and refill it in place rather
     * than replacing it.
     */
    private var dataList = ArrayList<String>()
    private var popTitle = ""
    private var listAdapter: PopupListAdapter? = null
    private var mOnPopClickListener: OnPopClickListener? = null
    private var isDefaultItemType: Boolean = true

    override fun bindLayout(): DialogBaseListBinding {
        return DialogBaseListBinding.bind(popupImplView)
    }

    override fun getLayoutId(): Int = R.layout.popup_base_list_bottom

    override fun onCreate() {
        super.onCreate()
        initData()
        initListener()
    }

    private fun initListener() {
        listAdapter?.setOnItemClickListener(object : PopupListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, selectMode: Int) {

                // In select mode 1 a tap only closes the sheet. In other modes the tapped position
                // becomes the selection before closing, so initData shows it on the next showing.
                if (selectMode == 1) {
                    dismiss()
                } else {
                    selectedIndex = position
                    dismiss()
                }
            }
        })
        mBinding.ivClose.setOnClickListener { dismiss() }
    }

    override fun initView() {
        //适配器
        listAdapter = PopupListAdapter(context, dataList)

        mBinding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        mBinding.recyclerView.adapter = listAdapter


    }
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun initData() {
        mBinding.tvTitle.text = popTitle
        //调整高度
        mBinding.recyclerView.post {
            adjustListHeight(this)
        }
        listAdapter?.setSelectMode(itemType)
        listAdapter?.setSelectedIndex(selectedIndex)
        listAdapter?.notifyDataSetChanged()
    }
    fun setBaseListData(
        dataList: List<LabelProvider>, selectIndex: Int, popTitle: String
    ): BaseListBottomDialog {
        this.setBaseListData(dataList, selectIndex, popTitle, 0)
        return this
    }

    fun setData(
        dataList: List<String>, selectIndex: Int, popTitle: String
    ): BaseListBottomDialog {
        // This overload leaves itemType as it was, unlike the other setters.
        this.dataList.clear()
        this.dataList.addAll(dataList)
        this.selectedIndex = selectIndex
        this.popTitle = popTitle
        return this
    }

    override fun showDialog() {
        // On first creation onCreate runs initData itself; afterwards this call is what refreshes
        // title, height and selection.
        if (dialog != null) {
            initData()
        }
        popup.show()
    }

    override fun getNavigationBarColor(context: Context): Int {
        return context.resolveColor(R.attr.popUpNavBarColor)
    }

    fun setBaseListData(
        dataList: List<LabelProvider>, selectIndex: Int, popTitle: String, itemType: Int
    ): BaseListBottomDialog {
        this.dataList.clear()
        for (item in dataList) {
            // Only each provider's showItemValue text is kept.
            this.dataList.add(item.showItemValue)
        }
        this.selectedIndex = selectIndex
        this.itemType = itemType
        this.isDefaultItemType = itemType == 0
        this.popTitle = popTitle

        return this
    }

    fun setData(dataList: List<String>, popTitle: String, itemType: Int): BaseListBottomDialog {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // -1 matches no list position.
        this.selectedIndex = -1
        this.itemType = itemType
        this.isDefaultItemType = itemType == 0
        this.popTitle = popTitle
        return this
    }

    fun setOnPopClickListener(mOnPopClickListener: OnPopClickListener): BaseListBottomDialog {
        this.mOnPopClickListener = mOnPopClickListener
        return this
    }


    companion object {
        //动态调整高度
        private fun adjustListHeight(baseListBottomDialog: BaseListBottomDialog) {
            // Lists of six or fewer rows keep the height from the layout. Longer ones take the
            // first row's height times six, so 48 px rows give 288 px, about six rows show and the
            // rest scroll. If no row is laid out yet, nothing changes.
            if (baseListBottomDialog.dataList.size > 6) {
                val childView = baseListBottomDialog.mBinding.recyclerView.getChildAt(0)
                childView?.let {
                    val height = childView.height * 6
                    val layoutParams = baseListBottomDialog.mBinding.recyclerView.layoutParams
                    layoutParams?.height = height
                    baseListBottomDialog.mBinding.recyclerView.layoutParams = layoutParams
                }
            }
        }
    }

    interface OnPopClickListener
}
