/*
 * Shows the live-stream list, backed by a view model shared with the parent fragment, and opens a
 * player screen when a row is tapped or when an EventBus event asks for a room. The view model
 * publishes a pair holding a success flag and the rows. The observer draws that pair, finishes
 * refresh and load-more, and then handles any room value stored through SpManager. That stored
 * value is used in one of two ways: if it contains "firebase", the first live row is opened;
 * otherwise it is posted as a room event that onDataEvent matches against the current rows.
 * EventBus registration in initParam is paired with unregistration in onDestroy.
 */
package cn.com.torrovo.signals.live

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.discover.Row
import cn.com.torrovo.signals.stsignal.LiveEventData
import cn.com.torrovo.signals.viewModel.LiveListViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.FragmentLiveBinding
import unnamed.LiveListAdapter
import unnamed.Logger
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.orDefault

class LiveListFragment : BaseMvvmBindingFragment<FragmentLiveBinding>() {

    /**
     * Scoped to the parent fragment, so this fragment reads the same list instance as the parent
     * and any sibling that uses the same owner.
     */
    private val viewModel: LiveListViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val liveAdapter by lazy { LiveListAdapter() }

    override fun createObserver() {
        super.createObserver()
        // The pair's first value is the load result and the second is the rows. The list and
        // no-data views follow the rows in both branches, so a failed load still shows whatever
        // rows it carried.
        viewModel.dataListTotalLiveData.observe(viewLifecycleOwner, Observer {
            Logger.d("LiveListFragment", "dataListTotalLiveData 接收数据:${it.second.size}")
            val hasData = it.second.isNotEmpty()
            if (it.first) {
                liveAdapter.submitList(it.second)
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.setEnableLoadMore(viewModel.canLoadMore())
                // Order matters here. openFirstLiveIfPending clears a stored "firebase" value
                // first, so dispatchPendingLiveEvent then parses an empty string, gets null and
                // posts nothing. A stored "12345" instead passes the first call and is posted as
                // room id 12345.
                openFirstLiveIfPending()
                dispatchPendingLiveEvent()
                binding.recyclerView.isVisible = hasData
                binding.noDataScroll.isVisible = !hasData
            } else {
                // Passing false ends the refresh and load-more indicators as failed rather than
                // successful.
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
                binding.recyclerView.isVisible = hasData
                binding.noDataScroll.isVisible = !hasData
            }
            // Runs on both branches, so the skeleton shown in initView is removed after the first
            // result either way.
            binding.skeletonView.hideSkeleton()
        })
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // initParam call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun initData() {
        viewModel.refreshLiveList()
    }

    override fun initView() {
        binding.skeletonView.showSkeleton()
        initRecyclerView()
        binding.noDataScroll.setHintMessage(getString(R.string.no_live_broadcast))
    }




    /**
     * True only when the stored livestream value contains "firebase"; the empty default never
     * matches.
     */
    fun isFirebaseSource(): Boolean {
        return SpManager.getLivestream("").contains("firebase")
    }

    private fun initRecyclerView() {

        if (binding.recyclerView.adapter != null) {
            binding.recyclerView.adapter = null
        }

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(activity)
        binding.recyclerView.adapter = liveAdapter
        binding.recyclerView.isNestedScrollingEnabled = false
        liveAdapter.setOnItemClickListener(object : LiveListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Rows are read from the view model at click time, so the position indexes the
                // list last submitted. getOrNull gives null for an out-of-range position.
                val listLive = viewModel.dataListTotalLiveData.value?.second
                val mLiveData = listLive?.getOrNull(position)
                // A row with status 0 is upcoming and only shows a toast; any other non-null
                // status opens a player.
                if (mLiveData != null && mLiveData.liveStatus != 0) {
                    openLivePlayer(mLiveData)
                }
                if (mLiveData?.liveStatus == 0) {
                    ToastUtils.show(getString(R.string.upcoming_webinar))
                }
                // Status 1 reports the live playback URL as the tracking target; every other
                // status reports the recorded broadcast URL.
                val eventId = if (mLiveData?.liveStatus == 1) {
                    mLiveData.playbackUrl.orDefault()
                } else {
                    mLiveData?.recRoadcastUrl.orDefault()
                }
                // Tracking runs even when no row matched, sending the orDefault values.
                trackDiscoverClick(mLiveData?.id.orDefault().toString(), position, eventId)
            }
        })

        // Pull-to-refresh reloads the list and pull-up loads more; the observer above finishes
        // both indicators.
        binding.refreshLayout.setOnRefreshListener { viewModel.refreshLiveList() }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMoreLiveList() }
    }

    private fun trackDiscoverClick(
        mktId: String,
        mktPos: Int,
        targetUrl: String,
    ) {
        val properties = JSONObject().apply {
            put("belong_tab_name", "")
            put("module_id", "")
            put("module_name", "")
            put("module_rank", "")
            put("mkt_id", mktId)
            put("mkt_name", "")
            // The rank is one-based: position 0 is sent as 1.
            put("mkt_rank", mktPos + 1)
            put("target_url", targetUrl)
        }
        SensorsTracker.track2("App_DiscoverPage_Click", properties)
    }

    private fun openLivePlayer(mLiveData: Row?) {
        // Status 1 opens the live player with the live playback URL and logs the spotlight click.
        if (mLiveData != null && mLiveData.liveStatus == 1) {
            // 正在直播的内容
            val hisBundle = Bundle()
            mLiveData.id?.let { hisBundle.putLong("channelId", it.toLong()) }
            mLiveData.roomId?.let { hisBundle.putLong("roomId", it.toLong()) }
            hisBundle.putString("roomArn", mLiveData.roomArn)
            hisBundle.putString("messageNode", mLiveData.messageNode)
            if (mLiveData.liveStatus == null || mLiveData.liveStatus != 1) {
                hisBundle.putString("playbackUrl", mLiveData.recRoadcastUrl)
            } else {
                hisBundle.putString("playbackUrl", mLiveData.playbackUrl)
                AnalyticsHelper.logEvent("livestream_spotlight_click_button")
            }
            mLiveData.liveStatus?.let { liveStatus -> hisBundle.putInt("liveStatus", liveStatus) }
            hisBundle.putString("shareContent", mLiveData.shareContent)
            mLiveData.virtualCount?.let { virtualCount -> hisBundle.putLong("virtualCount", virtualCount.toLong()) }
            mLiveData.virtualLikeCount?.let { virtualLikeCount -> hisBundle.putLong("virtualLikeCount", virtualLikeCount.toLong()) }
            hisBundle.putString("channel", mLiveData.channel)
            hisBundle.putDouble("width", mLiveData.width)
            hisBundle.putDouble("height", mLiveData.height)
            openActivity(NewLivingPlayerActivity::class.java, hisBundle)
        } else if (mLiveData?.liveStatus != 0) {
            val hisBundle = Bundle()
            mLiveData.let {
                mLiveData?.id?.let { channelId -> hisBundle.putLong("channelId", channelId.toLong()) }
                mLiveData?.roomId?.let { roomId -> hisBundle.putLong("roomId", roomId.toLong()) }
            }
            hisBundle.putString("roomArn", mLiveData?.roomArn)
            hisBundle.putString("messageNode", mLiveData?.messageNode)
            if (mLiveData != null && mLiveData!!.liveStatus != null && mLiveData!!.liveStatus == 1) {
                hisBundle.putString("playbackUrl", mLiveData.playbackUrl)
                AnalyticsHelper.logEvent("livestream_spotlight_click_button")
            } else {
                hisBundle.putString("playbackUrl", mLiveData?.recRoadcastUrl)
            }
            // Optional values are put only when present, so the player sees a missing key rather
            // than a default.
            mLiveData?.liveStatus?.let { hisBundle.putInt("liveStatus", it) }
            mLiveData?.virtualCount?.let { hisBundle.putLong("virtualCount", it.toLong()) }
            mLiveData?.shareContent?.let { hisBundle.putString("shareContent", it) }
            mLiveData?.virtualLikeCount?.let { hisBundle.putLong("virtualLikeCount", it.toLong()) }
            hisBundle.putString("channel", mLiveData?.channel)
            mLiveData?.width?.let { hisBundle.putDouble("width", it) }
            mLiveData?.height?.let { hisBundle.putDouble("height", it) }
            openActivity(NewHistoryPlayerActivity::class.java, hisBundle)
        }
    }

    /**
     * 收到直播间事件时，打开对应的直播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // Only events with this tag carrying LiveEventData of type 2 are handled; all others are
        // ignored.
        if (event.tag == "main_show_signals_item_live_room") {
            val mLiveData = event.data as? LiveEventData ?: return
            if (mLiveData.type != 2) return
            // While the list is still empty, the event is dropped without any feedback.
            val listLive = viewModel.dataListTotalLiveData.value?.second ?: arrayListOf()
            if (listLive.isNotEmpty()) {
                // A non-zero isInner opens the first row whose status is 1, skipping rows of
                // itemType 3. If no row is live, nothing happens.
                if (mLiveData.isInner != 0) {
                    for (listData in listLive) {
                        if (listData.itemType != null && listData.itemType == 3) {
                            continue
                        }
                        if (listData.liveStatus != null && listData.liveStatus == 1) {
                            openLivePlayer(listData)
                            break
                        }
                    }
                } else {
                    // Otherwise rows are matched by id against liveId. A matching row with status
                    // 0 shows a toast and stops, other matches open a player, and no match shows
                    // the ended message.
                    var hasOpendLive = false
                    for (i in listLive.indices) {
                        val liveData = listLive[i]
                        if (liveData.itemType == null || liveData.itemType != 3) {
                            if (liveData.id != null && liveData.id == mLiveData.liveId) {
                                if (liveData.liveStatus != null && liveData.liveStatus == 0) {
                                    ToastUtils.show(getString(R.string.the_live_streaming_please_stay_tuned))
                                    return
                                } else {
                                    openLivePlayer(listLive[i])
                                    hasOpendLive = true
                                }
                            }
                        }
                    }
                    if (!hasOpendLive) {
                        ToastUtils.show(getString(R.string.live_streaming_is_over))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initParam.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: String) {
        // Reloads the list after a room is exited, so row statuses are fetched again.
        if (event == "live_room_exit") {
            viewModel.refreshLiveList()
        }
    }

    fun dispatchPendingLiveEvent() {
        val spManager = SpManager
        // The stored value is parsed as a room id; a non-numeric value, such as one holding
        // "firebase", gives null and nothing is posted.
        val liveroomId = spManager.getLivestream("")
        val liveId = liveroomId.toLongOrNull()
        if (liveId != null) {
            // This runs on the main thread and onDataEvent uses ThreadMode.MAIN, so EventBus
            // delivers the event synchronously before the stored value is cleared below.
            EventBus.getDefault().post(DataEvent("main_show_signals_item_live_room", LiveEventData(liveId, 2,0)))
        }
        // The value is cleared whether or not an event was posted, so a stored id is acted on only
        // once.
        spManager.setLivestream("")
    }

    fun openFirstLiveIfPending() {
        if (isFirebaseSource()) {
            // Cleared before opening, so dispatchPendingLiveEvent, which is called right after,
            // finds nothing to post.
            SpManager.setLivestream("")
            // 来源为 firebase 时，自动打开第一个正在直播的房间
            val listLive = viewModel.dataListTotalLiveData.value?.second ?: arrayListOf()
            val firstItem = listLive.getOrNull(0)
            // Only the first row is checked; if its status is not 1, nothing opens.
            if (firstItem != null && firstItem.liveStatus != null && firstItem.liveStatus == 1) {
                openLivePlayer(firstItem)
            }
        }
    }
}
