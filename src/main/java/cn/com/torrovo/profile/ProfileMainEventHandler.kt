/*
 * Routes view-model values for the profile screen into the fragment. A false value ends the
 * refresh as failed, and any other value that is not a DataEvent is dropped. DataEvents are
 * dispatched by tag to update menu entries, strategy stats and verification state, or to open
 * verification, withdrawal and address pages with analytics logging. The performance trace is
 * stopped after the tag switch, so the early returns skip it.
 */
package cn.com.torrovo.profile

import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.strategy.StStrategySignalProviderCenterBean
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.openAccountFifth.OpenFifthAddressSelectActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.profile.adapter.ProfileItemBean
import cn.com.torrovo.util.opt.PerfTraceUtil
import unnamed.AccountTypeHelper
import unnamed.AnalyticsHelper
import unnamed.StorageConfig
import unnamed.toIntOrDefault

import unnamed.UserSession
/**
 * 主事件拦截
 */
class ProfileMainEventHandler(private val main: ProfileFragmentMain<*, *>) {
    fun handle(it: Any?) {
        // The comparison is with a boxed Boolean, so only an actual false ends the refresh; null
        // falls through and is dropped by the DataEvent check.
        if (it == false) {
            main.contentBinding?.refreshLayout?.finishRefresh(false)
            return
        }
        if (it !is DataEvent) return
        when (it.tag) {
            "COUPONS" -> {
                // The entry is enabled only when the event data is exactly true; anything else,
                // including null, passes enable = false.
                if (!StorageConfig.isLocked()) {
                    main.addRewardsItemIfNeeded()
                    if (main.viewModel.isHideRewards) {
                        val otherItem = main.findItemByTitle(R.string.other)
                        with(main) {
                            otherItem?.addOrRemoveChild(main.couponsItem, 0, enable = it.data == true)
                        }
                    } else {
                        val rewardItem = main.findItemByTitle(R.string.rewards)
                        // Same placement as in ProfileFragment.showCouponEntrance: coupons go
                        // right after Mission center, or to index 0 when it is not found.
                        val missionCentreIndex =
                            rewardItem?.childNode?.indexOfFirst { item -> (item as ProfileItemBean).title == main.getString(R.string.mission_center) }
                        with(main) {
                            rewardItem?.addOrRemoveChild(
                                main.couponsItem,
                                (missionCentreIndex ?: -1) + 1,
                                enable = it.data == true && !StorageConfig.isLocked()
                            )
                        }
                    }
                }
            }


            "FAVOURITES" -> {
                // Favourites goes first under Other when the data is true.
                val otherItem = main.findItemByTitle(R.string.other)
                with(main) {
                    otherItem?.addOrRemoveChild(
                        main.favouritesItem,
                        0,
                        enable = it.data == true
                    )
                }
            }

            "ST_CENTER" -> {
                // Data of any other type returns before the trace stop below.
                if (it.data !is StStrategySignalProviderCenterBean.Data) return
                main.updateStrategyStats(it.data)
            }

            "TAG_KYC_AUDIT_STATUS" -> {
                // 更新入口的认证等级
                val verifyLevel = "${it.data}".toIntOrDefault()
                // The data is turned into text before parsing, so null becomes the string "null"
                // before reaching toIntOrDefault.
                main.updateVerificationLevel(verifyLevel)
            }

            "AUDIT_STATUS" -> {
                // 认证状态转发
                val stAuditStatus = it.data
                if (stAuditStatus !is AuditStatusData.Obj) {
                    // -1 is passed for both statuses when the data is not an audit object, and for
                    // each status that is null.
                    main.updateVerificationStatus("-1", "-1")
                    return
                }
                main.updateVerificationStatus(
                    stAuditStatus.accountAuditStatus ?: "-1",
                    stAuditStatus.poiAuditStatus ?: "-1"
                )
            }

            // 开户认证
            "OPEN_ACCOUNT" -> {
                // The level 3 and level 2 branches differ only in the level passed and the event
                // name; both log Withdraw_button as the position.
                SumSubJumpHelper.jumpToNextLevel(main.requireContext(), "3")
                val map = mapOf(
                    "Position" to "Withdraw_button"
                )
                AnalyticsHelper.logEventWithMap("register_live_lvl3_button_click", map)
            }

            "JUMP_SUMSUB" -> {
                SumSubJumpHelper.jumpToNextLevel(main.requireContext(), "2")
                val map = mapOf(
                    "Position" to "Withdraw_button"
                )
                AnalyticsHelper.logEventWithMap("register_live_lvl2_button_click", map)
            }

            "JUMP_WITHDRAW" -> {
                main.hideLoadDialog()
                // The load dialog is hidden first, then the data's toString result is opened as
                // the page address.
                NewHtmlActivity.startPage(main.context, it.data.toString())
            }

            "OPEN_ASIC_ADDRESS" -> {
                // 演示
                if (UserSession.isDemo()) {
                    // Demo users open the ASIC step activity with 1; others get the address picker
                    // with is_from set to 1.
                    OpenAccoAsicFifthActivity.launch(main.context, 1)
                } else {
                    // 真实 (补回ASIC家庭地址)
                    val bundle = Bundle().apply {
                        putInt("is_from", 1)
                    }
                    main.openActivity(OpenFifthAddressSelectActivity::class.java, bundle)
                }
            }
        }
        PerfTraceUtil.stopTrace(PerfTraceUtil.StartTrace.Perf_v6_Profile_First_Finish)
    }
}
