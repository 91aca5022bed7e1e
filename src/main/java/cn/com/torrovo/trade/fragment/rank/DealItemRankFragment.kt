/*
 * Shows one ranking list, gainers or losers depending on the "typeParam" argument, in a
 * RecyclerView with a "more" footer and placeholder views above it. The view model works out the
 * top entries off the main thread and emits TAG_REFRESH_RANK_TOP_FIVE. The collector in
 * createObserver then copies those entries into viewModel.dataList, which backs the adapter,
 * repaints the list and switches the placeholders and the shared list header. A rank refresh
 * starts from onResume and from the "data_success_goods" EventBus message. While the fragment is
 * shown and resumed it is registered with EventBusHelper, so onCallback can repaint only the rows
 * flagged for refresh.
 */
package cn.com.torrovo.trade.fragment.rank

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.activity.KLineActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.CommentItem
import unnamed.DealListAdapter
import unnamed.EventBusHelper
import unnamed.FragmentDealRankFooterBinding
import unnamed.FragmentDealRankItemBinding
import unnamed.RefreshCallback
import unnamed.StringUtils
import unnamed.ToastUtils

/**
 * 排行榜中的item页
 */
class DealItemRankFragment : BaseMvvmFragment<FragmentDealRankItemBinding, DealItemRankViewModel>(),
    AccountCallback, RefreshCallback {

    /**
     * Shared with the hosting activity; this fragment uses it to set a home refresh flag and to
     * show or hide the symbol list header.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()


    /**
     * Lazy, so the footer is inflated on first use and the same instance is kept for the
     * fragment's whole life.
     */
    private val mFooterBinding: FragmentDealRankFooterBinding by lazy {
        FragmentDealRankFooterBinding.inflate(layoutInflater)
    }


    /**
     * Stays null until initView builds it, so calls made through it before then do nothing.
     */
    var adapter: CommentItem? = null

    override fun createObserver() {
        // flowWithLifecycle collects only while the fragment is at least RESUMED and restarts
        // collection on each resume; collectLatest cancels the handling of an older event when a
        // newer one arrives.
        lifecycleScope.launch {
            viewModel.eventFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { event->
                    if (event is DataEvent) {
                        when(event.tag) {
                            DealItemRankViewModel.TAG_REFRESH_RANK_TOP_FIVE -> {
                                reloadRankData()
                                mainViewModel.addHomeRefreshFlag(8)
                            }
                            else -> {}
                        }
                    }
                }
        }
    }

    override fun initListener() {
        super.initListener()

        // Hands off to the view model, which posts sticky events that open the markets tab for
        // this list's type.
        mFooterBinding.moreView.setOnClickListener {
            viewModel.handleMoreClick()
        }

        adapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener{
            override fun onItemClick(position: Int) {
                //打开交易详情页
                mockBtnClick(position)
            }

        })

    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Guarded because EventBus throws when a subscriber that is already registered is
        // registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView() {

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        // The adapter keeps the view model's own list, so reloadRankData must change dataList in
        // place rather than replace it, or the adapter would keep showing the old list.
        adapter = CommentItem(requireContext(), viewModel.dataList)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setFooterView(mFooterBinding.root)
        setNoDataVisible(viewModel.isRankEmpty())
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Fades the list in from fully transparent to opaque over 350 ms.
        val objectAnimator =
            ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f).setDuration(350)
        objectAnimator.interpolator = AccelerateInterpolator()
        objectAnimator.start()

        // The placeholders start visible, and reloadRankData hides them once a non-empty ranking
        // arrives.
        showHeaderViews()
    }


    /**
     * A row whose enable is "0" shows a toast instead of opening. An out-of-range position gives
     * null, passes that check and falls back to an empty ShareProductData for the symbol.
     */
    private fun mockBtnClick(position: Int) {
        val shareProductData = viewModel.dataList.getOrNull(position)
        if ("0" == shareProductData?.enable) {
            ToastUtils.show(getString(R.string.this_symbol_is_untradable))
            return
        }
        val symbolName = StringUtils.ifNull(viewModel.dataList.getOrElse(position) { ShareProductData() }.symbol)
        val bundle = Bundle()
        bundle.putString("param_product_name", symbolName)
        openActivity(KLineActivity::class.java, bundle, true)
        viewModel.sensorsTrack(symbolName, position)
    }

    /**
     * Copies the view model's current top entries into dataList in place and repaints every row.
     * An empty result then shows the placeholders and hides the shared header, and a non-empty
     * result does the opposite.
     */
    private fun reloadRankData() {
        viewModel.dataList.clear()
        viewModel.dataList.addAll(viewModel.getRankData())
        refreshAdapter()
        setNoDataVisible(viewModel.isRankEmpty())
        if(viewModel.isRankEmpty()) {
            showHeaderViews()
            mainViewModel.setSymbolListHeadVis(View.GONE)
        } else {
            hideHeaderViews()
            mainViewModel.setSymbolListHeadVis(View.VISIBLE)
        }

    }

    /**
     * The argument is the rank-empty state, so the "more" view is hidden exactly when there is
     * nothing ranked.
     */
    private fun setNoDataVisible(isControlShowNoDataScroll: Boolean) {
        mFooterBinding.moreView.visibility =
            if (isControlShowNoDataScroll) View.GONE else View.VISIBLE
    }

    private  fun hideHeaderViews() {
        binding.skeletonView.visibility = View.GONE
        binding.nestedScrollView.visibility = View.GONE
    }

    private  fun showHeaderViews() {
        binding.skeletonView.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.VISIBLE
    }


    /**
     * Reached through EventBusHelper only while the fragment is shown and resumed; it repaints
     * just the flagged rows.
     */
    override fun onCallback() {
        refreshAdapter(false)
    }


    /**
     * true repaints everything. false collects the indices of rows whose refresh flag is set and
     * clears each flag, so the next pass skips that row. With flags at 0 and 3, only
     * notifyItemChanged(0) and notifyItemChanged(3) run.
     */
    fun refreshAdapter(refreshState: Boolean = true) {

        if (refreshState) {
            adapter?.notifyDataSetChanged()
        }else {
            // 只刷新标记为需要刷新的条目
            val arrayList = arrayListOf<Int>()
            viewModel.dataList.forEachIndexed { index, shareProductData ->
                if (shareProductData.refresh) {
                    arrayList.add(index)
                    shareProductData.refresh = false
                }
            }
            if (arrayList.isNotEmpty()) {
                arrayList.forEach {
                    adapter?.notifyItemChanged(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "typeParam" falls back to "Gainers". With no arguments at all, setDataType is
        // not called and the view model keeps its own default.
        arguments?.let {
            // 通过键名获取参数
            val value = it.getString("typeParam", "Gainers")
            viewModel.setDataType(value)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initParam.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When hidden, row callbacks stop. When shown, it re-registers only if resumed, because
        // otherwise onResume does it; removing before adding keeps the fragment from being added
        // twice.
        if (hidden) {
            EventBusHelper.instance.removeCallback(this)
        } else {
            if(!isResumed) {
                return
            }
            // 仅在非隐藏时刷新适配器
            refreshAdapter(true)
            EventBusHelper.instance.removeCallback(this)
            EventBusHelper.instance.addCallback(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(tag: String) {
        // After "after_logout_reset" or "switch_account" the fragment stays off EventBus until
        // initParam runs again, so later "data_success_goods" messages no longer reach it.
        when (tag) {
            "application_start" -> {
                refreshAdapter()
            }

            "after_logout_reset",
            "switch_account" -> {
                EventBus.getDefault().unregister(this)
            }

            "data_success_goods" -> {
                viewModel.refreshRank()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops row callbacks whenever the fragment leaves the foreground; onResume adds them
        // back.
        EventBusHelper.instance.removeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment stays out of the callback list, and onHiddenChanged adds it once it is
        // shown.
        if (!isHidden) {
            EventBusHelper.instance.removeCallback(this)
            EventBusHelper.instance.addCallback(this)
        }
        setNoDataVisible(viewModel.isRankEmpty())
        refreshIfVisible()
    }
    override fun refreshIfVisible() {
        // Asks for a new ranking only while the fragment is resumed, attached, not being removed
        // and not invalid by isFragmentInvalid.
        if (isResumed && !isDetached && !isFragmentInvalid() && !isRemoving) {
            viewModel.refreshRank()
        }
    }


    companion object {

        /**
         * Stores the type under "typeParam", which onCreate reads back.
         */
        fun newInstance(type: String): DealItemRankFragment {
            val fragment = DealItemRankFragment()
            val args = Bundle()
            args.putString("typeParam", type)
            fragment.arguments = args
            return fragment
        }

        fun getTypeList(): List<String> {
            return listOf(DealItemRankViewModel.TYPE_GAINERS, DealItemRankViewModel.TYPE_LOSERS)
        }

        fun getTypeLabel(context: Context, type: String?): String? {
            // A null or empty type gives "", the two known types get localized labels, and any
            // other string is returned unchanged.
            return if (TextUtils.isEmpty(type)) {
                ""
            } else {
                when (type) {
                    DealItemRankViewModel.TYPE_GAINERS -> context.getString(R.string.gainers)
                    DealItemRankViewModel.TYPE_LOSERS -> context.getString(R.string.losers)
                    else -> type
                }
            }
        }

    }
}
