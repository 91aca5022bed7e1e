/*
 * Shows the user's favourited strategies in a paged list with pull-to-refresh and load-more,
 * backed by the view model's list, error and watching-status LiveData. The first page is requested
 * in initRequest, and the refresh and load-more listeners call loadData with true or false. The
 * view model's page value decides whether a loaded page replaces the list or is appended to it.
 * Two paths change a row's watchingStatus in place and set result code 8 for the caller. One is
 * tapping the collect icon, which records the clicked position first. The other is the details
 * screen, which returns a strategyId and watchingStatus.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import cn.com.obmerel.R
import cn.com.obmerel.common.mvvm.base.BaseMvvmActivity
import cn.com.obmerel.data.strategy.StFavouriteResBean
import unnamed.BaseQuickAdapter
import unnamed.ClickUtils
import unnamed.ListUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.StFollowListAdapter
import unnamed.StFollowListBinding
import unnamed.StFollowListViewModel
import unnamed.StartActivityForResultContract
import unnamed.ToastUtils

/**
 * 已关注策略列表
 */
class StFollowListActivity : BaseMvvmActivity<StFollowListBinding, StFollowListViewModel>() {

    private val adapter by lazy { createAdapter() }

    private val emptyView by lazy { createEmptyView() }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResultContract()) {
        onActivityResult(it)
    }

    override fun initView() {
        binding.titleBar.run {
            tvTitle.text = getString(R.string.favourite)
            ClickUtils.clickNoRepeat(ivLeft) { onBackClick(it) }
        }
        initRecyclerView()
    }

    override fun initListener() {
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    override fun initRequest() {
        initBaseListener()
        viewModel.loadData(true)
    }

    override fun initData() {
        ClickUtils.applyTextStyle(binding.tvCount)
    }

    override fun initObserver() {
        viewModel.watchingListLiveData.observe(this) { onListLoaded(it) }
        viewModel.errorLiveData.observe(this) { onLoadError(it) }
        viewModel.watchingStatusLiveData.observe(this) { onWatchingChanged(it) }
    }

    /**
     * 初始化列表信息
     */
    private fun initRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        ClickUtils.setOnItemClickNoRepeat(adapter) { adapter, view, position -> onItemClick(adapter, view, position) }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
    }

    /**
     * 列表接口返回，刷新或加载更多
     */
    private fun onListLoaded(bean: StFavouriteResBean?) {
        // Page 1 is a fresh load: it replaces the whole list and the count label, while any later
        // page only appends its items.
        if (viewModel.page == 1) {
            if (!bean?.watchingList.isNullOrEmpty()) {
                adapter.setList(bean?.watchingList)
                // For example, a totalCount of 5 gives the favourite_strategies text followed by
                // "(5)", and a null totalCount gives "(0)".
                binding.tvCount.text =
                    String.format(getString(R.string.favourite_strategies) + "(%s)", bean?.totalCount ?: "0")
            } else {
                // Clearing the data and setting the lazily inflated empty view shows the no-data
                // layout instead of a blank list.
                adapter.setList(null)
                adapter.setEmptyView(emptyView)
                binding.tvCount.text = String.format(getString(R.string.favourite_strategies) + "(%s)", "0")
            }
            binding.refreshLayout.finishRefresh()
        } else {
            bean?.watchingList?.let { adapter.addData(it) }
        }
        // With a pageSize of 20, a page of 12 items only finishes the load-more, while a full page
        // of 20 also re-enables load-more for the next page.
        if ((bean?.watchingList?.size ?: 0) < viewModel.pageSize) {
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * 列表接口请求失败
     */
    private fun onLoadError(errorMsg: String?) {
        ToastUtils.show(errorMsg)
        if (viewModel.page == 1) {
            binding.refreshLayout.finishRefresh()
        } else {
            // In SmartRefreshLayout this ends load-more after 500 ms, marking it failed and
            // flagging that there is no more data.
            binding.refreshLayout.finishLoadMore(500, false, true)
        }
    }

    /**
     * 收藏成功
     */
    private fun onWatchingChanged(watchingStatus: Boolean?) {
        // Uses the position stored by onItemChildClick, so that value must be set before
        // collectStrategy runs. The update is skipped if no item exists at that position.
        ListUtils.getItem(adapter.data, viewModel.clickedPosition)?.watchingStatus = watchingStatus
        adapter.notifyItemChanged(viewModel.clickedPosition, "refresh")
        setResult(8)
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadData(true)
    }

    /**
     * 加载更多
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadData(false)
    }

    /**
     * 列表条目点击监听
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = ListUtils.getItem(this.adapter.data, position) ?: return
        // An offline strategy whose followerStatus is exactly false is not opened. A null
        // followerStatus does not block the tap.
        if (item.offLine && item.followerStatus == false) {
            return
        }
        resultLauncher.launch(StStrategyDetailsActivity.createIntent(this, item.strategyId))
    }

    /**
     * 列表子控件点击监听
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = ListUtils.getItem(this.adapter.data, position) ?: return
        when (view.id) {
            R.id.ivCollect -> {
                viewModel.run {
                    // Stored before the request so that onWatchingChanged can find the row to
                    // update when the status arrives.
                    clickedPosition = position
                    collectStrategy(item.strategyId)
                }
            }

            else -> {}
        }
    }

    /**
     * 返回点击监听
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 创建列表Adapter
     */
    private fun createAdapter(): StFollowListAdapter {
        return StFollowListAdapter()
    }

    /**
     * 创建空View
     */
    private fun createEmptyView(): View {
        // The RecyclerView is passed as parent only for layout params, and attachToRoot is false
        // because the adapter attaches the view itself.
        return layoutInflater.inflate(R.layout.include_layout_no_data, binding.recyclerView, false)
    }

    /**
     * 跳转页回调
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra becomes an empty id, which leaves every row unchanged unless some
            // row's strategyId equals it.
            val strategyId = result.data?.getStringExtra("strategyId") ?: ""
            val watchingStatus = result.data?.getBooleanExtra("watchingStatus", false) ?: false
            adapter.data.forEachIndexed { index, bean ->
                if (strategyId == bean.strategyId) {
                    bean.watchingStatus = watchingStatus
                    adapter.notifyItemChanged(index, "refresh")
                    setResult(8)
                    // This return leaves onActivityResult itself, since forEachIndexed is inline.
                    // Only the first row with a matching strategyId is updated.
                    return
                }
            }
        }
    }
}
