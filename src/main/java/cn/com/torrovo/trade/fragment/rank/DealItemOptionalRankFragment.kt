/*
 * Drives a watchlist screen that switches between a rank list, a recommend view, a no-data stub
 * and a loading view, depending on whether the share data, login state and view model results have
 * products. The view model reports results as DataEvents on eventFlow, which createObserver turns
 * into view changes. EventBus string and DataEvent messages trigger reloads through
 * handleGoodsResult, refreshRankOrClear and lazyLoad. viewModel.dataList is refilled in place by
 * showRankList and is the list handed to the adapter in initView. EventBus registration is toggled
 * in onResume, onPause and onHiddenChanged, so messages arrive only while the page is resumed and
 * not hidden.
 */
package cn.com.torrovo.trade.fragment.rank

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.ManageSymbolsActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.CallbackListener
import unnamed.CardAdapter
import unnamed.CommentItem
import unnamed.ContextColorUtils
import unnamed.DealListAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FooterDealItemBinding
import unnamed.FragmentDealItemOptionalRankBinding
import unnamed.LoginGate
import unnamed.LayoutNoDataBinding
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.OptionalProductHelper
import unnamed.ToastUtils

class DealItemOptionalRankFragment : BaseMvvmFragment<FragmentDealItemOptionalRankBinding, DealItemOptionalRankViewModel>(),
    AccountCallback, CallbackListener {

    companion object {
        fun newInstance() = DealItemOptionalRankFragment()
    }

    /**
     * Null until initView builds it, so every call through ?. before then does nothing, including
     * the click listener set in initListener.
     */
    private var dealAdapter: CommentItem? = null
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Inflated once on first use, then attached as the recycler footer; its moreButton is shown or
     * hidden by updateEmptyState.
     */
    val footerBinding: FooterDealItemBinding by lazy { FooterDealItemBinding.inflate(layoutInflater) }
    private val cardAdapter: CardAdapter by lazy { CardAdapter(this) }

    /**
     * Shared by the card adapter and by the add buttons of the no-data and recommend views.
     */
    private val loginGate: LoginGate by lazy { LoginGate(this) }

    private fun bindCardAdapter() {
        cardAdapter.attach(loginGate)
    }

    /**
     * The more button is the inverse of the no-data view: an empty rank shows the stub and hides
     * the button, and a non-empty rank does the opposite.
     */
    private fun updateEmptyState(isControlShowNoDataScroll: Boolean) {
        updateNoDataView(isControlShowNoDataScroll)
        footerBinding.moreButton.visibility = if (!isControlShowNoDataScroll) View.VISIBLE else View.GONE
    }

    /**
     * Clears each flag as it is collected, so every change is notified once. For example, if items
     * 0 and 3 are flagged, this returns [0, 3], and an immediate second call returns [].
     */
    private fun collectRefreshedIndices(): List<Int> {
        val refreshedIndices = mutableListOf<Int>()
        viewModel.dataList.forEachIndexed { index, shareProductData ->
            if (shareProductData.refresh) {
                refreshedIndices.add(index)
                shareProductData.refresh = false
            }
        }
        return refreshedIndices
    }

    /**
     * A full refresh redraws every row; otherwise only rows whose refresh flag was set get
     * notifyItemChanged.
     */
    private fun refreshAdapter(fullRefresh: Boolean) {
        if (fullRefresh) {
            dealAdapter?.notifyDataSetChanged()
            return
        }
        collectRefreshedIndices().forEach { position ->
            dealAdapter?.notifyItemChanged(position)
        }
    }

    private fun updateNoDataView(isShowVisible: Boolean) = with(binding) {
        // A ViewStub has a parent only until it is inflated, so the inflate listener is installed
        // only before the first inflation.
        if (binding.noDataViewStub.parent != null) {
            binding.noDataViewStub.setOnInflateListener { _, inflated ->
                LayoutNoDataBinding.bind(inflated).run {
                    this.noDataView.setPaddingTop(60)
                    this.noDataView.setBackgroundColor(ContextColorUtils.getColor(requireContext(), R.attr.mainLayoutBg))
                    this.noDataView.setHintMessage(getString(R.string.no_symbols))
                    this.noDataView.setBottomBtnViewClickListener {
                        // The branches are checked in order: a logged-out user goes to login; with
                        // no product groups the click does nothing; if requestPermission returns
                        // true the click ends there and the open is left to the lambda; otherwise
                        // the screen opens directly.
                        when {
                            !UserSession.isLogin() -> openActivity(LoginActivity::class.java)
                            ShareDataManager.getShareProductGroups()
                                .isEmpty() -> return@setBottomBtnViewClickListener

                            loginGate.requestPermission {
                                openActivity(ManageSymbolsActivity::class.java)
                            } -> return@setBottomBtnViewClickListener

                            else -> openActivity(ManageSymbolsActivity::class.java)
                        }
                    }
                }
            }
        }
        // Making an uninflated ViewStub visible inflates it, which fires the listener above; after
        // that, visibility is forwarded to the inflated view.
        binding.noDataViewStub.visibility = if (isShowVisible) View.VISIBLE else View.GONE
    }

    /**
     * Copies the selection into a new mutable list before passing it to updateProducts, then
     * reports the same products through the view model.
     */
    private fun addOptionalProducts(list: ArrayList<ShareProductData>) {
        val sendList: MutableList<ShareProductData> = mutableListOf()
        sendList.addAll(list)
        OptionalProductHelper.updateProducts(1, sendList)
        viewModel.sensorsWatchlistAddClickClick(list)
    }

    /**
     * 处理商品列表数据请求结果。
     * 该方法根据商品数据请求的成功与否来更新界面列表，并在用户登录状态下进行数据处理。
     */
    fun handleGoodsResult(isGoodsSuccess: Boolean = true) {
        // 检查是否无数据
        if (!isGoodsSuccess) {
            // A failed result shows the loading view even when the user is logged out; the later
            // check only skips the view model call.
            showLoadingView()
        }
        // 检查用户是否登录
        if (!UserSession.isLogin()) {
            return
        }
        viewModel.dealNetworkData(isGoodsSuccess)

    }

    /**
     * Hide the loading view.
     */
    fun hideLoadingView() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Refresh the rank list if there is data in the share center,
     * otherwise clear the data list and refresh the adapter.
     */
    fun refreshRankOrClear() {
        // With an empty spare list, the rank is wiped, the list head is hidden and the loading
        // view is shown via handleGoodsResult(false), instead of asking the view model for a new
        // rank.
        val shareList = ShareDataManager.getSpareList()
        if (shareList.isNotEmpty()) {
            viewModel.refreshRank()
            return
        }
        viewModel.clearData()
        refreshAdapter(true)
        mainViewModel.setSymbolListHeadVis(View.GONE)
        handleGoodsResult(false)
    }

    /**
     * Hide the recommend view.
     */
    fun hideRecommendView() {
        binding.recommendView.visibility = View.GONE

    }

    /**
     * 刷新列表
     */
    fun showRankList() {
        // The data is replaced before the adapter is notified, and the empty state is set from the
        // same rank, so the list, footer button and list head agree.
        ViewUtils2.setVisible(binding.recyclerView, View.VISIBLE)
        viewModel.dataList.clear()
        viewModel.dataList.addAll(viewModel.getRankData())
        refreshAdapter(true)
        updateEmptyState(viewModel.isRankEmpty())
        hideLoadingView()
        hideRecommendView()
        if (viewModel.isRankEmpty()) {
            mainViewModel.setSymbolListHeadVis(View.GONE)
        } else {
            mainViewModel.setSymbolListHeadVis(View.VISIBLE)
        }

    }

    override fun createObserver() {
        // collectLatest cancels handling of an earlier event when a newer one arrives; the
        // collection is tied to the fragment's lifecycleScope.
        lifecycleScope.launch {
            viewModel.eventFlow.collectLatest {
                if (it !is DataEvent) return@collectLatest
                when (it.tag) {
                    "EVENT_TAG_OPTIONAL_RECOMMEND" -> {
                        hideLoadingView()
                        showRecommendList()
                        mainViewModel.addHomeRefreshFlag(View.GONE)
                    }

                    "event_tag_refresh_optional_adapter" -> {
                        viewModel.doRefreshRank()
                    }

                    "TAG_REFRESH_RANK_TOP_FIVE" -> {
                        showRankList()
                        mainViewModel.addHomeRefreshFlag(View.GONE)
                    }

                    "optional_no_data" -> {
                        hideLoadingView()
                        updateNoDataView(true)
                        // This string is not one of the tags handled by onMsgEvent, so the
                        // fragment does not react to its own post.
                        EventBus.getDefault().post("watchlist_data_goods_success")
                    }

                    else -> {}
                }
            }
        }

    }

    override fun initListener() {
        footerBinding.moreButton.setOnClickListener {
            viewModel.handleMoreClick()
        }
        dealAdapter?.setOnItemClickListener(object : DealListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // getOrElse falls back to an empty ShareProductData when the position is past the
                // list end, so a click on a stale row does not throw.
                val symbol = viewModel.dataList.getOrElse(position) { ShareProductData() }.symbol
                val bundle = Bundle()
                bundle.putString("param_product_name", symbol)
                openActivity(KLineActivity::class.java, bundle)
                // 神策埋点-交易-点击商品
                viewModel.sensorsTradesProductClick(symbol, position, "")
            }

        })
    }

    /**
     * Show the recommend list in the recommend view.
     */
    fun showRecommendList() {
        val recommendList = viewModel.recommendList
        // An empty recommend list falls back to the normal rank list.
        if (recommendList.isEmpty()) {
            showRankList()
            return
        }
        ViewUtils2.setVisible(binding.recyclerView, View.GONE)
        binding.recommendView.visibility = View.VISIBLE
        val sendRecommendList: ArrayList<ShareProductData> = arrayListOf()
        sendRecommendList.addAll(recommendList)
        binding.recommendView.setData(sendRecommendList, false)
        // An empty selection is ignored; otherwise the same login, group and permission order as
        // the no-data button decides whether products are added.
        binding.recommendView.setAddButtonListener {
            if (it.isEmpty()) {
                return@setAddButtonListener
            }
            when {
                //未登录，需要先登录
                !UserSession.isLogin() -> openActivity(LoginActivity::class.java)
                ShareDataManager.getShareProductGroups().isEmpty() -> return@setAddButtonListener
                loginGate.requestPermission { addOptionalProducts(it) } -> return@setAddButtonListener
                else -> addOptionalProducts(it)
            }
        }
        mainViewModel.setSymbolListHeadVis(View.GONE)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // EventBus throws if a subscriber registers twice, so registration happens only when not
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Show the loading view.
     */
    fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun initData() {
        //业务逻辑处理
        val spareList = ShareDataManager.getSpareList()
        val hasGoodsData = spareList.isNotEmpty()
        // Only the case with no goods is handled here by showing loading; when goods exist, the
        // load comes from lazyLoad in onResume.
        if (!hasGoodsData) {
            handleGoodsResult(false)
        }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(context)
        dealAdapter = CommentItem(requireContext(), viewModel.dataList)
        binding.recyclerView.adapter = dealAdapter
        binding.recyclerView.setFooterView(footerBinding.root)
        bindCardAdapter()
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // 列表淡入 350ms
        ObjectAnimator.ofFloat(binding.recyclerView, "alpha", 0f, 1f).run {
            duration = 350
            interpolator = AccelerateInterpolator()
            start()
        }

    }

    /**
     * Partial refresh: only rows whose refresh flag is set are redrawn.
     */
    override fun onCallback() {
        refreshAdapter(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            EventBus.getDefault().unregister(this)
        } else {
            // When the page is unhidden but not resumed, it neither reloads nor re-registers;
            // onResume does both later.
            if (!isResumed) return
            lazyLoad()
            EventBus.getDefault().unregister(this)
            // Unregistering first means register never sees a subscriber that is already
            // registered.
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMsgEvent(tag: String) {
        // The logout and account-switch tags stop messages until the next onResume or unhide
        // registers the fragment again.
        when (tag) {
            "data_success_goods" -> {
                handleGoodsResult(true)
            }

            "application_start" -> {
                refreshAdapter(true)
            }

            "after_logout_reset" -> {
                EventBus.getDefault().unregister(this)
            }

            "switch_account" -> {
                EventBus.getDefault().unregister(this)
            }

            "login_error_change_of_group" -> {
                handleGoodsResult(true)
            }

        }
    }


    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so messages are received only while the page
        // is resumed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            EventBus.getDefault().unregister(this)
            EventBus.getDefault().register(this)
        }
        lazyLoad()
    }


    override fun lazyLoad() {
        // 懒加载
        if (!isResumed || isDetached || view == null || isRemoving) {
            return
        }
        viewModel.refreshRank()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(dataEvent: DataEvent) {
        when (dataEvent.tag) {
            "market_collect_symbol_change" -> {
                refreshRankOrClear()
            }

            "watchlist_add_or_remove_loading" -> {
                val loading = dataEvent.data
                // Data that is not a Boolean is ignored.
                if (loading != null && loading is Boolean) {
                    // While the page is in the background, only a request to hide is honored, so a
                    // dialog is never opened over a hidden page but one already open still closes.
                    // For example, loading=true while hidden does nothing.
                    if (!this.isResumed || this.isHidden) {
                        if (loading == false) {
                            hideLoadDialog()
                        }
                    } else if (loading) {
                        showLoadDialog()
                    } else {
                        hideLoadDialog()
                    }
                }
            }

            "optional_product_list_add_success" -> {
                hideRecommendView()
                viewModel.recommendList.clear()
                // lazyLoad returns early when the page is not resumed; the toast below uses the
                // same visibility check, and hidden also counts as not visible.
                lazyLoad()
                //判断页面是否可见
                if (!this.isResumed || this.isHidden) {
                    return
                }
                ToastUtils.show(getString(R.string.added_to_watchlist))
            }

            else -> {}
        }
    }

}
