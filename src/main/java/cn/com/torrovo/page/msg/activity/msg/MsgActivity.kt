/*
 * Message center that shows four tabs of fragments in a ViewPager2 with a tab indicator.
 * initFragments fills fragments and titles in matching order, and bindTabs reads those lists, so
 * they must be filled before the pager is built. Each resume clears both badge counters, posts an
 * event to hide the red dot, reports messages as updated through MsgViewModel and logs a page
 * view. Switching tabs logs the tab's name, and selecting the price-alerts tab also reports
 * replies as updated.
 */
package cn.com.torrovo.page.msg.activity.msg

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import unnamed.AccountFragment
import unnamed.ActivityMsgBinding
import unnamed.AnalyticsHelper
import unnamed.AnnouncementFragment
import unnamed.BadgeCounter
import unnamed.IconBadgeUtil
import unnamed.OtherFragment
import unnamed.PriceAlertFragment
import org.greenrobot.eventbus.EventBus
import unnamed.ViewPagerUtil

class MsgActivity: BaseMvvmActivity<ActivityMsgBinding, MsgViewModel>() {

    /**
     * Index i here pairs with index i in titles and with position i in onTabSelected.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun onPageResume() {
        super.onPageResume()

        //销毁圆点消息红点推送
        BadgeCounter.instance.setCount(0)
        // Both the in-app counter and the launcher icon badge are reset to 0.
        IconBadgeUtil.setCount(this, 0)
        // A plain string event, so subscribers must match this exact text.
        EventBus.getDefault().post("point_remind_msg_hide")
        // Tells the server that messages were viewed, on every resume and not only the first.
        mViewModel.messageUpdatemsg()

        val bundle = Bundle().apply {
            this.putString("Position", "Account")
        }
        // Resume always logs Position "Account", whichever tab is currently showing.
        AnalyticsHelper.logEvent("general_messages_page_view", bundle)
    }

    override fun initFragments(savedInstanceState: Bundle?) {
        super.initFragments(savedInstanceState)
        // The order of these adds defines tab positions 0 to 3.
        fragments.add(AccountFragment())
        fragments.add(AnnouncementFragment())
        fragments.add(PriceAlertFragment())
        fragments.add(OtherFragment())
        titles.apply {
            add(getString(R.string.account))
            add(getString(R.string.announcements))
            add(getString(R.string.price_alerts))
            add(getString(R.string.other))
        }
    }

    override fun bindTabs() {
        mBinding.mHeaderBar.setEndIconClickListener {
            openHelpCenter()
        }

        ViewPagerUtil.initFragmentPager(
            viewPager = mBinding.mViewPager2,
            fragments = fragments,
            titles = titles,
            fm = this.supportFragmentManager,
            lifecycleOwner = this
        )
        ViewPagerUtil.bindTabLayout(
            magicIndicator = mBinding.tabLayout,
            viewPager = mBinding.mViewPager2,
            titles = titles,
            itemLayoutId = R.layout.item_tab_level_2,
            onSelected = { position -> onTabSelected(position) }
        )
    }

    private fun onTabSelected(position: Int) {
        // Position 2 is PriceAlertFragment, so opening that tab reports reply messages as updated.
        if (position == 2) {
            mViewModel.messageUpdatereply()
        }

        // 埋点
        val eventParam = Bundle().apply {
            // Each tab position logs its own name.
            val name = when (position) {
                0 -> "Account"
                1 -> "Annoucement"
                2 -> "PriceAlert"
                else -> "Other"
            }
            putString("Position", name)
        }
        // Uses the same event name and key as onPageResume, so tab switches and resumes are logged
        // as the same kind of page view.
        AnalyticsHelper.logEvent("general_messages_page_view", eventParam)
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }
}
