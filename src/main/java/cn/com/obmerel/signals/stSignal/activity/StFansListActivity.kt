/*
 * Shows a paged list of followers for one strategy, taken by its ID from the launch intent.
 * initIntent stores that ID, initParams sets the title, back button and adapter, and initWidget
 * watches the fans LiveData, with fansViewModel also handed to the base as its view model.
 * initData, pull-to-refresh and load-more all send requests through viewModel.loadFans. Each reply
 * goes to onFansLoaded, which reads the shared page counter to choose between replacing and
 * appending rows. strategyId has to be read before initData sends the first request.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.data.strategy.StFansResData
import unnamed.ActivityStFansListBinding
import unnamed.FansListAdapter
import unnamed.RefreshableLayout
import unnamed.StFansViewModel
import unnamed.ToastUtils
import unnamed.clickNoMultiple

/**
 * 粉丝列表页
 */
@SuppressLint("InflateParams")
class StFansListActivity : BaseMvvmActivity<ActivityStFansListBinding, StFansViewModel>() {

    /**
     * 策略ID
     */
    private var strategyId = ""

    /**
     * ViewModel实例，管理数据与界面交互
     *
     * @return StFansViewModel - 策略粉丝ViewModel
     */
    private val fansViewModel by viewModels<StFansViewModel>()

    /**
     * 粉丝列表适配器，懒加载创建
     *
     * @return FansListAdapter - 粉丝列表适配器
     */
    private val fansAdapter by lazy { createAdapter() }

    /**
     * 无数据空视图，懒加载创建
     *
     * @return View - 无数据空视图
     */
    private val emptyView by lazy { inflateEmptyView() }

    /**
     * 当前页码，默认为1
     */
    private var page = 1

    /**
     * 每页加载条数，默认为20
     *
     * @return Int - 每页加载条数
     */
    private val pageSize = 20

    /**
     * 创建无数据空视图
     *
     * @return View - 无数据空视图
     */
    private fun inflateEmptyView(): View {
        // Passing the RecyclerView as parent with attachToRoot false gives the view that parent's
        // layout params without adding it; the adapter shows it only when the first page comes
        // back empty.
        return layoutInflater.inflate(R.layout.include_layout_no_data, binding.recyclerView, false)
    }

    /**
     * 创建 FansListAdapter 实例
     *
     * @return FansListAdapter - 粉丝列表适配器实例
     */
    private fun createAdapter(): FansListAdapter {
        return FansListAdapter()
    }

    /**
     * 设置列表
     *
     * @return Unit - 空函数
     */
    private fun setupRecyclerView() {
        binding.recyclerView.adapter = fansAdapter
        binding.recyclerView.setHasFixedSize(true)
    }

    companion object Launcher {
        /**
         * 启动 StFansListActivity
         * @param context 上下文
         * @param strategyId 策略ID
         */
        fun start(context: Context, strategyId: String?) {
            val intent = Intent(context, StFansListActivity::class.java)
            // The ID may be null here; initIntent turns a missing value into an empty string.
            intent.putExtra("strategyId", strategyId)
            context.startActivity(intent)
        }
    }

    /**
     * 刷新回调
     *
     * @param it RefreshableLayout - 刷新布局对象
     * @return Unit - 空函数
     */
    private fun onRefresh(it: RefreshableLayout) {
        // 重置页码
        loadFirstPage()
    }

    /**
     * 加载更多回调
     *
     * @param it RefreshableLayout - 刷新布局对象
     * @return Unit - 空函数
     */
    private fun onLoadMore(it: RefreshableLayout) {
        // 加载下一页
        loadNextPage()
    }

    /**
     * 关闭页面回调
     *
     * @param it 视图对象
     * @return Unit - 空函数
     */
    private fun onBackClick(it: View) {
        finish() // 关闭页面
    }

    /**
     * 加载下一页数据
     *
     * @return Unit - 空函数
     */
    private fun loadNextPage() {
        // The counter goes up before the request, so when the reply arrives page is above 1 and
        // onFansLoaded appends instead of replacing.
        page++
        viewModel.loadFans(strategyId, page, pageSize)
    }

    /**
     * 加载第一页数据
     *
     * @return Unit - 空函数
     */
    private fun loadFirstPage() {
        // Going back to 1 makes the next reply replace the whole list, so pull-to-refresh starts
        // over.
        page = 1
        viewModel.loadFans(strategyId, page, pageSize)
    }

    /**
     * 策略粉丝操作回调
     *
     * @param it StFansResData - 业务响应数据
     * @return Unit - 空函数
     */
    private fun onFansLoaded(it: StFansResData) {
        // Only the string code "200" counts as success; any other code shows msg, if there is one,
        // and just ends the running refresh or load-more.
        if (it.code == "200") {
            if (page == 1) {
                // A null data or a null list counts as zero rows, so the empty view is shown.
                if ((it.data?.fansList?.size ?: 0) > 0) {
                    fansAdapter.setList(it.data?.fansList)
                    binding.refreshLayout.finishRefresh()
                } else {
                    fansAdapter.setList(null)
                    fansAdapter.setEmptyView(emptyView)
                    binding.refreshLayout.finishRefresh()
                }
            } else {
                it.data?.fansList?.let { fansAdapter.addData(it) }
            }
            // A short page means there is nothing more: 12 rows with pageSize 20 turns load-more
            // off, but exactly 20 leaves it on, even if the next page turns out empty.
            if ((it.data?.fansList?.size ?: 0) < pageSize) {
                // 没有更多数据
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.finishLoadMore(true)
            }
        } else {
            // 提示错误信息
            it.msg?.let { ToastUtils.show(it) }
            if (page == 1) {
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMoreDelayed(500, false, true)
            }
        }
    }

    override fun initData() {
        // 首次请求数据，加载第一页
        loadFirstPage()
    }

    override fun initIntent() {
        // The Elvis fallback keeps strategyId non-null, so a missing extra is still sent, as an
        // empty string.
        strategyId = intent.getStringExtra("strategyId") ?: ""
    }

    override fun initListener() {
        // 设置刷新监听
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        // 设置加载更多监听
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    override fun initParams() {
        with(binding.layoutTitle) {
            tvTitle.text = getString(R.string.follower_list)
            ivLeft.clickNoMultiple { onBackClick(it) }
        }
        setupRecyclerView()
    }

    override fun initWidget() {
        // Passing this as the lifecycle owner ties the observer to the activity, so LiveData stops
        // sending updates once the activity is destroyed.
        fansViewModel.getFansLiveData().observe(this) { onFansLoaded(it) }
    }

    override fun initViewModel(): StFansViewModel {
        return fansViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_st_fans_list
    }

}
