/*
 * Shows one product group as a vertical list, taking its items from
 * ShareDataManager.shareProductGroups at groupIndex, which onCreate reads from the "typeParam"
 * argument. loadSymbols rebuilds symbolList only when both isViewCreated and isDataLoaded are
 * true, and it clears both afterwards. So onCreateView, becoming visible and the
 * "data_success_goods" event each set a flag and then try to load, and a load happens only once
 * both are set. String events from EventBus re-sort the list, switch the tab mode or force a full
 * redraw. onCallback redraws only rows flagged for refresh, and tapping a row opens KLineActivity
 * unless its enable is "0".
 */
package cn.com.torrovo.trade.fragment.deal

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.model.DealItemModel
import cn.com.torrovo.trade.presenter.DealItemPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.CommentItem
import unnamed.DealListAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentDealItemBinding
import unnamed.ListItemRefresher
import unnamed.NetDialogHost
import unnamed.ProductSortHelper
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.StringUtils
import unnamed.ToastUtils

@SuppressLint("WrongConstant")
/**
 * 行情列表
 */
class DealItemFragment : BaseFrameFragment<DealItemPresenter, DealItemModel>() ,
    NetDialogHost, AccountCallback {

    /**
     * Set by onCreateView and by "data_success_goods", and cleared at the end of a completed
     * loadSymbols.
     */
    private var isViewCreated = false
    /**
     * Set when the fragment becomes visible or on "data_success_goods", and cleared with
     * isViewCreated.
     */
    private var isDataLoaded = false

    private val binding by lazy { createBinding() }
    /**
     * Created in initView, so if it is still null when initListener runs, no click listener is
     * attached.
     */
    private var adapter: CommentItem? = null
    private val layoutManager by lazy { createLayoutManager() }
    private var refreshHelper: ListItemRefresher? = null
    var groupIndex = 0
    /**
     * Clear, addAll and sort all change this list in place; it is never reassigned, and the same
     * instance is given to the adapter.
     */
    var symbolList = ArrayList<ShareProductData>()

    /**
     * symbol_rank is 1-based, so position 0 is sent as 1, and the symbol is sent as both id and
     * name.
     */
    private fun trackProductClick(symbolName: String, position: Int) {
        val params = JSONObject().apply {
            put("module_id", "")
            put("module_name", "")
            put("module_rank", "")
            put("symbol_id", symbolName)
            put("symbol_name", symbolName)
            put("symbol_rank", position + 1)
            put("button_name", "")
        }
        SensorsTracker.track2("App_TradesProduct_Click", params)
    }

    private fun playFadeInAnimation() {
        val animator = ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f).apply {
            duration = 350
            interpolator = AccelerateInterpolator()
        }
        animator.start()
    }

    companion object {
        /**
         * The group index is stored under "typeParam"; onCreate copies it into groupIndex, and
         * groupIndex stays 0 when there are no arguments.
         */
        fun newInstance(parameter: Int): DealItemFragment {
            val fragment = DealItemFragment()
            val args = Bundle().apply {
                putInt("typeParam", parameter)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Partial refresh: only positions whose item has refresh set are updated, through
     * refreshHelper.
     */
    override fun onCallback() {
        refreshList(false)
    }

    override fun initListener() {
        super.initListener()

        adapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                openProductChart(position)
            }
        })
    }

    override fun initData() {
        super.initData()

        // The isRegistered check keeps a second initData from registering again, because EventBus
        // throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {
        super.initView()

        // The tab type is read once here; later switches reach the adapter through onMsgEvent.
        val tabType = SpManager.getTradeSwitchMode()
        binding.recyclerView.layoutManager = layoutManager
        adapter = CommentItem(requireContext(), symbolList, tabType)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setTag(R.id.fragment_host_tag, "DealItemFragment")

        setupRecyclerView()
        playFadeInAnimation()
    }

    override fun onVisibleChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleChanged(isVisibleToUser, invokeInResumeOrPause)

        // Each change to visible redraws, marks data as wanted, tries a load and re-registers with
        // EventBusHelper; hiding the fragment only unregisters it.
        if (isVisibleToUser) {
            adapter?.notifyDataSetChanged()
            isDataLoaded = true
            loadSymbols()
            EventBusHelper.getInstance().removeCallback(this)
            EventBusHelper.getInstance().addCallback(this)
        } else {
            EventBusHelper.getInstance().removeCallback(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            groupIndex = requireArguments().getInt("typeParam")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If visibility has not set isDataLoaded yet, this loadSymbols returns at once and the
        // later visible change performs the load.
        isViewCreated = true

        loadSymbols()

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register in initData.
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // A return inside a branch leaves the whole handler.
        when (tag) {
            "trade_switch_mode_buysell",
            "trade_switch_mode_classic" -> {
                adapter?.setTabType(SpManager.getTradeSwitchMode())
            }

            "data_success_goods" -> {
                isViewCreated = true
                isDataLoaded = true

                loadSymbols()

            }

            "application_start" -> {
                refreshList(true)
            }

            "trade_sort_change_none" -> {
                // This rebuilds from the full group list with no enable filter, then runs two
                // stable sorts. For example, items with (enable "1", close B), ("0", A) and ("1",
                // A) become A0, A1, B1 after the marketClose sort and A1, B1, A0 after the enable
                // sort, so the enable order wins and marketClose breaks ties.
                if (adapter == null || symbolList.isEmpty()) {
                    return
                }
                symbolList.clear()
                val shareProductGroupsData =
                    ShareDataManager.shareProductGroups.getOrNull(groupIndex)
                symbolList.addAll(shareProductGroupsData?.symbolList?: ArrayList())

                if (symbolList.size > 1) {
                    symbolList.sortWith(Comparator { o1, o2 ->
                        compareValues(
                            o1.marketClose,
                            o2.marketClose
                        )
                    })
                }
                if (symbolList.size > 1) {
                    symbolList.sortWith(Comparator { o1, o2 ->
                        compareValues(
                            o2.enable,
                            o1.enable
                        )
                    })
                }

                adapter?.notifyDataSetChanged()
            }

            "trade_sort_change_down",
            "trade_sort_change_up" -> {

                if (adapter == null || symbolList.isEmpty()) {
                    return
                }
                // The helper sorts by the tag's direction and redraws through the callback.
                ProductSortHelper.sortList(symbolList, tag) {
                    notifyAdapterChanged()
                }
            }
        }
    }

    /**
     * 跳转产品详情
     */
    private fun openProductChart(position: Int) {
        // An out-of-range position gives null, so the enable check is skipped; getOrElse then
        // supplies an empty ShareProductData whose symbol is passed through StringUtils.ifNull.
        val product = symbolList.getOrNull(position)

        if ("0" == product?.enable) {
            val string = getString(R.string.this_symbol_is_untradable)
            ToastUtils.show(string)
            return
        }

        val step = symbolList.getOrElse(position) { ShareProductData() }
        val symbol = StringUtils.ifNull(step.symbol)
        val bundle = Bundle().apply {
            putString("param_product_name", symbol)
        }

        openActivity(KLineActivity::class.java, bundle, true)

        trackProductClick(symbol, position)
    }

    private fun loadSymbols() {
        if (!isViewCreated || !isDataLoaded) {
            return
        }

        // The list is emptied and redrawn before refilling. If groupIndex is past the end of the
        // groups, the method returns with the list empty and both flags still true.
        symbolList.clear()

        refreshList(true)

        val shareProductGroups = ShareDataManager.shareProductGroups
        if (groupIndex >= shareProductGroups.size) return
        val shareProductGroupsData =
            shareProductGroups.getOrNull(groupIndex)
        // Products whose enable is "0" are dropped here.
        val filterNot = shareProductGroupsData?.symbolList?.filter { item -> "0" != item.enable }
        symbolList.addAll(filterNot?: ArrayList())

        // Sort type 0 uses the marketClose-then-enable ordering described for
        // "trade_sort_change_none"; any other type goes to ProductSortHelper with a null tag.
        if (SpManager.getTradeSortType() == 0) {
            if (symbolList.size > 1) {
                symbolList.sortWith(Comparator { o1, o2 ->
                    compareValues(
                        o1.marketClose,
                        o2.marketClose
                    )
                })
            }
            if (symbolList.size > 1) {
                symbolList.sortWith(Comparator { o1, o2 ->
                    compareValues(
                        o2.enable,
                        o1.enable
                    )
                })
            }
        } else {
            ProductSortHelper.sortList(symbolList, null)
        }

        refreshList(true)

        // Resetting both flags means another load needs both triggers again.
        isViewCreated = false
        isDataLoaded = false
    }

    private fun createBinding() = FragmentDealItemBinding.inflate(layoutInflater)

    private fun createLayoutManager() = WrapContentLinearLayoutManager(context).apply {
        orientation = RecyclerView.VERTICAL
    }


    private fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * This returns the indices of flagged items and clears each flag as it goes. For example,
     * flags [false, true, true] give [1, 2] and leave all three false.
     */
    private fun collectRefreshPositions(): List<Int> {
        return symbolList.withIndex()
            .mapNotNull { (i, p) ->
                if (p.refresh) i.also { p.refresh = false } else null
            }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // This keeps up to 20 spare row views for view type 0.
            recycledViewPool.setMaxRecycledViews(0, 20)
            setHasFixedSize(true)
            this@DealItemFragment.layoutManager.setRecycleChildrenOnDetach(true)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            refreshHelper = ListItemRefresher(this, adapter)
        }
    }

    /**
     * true redraws every row, while false updates only the positions collected from the refresh
     * flags.
     */
    private fun  refreshList(refreshState:Boolean) {
        if (refreshState) adapter?.notifyDataSetChanged() else refreshHelper?.updatePositions(
            collectRefreshPositions()
        )
    }
}
