/*
 * Runs the copy-trading discover page: a skeleton placeholder, an advert banner inflated from a
 * ViewStub, and five horizontal recommendation rows (profit shield, most copied, highest return,
 * low risk, high win rate). Data comes from a view model shared with the parent fragment through
 * two LiveData streams. Recommendation results are formatted on a background dispatcher and then
 * applied on the main thread, where the banner, rows and empty state are updated together.
 * Pull-to-refresh calls requestData, which asks the view model for both data sets again. Taps on
 * titles, arrows, info icons, header cards and items lead to analytics events, hint dialogs, a web
 * page or strategy screens.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.discover.StrategyMostCopied
import cn.com.torrovo.data.discover.StrategyRecommendAllData
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.dialog.BottomGSProfitShieldDialog
import cn.com.torrovo.signals.stsignal.viewmodel.DiscoverCopyTradingViewModel
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import unnamed.AnalyticsHelper
import unnamed.AppJumper
import unnamed.DiscoverBannerBinding
import unnamed.DiscoverCopyTradingBinding
import unnamed.EmptyStateBinding
import unnamed.HintAdapter
import unnamed.ImageLoader2
import unnamed.Logger8
import unnamed.MostCopiedAdapter
import unnamed.RecommendHeaderBinding
import unnamed.SensorsTracker
import unnamed.SimpleOnPageChangeListener
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.animateIn
import unnamed.ifNull
import unnamed.mathMul
import unnamed.noRepeat
import unnamed.formatStringNumber
import unnamed.setNoRepeatOnItemChildClickListener
import unnamed.setNoRepeatOnItemClickListener

/**
 * Implements View.OnClickListener so a single onClick serves the section title, arrow and
 * info-icon views registered in initListener and the banner close view registered in
 * onBannerInflated.
 */
class DiscoverCopyTradingFragment() :
    BaseMvvmBindingFragment<DiscoverCopyTradingBinding>(),
    View.OnClickListener {

    /**
     * The owner is the parent fragment, so this fragment reads the same view model instance and
     * LiveData values as its parent; requireParentFragment throws if the fragment is not nested
     * when the delegate is first read.
     */
    val viewModel by viewModels<DiscoverCopyTradingViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Null until the banner stub inflates; every use goes through safe calls, so banner calls made
     * before inflation do nothing.
     */
    private var bannerBinding: DiscoverBannerBinding? = null

    private val hintAdapter by lazy { HintAdapter() }

    /**
     * Built once, on first use, against the host activity; showHintDialog replaces the adapter's
     * contents before each show, so the same dialog serves every section's hints.
     */
    private val hintDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setAdapter(hintAdapter)
            .build()
    }

    /**
     * Each header is inflated with its RecyclerView as parent, for layout params only
     * (attachToRoot is false); createRecommendAdapter then adds it as the first, horizontal item
     * of that row. Being lazy, it needs binding to exist when first read.
     */
    private val profitShieldHeader by lazy { inflateRecommendHeader(binding.includeRecommend.rvProfitShield) }
    private val mostCopiedHeader by lazy { inflateRecommendHeader(binding.includeRecommend.rvMostCopied) }
    private val highestReturnHeader by lazy { inflateRecommendHeader(binding.includeRecommend.rvHighestReturn) }
    private val lowRiskHeader by lazy { inflateRecommendHeader(binding.includeRecommend.rvLowRiskReturn) }
    val highWinRateHeader by lazy { inflateRecommendHeader(binding.includeRecommend.rvHighWinRate) }

    /**
     * Each adapter owns the matching header above and is created on first read, which happens when
     * initView assigns it to its RecyclerView.
     */
    private val profitShieldAdapter by lazy { createRecommendAdapter(profitShieldHeader) }
    private val mostCopiedAdapter by lazy { createRecommendAdapter(mostCopiedHeader) }
    private val highestReturnAdapter by lazy { createRecommendAdapter(highestReturnHeader) }
    private val lowRiskAdapter by lazy { createRecommendAdapter(lowRiskHeader) }
    val highWinRateAdapter by lazy { createRecommendAdapter(highWinRateHeader) }

    /**
     * The skeleton stays up until the first recommendation result reaches the main-thread block in
     * onRecommendLoaded.
     */
    override fun initView() {
        binding.skeletonLayout.showSkeleton()
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        // The inflate listeners must be registered before either stub is made visible, because
        // making a ViewStub visible inflates it and calls the listener straight away.
        binding.bannerStub.setOnInflateListener { _, inflated -> onBannerInflated(inflated) }
        binding.emptyStub.setOnInflateListener { _, inflated -> onEmptyInflated(inflated) }
        // Inflates the empty-state layout now, so onEmptyInflated sets its message.
        // onRecommendLoaded later hides it, and onBannerLoaded treats that as the marker that
        // recommendations have arrived.
        binding.emptyStub.visibility = View.VISIBLE

        // All five rows scroll horizontally with the header card first. The profit shield row uses
        // the plain layout manager and the other four use WrapContentLinearLayoutManager.
        binding.includeRecommend.rvProfitShield.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.includeRecommend.rvProfitShield.adapter = profitShieldAdapter
        binding.includeRecommend.rvMostCopied.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.includeRecommend.rvMostCopied.adapter = mostCopiedAdapter
        binding.includeRecommend.rvHighestReturn.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.includeRecommend.rvHighestReturn.adapter = highestReturnAdapter
        binding.includeRecommend.rvLowRiskReturn.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.includeRecommend.rvLowRiskReturn.adapter = lowRiskAdapter
        binding.includeRecommend.rvHighWinRate.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.includeRecommend.rvHighWinRate.adapter = highWinRateAdapter
    }

    /**
     * v may be null; then no branch matches, but the click is still passed to trackViewOnClick
     * below, as are clicks on any unmatched id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBannerClose -> {
                // Reports the comma-joined ids of every banner event before hiding. The banner
                // stays hidden until showBanners gets a non-empty list again, from a later banner
                // or recommendation result.
                viewModel.mainEventImgClose(buildEventIds())
                hideBanner()
            }

            // The profit shield title and arrow open the web page, while its info icon below opens
            // a bottom dialog instead of a hint list.
            R.id.tvProfitShield, R.id.ivArrowProfitShield -> openGrowthShield()

            R.id.ivProfitShield -> {
                BottomGSProfitShieldDialog.Builder(requireActivity()).build().showDialog()
            }

            // Titles and arrows of the other four sections all go through trackViewMore with a
            // source key, which also picks the analytics category.
            R.id.tvMostCopied, R.id.ivArrowMostCopied -> {
                trackViewMore("strategy_most_copied")
            }

            R.id.tvHighestReturn, R.id.ivArrowHighestReturn -> {
                trackViewMore("strategy_highest_return")
            }

            R.id.tvLowRiskReturn, R.id.ivArrowLowRiskReturn -> {
                trackViewMore("strategy_low_risk_return")
            }

            R.id.tvHighWinRate, R.id.ivArrowHighWinRate -> {
                trackViewMore("strategy_high_win_rate")
            }

            // Info icons reuse the same keys to choose which hint entries showHintDialog builds.
            R.id.ivMostCopied -> {
                showHintDialog("strategy_most_copied")
            }

            R.id.ivHighestReturn -> {
                showHintDialog("strategy_highest_return")
            }

            R.id.ivLowRiskReturn -> {
                showHintDialog("strategy_low_risk_return")
            }

            R.id.ivHighWinRate -> {
                showHintDialog("strategy_high_win_rate")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onResume() {
        super.onResume()
        // Reads the banner view's own visibility, so autoplay restarts only when the banner is
        // inflated, visible and advert data has been loaded; before inflation the comparison is
        // null and nothing happens.
        if (bannerBinding?.banner?.visibility == View.VISIBLE) {
            if (viewModel.advertImgLiveData.value != null) {
                bannerBinding?.banner?.start()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onResume: autoplay stops whenever the fragment leaves the started state.
        bannerBinding?.banner?.stop()
    }

    override fun initListener() {
        binding.includeRecommend.tvProfitShield.setOnClickListener(this)
        binding.includeRecommend.ivProfitShield.setOnClickListener(this)
        binding.includeRecommend.ivArrowProfitShield.setOnClickListener(this)

        binding.includeRecommend.tvMostCopied.setOnClickListener(this)
        binding.includeRecommend.ivMostCopied.setOnClickListener(this)
        binding.includeRecommend.ivArrowMostCopied.setOnClickListener(this)

        binding.includeRecommend.tvHighestReturn.setOnClickListener(this)
        binding.includeRecommend.ivHighestReturn.setOnClickListener(this)
        binding.includeRecommend.ivArrowHighestReturn.setOnClickListener(this)

        binding.includeRecommend.tvLowRiskReturn.setOnClickListener(this)
        binding.includeRecommend.ivLowRiskReturn.setOnClickListener(this)
        binding.includeRecommend.ivArrowLowRiskReturn.setOnClickListener(this)

        binding.includeRecommend.tvHighWinRate.setOnClickListener(this)
        binding.includeRecommend.ivHighWinRate.setOnClickListener(this)
        binding.includeRecommend.ivArrowHighWinRate.setOnClickListener(this)

        // Tapping a header card does the same as that section's title or arrow, and also reports
        // the click to the auto-tracker.
        profitShieldHeader.root.setOnClickListener { onProfitShieldClick(it) }
        mostCopiedHeader.root.setOnClickListener { onMostCopiedClick(it) }
        highestReturnHeader.root.setOnClickListener { onHighestReturnClick(it) }
        lowRiskHeader.root.setOnClickListener { onLowRiskClick(it) }
        highWinRateHeader.root.setOnClickListener { onHighWinRateClick(it) }

        // Child-view clicks inside an item go to onStrategyItemClick, which may open the orders
        // screen; the first argument is the category code, where -1 is profit shield and 0 to 3
        // match the categories in openStrategyDetail.
        profitShieldAdapter.setNoRepeatOnItemChildClickListener { _, _, position ->
            onStrategyItemClick(-1, profitShieldAdapter.getItem(position), position)
        }
        mostCopiedAdapter.setNoRepeatOnItemChildClickListener { _, _, position ->
            onStrategyItemClick(0, mostCopiedAdapter.getItem(position), position)
        }
        highestReturnAdapter.setNoRepeatOnItemChildClickListener { _, _, position ->
            onStrategyItemClick(1, highestReturnAdapter.getItem(position), position)
        }
        lowRiskAdapter.setNoRepeatOnItemChildClickListener { _, _, position ->
            onStrategyItemClick(2, lowRiskAdapter.getItem(position), position)
        }
        highWinRateAdapter.setNoRepeatOnItemChildClickListener { _, _, position ->
            onStrategyItemClick(3, highWinRateAdapter.getItem(position), position)
        }

        // A tap on the item itself always opens the strategy detail, whatever the follow state.
        profitShieldAdapter.setNoRepeatOnItemClickListener { _, _, position ->
            openStrategyDetail(-1, profitShieldAdapter.getItem(position), position)
        }
        mostCopiedAdapter.setNoRepeatOnItemClickListener { _, _, position ->
            openStrategyDetail(0, mostCopiedAdapter.getItem(position), position)
        }
        highestReturnAdapter.setNoRepeatOnItemClickListener { _, _, position ->
            openStrategyDetail(1, highestReturnAdapter.getItem(position), position)
        }
        lowRiskAdapter.setNoRepeatOnItemClickListener { _, _, position ->
            openStrategyDetail(2, lowRiskAdapter.getItem(position), position)
        }
        highWinRateAdapter.setNoRepeatOnItemClickListener { _, _, position ->
            openStrategyDetail(3, highWinRateAdapter.getItem(position), position)
        }

        lifecycleScope.launch {
            // flowWithLifecycle collects only while the fragment is RESUMED, cancelling below that
            // state and restarting on resume; collectLatest drops an unfinished handler when a
            // newer event comes in.
            viewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collectLatest { event ->
                when (event) {
                    "event_refreshlayout_finishrefresh" -> {
                        // Both guards run before binding is touched, since the view or activity
                        // may be gone by the time the event is handled.
                        if (isFragmentInvalid()) return@collectLatest
                        if (activity?.isDestroyed == true) return@collectLatest
                        binding.refreshLayout.finishRefresh()
                    }
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Recommendation results drive the rows, skeleton and banner together; banner results are
        // applied directly only once the empty state has been hidden.
        viewModel.strategyRecommendLiveData.observe(this) { onRecommendLoaded(it) }
        viewModel.bannerLivaData.observe(this) { onBannerLoaded(it) }
    }

    private fun onBannerInflated(inflated: View) {
        // Runs synchronously inside the stub's inflation, so bannerBinding is set before
        // showBanners reaches its next line.
        bannerBinding = DiscoverBannerBinding.bind(inflated)
        // The adapter starts empty and is filled by setDatas in showBanners; pages scroll in 1000
        // ms and the banner follows the fragment's lifecycle through the added observer.
        bannerBinding?.banner?.setAdapter(AdvertBannerAdapter(this, emptyList()))
            ?.setScrollTime(1000)
            ?.addBannerLifecycleObserver(this)
        bannerBinding?.banner?.addOnPageChangeListener(BannerPageListener(this))
        // The data argument is ignored; the click position alone selects the matching advert
        // event.
        bannerBinding?.banner?.setOnBannerListener { data, position ->
            onBannerItemClick(data, position)
        }
        bannerBinding?.closeView?.setOnClickListener(this)
    }

    /**
     * Null or empty lists hide the banner. Otherwise, for example, 3 URLs give a visible indicator
     * with a count of 3, while 1 URL sets a count of 1 but hides the indicator.
     */
    public fun showBanners(bannerUrlList : List<String?>?){
        if (bannerUrlList == null || bannerUrlList.isEmpty()) {
            hideBanner()
            return
        }

        // The first time, this inflates the stub and runs onBannerInflated; later, ViewStub passes
        // the visibility on to the inflated view.
        binding.bannerStub.visibility = View.VISIBLE
        bannerBinding?.closeView?.visibility = View.VISIBLE
        bannerBinding?.indicator?.visibility =
            if (bannerUrlList.size > 1) View.VISIBLE else View.GONE
        bannerBinding?.indicator?.initIndicatorCount(bannerUrlList.size)
        bannerBinding?.banner.animateIn(100)
        bannerBinding?.banner?.setDatas(bannerUrlList)
        bannerBinding?.banner?.start()

    }


    private fun onEmptyInflated(inflated: View) {
        EmptyStateBinding.bind(inflated).emptyView.setHintMessage(getString(R.string.no_records_found))
    }

    /**
     * Used only through the lazy header properties.
     */
    private fun inflateRecommendHeader(parent: ViewGroup): RecommendHeaderBinding {
        return RecommendHeaderBinding.inflate(layoutInflater, parent, false)
    }

    private fun createRecommendAdapter(headerBinding: RecommendHeaderBinding): MostCopiedAdapter {
        return MostCopiedAdapter().apply {
            // HORIZONTAL places the header to the left of the items, in line with the row's
            // horizontal scroll.
            addHeaderView(headerBinding.root, orientation = LinearLayout.HORIZONTAL)
        }
    }

    /**
     * A null result still reaches the main-thread block: every row is hidden, the recommend
     * container goes away, and the skeleton and empty state are cleared.
     */
    private fun onRecommendLoaded(data: StrategyRecommendAllData?) {

        lifecycleScope.launch(Dispatchers.Default) {
            // Item fields are changed in place on Dispatchers.Default, before the lists reach any
            // adapter.
            formatRateUi(data?.profitShield)
            formatRateUi(data?.mostCopied)
            formatRateUi(data?.highestReturn)
            formatRateUi(data?.lowRisk)
            formatRateUi(data?.highestWinRate)

            // UI updates go back to the main thread. This block is a child of the fragment's
            // lifecycleScope, and it returns early once the view is gone.
            launch(Dispatchers.Main) {
                if (isFragmentInvalid()) return@launch

                // Reads the latest banner value here because onBannerLoaded ignores results that
                // come in before the first recommendation result.
                val bannerUrlList = viewModel.bannerLivaData.value
                showBanners(bannerUrlList)
                handleRecommendData(data)

                // Hiding the empty state marks that recommendations have loaded, which lets later
                // banner results through in onBannerLoaded.
                binding.emptyStub.visibility = View.GONE
                binding.skeletonLayout.hideSkeleton()
            }

        }
    }

    // Rates arrive as fractions; the UI shows them as percentages with two decimals
    private fun formatRateUi(list: List<StrategyMostCopied>?) {
        // For example, a rate of 0.1234 becomes 12.34 after multiplying by 100, is formatted to
        // two decimals, and is shown as "12.34%". The same is done to the win rate.
        if (list == null) return
        for (copied in list) {
            copied.returnRateUI = copied.returnRate.mathMul("100").formatStringNumber(2, true) + "%"
            copied.winRateUI = copied.winRate.mathMul("100").formatStringNumber(2, true) + "%"
        }
    }

    private fun onBannerLoaded(list: List<String?>?) {
        // Banner results that arrive before the first recommendation result are ignored here and
        // picked up in onRecommendLoaded. An inflated stub hands its visibility on to the view it
        // inflated, so the marker is read there.
        if (binding.root.findViewById<View>(R.id.emptyState)?.visibility == View.GONE) {
            showBanners(list)
        }
    }

    /**
     * Ends the refresh spinner here as well as on the view-model event, then shows each section
     * only when its list has items.
     */
    private fun handleRecommendData(data: StrategyRecommendAllData?) {
        if (isFragmentInvalid()) return
        binding.refreshLayout.finishRefresh()
        binding.includeRecommend.root.visibility = if (data != null) View.VISIBLE else View.GONE

        // A null result or a null or empty list gives an empty list, so hasProfitShield is false
        // and every view in that section is hidden.
        val profitShieldList = if (data?.profitShield.isNullOrEmpty()) {
            emptyList<StrategyMostCopied>()
        } else {
            data?.profitShield ?: emptyList()
        }
        val hasProfitShield = !profitShieldList.isEmpty()
        binding.includeRecommend.tvProfitShield.visibility = if (hasProfitShield) View.VISIBLE else View.GONE
        binding.includeRecommend.ivProfitShield.visibility = if (hasProfitShield) View.VISIBLE else View.GONE
        binding.includeRecommend.ivArrowProfitShield.visibility = if (hasProfitShield) View.VISIBLE else View.GONE
        binding.includeRecommend.tvProfitShieldTip.visibility = if (hasProfitShield) View.VISIBLE else View.GONE
        // The highlighted tip text is built only when the section is shown.
        if (hasProfitShield) {
            binding.includeRecommend.tvProfitShieldTip.text = buildEarnText()
        }
        binding.includeRecommend.rvProfitShield.visibility = if (hasProfitShield) View.VISIBLE else View.GONE
        // Only this adapter has showIcon set; a hidden section's adapter keeps its earlier items,
        // because setList runs only for non-empty lists.
        if (hasProfitShield) {
            profitShieldAdapter.showIcon = true
            profitShieldAdapter.setList(data?.profitShield ?: emptyList())
        }

        val mostCopiedList = if (data?.mostCopied.isNullOrEmpty()) {
            emptyList<StrategyMostCopied>()
        } else {
            data?.mostCopied ?: emptyList()
        }
        val hasMostCopied = !mostCopiedList.isEmpty()
        binding.includeRecommend.tvMostCopied.visibility = if (hasMostCopied) View.VISIBLE else View.GONE
        binding.includeRecommend.ivMostCopied.visibility = if (hasMostCopied) View.VISIBLE else View.GONE
        binding.includeRecommend.ivArrowMostCopied.visibility = if (hasMostCopied) View.VISIBLE else View.GONE
        binding.includeRecommend.rvMostCopied.visibility = if (hasMostCopied) View.VISIBLE else View.GONE
        if (hasMostCopied) {
            // The row animates in each time a non-empty list arrives, including on refresh.
            binding.includeRecommend.rvMostCopied.animateIn()
            mostCopiedAdapter.setList(data?.mostCopied ?: emptyList())
        }

        val highestReturnList = if (data?.highestReturn.isNullOrEmpty()) {
            emptyList<StrategyMostCopied>()
        } else {
            data?.highestReturn ?: emptyList()
        }
        val hasHighestReturn = !highestReturnList.isEmpty()
        binding.includeRecommend.tvHighestReturn.visibility = if (hasHighestReturn) View.VISIBLE else View.GONE
        binding.includeRecommend.ivHighestReturn.visibility = if (hasHighestReturn) View.VISIBLE else View.GONE
        binding.includeRecommend.ivArrowHighestReturn.visibility = if (hasHighestReturn) View.VISIBLE else View.GONE
        binding.includeRecommend.rvHighestReturn.visibility = if (hasHighestReturn) View.VISIBLE else View.GONE
        if (hasHighestReturn) {
            binding.includeRecommend.rvHighestReturn.animateIn()
            highestReturnAdapter.setList(data?.highestReturn ?: emptyList())
        }

        val lowRiskList = if (data?.lowRisk.isNullOrEmpty()) {
            emptyList<StrategyMostCopied>()
        } else {
            data?.lowRisk ?: emptyList()
        }
        val hasLowRisk = !lowRiskList.isEmpty()
        binding.includeRecommend.tvLowRiskReturn.visibility = if (hasLowRisk) View.VISIBLE else View.GONE
        binding.includeRecommend.ivLowRiskReturn.visibility = if (hasLowRisk) View.VISIBLE else View.GONE
        binding.includeRecommend.ivArrowLowRiskReturn.visibility = if (hasLowRisk) View.VISIBLE else View.GONE
        binding.includeRecommend.rvLowRiskReturn.visibility = if (hasLowRisk) View.VISIBLE else View.GONE
        if (hasLowRisk) {
            binding.includeRecommend.rvLowRiskReturn.animateIn()
            lowRiskAdapter.setList(data?.lowRisk ?: emptyList())
        }

        val highWinRateList = if (data?.highestWinRate.isNullOrEmpty()) {
            emptyList<StrategyMostCopied>()
        } else {
            data?.highestWinRate ?: emptyList()
        }
        val hasHighWinRate = !highWinRateList.isEmpty()
        // Unlike the other sections, this one also shows or hides a divider.
        binding.includeRecommend.dividerHighWinRate.visibility = if (hasHighWinRate) View.VISIBLE else View.GONE
        binding.includeRecommend.tvHighWinRate.visibility = if (hasHighWinRate) View.VISIBLE else View.GONE
        binding.includeRecommend.ivHighWinRate.visibility = if (hasHighWinRate) View.VISIBLE else View.GONE
        binding.includeRecommend.ivArrowHighWinRate.visibility = if (hasHighWinRate) View.VISIBLE else View.GONE
        binding.includeRecommend.rvHighWinRate.visibility = if (hasHighWinRate) View.VISIBLE else View.GONE
        if (hasHighWinRate) {
            binding.includeRecommend.rvHighWinRate.animateIn()
            highWinRateAdapter.setList(data?.highestWinRate ?: emptyList())
        }
    }

    private fun hideBanner() {
        // Autoplay stops before hiding, so a hidden banner does not keep scrolling.
        bannerBinding?.banner?.stop()
        // Before inflation this keeps the stub gone without inflating it; after inflation,
        // ViewStub applies the visibility to the inflated banner layout.
        binding.bannerStub.visibility = View.GONE
    }

    private fun onRefresh() {
        // Both requests report back through the LiveData observers; the refresh spinner ends in
        // handleRecommendData or on the view-model event.
        requestData()
    }

    /**
     * Public so code outside this class can start a load; it fires both the recommendation request
     * and the advert request.
     */
    fun requestData() {
        viewModel.strategyDiscoverListAll()
        viewModel.mainEventImgAdvertInfo()
    }

    private fun buildEventIds(): String {
        // Returns an empty string when there are no events. Otherwise, events with ids 12 and 15
        // give "12,15", and a null id is replaced by ifNull's default.
        if (viewModel.advertImgLiveData.value?.eventsList.isNullOrEmpty()) return ""
        return viewModel.advertImgLiveData.value?.eventsList?.joinToString(",") { it.eventId.ifNull() }.ifNull("")
    }

    private fun onBannerItemClick(data: Any, position: Int) {
        // getOrNull gives null when the position has no matching event, so the jump receives a
        // null model and tracking gets default values.
        val bannerEvent = viewModel.advertImgLiveData.value?.eventsList?.getOrNull(position)
        AppJumper.jump(requireActivity(), bannerEvent?.appJumpDefModel)
        trackDiscoverClick(
            bannerEvent?.eventId.ifNull(),
            position,
            bannerEvent?.appJumpDefModel?.urls?.def.ifNull()
        )
    }

    private fun openGrowthShield() {
        // Does nothing once the fragment has no context; otherwise it opens the web page with the
        // account id and CRM user id as parameters.
        context?.let {
            val params = mapOf(
                "accountId" to (UserSession.getAccountId()),
                "crmUserId" to (UserSession.getCrmUserId())
            )
            val pageName = "Copy Trade Growth Shield"
            NewHtmlActivity.startPage(it,
                WebUrls.getGrowthShieldUrl(),pageName,
                params
            )
        }
    }

    /**
     * Used by the profit shield header card, which opens the same page as the section title.
     */
    private fun onProfitShieldClick(v: View) {
        openGrowthShield()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Header cards report the click to the auto-tracker themselves, because they do not go through
     * onClick.
     */
    private fun onMostCopiedClick(v: View) {
        trackViewMore("strategy_most_copied")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onHighestReturnClick(v: View) {
        trackViewMore("strategy_highest_return")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onLowRiskClick(v: View) {
        trackViewMore("strategy_low_risk_return")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onHighWinRateClick(v: View) {
        trackViewMore("strategy_high_win_rate")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun trackViewMore(source: String) {
        // The event is posted and logged only from inside the noRepeat block.
        noRepeat {
             trackViewMoreEvent(source)
        }
    }

    private fun trackViewMoreEvent(source: String) {
        // Posts the section key and source through the default EventBus, for any subscriber that
        // reacts to this key.
        EventBus.getDefault().post(
            StickyEvent(
                "main_show_signals_item_community",
                source
            )
        )

        // Any source not listed, including "strategy_high_win_rate", is logged as "High_win_rate".
        val category = when (source) {
            "strategy_most_copied" -> "Most_copied"
            "strategy_highest_return" -> "Highest_annual_return"
            "strategy_low_risk_return" -> "Low_risk_stable_return"
            else -> "High_win_rate"
        }
        AnalyticsHelper.logEventWithParams(
            "ct_discover_view_more_btn_click",
            bundleOf(
                "Category" to category
            )
        )

    }

    /**
     * For ST accounts, a strategy that is already followed or waiting for approval opens the
     * orders screen instead of the details. Other accounts always go to details when the data is
     * non-null.
     */
    private fun onStrategyItemClick(typeForm: Int, strategyData: StrategyMostCopied?, position: Int) {
        if (UserSession.isStAccount()) {
            if (strategyData?.followerStatus == true || strategyData?.pendingApplyApproval == true) {
                openStrategyOrders(strategyData)
            } else {
                openStrategyDetail(typeForm, strategyData, position)
            }
        } else {
            strategyData?.let {
                openStrategyDetail(typeForm, strategyData, position)
            }
        }
    }

    /**
     * A null item does nothing; otherwise it opens the details and sends three analytics events
     * for the same tap.
     */
    private fun openStrategyDetail(typeForm: Int, strategyData: StrategyMostCopied?, position: Int) {
        if (strategyData == null) return
        StStrategyDetailsActivityMain.startStrategyDetails(
            requireContext(),
            strategyData.strategyId.ifNull()
        )
        AnalyticsHelper.logEventWithParams(
            "ct_strategy_page_view",
            bundleOf(
                "Type_of_account" to if (UserSession.isLiveAccount()) "Live" else "Demo",
                "Position" to "Discover",
                "Category" to when (typeForm) {
                    // The codes match the adapter listeners in initListener; the profit shield
                    // code -1 falls to else and logs an empty category.
                    0 -> "Most_copied"
                    1 -> "Highest_annual_return"
                    2 -> "Low_risk_stable_return"
                    3 -> "High_win_rate"
                    else -> ""
                },
                "Strategy_ID" to strategyData.strategyId.ifNull()
            )
        )
        // Item taps report an empty target URL; banner taps report the event's default URL.
        trackDiscoverClick(
            strategyData.strategyId.ifNull(),
            position,
            ""
        )
        viewModel.sensorsCopyTradingStrategyClick(strategyData, typeForm)
    }

    /**
     * Module and tab fields are always sent empty. Ranks are 1-based, so position 0 is sent as 1.
     */
    private fun trackDiscoverClick(mktId: String, mktPos: Int, urlTarget: String) {
        SensorsTracker.track2(
            "App_DiscoverPage_Click", JSONObject().apply {
                put("belong_tab_name", "")
                put("module_id", "")
                put("module_name", "")
                put("module_rank", "")
                put("mkt_id", mktId)
                put("mkt_name", "")
                put("mkt_rank", mktPos + 1)
                put("target_url", urlTarget)
            }
        )
    }

    /**
     * Each matched key adds one or two title-and-body pairs. An unmatched key leaves the list
     * empty, and the dialog is still shown.
     */
    private fun showHintDialog(type: String) {
        val list = ArrayList<HintLocalData>()
        Logger8.log("type: $type")
        when (type) {
            "strategy_top_providers" -> {
                list.add(
                    HintLocalData(
                        getString(R.string.top_signal_providers),
                        getString(R.string.the_signal_providers_cumulative_copiers)
                    )
                )
            }

            "strategy_highest_return" -> {
                list.add(
                    HintLocalData(
                        getString(R.string.highest_annual_return),
                        getString(R.string.strategies_with_the_12_months)
                    )
                )
            }

            "strategy_low_risk_return" -> {
                // The low-risk and high-win-rate sections each add a second entry that explains
                // their metric.
                list.add(
                    HintLocalData(
                        getString(R.string.low_risk_and_stable_return),
                        getString(R.string.strategies_with_risk_than_50_percent)
                    )
                )
                list.add(
                    HintLocalData(
                        getString(R.string.risk_band),
                        getString(R.string.the_risk_band_high_risk)
                    )
                )
            }

            "strategy_most_copied" -> {
                list.add(
                    HintLocalData(
                        getString(R.string.most_copied),
                        getString(R.string.strategies_with_the_accumulated_copiers)
                    )
                )
            }

            "strategy_high_win_rate" -> {
                list.add(
                    HintLocalData(
                        getString(R.string.high_win_rate),
                        getString(R.string.strategies_with_win_3_months)
                    )
                )
                list.add(
                    HintLocalData(
                        getString(R.string.win_rate),
                        getString(R.string.the_percentage_of_profitable_orders)
                    )
                )
            }

        }
        hintAdapter.setList(list)
        hintDialog.showDialog()
    }

    private fun buildEarnText(): CharSequence {
        val builder = SpannableStringBuilder()
        // The phrase is passed into the format string and then searched for again, so it can be
        // coloured and made bold wherever the translation puts it.
        val targetText = getString(R.string.up_to_100_p_a)
        builder.append(getString(R.string.earn_x_of_cover_from_copying, targetText))
        val start = builder.indexOf(targetText)
        val end = start + targetText.length
        // If a translation leaves out the phrase, indexOf returns -1 and the text is shown without
        // spans.
        if (start >= 0 && end <= builder.length) {
            builder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.ce35728)),
                start,
                end,
                0
            )
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                0
            )
        }
        builder.append(" ")
        // The terms note follows after a space and is never styled.
        builder.append(getString(R.string.tnc_apply))
        // Copies the builder into an immutable spanned value for the TextView.
        return SpannedString(builder)
    }

    private fun openStrategyOrders(strategyData: StrategyMostCopied?) {
        // This is reached only for followed or pending strategies: pending ones open with
        // PENDING_REVIEW, and all others open with OPEN.
        if (strategyData?.pendingApplyApproval == true) {
            val mBundle = Bundle()
            val data = StrategyOrderBaseData().apply {
                type = EnumStrategyFollowState.PENDING_REVIEW
                signalStrategyId = strategyData.strategyId
                portfolioId = strategyData.portfolioId
                followRequestId = strategyData.followRequestId
                offerId = strategyData.offerId
            }
            // The order screen gets the state under the "data_strategy" key as a Serializable.
            mBundle.putSerializable("data_strategy", data)
            openActivity(StStrategyOrdersActivity::class.java, mBundle)
        } else {

            val mBundle = Bundle()
            val data = StrategyOrderBaseData().apply {
                type = EnumStrategyFollowState.OPEN
                signalStrategyId = strategyData?.strategyId
                portfolioId = strategyData?.portfolioId
                followRequestId = strategyData?.followRequestId
                offerId = strategyData?.offerId
            }
            mBundle.putSerializable("data_strategy", data)
            openActivity(StStrategyOrdersActivity::class.java, mBundle)
        }
    }

    /**
     * Holds the fragment, not a view binding, and reads its bannerBinding each time a page is
     * selected, so the indicator tracks the current page.
     */
    private class BannerPageListener(private val binding: DiscoverCopyTradingFragment) : SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {

            binding.bannerBinding?.indicator?.changeIndicator(position  )

        }
    }

    /**
     * Holds the fragment so it can check its state and get a context while binding pages.
     */
    private class AdvertBannerAdapter(private val binding: DiscoverCopyTradingFragment,datas:List<String?>?) :
        BannerImageAdapter<String?>(datas) {

        override fun onBindView(
            holder: BannerImageHolder?,
            data: String?,
            position: Int,
            size: Int
        ) {
            // Skips binding once the fragment is invalid, because requireContext would throw after
            // detach.
            if (binding.isFragmentInvalid()) return
            // The same placeholder drawable is shown while loading and when the load fails.
            val options = RequestOptions()
                .placeholder(R.drawable.shape_placeholder)
                .error(R.drawable.shape_placeholder)
            ImageLoader2.load(
                binding.requireContext(),
                data,
                holder?.imageView,
                options
            )
        }
    }
}
