/*
 * Shows a paged list of notices for the one message type passed in the "type" argument. The
 * per-fragment NoticeItemViewModel holds that type and loads pages, while NoticeViewModel is
 * shared through the host activity and carries read events. The adapter is built lazily and reads
 * the type when first touched, so initParam must set the type before anything uses the adapter.
 * Opening an item marks it read, reports it, broadcasts a "READ" event, follows its redirect and
 * sends a tracking event. A "READ_ALL" event marks every loaded item read locally.
 */
package cn.com.torrovo.page.notice.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.data.msg.PushParam
import cn.com.torrovo.page.notice.viewmodel.NoticeItemViewModel
import cn.com.torrovo.page.notice.viewmodel.NoticeViewModel
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlertsManageActivity
import cn.com.torrovo.widget.NoDataView
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.json.JSONObject
import unnamed.AppJumper
import unnamed.CardAdapter
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.FragmentNoticeBinding
import unnamed.LoginGate
import unnamed.NoticeAdapter
import unnamed.SensorsTracker
import unnamed.SpacingItemDecoration
import unnamed.ifNull
import unnamed.observeListData
import unnamed.setThrottledOnClickListener
import unnamed.setThrottledOnItemClickListener

class NoticeFragment : BaseMvvmFragment<FragmentNoticeBinding, NoticeItemViewModel>() {

    /**
     * Scoped to the host activity, so events sent or collected here go through the instance that
     * the activity and its other users share.
     */
    val noticeViewModel by activityViewModels<NoticeViewModel>()
    /**
     * The type is captured once, when the adapter is first accessed; changing it later does not
     * reach the adapter.
     */
    val adapter by lazy {
        NoticeAdapter(getViewModel().type).apply {
            setEmptyView(
                NoDataView(requireContext()).apply {
                    setHintMessage(getString(R.string.no_messages))
                }
            )
        }
    }

    private val bannerHelper by lazy { CardAdapter(this) }
    /**
     * requestPermission takes the action to run later and returns true when it has taken over, so
     * callers return instead of also running the action right away.
     */
    private val priceAlertHelper by lazy { LoginGate(this) }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing argument gives an empty string, which hides the manage view and is tracked
        // under "News & Events".
        getViewModel().type = arguments?.getString("type") ?: ""
        binding.priceAlertsManageView.visibility = if (getViewModel().type == "PRICE_ALERT") View.VISIBLE else View.GONE
    }

    private fun bindHelpers() {
        bannerHelper.attach(priceAlertHelper)
    }

    override fun initView() {
        bindHelpers()
        binding.listContainer.recyclerView.setAdapter(adapter)
        // Pulling down reloads from the start through refresh, and reaching the end asks for the
        // next page through loadMore.
        binding.listContainer.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(w: RefreshLayout) {
                getViewModel().refresh()
            }

            override fun onLoadMore(w: RefreshLayout) {
                getViewModel().loadMore()
            }
        })
    }

    override fun initListener() {
        super.initListener()
        adapter.setThrottledOnItemClickListener { _, _, position ->
            val messageType = getViewModel().type
            // Only these three types go through the gate; any other type opens straight away.
            if (
                messageType == "PRICE_ALERT" ||
                messageType == "COPY_TRADING" ||
                messageType == "TRADE"
            ) {
                if (priceAlertHelper.requestPermission {
                        openMessage(position)
                    }) {
                    // The gate runs openMessage itself later, so opening here as well would run it
                    // twice.
                    return@setThrottledOnItemClickListener
                }
            }
            openMessage(position)
        }
        binding.priceAlertsManageView.setThrottledOnClickListener {
            if (priceAlertHelper.requestPermission {
                    openActivity(PriceAlertsManageActivity::class.java)
                }) {
                return@setThrottledOnClickListener
            }
            openActivity(PriceAlertsManageActivity::class.java)
        }
    }

    override fun initData() {
        getViewModel().refresh()
    }

    override fun createObserver() {
        super.createObserver()
        getViewModel().uiListLiveData.observeListData(
            viewLifecycleOwner,
            adapter,
            binding.listContainer.refreshLayout,
            onData = { items ->
                if (binding.listContainer.recyclerView.itemDecorationCount == 0) {
                    binding.listContainer.recyclerView.addItemDecoration(
                        SpacingItemDecoration(
                            spacing = DimensionUtils.dp2px(0.5),
                            color = ContextColorUtils.getAttrColor(
                                requireContext(),
                                R.attr.color_c1f1e1e1e_c1fffffff,
                            ),
                        )
                    )
                }
            },
        )
        // Only DataEvent instances tagged "READ_ALL" are handled; every other event is ignored.
        lifecycleScope.launch {
            noticeViewModel.eventFlow.collect { event ->
                if (event !is DataEvent) return@collect
                if (event.tag != "READ_ALL") return@collect
                // Mark every still unread item as read
                adapter.data.forEachIndexed { index, item ->
                    if (item.read == false) {
                        item.read = true
                        // The "READ" payload lets the adapter rebind just the read state instead
                        // of the whole row.
                        adapter.notifyItemChanged(index, "READ")
                    }
                }
            }
        }
    }

    fun openMessage(position: Int) {
        val messageBean = adapter.getItemOrNull(position) ?: return
        // Captured before the flag is changed, so tracking reports the state at the moment of the
        // click.
        val wasRead = messageBean.read == true
        // An item that is already read, or has a null flag, skips the API call and the broadcast,
        // so the "READ" event carrying this tab's type is sent only for a false flag.
        if (messageBean.read == false) {
            messageBean.read = true
            adapter.notifyItemChanged(position, "READ")
            getViewModel().msgInAppReadApi(messageBean.id)
            noticeViewModel.sendEvent(DataEvent("READ", getViewModel().type))
        }

        val redirectInfo = messageBean.redirectInfo
        if (redirectInfo != null) {
            // In both branches isAllowClosePage ends up false, and the change is made on the
            // item's own redirect object before the jump.
            if (redirectInfo.param == null) {
                redirectInfo.param = PushParam(isAllowClosePage = false)
            } else {
                redirectInfo.param?.isAllowClosePage = false
            }

            AppJumper.jump(requireContext(), redirectInfo)
        }

        SensorsTracker.track("MessagesPage_Messages_Click", JSONObject().apply {
            put("messages_status", if (wasRead) "read" else "unread")
            put(
                "tab_name",
                when (getViewModel().type) {
                    "ANNOUNCEMENT" -> "Announcements"
                    "TRADE" -> "Trade"
                    "ACCOUNT" -> "Account"
                    "PRICE_ALERT" -> "Price Alerts"
                    "COPY_TRADING" -> "Copy Trading"
                    else -> "News & Events"
                }
            )
            // is_link is 1 when the item has a redirect and 0 when it does not, whether or not the
            // jump succeeded.
            put("is_link", if (redirectInfo != null) 1 else 0)
            put("message_id", messageBean.id.ifNull())
            put("message_title", messageBean.firstTitle.ifNull())
        })
    }

    companion object {
        /**
         * Stores the type under the key that initParam reads back.
         */
        fun newInstance(type: String): NoticeFragment {
            val fragment = NoticeFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
