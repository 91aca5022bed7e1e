/*
 * Specialises the shared profile screen by wiring pull-to-refresh and fetching a customer-service
 * channel key. Once a non-empty key arrives on the view model's event flow, a Live Chat entry is
 * added under the Other group, and tapping it opens chat with that key. Coupons go under Other or
 * under Rewards depending on isHideRewards. An empty Rewards group is dropped after home config,
 * and the security status sets or clears a badge on the Security entry.
 */
package cn.com.torrovo.profile

import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountHomeData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.profile.adapter.ProfileItemBean
import cn.com.torrovo.profile.viewmodel.ProfileViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.CSConsultHandler
import unnamed.ContextColorUtils
import unnamed.FragmentProfileBinding
import unnamed.ToastUtils

class ProfileFragment : ProfileFragmentMain<FragmentProfileBinding, ProfileViewModel>() {

    // region 渠道与在线客服
    private var channelKey: String = ""

    /**
     * Live Chat	第三方客服
     */
    private val liveChatItem: ProfileItemBean by lazy {
        // Created once on first use, so repeated channel-key events hand the same instance to
        // addOrRemoveChild.
        ProfileItemBean(
            getString(R.string.live_chat),
            ContextColorUtils.getAttrResId(requireContext(), R.attr.icon1Cs),
            itemType = 2
        )
    }

    private fun openCsChat() {
        // Runs in lifecycleScope, so it is cancelled with the fragment's lifecycle; cSConsultObj
        // is read at launch time and may be null.
        lifecycleScope.launch {
            val zendeskInfo = viewModel.cSConsultObj?.zendeskInfo
            CSConsultHandler.startChat(requireContext(), zendeskInfo)
        }
    }
    // endregion

    override fun initView() {
        super.initView()
        binding.ivExpand.setImageResource(R.drawable.bitmap3_expand_down12x12_c1e1e1e_cebffffff)
    }

    override fun setupViews() {
        super.setupViews()
        contentBinding?.refreshLayout?.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // 更新账号信息
        updateAccountInfo()
        viewModel.queryAllData()
        // 检查渠道信息
        if (channelKey.isEmpty()) {
            viewModel.initDepartment()
            viewModel.getChannelKey()
        }
    }

    /**
     * Fetches department and channel key on first load; onRefresh repeats this only while
     * channelKey is still empty.
     */
    override fun initData() {
        super.initData()
        viewModel.initDepartment()
        viewModel.getChannelKey()
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // collectLatest cancels handling of an earlier event when a newer one arrives; values
            // that are not DataEvent are skipped.
            viewModel.eventFlow.collectLatest { event ->
                if (event !is DataEvent) return@collectLatest
                when (event.tag) {
                    "PROFILE_RESPONSE_ERROR" -> {
                        // Ends the refresh as failed so the spinner stops, then shows the event
                        // data as a toast.
                        contentBinding?.refreshLayout?.finishRefresh(false)
                        ToastUtils.show("${event.data}")
                    }

                    "CS_CHANNEL_KEY" -> {
                        // 获取渠道后设置Chat入口
                        if (event.data is String && event.data.isNotEmpty()) {
                            channelKey = event.data
                            val otherItem = findItemByTitle(R.string.other)
                            otherItem?.addOrRemoveChild(liveChatItem, enable = true)
                        }
                    }
                }
            }
        }
    }

    override fun showCouponEntrance() {
        super.showCouponEntrance()
        addRewardsItemIfNeeded()
        if (viewModel.isHideRewards) {
            val otherItem = findItemByTitle(R.string.other)
            otherItem?.addOrRemoveChild(couponsItem, 0, enable = true)
        } else {
            val rewardItem = findItemByTitle(R.string.rewards)
            // 插入到 Mission center 之后
            val missionCentreIndex =
                rewardItem?.childNode?.indexOfFirst { (it as ProfileItemBean).title == getString(R.string.mission_center) }
            // Example: Mission center at index 2 puts coupons at 3; if it is absent, indexOfFirst
            // gives -1, or a null child list gives null, and coupons go to 0.
            rewardItem?.addOrRemoveChild(
                couponsItem,
                (missionCentreIndex ?: -1) + 1,
                enable = true
            )
        }
    }

    override fun applyHomeConfig(myHome: AccountHomeData.MyHome?) {
        super.applyHomeConfig(myHome)
        // Runs after the base config, so a Rewards group left with no children is removed; a null
        // child list leaves it in place.
        findItemByTitle(R.string.rewards)?.let { rewardItem ->
            if (rewardItem.childNode?.isEmpty() == true) {
                profileAdapter.remove(rewardItem)
            }
        }
    }

    override fun dispatchItemClick(title: String?) {
        // The Live Chat entry is matched by its displayed title; every other title goes to the
        // base handler.
        if (title == getString(R.string.live_chat)) {
            CSConsultHandler.initialize(channelKey) {
                openCsChat()
            }
        } else {
            super.dispatchItemClick(title)
        }
    }

    override fun updateSecurityStatus(data: SecurityStatusData.Obj) {
        val otherItem = findItemByTitle(R.string.other)
        val securityItem =
            otherItem?.childNode?.firstOrNull { (it as ProfileItemBean).title == getString(R.string.security) }

        // A null status counts as not enabled. The badge is cleared once both are set.
        if (data.passKeyStatus != true || data.twoFactorUser != true) {
            (securityItem as ProfileItemBean).rightTopIcon = R.drawable.icon2_cb_info_circle_c3eadff
        } else {
            (securityItem as? ProfileItemBean)?.rightTopIcon = null
        }
        // Refreshes the whole list because the badge is changed on the bean itself, not through
        // the adapter.
        profileAdapter.notifyDataSetChanged()
    }



}
