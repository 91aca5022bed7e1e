/*
 * Shows a list of analysis newsletters below a header that holds an auto-scrolling banner, with
 * both fed by a view model owned by the parent fragment. initView sets up the banner adapter and
 * the list, initListener wires refresh, paging and clicks, and createObserver pushes banner and
 * list data into the views. Banner and list clicks both go through openDetail, which opens an H5
 * page built from the item id and reports the click. The header binding and adapter are created
 * lazily, so they must first be touched once the fragment has a context.
 */
package cn.com.torrovo.signals.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.discover.NewsLetterObjData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.viewModel.AnalysesViewModel
import cn.com.torrovo.widget.NoDataScrollView

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

import unnamed.AnalysesHeaderBinding
import unnamed.AnalyticsHelper
import unnamed.BannerPageChangeListener
import unnamed.DomainConfig
import unnamed.FragmentAnalysesBinding
import unnamed.ImageLoader2
import unnamed.NewsLetterItemAdapter
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.dp
import unnamed.getAttrColor
import unnamed.ifNull
import unnamed.observeUiList
import unnamed.setNoRepeatOnItemClickListener

import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.json.JSONObject

class AnalysesFragment : BaseMvvmBindingFragment<FragmentAnalysesBinding>() {

    /**
     * Inflated once and added to the adapter as its header, so updateBanner and the page listener
     * always edit the views shown above the list.
     */
    private val headerBinding by lazy { createBinding() }

    private val adapter by lazy { createAdapter() }

    // The view model is shared with the parent fragment
    private val viewModel by viewModels<AnalysesViewModel>(ownerProducer = { requireParentFragment() })

    private fun createBinding(): AnalysesHeaderBinding {
        return AnalysesHeaderBinding.inflate(layoutInflater)
    }

    private fun refreshList(w: RefreshLayout) = viewModel.refresh()

    private fun loadMoreList(w: RefreshLayout) = viewModel.loadMore()

    /**
     * The banner index maps into the current bannerLiveData list, and getOrNull turns an
     * out-of-range index into null instead of throwing.
     */
    private fun onBannerClick(o: Any?, i: Int) {
        val line = viewModel.bannerLiveData.value?.getOrNull(i)
        openDetail(line, i)
    }

    private fun onItemClick(
        bv: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // An index outside the data list gives null here, and the analytics text then reads "null"
        // for title and date, because string concatenation prints null that way.
        val up = adapter.data.getOrNull(i)
        openDetail(up, i)
        val bundle = Bundle()
        // Title and date are joined with '+', so title "Gold" with no date yields "ns+Gold+null".
        bundle.putString(
            "categroy_title",
            "ns" + "+" + up?.title + "+" + up?.date
        )
        AnalyticsHelper.logEventWithParams("signals", bundle)
    }

    /**
     * The header is added before any data arrives, so it stays at position 0 above every item; the
     * empty view shows the no-records hint.
     */
    private fun createAdapter(): NewsLetterItemAdapter {
        val adapter = NewsLetterItemAdapter()
        adapter.addHeaderView(headerBinding.root)
        val emptyView = NoDataScrollView(requireContext())
        emptyView.setHintMessage(getString(R.string.no_records_found))
        adapter.setEmptyView(emptyView)
        return adapter
    }

    /**
     * Only id, rank and target URL carry values, and every other field is sent as an empty string;
     * mkt_rank is 1-based, so position 0 is reported as 1.
     */
    private fun trackBannerClick(mktId: String?, mktPos: Int, targetUrl: String) {
        val propertyObj = JSONObject().apply {
            put("belong_tab_name", "")
            put("module_id", "")
            put("module_name", "")
            put("module_rank", "")
            put("mkt_id", mktId)
            put("mkt_name", "")
            put("mkt_rank", mktPos + 1)
            put("target_url", targetUrl)
        }
        SensorsTracker.track("App_DiscoverPage_Click", propertyObj)
    }

    fun openDetail(
        selectData: NewsLetterObjData?,
        position: Int
    ) {
        // Banner and list items share this path, so both open the same kind of page, keyed only by
        // id.
        val targetUrl = DomainConfig.getActiveH5Url() + "h5/feature/nativeTitle/analysis/" + selectData?.id.ifNull()
        NewHtmlActivity.startPage(requireContext(), targetUrl)
        trackBannerClick(selectData?.id.ifNull(), position, targetUrl)
    }

    private fun hideSkeletonView() {
        binding.skeletonView.hideSkeleton()
    }

    /**
     * A null or empty list hides both banner and indicator. Otherwise the indicator shows only for
     * more than one item, and the header texts start from the first item. The banner gets one
     * image URL per item in the same order, so page indexes line up with bannerLiveData.
     */
    fun updateBanner(dataList: List<NewsLetterObjData>?) {
        if (dataList.isNullOrEmpty()) {
            headerBinding.banner.isVisible = false
            headerBinding.indicator.isVisible = false
        } else {
            headerBinding.indicator.isVisible = dataList.size > 1
            headerBinding.indicator.initIndicatorCount(dataList.size)
            // Product and intro come from bannerLiveData rather than dataList, which is the same
            // list when called from the observer.
            headerBinding.tvProduct.text = viewModel.bannerLiveData.value?.getOrNull(0)?.product.ifNull()
            headerBinding.tvDate.text = dataList[0].date + " " + dataList[0].time
            headerBinding.tvIntro.text = viewModel.bannerLiveData.value?.getOrNull(0)?.intro.ifNull()
            headerBinding.banner.isVisible = true
            headerBinding.banner.setDatas(dataList.map { it.img.ifNull() })
            headerBinding.banner.start()
        }
    }

    override fun createObserver() {
        super.createObserver()
        val liveData = viewModel.bannerLiveData
        liveData.observe(viewLifecycleOwner) { dataList -> updateBanner(dataList) }
        viewModel.uiListLiveData.observeUiList(
            viewLifecycleOwner,
            adapter,
            binding.listLayout.refreshLayout,
        ) {
            hideSkeletonView()
        }
    }

    override fun initListener() {
        super.initListener()
        binding.listLayout.refreshLayout.setOnRefreshListener { w -> refreshList(w) }
        binding.listLayout.refreshLayout.setOnLoadMoreListener { w -> loadMoreList(w) }
        headerBinding.banner.setOnBannerListener { o, i -> onBannerClick(o, i) }
        // On each page change the header texts follow the selected item, and the indicator moves
        // even when there is no data.
        headerBinding.banner.addOnPageChangeListener(object : BannerPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val dataList = viewModel.bannerLiveData.value
                if (!dataList.isNullOrEmpty()) {
                    val item = viewModel.bannerLiveData.value?.getOrNull(position)
                    if (null != item) {
                        headerBinding.tvDate.text = item.date + " " + item.time
                        headerBinding.tvProduct.text = item.product ?: ""
                        headerBinding.tvIntro.text = item.intro ?: ""
                    }
                }
                headerBinding.indicator.changeIndicator(position)
            }
        })
        adapter.setNoRepeatOnItemClickListener { bv, view, i ->
            onItemClick(bv, view, i)
        }
    }

    override fun initView() {
        binding.skeletonView.showSkeleton()
        // The adapter starts with an empty list until updateBanner supplies URLs; the placeholder
        // shape covers both loading and failed loads.
        headerBinding.banner.setAdapter(object : BannerImageAdapter<String>(emptyList()) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: String?,
                position: Int,
                size: Int
            ) {
                ImageLoader2.load(
                    requireContext(),
                    data,
                    holder?.imageView,
                    RequestOptions()
                        .placeholder(R.drawable.shape_placeholder)
                        .error(R.drawable.shape_placeholder)
                )
            }
        })
            .setScrollTime(1000)
            .addBannerLifecycleObserver(this)
        binding.listLayout.recyclerView.adapter = adapter
        // A skipStart of 1 matches the single header view at position 0.
        binding.listLayout.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                0.5f.dp,
                color = requireContext().getAttrColor(R.attr.color_c1f1e1e1e_c1fffffff),
                skipStart = 1
            )
        )
    }
}
