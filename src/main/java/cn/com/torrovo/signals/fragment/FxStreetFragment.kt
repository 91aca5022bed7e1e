/*
 * Shows a paged news list whose ViewModel is scoped to the parent fragment, so it outlives this
 * fragment's view and is shared by any other child that uses the same owner. initView attaches the
 * lazily built adapter and shows the skeleton. createObserver pushes list updates into the adapter
 * and refresh layout and shows a refresh tip when the ViewModel emits an event. initListener
 * routes pull-to-refresh, load-more, tip taps and item taps back to the ViewModel or to the
 * article page, and initData starts the ViewModel's periodic task.
 */
package cn.com.torrovo.signals.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.viewModel.FxStreetViewModel
import cn.com.torrovo.widget.NoDataScrollView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.json.JSONObject
import unnamed.DomainConfig
import unnamed.FragmentFxStreetBinding
import unnamed.FxStreetNewsAdapter
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.dp
import unnamed.getColorFromAttr
import unnamed.ifNull
import unnamed.observeUiList
import unnamed.onClick
import unnamed.onItemClick

/**
 * FX Street 新闻页。
 */
class FxStreetFragment : BaseMvvmBindingFragment<FragmentFxStreetBinding>() {

    /**
     * The ViewModel store comes from getOwner, so this fragment must be hosted inside another
     * fragment.
     */
    val viewModel: FxStreetViewModel by viewModels(ownerProducer = { getOwner() })
    /**
     * The adapter is built on first access, which must happen while the fragment is attached
     * because createAdapter calls requireContext and getString.
     */
    private val adapter by lazy { createAdapter() }

    // 下拉刷新当前 FxStreet 列表，并隐藏刷新提示。
    private fun onRefresh(w: RefreshLayout) {
        viewModel.refresh()
        getBinding().refreshTip.visibility = View.GONE
    }

    // 上拉加载更多 FX Street 新闻。
    private fun onLoadMore(w: RefreshLayout) {
        viewModel.loadMore()
    }

    // 点击新闻卡片后跳转到 H5 文章详情页，并上报点击埋点。
    private fun onNewsItemClick(
        itemAdapter: BaseQuickAdapter<*, *>,
        view: View?,
        i: Int
    ) {
        // A stale or out-of-range position makes getOrNull return null, so the click is ignored
        // instead of throwing.
        val item = adapter.data.getOrNull(i) ?: return
        // The article id is appended directly to the active H5 base URL, and the same id and URL
        // are passed on to trackClick.
        val url = DomainConfig.getActiveH5Url() + "h5/feature/nativeTitle/fxStreet/" + item.id.ifNull()
        NewHtmlActivity.startPage(requireContext(), url)
        trackClick(item.id.ifNull(), i, url)
    }

    private fun getOwner(): ViewModelStoreOwner {
        // requireParentFragment throws IllegalStateException when this fragment is not a child
        // fragment.
        return requireParentFragment()
    }

    private fun trackClick(mktId: String, mktPos: Int, targetUrl: String) {
        val jsonObject = JSONObject()

        // The tab and module fields are always sent as empty strings, and only the id, rank and
        // URL carry values.
        jsonObject.put("belong_tab_name", "")
        jsonObject.put("module_id", "")
        jsonObject.put("module_name", "")
        jsonObject.put("module_rank", "")
        jsonObject.put("mkt_id", mktId)
        jsonObject.put("mkt_name", "")
        // The adapter position is zero-based, so the first card, at position 0, is reported as
        // rank 1.
        jsonObject.put("mkt_rank", mktPos + 1)
        jsonObject.put("target_url", targetUrl)
        SensorsTracker.track2("App_DiscoverPage_Click", jsonObject)
    }

    // 创建新闻列表 Adapter，并为空数据场景注入统一空视图。
    private fun createAdapter(): FxStreetNewsAdapter {
        return FxStreetNewsAdapter().apply {
            setEmptyView(
                NoDataScrollView(requireContext()).apply {
                    setHintMessage(getString(R.string.no_records_found))
                }
            )
        }
    }

    // 点击刷新提示时隐藏提示，重新请求数据并滚动到列表顶部。
    private fun onRetryClick(v: View) {
        getBinding().refreshTip.visibility = View.GONE
        viewModel.refresh()
        // The list scrolls back to the top after refresh is requested, so the newest items come
        // into view.
        getBinding().listLayout.recyclerView.smoothScrollToPosition(0)
    }

    override fun createObserver() {
        super.createObserver()
        // 观察列表数据并绑定到 Adapter 与刷新控件，回调时隐藏骨架屏。
        viewModel.uiListLiveData.observeUiList(
            viewLifecycleOwner,
            adapter,
            getBinding().listLayout.refreshLayout
        ) {
            getBinding().skeletonLayout.hideSkeleton()
        }
        // 页面处于 RESUMED 时收到事件即显示刷新提示。
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                    // Collection is active only while the view is RESUMED, and this check keeps
                    // repeated events from setting the tip visible again when it is already shown.
                    if (getBinding().refreshTip.visibility != View.VISIBLE) {
                        getBinding().refreshTip.visibility = View.VISIBLE
                    }
                }
        }
    }

    override fun initListener() {
        super.initListener()
        // 绑定刷新提示、刷新、加载更多和列表点击事件。
        getBinding().refreshTip.onClick { onRetryClick(it) }
        getBinding().listLayout.refreshLayout.run {
            setOnRefreshListener { onRefresh(it) }
            setOnLoadMoreListener { onLoadMore(it) }
        }
        adapter.onItemClick { itemAdapter, view, i -> onNewsItemClick(itemAdapter, view, i) }
    }

    override fun initData() {
        super.initData()
        viewModel.startPeriodicTask()
    }

    override fun initView() {
        // 首次进入时展示骨架屏，等待新闻列表首批数据返回。
        getBinding().skeletonLayout.showSkeleton()
        getBinding().listLayout.recyclerView.run {
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // qualified reference is needed to get the fragment's lazy adapter.
            adapter = this@FxStreetFragment.adapter
            // A 0.5dp divider is drawn between items, with its color read from the theme
            // attribute.
            addItemDecoration(
                SpacingItemDecoration(
                    spacing = 0.5f.dp,
                    color = requireContext().getColorFromAttr(R.attr.color_c1f1e1e1e_c1fffffff)
                )
            )
        }
    }
}
