/*
 * Shows a newsletter list with a swiping image banner at its head, both fed by a view model shared
 * with the parent fragment. The observers set up in createObserver push banner data into
 * updateBanner and list pages into the adapter. Pull-to-refresh and load-more gestures call back
 * into that view model. A click on a banner page or on a list row goes through openNewsletter,
 * which builds the page URL, opens it, passes the id to newsLetterAddrecord and logs two analytics
 * events. The skeleton shown in initView stays until the list observer's onRequestDrawer callback
 * runs.
 */
package cn.com.torrovo.signals.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.discover.NewsLetterObjData
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.viewModel.NewsLetterViewModel
import cn.com.torrovo.widget.NoDataScrollView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.DomainConfig
import unnamed.FragmentNewsletterBinding
import unnamed.ImageLoader2
import com.bumptech.glide.request.RequestOptions
import unnamed.NewsletterAdapter
import unnamed.NewsletterHeaderBinding
import unnamed.PageChangeListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.dp2px
import unnamed.ifNull
import unnamed.observeUiList
import unnamed.setOnItemClickNoRepeat

/**
 * 交易信号 - 经济日报页面
 */
class NewsletterFragment :
    BaseMvvmBindingFragment<FragmentNewsletterBinding>() {

    /**
     * Scoped to the parent fragment, so this fragment uses the instance the parent holds.
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val parentViewModel: NewsLetterViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Lazy on the fragment, so it is inflated once per fragment instance and reused if the view is
     * recreated.
     */
    private val headerBinding: NewsletterHeaderBinding by lazy {
        NewsletterHeaderBinding.inflate(layoutInflater)
    }
    /**
     * The banner header is attached here, and the empty view shows the no-records message when the
     * list has no data.
     */
    private val adapter: NewsletterAdapter by lazy {
        NewsletterAdapter().apply {
            setHeaderView(headerBinding.root)
            setEmptyView(NoDataScrollView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            })
        }
    }

    override fun initView() {
        binding.skeletonView.showSkeleton()
        // The banner starts with no items; updateBanner later supplies one image URL string per
        // page through setDatas.
        headerBinding.bannerView.setAdapter(object : BannerImageAdapter<String>(emptyList()) {
            override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {


                // Placeholder and error use the same shape, so a failed load looks the same as one
                // still in progress.
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.shape_placeholder)
                    .error(R.drawable.shape_placeholder)

                ImageLoader2.load(requireContext(), data, holder?.imageView, requestOptions)
            }
        }).setScrollTime(1000).addBannerLifecycleObserver(this)
        binding.srlLayout.rvPaging.adapter = adapter
        // 设置 RecyclerView 间隔
        binding.srlLayout.rvPaging.addItemDecoration(
            SpacingItemDecoration(
                0.5.dp2px(),
                color = ContextColorUtils.getAttrColor(
                    requireContext(),
                    R.attr.color_c1f1e1e1e_c1fffffff
                ),
                skipStart = 1
            )
        )
    }

    override fun initListener() {
        super.initListener()
        binding.srlLayout.srlLayout.setOnRefreshListener {
            refreshData(it)
        }
        binding.srlLayout.srlLayout.setOnLoadMoreListener {
            loadMoreData(it)
        }
        headerBinding.bannerView.setOnBannerListener { data, position ->
            onBannerClick(data, position)
        }
        headerBinding.bannerView.addOnPageChangeListener(object : PageChangeListener {

            // Keeps the date, title, subtitle and indicator in step with the visible page; an
            // index past the list end gives null, and ifNull supplies the text.
            override fun onPageSelected(position: Int) {
                val bannerDataList = parentViewModel.bannerLiveData.value
                if (bannerDataList.isNullOrEmpty()) return
                val newDate = bannerDataList.getOrNull(position)
                headerBinding.tvTime.text = newDate?.date.ifNull()
                headerBinding.tvBannerTitle.text = newDate?.title.ifNull()
                headerBinding.tvBannerSubtitle.text = newDate?.subtitle.ifNull()
                headerBinding.indicatorsView.changeIndicator(position)
            }
        })
        // getOrNull keeps an out-of-range position from throwing, but openNewsletter still runs,
        // with a null item.
        adapter.setOnItemClickNoRepeat { _, _, position ->
            val strings = adapter.data
            val newDate = strings.getOrNull(position)
            openNewsletter(newDate, position)
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Each emission rebuilds the banner from the new list.
        parentViewModel.bannerLiveData.observe(viewLifecycleOwner, { list ->
            updateBanner(list)
        })
        parentViewModel.uiListLiveData.observeUiList(
            lifecycleOwner = viewLifecycleOwner,
            adapter = adapter,
            refreshLayout = binding.srlLayout.srlLayout,
            onRequestDrawer = { hideSkeleton() }
        )
    }

    /**
     * 下拉刷新
     */
    private fun refreshData(refreshLayout: RefreshLayout) {
        parentViewModel.refresh()
    }

    /**
     * 上拉加载
     */
    private fun loadMoreData(refreshLayout: RefreshLayout) {
        parentViewModel.loadMore()
    }

    /**
     * Banner点击
     */
    private fun onBannerClick(mBannerData: Any?, position: Int) {
        // Reads from the view model's list rather than the callback's data argument; position
        // matches because updateBanner maps that list to images one-to-one.
        val bannerDataList = parentViewModel.bannerLiveData.value
        val newDate = bannerDataList?.getOrNull(position)
        openNewsletter(newDate, position)
    }


    /**
     *   日报跳转
     */
    private fun openNewsletter(selectData: NewsLetterObjData?, position: Int) {
        // For id "42" this is the active H5 base followed by
        // "h5/feature/nativeTitle/newsletter/42".
        val newsLetterUrl = DomainConfig.getActiveH5Url() +
                "h5/feature/nativeTitle/newsletter" + "/" + selectData?.id.ifNull()
        NewHtmlActivity.startPage(
            requireContext(),
            newsLetterUrl
        )
        // A null id is sent as an empty string.
        parentViewModel.newsLetterAddrecord(selectData?.id ?: "")

        val bundle = Bundle().apply {
            // Kotlin turns a null into the text "null" here: title "T" and date "D" give "ns+T+D",
            // a null title gives "ns+null+D".
            putString("categroy_title", "ns+" + selectData?.title + "+" + selectData?.date)
        }

        AnalyticsHelper.logEventWithParams(
            eventName = "signals",
            bundle = bundle
        )

        // The adapter or banner position is reported as the marketing rank.
        trackBannerClick(selectData?.id.ifNull(), position, newsLetterUrl)
    }

    /**
     * 更新 Banner 数据
     */
    private fun updateBanner(dataList: List<NewsLetterObjData>?) {
        // On empty data only the banner and indicators are hidden; the time, title and subtitle
        // keep their earlier text.
        if (dataList.isNullOrEmpty()) {
            headerBinding.bannerView.visibility = View.GONE
            headerBinding.indicatorsView.visibility = View.GONE
            return
        } else {
            // Indicators are shown only when there is more than one page.
            headerBinding.indicatorsView.visibility = if (dataList.size > 1) View.VISIBLE else View.GONE
            headerBinding.indicatorsView.initIndicatorCount(dataList.size)
            headerBinding.bannerView.visibility = View.VISIBLE
        }
        headerBinding.bannerView.setDatas(dataList.map { it.img.ifNull() })
        // Fills in the first page's text directly, read back from the view model rather than from
        // dataList.
        val newDate = parentViewModel.bannerLiveData.value?.getOrNull(0)
        headerBinding.tvTime.text = newDate?.date.ifNull()
        headerBinding.tvBannerTitle.text = newDate?.title.ifNull()
        headerBinding.tvBannerSubtitle.text = newDate?.subtitle.ifNull()
        // start() is called only after the data and header text are set.
        headerBinding.bannerView.start()
    }

    /**
     *  隐藏骨架屏
     * */
    private fun hideSkeleton() {
        binding.skeletonView.hideSkeleton()
    }

    /**
     * -------------------sensors_埋点---------------------
     */
    private fun trackBannerClick(moduleId: String, marketingRank: Int, targetUrl: String) {
        val properties = JSONObject().apply {
            put("belong_tab_name", "")
            put("module_id", "")
            put("module_name", "")
            put("module_rank", "")
            put("mkt_id", moduleId)
            put("mkt_name", "")
            // Converts to a 1-based rank, so position 0 is sent as 1.
            put("mkt_rank", marketingRank + 1)
            put("target_url", targetUrl)
        }
        SensorsTracker.track("App_DiscoverPage_Click", properties)
    }
}
