/*
 * Shows a pull-to-refresh list of analysis articles for the product symbol held in the
 * activity-shared KLineViewModel. The symbol is copied in initParam and loaded in initData, and it
 * is loaded again on pull-to-refresh or when the "event_kline_switch_product" EventBus tag
 * arrives. Results flow from analysisViewModel.uiListLiveData into the adapter and refresh layout
 * through observeUiList. Tapping an item opens its H5 page and records a tracking event. EventBus
 * registration in initParam is paired with unregistration in onDestroy.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.trade.model.KLineViewModel
import cn.com.torrovo.trade.viewmodel.KLineAnalysisViewModel
import cn.com.torrovo.widget.NoDataView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.DomainConfig
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentRefreshBinding
import unnamed.NewsLetterItemAdapter
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.dp
import unnamed.getAttrColor
import unnamed.ifNullString
import unnamed.observeUiList
import unnamed.setOnItemClickNoRepeat
import cn.com.torrovo.data.discover.NewsLetterObjData

class KLineAnalysisFragment :
    BaseMvvmBindingFragment<FragmentRefreshBinding>() {

    /**
     * Fragment-scoped, so each instance has its own list state; createObserver binds its
     * uiListLiveData to the adapter.
     */
    val analysisViewModel by viewModels<KLineAnalysisViewModel>()
    /**
     * Shared with the host activity, so its symbol is the product the whole chart screen is
     * showing.
     */
    private val kLineViewModel by activityViewModels<KLineViewModel>()

    /**
     * Empty until initParam copies the shared symbol; every loadData call passes this field, so it
     * must be updated before reloading.
     */
    private var symbol: String = ""

    /**
     * Lazy so requireContext runs only after the fragment is attached; the NoDataView is set as
     * the adapter's empty view.
     */
    val adapter by lazy {
        NewsLetterItemAdapter().apply {
            setEmptyView(NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_analyses))
            })
        }
    }

    companion object {
        fun newInstance(): KLineAnalysisFragment {
            return KLineAnalysisFragment()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed while the
        // fragment lives on.
        analysisViewModel.uiListLiveData.observeUiList(
            viewLifecycleOwner,
            adapter,
            binding.refreshLayout
        )
    }

    override fun initListener() {
        super.initListener()
        binding.refreshLayout.apply {
            // Paging is off, so each refresh reloads the whole list for the current symbol.
            setEnableLoadMore(false)
            setOnRefreshListener {
                analysisViewModel.loadData(symbol)
            }
        }
        adapter.setOnItemClickNoRepeat { _, _, position ->
            (adapter.data.getOrNull(position) as? NewsLetterObjData)?.let {
                val url =
                    "${DomainConfig.getActiveH5Url()}h5/feature/nativeTitle/analysis/${it.id ?: ""}"
                NewHtmlActivity.startPage(requireActivity(), url)
                SensorsTracker.track(
                    "AnalysisTabPage_Article_Click",
                    JSONObject().apply {
                        put("article_title", it.product.ifNullString())
                    })
            }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        symbol = kLineViewModel.symbol
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initParam call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initData() {
        super.initData()
        analysisViewModel.loadData(symbol)
    }

    override fun initView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                firstSpacing = 0.5.dp,
                color = requireContext().getAttrColor(
                    R.attr.color_c1f1e1e1e_c1fffffff
                )
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any String posted on the default bus reaches this method on the main thread; only the
     * product-switch tag is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(tag: String) {
        when (tag) {
            "event_kline_switch_product" -> {
                // The symbol is read from the shared view model, not from the event, so the
                // activity must set kLineViewModel.symbol before posting the tag.
                this@KLineAnalysisFragment.symbol = kLineViewModel.symbol
                analysisViewModel.loadData(symbol)
            }
        }
    }
}
