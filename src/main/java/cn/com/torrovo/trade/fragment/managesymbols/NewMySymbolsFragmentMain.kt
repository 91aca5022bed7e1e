/*
 * Shows the shared spare list from ShareDataManager as an editable watchlist where rows can be
 * selected, deleted in bulk, moved to the top or dragged into a new order. The adapter is handed
 * that same mutable list, so every reorder or selection change edits it in place, and
 * refreshAdapter then redraws and pushes a fresh selected count into the view model. The observer
 * on that count drives the select-all box and the delete button colours. Dragging runs through
 * netBean: onStartDrag records the start index, onMove updates the target, and clearView syncs the
 * new order once the drop lands.
 */
package cn.com.torrovo.trade.fragment.managesymbols

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.model.MySymbolsViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ContextColorUtils
import unnamed.EmptyViewBinding
import unnamed.FragmentMySymbolsBinding
import unnamed.ManageSymbolsAdapter
import unnamed.MySymbolsAdapter
import unnamed.ShareDataManager
import unnamed.StringUtils
import unnamed.OptionalProductHelper
import unnamed.VibrationHelper
import java.util.Collections

open class NewMySymbolsFragmentMain<VB : FragmentMySymbolsBinding, VM : MySymbolsViewModel> : BaseMvvmFragment<VB, VM>(), View.OnClickListener {

    /**
     * Resolved lazily on first use because requireContext only works once the fragment is
     * attached.
     */
    private val activeColor = lazy(::resolveActiveColor)
    private val inactiveColor = lazy(::resolveInactiveColor)

    private fun resolveActiveColor(): Int = ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)

    private fun resolveInactiveColor(): Int = ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c731e1e1e_c61ffffff)

    private var adapter: MySymbolsAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Every isOptionSelected flag is cleared, so the screen opens with no rows selected even if
     * the shared list kept flags from earlier.
     */
    override fun initData() {
        super.initData()

        for (i in ShareDataManager.getSpareList().indices) {
            ShareDataManager.getSpareList().getOrNull(i)?.isOptionSelected = false
        }
    }

    override fun createObserver() {
        super.createObserver()

        // Select-all is ticked only when the count equals the list size, e.g. 3 selected of 3; an
        // empty list with a count of 0 also ticks it.
        getViewModel().itemSelectedCountLiveData.observe(this) { aLive ->
            binding.cbSelectAll.isChecked = (aLive == ShareDataManager.getSpareList().size)

            if (aLive > 0) {
                binding.ivDelete.setColorFilter(getActiveColor(), PorterDuff.Mode.SRC_IN)
                binding.tvDelete.setTextColor(getActiveColor())
            } else {
                binding.ivDelete.setColorFilter(getInactiveColor(), PorterDuff.Mode.SRC_IN)
                binding.tvDelete.setTextColor(getInactiveColor())
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // The adapter is null until initView creates it, so this listener is only set if initView
        // has already run.
        adapter?.setOnItemClickListener(object : ManageSymbolsAdapter.OnItemClickListener {
            //symbol sort
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // From and to are both set to the start position, so a drag dropped in place
                // leaves them equal and clearView skips the sort sync.
                getViewModel().netBean.moveFromNameEn =
                    StringUtils.ifNull(ShareDataManager.getSpareList().getOrNull(position)?.symbol)
                getViewModel().netBean.moveFromIndex = position
                getViewModel().netBean.moveToIndex = position
                itemTouchHelper?.startDrag(viewHolder)
            }

            //move symbol to top
            override fun onMoveToTop(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // An out-of-range position returns without changes; otherwise, e.g. from position
                // 3, the item becomes index 0 and the old indices 0 to 2 shift to 1 to 3.
                val itemData: ShareProductData = ShareDataManager.getSpareList().getOrNull(position) ?: return
                ShareDataManager.getSpareList().removeAt(position)
                ShareDataManager.getSpareList().add(0, itemData)
                // The sort event carries only the moved item, and the server sync follows before
                // the list is redrawn.
                EventBus.getDefault().post(
                    DataEvent(
                        "market_collect_symbol_change",
                        Pair("sort", arrayListOf(itemData))
                    )
                )
                getViewModel().updOptionalProdApi()
                refreshAdapter()
                VibrationHelper.vibrate(
                    requireContext(),
                    20
                )
            }

            // The checkbox has already toggled when this runs, so its state says which way to
            // adjust the count; if the LiveData has no value yet, the count is left unchanged.
            override fun onSelectChanged(holder: ManageSymbolsAdapter.SymbolViewHolder, position: Int) {
                if (holder.getSelectBox().isChecked) {
                    ShareDataManager.getSpareList().getOrNull(position)?.isOptionSelected = true

                    getViewModel().itemSelectedCountLiveData.value
                        ?.let { getViewModel().refreshItemSelectedCount(it + 1) }
                } else {
                    ShareDataManager.getSpareList().getOrNull(position)?.isOptionSelected = false

                    getViewModel().itemSelectedCountLiveData.value
                        ?.let { getViewModel().refreshItemSelectedCount(it - 1) }
                }
                // Clamps a count pushed below zero, e.g. 0 minus 1 gives -1, which is reset to 0.
                getViewModel().itemSelectedCountLiveData.value?.let {
                    if (it < 0) {
                        getViewModel().refreshItemSelectedCount(0)
                    }
                }
            }
        })
        binding.llEditSelectAll.setOnClickListener(this)
        binding.cbSelectAll.setOnClickListener(this)
        binding.llEditDelete.setOnClickListener(this)
    }

    fun reloadList() {
        refreshAdapter()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshAdapter() {
        // A call that arrives while the fragment is detached, such as from an EventBus event,
        // returns before touching binding or the view model.
        if (context == null || !isAdded) return

        // Posting defers the full rebind until after the current callback, such as clearView, has
        // returned.
        binding.recyclerView.post {
            adapter?.notifyDataSetChanged()
        }

        binding.editBar.visibility = if (ShareDataManager.getSpareList().isNotEmpty()) View.VISIBLE else View.GONE

        // Recounting from the flags replaces the running plus-or-minus-one total kept by
        // onSelectChanged.
        getViewModel().refreshItemSelectedCount(
            ShareDataManager.getSpareList().filter { it.isOptionSelected }.size
        )
    }

    fun getActiveColor(): Int = activeColor.value

    fun getInactiveColor(): Int = inactiveColor.value

    override fun initView() {
        // The no-data hint is only set when the ViewStub actually inflates.
        binding.vsNoData.setOnInflateListener { _, inflated ->
            val emptyView = EmptyViewBinding.bind(inflated)
            emptyView.hintView.setHintMessage(getString(R.string.no_symbols))
        }
        // The adapter receives the shared list itself, so edits made to that list here are what
        // the adapter shows.
        adapter =
            MySymbolsAdapter(requireContext(), ShareDataManager.getSpareList())
        binding.recyclerView.apply {
            layoutManager =
                WrapContentLinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = this@NewMySymbolsFragmentMain.adapter
            setEmptyView(binding.vsNoData)
        }

        binding.editBar.visibility = if (ShareDataManager.getSpareList().isEmpty()) View.GONE else View.VISIBLE

        // The helper must exist before it can be attached, so the order of these two calls
        // matters.
        initItemTouchHelper()
        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_edit_select_all -> {
                // A tap on the row container flips the box by hand, whereas a tap on the checkbox
                // itself has already been flipped by the widget.
                binding.cbSelectAll.isChecked = !binding.cbSelectAll.isChecked

                toggleSelectAll()
            }

            R.id.cb_select_all -> {
                toggleSelectAll()
            }

            R.id.ll_edit_delete -> {
                // With nothing selected, nothing is passed to OptionalProductHelper and only the
                // select-all box is reset.
                if ((getViewModel().itemSelectedCountLiveData
                        .value ?: 0) > 0
                ) {
                    val symbolList: MutableList<ShareProductData> = ArrayList()
                    // Walks from the end, clearing each selected flag and collecting the item, so
                    // symbolList holds the selection in reverse list order; the list itself is not
                    // shrunk here.
                    for (i in ShareDataManager.getSpareList().size - 1 downTo 0) {
                        if (ShareDataManager.getSpareList().getOrNull(i)?.isOptionSelected == true) {
                            ShareDataManager.getSpareList().getOrNull(i)?.isOptionSelected = false

                            symbolList.add(ShareDataManager.getSpareList()[i])
                        }
                    }
                    OptionalProductHelper.updateProducts(
                        type = 0,
                        products = symbolList
                    )
                }
                // Reset even when nothing was selected.
                binding.cbSelectAll.isChecked = false
            }
        }
    }

    fun toggleSelectAll() {
        // Every flag is set to the box's state, and refreshAdapter then recounts to either the
        // list size or 0.
        if (binding.cbSelectAll.isChecked) {
            for (i in ShareDataManager.getSpareList().indices) {
                ShareDataManager.getSpareList().getOrNull(i)?.isOptionSelected = true
            }
        } else {
            for (i in ShareDataManager.getSpareList().indices) {
                ShareDataManager.getSpareList().getOrNull(i)?.isOptionSelected = false
            }
        }
        refreshAdapter()
    }

    fun initItemTouchHelper() {
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // A grid allows dragging in all four directions and a list only vertically; swipe
            // flags are 0, so onSwiped is never triggered.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return if (recyclerView.layoutManager is GridLayoutManager) {
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                        0
                    )
                } else {
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                        0
                    )
                }
            }

            // Long press does not start a drag; drags begin only through onStartDrag calling
            // startDrag.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                val fromPosition = source.adapterPosition
                val toPosition = target.adapterPosition

                if (ShareDataManager.getSpareList().isEmpty()) {
                    return true
                }

                // shift the dragged item step by step to its new position
                if (fromPosition < toPosition) {
                    // Moving from 1 to 4 swaps (1,2), (2,3) and (3,4), which lands the item at 4
                    // and shifts the old 2 to 4 up by one; moving from 4 to 1 swaps (4,3), (3,2)
                    // and (2,1).
                    for (i in fromPosition..<toPosition) {
                        Collections.swap(ShareDataManager.getSpareList(), i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(ShareDataManager.getSpareList(), i, i - 1)
                    }
                }
                // Only the latest target is kept, while moveFromIndex stays at the drag's start,
                // and notifyItemMoved animates this single step without a full rebind.
                getViewModel().netBean.moveToIndex = toPosition
                adapter?.notifyItemMoved(fromPosition, toPosition)

                return true
            }

            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Vibration on drag start happens only for list layouts, not grids.
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG &&
                        binding.recyclerView.layoutManager !is GridLayoutManager
                    ) {
                        VibrationHelper.vibrate(requireContext(), 20)
                    }
                    viewHolder?.let {
                        // Background alpha follows the start index's parity, giving 25 for even
                        // indices and 200 for odd ones.
                        it.itemView?.background?.alpha = if (getViewModel().netBean.moveFromIndex % 2 == 0) 25 else 200
                    }
                }
                super.onSelectedChanged(viewHolder, actionState)
            }


            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Runs once when the drop ends; the sort sync happens only if the final position
                // differs from the start.
                if (getViewModel().netBean.moveFromIndex != getViewModel().netBean.moveToIndex) {
                    // Bounds check before reading the item, e.g. a size of 5 with moveToIndex 4
                    // passes, and the event carries the item now at that index.
                    if (ShareDataManager.getSpareList().size >= getViewModel().netBean.moveToIndex + 1) {
                        EventBus.getDefault().post(
                            DataEvent(
                                "market_collect_symbol_change",
                                Pair(
                                    "sort",
                                    arrayListOf(
                                        ShareDataManager.getSpareList().getOrNull(getViewModel().netBean.moveToIndex)
                                    )
                                )
                            )
                        )
                    }
                    // The server update runs whenever the position changed, even if the bounds
                    // check skipped the event.
                    getViewModel().updOptionalProdApi()
                }

                refreshAdapter()
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
    }

    /**
     * Matches the registration made in initParam.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Plain-string events; only "optional_product_list_update" acts, vibrating and then redrawing
     * from the shared list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMsgEvent(tag: String) {
        tag?.let {
            when (it) {
                "optional_product_list_update" -> {
                    VibrationHelper.vibrate(requireContext(), 20)
                    refreshAdapter()
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msgEvent: DataEvent) {
        msgEvent?.let {
            when (it.tag) {
                "watchlist_add_or_remove_loading" -> {
                    // The event's data must be a Boolean for this cast; true shows the loading
                    // dialog and false hides it.
                    val loading = it.data as Boolean
                    if (loading) showLoadDialog() else hideLoadDialog()
                }
            }

        }
    }

}
