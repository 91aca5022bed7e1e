/*
 * Hosts the messages screen, where three fragments are paged in a ViewPager2 under a tab layout.
 * Opening the screen clears the unread badge and marks messages read. onBeforeInit fills fragments
 * and tabTitles in matching order, and initView hands both lists to the pager and tab helpers. The
 * tab callback maps each position to an analytics label and, for the third tab, asks the view
 * model to mark Other messages read.
 */
package cn.com.obmerel.page.msg.activity.msg

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.obmerel.R
import cn.com.obmerel.common.mvvm.base.BaseMvvmActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AccountFragment
import unnamed.ActivityMsgBinding
import unnamed.AnalyticsHelper
import unnamed.AnnouncementFragment
import org.greenrobot.eventbus.EventBus
import unnamed.MsgViewModel
import unnamed.OtherFragment
import unnamed.RedPointManager
import unnamed.TabBadgeUtils
import unnamed.bindViewPager2
import unnamed.initFragments

class MsgActivity : BaseMvvmActivity<ActivityMsgBinding,MsgViewModel>(){

    /**
     * Paired by index with tabTitles; initView reads both lists, so they must be filled first.
     */
    private val fragments = mutableListOf<Fragment>()

    private val tabTitles = mutableListOf<String>()

    override fun onBeforeInit(savedInstanceState: Bundle?) {
        super.onBeforeInit(savedInstanceState)

        // Each fragment's position has to match its title below and the indices tested in
        // onTabSelected.
        fragments.add(AccountFragment())
        fragments.add(AnnouncementFragment())
        fragments.add(OtherFragment())

        tabTitles.add(getString(R.string.account))
        tabTitles.add(getString(R.string.announcements))
        tabTitles.add(getString(R.string.other))

    }

    override fun initView() {
        binding.layoutTitle.tvTitle.text = getString(R.string.messages)
        binding.layoutTitle.ivLeft.setOnClickListener {
            onBackClicked(it)
        }

        val vp = binding.viewPager
        vp.initFragments(fragments, tabTitles, supportFragmentManager, this)

        val tab = binding.tabLayout
        tab.bindViewPager2(vp, tabTitles,R.layout.item_deposit_tab) { position ->
            onTabSelected(position)
        }

    }

    override fun initListener() {
        super.initListener()
        // 清空消息红点
        RedPointManager.setUnreadCount(0)
        TabBadgeUtils.setBadge(this, 0)
        // Posted as a plain String on the default EventBus, so a subscriber can only tell it apart
        // by this exact text.
        EventBus.getDefault().post("point_remind_msg_hide")
        // 更新Account、Other消息已读状态
        viewModel.updateMsgRead()

        // Entering the screen logs the same page-view event and position as choosing the first
        // tab.
        val bundle = Bundle()
        bundle.putString("Position","Account")
        AnalyticsHelper.getInstance().logEvent("general_messages_page_view",bundle)
    }

    private fun onBackClicked(view: View?) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onTabSelected(index: Int) {
        // Only the third tab triggers an extra read update when selected.
        if (index == 2) {
            viewModel.updateOtherRead()
        }

        // Any index other than 0 or 1 is reported as Other.
        val position = when (index) {
            0 -> "Account"
            1 -> "Annoucement"
            else -> "Other"
        }
        val bundle = Bundle()
        bundle.putString("Position", position)
        AnalyticsHelper.getInstance().logEvent("general_messages_page_view", bundle)
    }
}
