/*
 * Shows a promo screen: a grid list whose header is an image banner with title, time and status
 * text for the selected banner entry, followed by promo items from PromoViewModel. createObserver
 * feeds the view model's list data into the adapter and refresh layout, and its banner data into
 * the header. initView builds the grid and banner adapter, and initListener sends banner, header
 * and item clicks through openPromoEvent, which dispatches the entry's jump model and reports
 * analytics. currentBannerPosition, set on page change, is read by the header click handler.
 * String EventBus messages clear or reload the data, and the banner is started and stopped along
 * with the fragment lifecycle.
 */
package cn.com.torrovo.signals.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.discover.PromoEventData
import cn.com.torrovo.signals.viewModel.PromoViewModel
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.NoDataView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.AppJumper
import unnamed.SimplePageChangeListener
import unnamed.EmptyAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentPromoBinding
import unnamed.ImageLoader2
import com.bumptech.glide.request.RequestOptions
import unnamed.PromoHeaderBinding
import unnamed.DimensionUtils
import unnamed.SensorsTracker
import unnamed.StorageConfig
import unnamed.addSpaceBetweenDashes
import unnamed.ifNull
import unnamed.observeUiList
import unnamed.noRepeat
import unnamed.setOnItemClickNoRepeat
import unnamed.clickNoRepeat

open class PromoFragmentMain :
    BaseMvvmBindingFragment<FragmentPromoBinding>() {
    /**
     * activityViewModels scopes the view model to the host activity, so other fragments in that
     * activity see the same banner and list data.
     */
    private val viewModel by activityViewModels<PromoViewModel>()
    /**
     * Index of the last selected banner page. It stays 0 until the first page change, so a header
     * click before any swipe opens entry 0.
     */
    private var currentBannerPosition = 0
    /**
     * One inflated instance serves as the adapter header, so createObserver, initListener and
     * initView all update the same views.
     */
    private val headerBinding: PromoHeaderBinding by lazy {
        PromoHeaderBinding.inflate(
            layoutInflater
        )
    }
    /**
     * The header is attached before any data arrives, which makes adapter position 0 the header
     * that the span lookup in initView expects.
     */
    private val adapter by lazy {
        EmptyAdapter().apply {
            setHeaderView(headerBinding.root)
            addEmptyView(NoDataView(requireContext()).apply { setHintMessage(getString(R.string.no_activities_at_the_moment)) })
        }
    }
    /**
     * Recomputed on every read: 3 columns when DimensionUtils reports tablet UI, otherwise 2.
     */
    private val spanCount: Int
        get() {
            // 判断 当前设备是否可以使用 平板功能
            val ipad = DimensionUtils.isAppUseIpadUi(requireContext())
            return if (ipad) 3 else 2
        }

    override fun createObserver() {
        super.createObserver()
        // The skeleton is hidden and the first-finish trace is stopped in onRequestDrawer, once
        // the list is handed to the adapter.
        viewModel.uiListLiveData.observeUiList(
            this, adapter, binding.refreshLayout,
            onRequestDrawer = {
                PerfTraceUtil.stopTrace(PerfTraceUtil.StartTrace.Perf_v6_Promo_First_Finish)
                binding.skeletonLayout.hideSkeleton()

            }
        )


        // Header text is filled from entry 0 here because currentBannerPosition also starts at 0,
        // so the text and the header click target agree.
        viewModel.bannerLiveData.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                adapter.updateEmptyView()
                headerBinding.root.visibility = View.VISIBLE
                headerBinding.banner.visibility = View.VISIBLE
                headerBinding.indicator.visibility = View.VISIBLE
                headerBinding.indicator.initIndicatorCount(list.size)
                headerBinding.banner.setDatas(list)
                val first = list.getOrNull(0)
                headerBinding.tvEventTitle.text = first?.appJumpDefModel?.title
                // Long-term entries ("1") show the ongoing label only when storageEnabled, and an
                // empty string otherwise. Other entries show "start - end", with ifNull covering
                // missing times.
                headerBinding.tvEventTime.text =
                    if ("1" == first?.longTerm) if (StorageConfig.storageEnabled) getString(
                        R.string.ongoing_promotions
                    ) else ""
                    else "${first?.startTime.ifNull()} - ${first?.endTime.ifNull()}".addSpaceBetweenDashes(" - ")
                // eventsStatus 0 takes precedence over a jump status of "1". If neither matches,
                // the previous status text is kept.
                if (first?.eventsStatus != null && first.eventsStatus == 0) {
                    headerBinding.tvEventStatus.text = getString(R.string.in_progress)
                } else if (first?.appJumpDefModel?.status == "1") {
                    headerBinding.tvEventStatus.text = getString(R.string.coming_soon)
                }
                headerBinding.banner.start()
            } else {
                headerBinding.banner.visibility = View.GONE
                headerBinding.indicator.visibility = View.GONE
                headerBinding.root.visibility = View.GONE
                // With no banner the header is hidden. The "no records" empty view is added only
                // if the adapter holds no original data.
                val originalData = adapter.getOriginalData()
                if (originalData.isEmpty()) {
                    adapter.addEmptyView(NoDataView(requireContext()).apply {
                        setHintMessage(
                            getString(
                                R.string.no_records_found
                            )
                        )
                    })
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        headerBinding.banner.setOnBannerListener { _, position ->
            noRepeat {
                // getOrNull returns null for a position outside the list. openPromoEvent then
                // dispatches a null jump model and logs empty fields.
                val model=viewModel.bannerLiveData.value?.getOrNull(position)
                openPromoEvent(model,position,"App_PromoBanner_Click")
            }
        }
        headerBinding.banner.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Recorded so that a header click opens the entry currently shown rather than
                // entry 0.
                currentBannerPosition = position
                // Reapplies the same title, time and status rules as the banner observer, but
                // clears the status when neither case matches.
                val data = viewModel.bannerLiveData.value?.getOrNull(position)
                headerBinding.tvEventTitle.text = data?.appJumpDefModel?.title
                headerBinding.tvEventTime.text =
                    if ("1" == data?.longTerm) if (StorageConfig.storageEnabled) getString(
                        R.string.ongoing_promotions
                    ) else ""
                    else "${data?.startTime.ifNull()} - ${data?.endTime.ifNull()}"
                if (data?.eventsStatus != null && data.eventsStatus == 0) {
                    headerBinding.tvEventStatus.text = getString(R.string.in_progress)
                } else if (data?.appJumpDefModel?.status == "1") {
                    headerBinding.tvEventStatus.text = getString(R.string.coming_soon)
                } else {
                    headerBinding.tvEventStatus.text = ""
                }
                headerBinding.indicator.changeIndicator(position)
            }
        })
        headerBinding.root.clickNoRepeat {
            val model=viewModel.bannerLiveData.value?.getOrNull(currentBannerPosition)
            openPromoEvent(model,currentBannerPosition,"App_PromoBanner_Click")
        }
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        // Load-more finishes at once with no more data, so the list is never paged.
        binding.refreshLayout.setOnLoadMoreListener { binding.refreshLayout.finishLoadMoreWithNoMoreData() }
        adapter.setOnItemClickNoRepeat { _, _, position ->
            val model=adapter.getItemOrNull(position)
            openPromoEvent(model,position,"App_Promolist_Click")

        }

    }

    override fun initParam(savedInstanceState: Bundle?) {
        // The guard keeps initParam from registering twice, because EventBus throws when an
        // already registered subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }


    override fun initView() {
        PerfTraceUtil.addFirstFrameTrace(
            binding.root,
            PerfTraceUtil.StartTrace.Perf_v6_Promo_Create_First,
            PerfTraceUtil.StartTrace.Perf_v6_Promo_First_Finish
        )
        // The skeleton stays visible until the list observer's onRequestDrawer hides it.
        binding.skeletonLayout.showSkeleton()
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 is the header (headerBinding.root), so it spans the full row; every other
                // item takes one column. With 3 columns the header fills a row and promos follow
                // three per row.
                return if (position == 0) spanCount else 1
            }
        })
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.tvTitle.text = if (StorageConfig.storageEnabled) getString(R.string.promo) else getString(R.string.info)

        // The banner adapter starts empty and gets its entries from setDatas in the banner
        // observer. Each page loads imgUrl with the same placeholder for loading and for errors.
        headerBinding.banner.adapter = object : BannerImageAdapter<PromoEventData>(emptyList()) {
            override fun onBindView(
                holder: BannerImageHolder?, data: PromoEventData?, position: Int, size: Int
            ) {
                val options = RequestOptions()
                    .placeholder(R.drawable.shape_placeholder)
                    .error(R.drawable.shape_placeholder)
                ImageLoader2.load(requireContext(), data?.imgUrl,holder?.imageView,options)
            }
        }
        // Pages advance every 1500 ms, and the lifecycle observer lets the banner follow this
        // fragment's lifecycle in addition to the explicit start and stop calls.
        headerBinding.banner
            .setScrollTime(1500)
            .addBannerLifecycleObserver(this)
        val properties = JSONObject()
        properties.put("tab_name", "Promo")
        SensorsTracker.track2("App_TabPage_View", properties)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The create trace starts before the view is built. initView and onRequestDrawer refer to
        // the same trace names to close the measurement.
        PerfTraceUtil.startTrace(PerfTraceUtil.StartTrace.Perf_v6_Promo_Create_First)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initParam.
        EventBus.getDefault().unregister(this)
        headerBinding.banner.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(str: String) {
        // On account switch or logout the list is cleared before refreshing, so the previous
        // account's items are not shown while the reload runs. Unknown strings are ignored.
        when (str) {
            "switch_account", "after_logout_reset" -> {
                adapter.setNewData(null)
                viewModel.refresh()
            }

            "asic_change_promo_to_info"->{
                // Uses the same storageEnabled rule for the title as initView.
                binding.tvTitle.text = if (StorageConfig.storageEnabled){
                    getString(R.string.promo)
                }else{
                    getString(R.string.info)
                }
                viewModel.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Autoplay resumes whenever the fragment returns to the foreground.
        headerBinding.banner.start()
    }

    override fun onStop() {
        super.onStop()
        // Autoplay stops once the fragment is no longer visible.
        headerBinding.banner.stop()
    }

    private fun openPromoEvent(dataBean: PromoEventData?, bannerPosition: Int, pointEvent: String) {
        val pushBean = dataBean?.appJumpDefModel
        AppJumper.dispatchPush(requireActivity(), pushBean)
        // The click count is sent only for the "url" open type and only when eventId is non-null.
        if (pushBean?.openType == "url") {
            dataBean?.eventId?.let {
                viewModel.eventsAddClicksCount(it)
            }
        }
        // Promoted_Page_Name comes from the jump model's eventId, not from dataBean.eventId.
        val props =
            mutableMapOf(
                "Promoted_Page_Name" to dataBean?.appJumpDefModel?.eventId.ifNull(),
                "Position" to "Promotion_button"
            )
        AnalyticsHelper.logEventWithMap("promo_traffic_button_click", props)

        val data = dataBean
        val properties = JSONObject()
        // is_long_term is 1 only for longTerm "1". Null or any other value reports 0.
        properties.put("is_long_term", if ("1" == data?.longTerm) 1 else 0)
        properties.put("activity_start_time", data?.startTime.ifNull())
        properties.put("activity_end_time", data?.endTime.ifNull())
        properties.put("activity_id", data?.eventId.ifNull())
        properties.put("activity_name",pushBean?.title.ifNull())
        // The rank is 1-based, so banner position 2 is reported as rank 3.
        properties.put("activity_rank", bannerPosition + 1)
        // pointEvent tells banner clicks from list clicks.
        SensorsTracker.track2(pointEvent,properties)
    }

}
